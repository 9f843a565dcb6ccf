/*
 * Shared state and behavior for the feedback, report-bug and details screens, held as the single
 * SingletonHelper.instance that the layouts bind to through setModel. SupportActivity and its
 * fragments pass their bindings in (bindReportBug, bindOtherDetails), and the model then drives
 * the toolbar icons, the fragment swaps in sentiment_frame, the loader and prompt dialogs, and the
 * attachment list. Images enter through attachImage, can be edited as a bitmap saved through
 * PrefWrapper under "bitmap"/"sff", and are gathered with the text and chosen account in
 * submitTicket, which hands a Ticket to SendTicketThread. Most fields are public and are also
 * written by the listener classes.
 */
package com.zoho.zanalytics;

import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.databinding.BaseObservable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.util.StringHelper;

import com.zoho.stocktracker.R;
import com.zoho.zanalytics.databinding.EmailPromptDialogForSendBinding;
import com.zoho.zanalytics.databinding.EmailPromptDialogForSwitchBinding;
import com.zoho.zanalytics.databinding.FeedbackLayoutBinding;
import com.zoho.zanalytics.databinding.OtherDetailsLayoutBinding;
import com.zoho.zanalytics.databinding.ReportBugLayoutBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class SupportModel extends BaseObservable implements AdapterView.OnItemSelectedListener {
    /**
     * Starts null because no initializer sets it; bindReportBug sets it false, and the attachment
     * click handler sets it TRUE while an image is being prepared.
     */
    public Boolean attachmentLoading;
    /**
     * Alpha factor given to Utils.applyAlpha for unselected tool buttons; bindReportBug replaces
     * it with customAlpha when that is not -1.
     */
    public float tint;
    /**
     * Colors for the active and inactive editor tool buttons, computed in bindReportBug and reused
     * by applyToolColors.
     */
    public int selectedTint, unselectedTint;
    /**
     * When useResourceColors is true these hold color resource ids on entry to applyTheme, which
     * replaces them with the resolved color values.
     */
    public int surfaceColor, textColor, borderColor;
    public AttachmentAdapter attachmentAdapter;
    public OtherDetailsAdapter otherDetailsAdapter;
    public Boolean attachmentRemoving;
    public ExecutorService executor;
    /**
     * Future of the current attachment load; it is cancelled before a new load starts and cleared
     * when a load succeeds.
     */
    public Future<?> loadingTask;
    /**
     * Each loader or prompt overwrites this one field, so every dismiss call closes whichever
     * dialog was shown last.
     */
    public AlertDialog dialog;
    public AlertDialog.Builder dialogBuilder;
    public FeedbackLayoutBinding feedbackBinding;
    public ReportBugLayoutBinding reportBugBinding;
    public OtherDetailsLayoutBinding otherDetailsBinding;
    public ArrayList<String> emails;
    public ArrayAdapter<String> emailAdapter;
    /**
     * Index in emails of the chosen entry; onEmailConfirmed restores the spinner to it.
     */
    public int selectedEmailIndex;
    public SupportActivity activity;
    public SupportFragment fragment;
    /**
     * anonymousSwitchCount counts anonymous-switch warnings shown, with -1 handled as a special
     * case in onItemSelected; dialogShownCount counts send prompts so submitTicket shows that
     * prompt only while it is 0.
     */
    public int anonymousSwitchCount, dialogShownCount = 0;
    public boolean maskEnabled;
    /**
     * When true and ShakeForFeedback has rectangles, bindReportBug turns the mask on and shows the
     * mask button.
     */
    public boolean shakeFeedbackEnabled;
    /**
     * Set before a send starts so repeated taps return early in submitTicket.
     */
    public boolean submitting;
    /**
     * Chooses the list type in bindOtherDetails: type 1 for log lines when true, type 2 otherwise.
     */
    public boolean systemLogsMode;
    /**
     * Name of the attachment being edited; showLoaderReportBug treats an empty string as a new
     * screenshot to add as "Scribble".
     */
    public String editedAttachmentName;
    public ArrayList<Attachment> attachments;
    public ArrayList<String> pendingNames;
    public ArrayList<String> systemLogLines;
    public String draftText;
    public String draftDescription;
    /**
     * anonymous is true when an account entry is selected and false when the anonymous entry is
     * chosen; submitTicket sends its negation as isAnonymous.
     */
    public Boolean feedbackMode, anonymous, emailRequired, pendingSend;
    public int sourceType, screenType;
    public String screenName;
    /**
     * Each of these uses -1 to mean not configured, so the default theme, loader layout or tint is
     * used.
     */
    public int customTheme = -1, feedbackLoaderLayout = -1, reportBugLoaderLayout = -1, primaryColorRes = -1, secondaryColorRes = -1;
    /**
     * -1 leaves tint unchanged in bindReportBug.
     */
    public float customAlpha = -1;
    public Boolean warnOnAnonymousSwitch, showPromptBeforeSend, useResourceColors;

    public SupportModel() {
        warnOnAnonymousSwitch = false;
        showPromptBeforeSend = false;
        useResourceColors = false;
    }

    /**
     * Adds a picked image to attachments unless the same URI string is already listed. Only names
     * ending in jpg, jpeg, gif or png, in any letter case, are accepted; any other extension shows
     * a toast. A SecurityException while reading the content becomes a permission-denied toast.
     */
    public final void attachImage(Uri uri) {
        if (uri != null) {
            try {
                for (Attachment item : attachments) {
                    if (item.uri.equals(uri.toString())) {
                        return;
                    }
                }
                Attachment attachment = new Attachment();
                attachment.name = SupportUtils.getFileName(activity, uri);
                attachment.notifyPropertyChanged(39);

                // The extension is the part after the last dot, lower-cased: "photo.JPG" gives
                // "jpg", while a name with no dot, such as "photo", gives the whole name and is
                // rejected.
                String extension = attachment.name.split("\\.")[attachment.name.split("\\.").length - 1].toLowerCase();

                if (!extension.equals("jpg") && !extension.equals("jpeg") && !extension.equals("gif") && !extension.equals("png")) {
                    Toast.makeText(activity, activity.getResources().getString(R.string.zanalytics_file_type_not_supported), Toast.LENGTH_SHORT).show();

                } else {
                    attachment.uri = uri.toString();
                    attachment.notifyPropertyChanged(41);

                    // When getPath returns null the attachment is silently not added and no toast
                    // is shown.
                    attachment.path = SupportUtils.getPath(activity, uri);
                    if (attachment.path != null) {
                        // The file is copied under the last segment of the source path, and the
                        // path of the copy replaces the source path.
                        attachment.path = SupportUtils.copyFile(activity, attachment.path.split("/")[attachment.path.split("/").length - 1], uri);

                        attachment.size = SupportUtils.getFileSize(activity, uri);
                        attachment.notifyPropertyChanged(17);

                        attachments.add(attachment);
                        // The adapter, the count text and the attachments layout are refreshed so
                        // the new item appears and the area is visible.
                        attachmentAdapter.notifyDataSetChanged();
                        feedbackBinding.attachmentsCount.setText(String.format(activity.getString(R.string.zanalytics_attachments), attachments.size()));
                        feedbackBinding.attachmentsLayout.setVisibility(View.VISIBLE);
                    }
                }
            } catch (SecurityException e) {
                Toast.makeText(activity, activity.getResources().getString(R.string.zanalytics_file_permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shows the prompt built from email_prompt_dialog_for_send, colored with surfaceColor and
     * textColor and bound to the singleton model; with a custom theme both buttons take the
     * theme's colorAccent.
     */
    public final void showSendEmailPrompt() {
        dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        EmailPromptDialogForSendBinding emailSendBinding = DataBindingUtil.inflate(
                inflater,
                R.layout.email_prompt_dialog_for_send,
                null,
                false
        );

        emailSendBinding.dialogLayout.setBackgroundColor(surfaceColor);
        emailSendBinding.messageText.setTextColor(textColor);
        emailSendBinding.setModel(SingletonHelper.instance);

        if (customTheme != -1) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            emailSendBinding.positiveButton.setTextColor(typedValue.data);
            emailSendBinding.negativeButton.setTextColor(typedValue.data);
        }

        dialogBuilder.setView(emailSendBinding.getRoot());
        dialog = dialogBuilder.create();
        // These calls come after create(), so they do not change the dialog just built; they only
        // clear the shared builder.
        dialogBuilder.setPositiveButton(null, null);
        dialogBuilder.setNegativeButton(null, null);
        dialogBuilder.setNeutralButton(null, null);
        if (dialog != null) {
            dialog.setCancelable(true);
        }
        if (dialog != null) {
            dialog.show();
        }
        // Counting the prompt makes submitTicket skip it on the next send.
        dialogShownCount++;
    }

    // Keeps the selected account and closes the prompt
    public void onEmailConfirmed() {
        anonymous = true;
        // The spinner is moved back to the account that was selected before the prompt appeared.
        feedbackBinding.emailSpinner.setSelection(selectedEmailIndex);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // Switches to anonymous and closes the prompt
    public void onAnonymousSelected() {
        anonymous = false;
        if (dialog != null) {
            dialog.dismiss();
        }
        // indexOf returns -1 if the anonymous label is not in emails.
        selectedEmailIndex = emails.indexOf(activity.getResources().getString(R.string.zanalytics_feedback_label_title_anonymous));
    }

    public Drawable getMaskIcon() {
        if (maskEnabled)
            return activity.getResources().getDrawable(R.drawable.janalytics_ic_mask_enabled);
        else
            return activity.getResources().getDrawable(R.drawable.janalytics_ic_mask_disabled);


    }

    /**
     * A null view does nothing; the keyboard is closed for the window that holds the given view.
     */
    public final void hideKeyboard(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        }
    }

    /**
     * Resolves the surface, text and border colors, binds the singleton to the activity layout,
     * tints the toolbar when customTheme is set, and reads source, type and screen from the
     * launching intent. type 1, the default, shows the feedback title with the attach and send
     * icons; type 0 shows the report-bug title and the done icon with feedbackMode false; any
     * other type changes neither.
     */
    public final void applyTheme() {
        if(!useResourceColors){
            surfaceColor = activity.getResources().getColor(R.color.janalytics_wite);
            textColor = activity.getResources().getColor(R.color.janalytics_black);
            borderColor = activity.getResources().getColor(R.color.janalytics_border_color);
        }else{
            // A failed lookup is swallowed: if textColor fails, surfaceColor is already resolved
            // while textColor and borderColor keep their resource ids.
            try{
                surfaceColor = activity.getResources().getColor(surfaceColor);
                textColor = activity.getResources().getColor(textColor);
                borderColor = activity.getResources().getColor(borderColor);
            }
            catch (Exception e){}
        }

        activity.setSupportActionBar(activity.binding.toolbar);
        activity.binding.setModel(SingletonHelper.instance);

        if (customTheme != -1) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            activity.binding.toolbar.setBackgroundColor(typedValue.data);

            typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.toolsColor, typedValue, true);
            activity.binding.title.setTextColor(typedValue.data);
            activity.binding.attachIcon.setColorFilter(typedValue.data);
            activity.binding.doneIcon.setColorFilter(typedValue.data);
            activity.binding.sendIcon.setColorFilter(typedValue.data);
        }
        // source defaults to 0 and type to 1 when the intent carries no such extras.
        sourceType = activity.getIntent().getIntExtra("source", 0);
        screenType = activity.getIntent().getIntExtra("type",1);
        screenName = activity.getIntent().getStringExtra("screen");
        if (screenType == 1) {
            setToolsVisibility(0);
            StringHelper.setTextFromResource(activity, R.string.zanalytics_feedback_navbar_title_feedback, activity.binding.title);
        } else if (screenType == 0) {
            setToolsVisibility(1);
            feedbackMode = false;
            StringHelper.setTextFromResource(activity, R.string.zanalytics_feedback_navbar_title_reportbug, activity.binding.title);
        }
        if (activity.getSupportActionBar() != null) {
            activity.getSupportActionBar().n(true);
            activity.getSupportActionBar().o(true);
        }

        if (customTheme != -1) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(R.attr.toolsColor, typedValue, true);
            if (activity.binding.toolbar.getNavigationIcon() != null) {
                activity.binding.toolbar.getNavigationIcon().setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    /**
     * Opens a chooser for local images, allowing several to be picked; the result returns to the
     * activity with request code 1.
     */
    public void pickImage() {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT).putExtra(Intent.EXTRA_LOCAL_ONLY, true).setType("image/*");
        getIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooserIntent = Intent.createChooser(getIntent, "Select Picture");
        activity.startActivityForResult(chooserIntent, 1);
    }

    /**
     * Passes the ShakeForFeedback rectangles to the editor's TouchView. When the mask is off,
     * touchView.maskRects are also removed from touchView.shapes before the redraw. Without shake
     * feedback or rectangles the view gets an empty list. Errors, for example when
     * reportBugBinding is still null, are logged and not thrown.
     */
    public void refreshShakeOverlay() {
        try {
            if (shakeFeedbackEnabled && ShakeForFeedback.getRects().size() > 0) {

                reportBugBinding.touchView.setRects(ShakeForFeedback.getRects());
                if (maskEnabled) {
                    reportBugBinding.touchView.invalidate();
                } else {
                    TouchView touchView = reportBugBinding.touchView;
                    try {
                        touchView.shapes.removeAll(touchView.maskRects);
                        touchView.invalidate();
                    } catch (Exception e) {
                        Utils.logError(e);
                    }
                }
            } else {
                reportBugBinding.touchView.setRects(new ArrayList<Rect>());

            }
        } catch (Exception e) {
            Utils.logError(e);
        }
    }

    /**
     * Flips maskEnabled and either removes or adds touchView.maskRects in touchView.shapes, then
     * redraws. If that list update throws, the error is logged and the flag has still changed;
     * notifyPropertyChanged lets bound views such as the mask icon re-read their values.
     */
    public void toggleMask() {
        if (maskEnabled) {
            maskEnabled = false;
            TouchView touchView = reportBugBinding.touchView;
            try {
                touchView.shapes.removeAll(touchView.maskRects);
                touchView.invalidate();
            } catch (Exception e) {
                Utils.logError(e);
            }
        } else {
            maskEnabled = true;
            TouchView touchView = reportBugBinding.touchView;
            try {
                touchView.shapes.addAll(touchView.maskRects);
                touchView.invalidate();
            } catch (Exception e) {
                Utils.logError(e);
            }
        }
        notifyPropertyChanged(29);
    }


    /**
     * Shows a loader that cannot be cancelled, then, 700 ms later on this thread's looper,
     * captures the TouchView drawing cache, crops it, and saves it through PrefWrapper. The saved
     * image either replaces the file of the attachment named editedAttachmentName or, when that
     * name is empty, becomes a new "Scribble" attachment; the feedback fragment is then reopened
     * and the loader dismissed.
     */
    public void showLoaderReportBug() {
        dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        int reportBugLoaderLayout = SingletonHelper.instance.reportBugLoaderLayout;
        View loaderView;
        if (reportBugLoaderLayout != -1) {
            loaderView = inflater.inflate(reportBugLoaderLayout, null);
        } else {
            loaderView = inflater.inflate(R.layout.loader_view_report_bug, null);
        }
        dialogBuilder.setView(loaderView);
        dialog = dialogBuilder.create();
        dialogBuilder.setPositiveButton(null, null);
        dialogBuilder.setNegativeButton(null, null);
        dialogBuilder.setNeutralButton(null, null);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.show();
        }

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                reportBugBinding.touchView.setDrawingCacheEnabled(true);
                Bitmap bmp = reportBugBinding.touchView.getDrawingCache();
                // If the cache is null nothing is saved here, so the steps below read whatever
                // bitmap was stored earlier under the same keys.
                if (!(reportBugBinding.touchView == null || reportBugBinding.touchView.getDrawingCache() == null)) {
                    // The crop starts at half of each view offset and spans the image size: with
                    // offsetX 100 the crop starts at x 50.
                    bmp = Bitmap.createBitmap(bmp, (int) reportBugBinding.touchView.offsetX / 2, (int) reportBugBinding.touchView.offsetY / 2, reportBugBinding.touchView.imageWidth, reportBugBinding.touchView.imageHeight);
                    PrefWrapper.init(activity);
                    PrefWrapper.saveBitmap(bmp, activity, "bitmap", "sff");
                }
                if (reportBugBinding.touchView != null) {
                    reportBugBinding.touchView.setDrawingCacheEnabled(false);
                }

                // Every attachment whose name matches is rewritten from the saved bitmap, and
                // openFeedbackFragment runs once for each match.
                for (Attachment attachment : attachments) {
                    if (attachment.name.equals(editedAttachmentName)) {
                        attachment.path = SupportUtils.saveBitmap(activity, attachment.name, PrefWrapper.getBitmap(activity, "bitmap", "sff"));
                        attachment.uri = Uri.fromFile(new File(attachment.path)).toString();
                        attachment.bitmap = PrefWrapper.getBitmap(activity, "bitmap", "sff");
                        openFeedbackFragment();
                    }
                }
                // An empty name means no existing attachment was being edited, so the capture is
                // appended as a new attachment.
                if (editedAttachmentName.equals("")) {
                    Attachment attachment = new Attachment();

                    attachment.name = "Scribble";
                    attachment.notifyPropertyChanged(39);


                    attachment.path = SupportUtils.saveBitmap(activity, attachment.name, PrefWrapper.getBitmap(activity, "bitmap", "sff"));
                    attachment.uri = Uri.fromFile(new File(attachment.path)).toString();
                    // The size is measured on the newly written file rather than the source.
                    attachment.size = SupportUtils.getFileSize(activity, Uri.parse(attachment.uri));
                    attachment.notifyPropertyChanged(17);

                    attachment.bitmap = PrefWrapper.getBitmap(activity, "bitmap", "sff");


                    attachments.add(attachment);
                    openFeedbackFragment();

                }
                if (dialog != null) {
                    dialog.dismiss();

                }


            }
        }, 700);


    }


    /**
     * Takes over the ReportBug fragment's binding and loads the stored "bitmap"/"sff" image into
     * TouchView as its original, current and edited bitmaps. With shake feedback and rectangles
     * present the mask is turned on and its button shown; otherwise an empty rectangle list is
     * used and the mask button is hidden. Tool tints start as black and white and are then
     * overridden in order by customTheme, primaryColorRes and secondaryColorRes.
     */
    public void bindReportBug(ReportBugLayoutBinding binding, ReportBug reportBug) {
        fragment = reportBug;
        reportBugBinding = binding;
        binding.setModel(SingletonHelper.instance);

        try {
            if (shakeFeedbackEnabled && ShakeForFeedback.getRects().size() > 0) {
                maskEnabled = true;
                TouchView touchView = reportBugBinding.touchView;
                Bitmap bitmap = PrefWrapper.getBitmap(activity, "bitmap", "sff");
                Bitmap editedBitmap = PrefWrapper.getBitmap(activity, "bitmap", "sff");
                ArrayList<Rect> rects = ShakeForFeedback.getRects();
                touchView.originalBitmap = bitmap;
                touchView.currentBitmap = editedBitmap;
                touchView.editedBitmap = editedBitmap;
                touchView.initialized = true;
                touchView.initRects(rects);
                touchView.invalidate();

                reportBugBinding.maskButton.setVisibility(View.VISIBLE);

            } else {
                TouchView touchView = reportBugBinding.touchView;
                Bitmap bitmap = PrefWrapper.getBitmap(activity, "bitmap", "sff");
                Bitmap editedBitmap = PrefWrapper.getBitmap(activity, "bitmap", "sff");
                ArrayList<Rect> rects = new ArrayList<Rect>();
                touchView.originalBitmap = bitmap;
                touchView.currentBitmap = editedBitmap;
                touchView.editedBitmap = editedBitmap;
                touchView.initialized = true;
                touchView.initRects(rects);
                touchView.invalidate();
                reportBugBinding.maskButton.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            Utils.logError(e);
        }


        selectedTint = binding.getRoot().getResources().getColor(R.color.janalytics_black);


        unselectedTint = binding.getRoot().getResources().getColor(R.color.janalytics_wite);


        if (customTheme != -1) {
            TypedValue typedValue = new TypedValue();
            binding.getRoot().getContext().getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            binding.toolsLayout.setBackgroundColor(typedValue.data);

            typedValue = new TypedValue();
            binding.getRoot().getContext().getTheme().resolveAttribute(R.attr.toolsColor, typedValue, true);
            selectedTint = typedValue.data;
            // unselectedTint here uses tint as it stands before customAlpha is applied below.
            unselectedTint = Utils.applyAlpha(typedValue.data, tint);
        }

        if (primaryColorRes != -1) {
            selectedTint = binding.getRoot().getContext().getResources().getColor(primaryColorRes);
        }

        if (secondaryColorRes != -1) {
            unselectedTint = binding.getRoot().getContext().getResources().getColor(secondaryColorRes);
        }

        if (customAlpha != -1 ){
            tint = customAlpha;
        }

        // Scribble starts as the active tool, matching case 0 of applyToolColors.
        binding.scribbleButton.setColorFilter(selectedTint, PorterDuff.Mode.MULTIPLY);
        binding.arrowButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);
        binding.blurButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);

        binding.resetButton.setColorFilter(selectedTint, PorterDuff.Mode.MULTIPLY);
        binding.maskButton.setColorFilter(selectedTint, PorterDuff.Mode.SRC_ATOP);


        // This is the success-side reset of the flag set by the attachment click handler, letting
        // the next attachment tap start a load.
        attachmentLoading = false;
    }


    /**
     * With no attachments and text that fails the "report" check, the text box shakes and nothing
     * is sent. If showPromptBeforeSend is on, no prompt has been shown yet and the anonymous entry
     * is selected, the send prompt is shown instead. Otherwise a loader that cannot be cancelled
     * appears and, 500 ms later, the ticket is built and handed to a new SendTicketThread.
     */
    public void submitTicket(View view) {
        try {
            final String text = feedbackBinding.feedbackText.getText().toString().trim();
            if (attachments.size() == 0 && !Validator.instance.validate("report", text)) {
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.janalytics_shake);
                feedbackBinding.feedbackText.startAnimation(shake);
            } else {


                if (showPromptBeforeSend && dialogShownCount == 0 && !anonymous) {
                    showSendEmailPrompt();
                } else {
                    // Only the failed "feedinfo" check below resets submitting; when the ticket is
                    // sent the flag stays true here.
                    if (submitting) {
                        return;
                    }
                    hideKeyboard(view);
                    submitting = true;
                    dialogBuilder = new AlertDialog.Builder(activity);
                    LayoutInflater inflater = LayoutInflater.from(activity);
                    {
                        View loaderView;
                        int feedbackLoaderLayout = SingletonHelper.instance.feedbackLoaderLayout;
                        if (feedbackLoaderLayout != -1) {
                            loaderView = inflater.inflate(feedbackLoaderLayout, null);
                        } else {
                            loaderView = inflater.inflate(R.layout.loader_view_feedback, null);
                        }
                        dialogBuilder.setView(loaderView);
                    }
                    dialog = dialogBuilder.create();
                    dialogBuilder.setPositiveButton(null, null);
                    dialogBuilder.setNegativeButton(null, null);
                    dialogBuilder.setNeutralButton(null, null);

                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }

                    if (dialog != null) {
                        dialog.show();
                    }
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Utils.logIfEnabled("Start of ticket processing");


                            ArrayList<Bitmap> bitmaps = new ArrayList<>();
                            ArrayList<String> paths = new ArrayList<>();
                            // Maps each decoded bitmap to its path so the ticket can pair them.
                            HashMap<Bitmap, String> obj = new HashMap<Bitmap, String>();
                            // c counts attachments that failed to decode or were refused: with 3
                            // attachments and one unreadable, c is 1 and attachmentCount is 2.
                            int c = 0;
                            for (Attachment attachment : attachments) {
                                try {
                                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), Uri.parse(attachment.uri));
                                    if (Validator.instance.allowAttachment()) {
                                        bitmaps.add(bitmap);
                                        paths.add(attachment.path);
                                        obj.put(bitmap, attachment.path);

                                    } else {
                                        c++;
                                    }
                                } catch (Throwable t) {
                                    c++;
                                }
                            }


                            UInfo info = UInfoProcessor.getCurrentInfo();
                            Ticket ticket = new Ticket();
                            ticket.feedback = text;
                            ticket.attachmentCount = attachments.size() - c;
                            ticket.bitmaps = bitmaps;
                            ticket.paths = paths;
                            ticket.source = sourceType;
                            ticket.type = screenType;
                            ticket.basicInfo = String.valueOf(BasicInfo.getId());
                            ticket.time = String.valueOf(System.currentTimeMillis());
                            ticket.screenName = screenName;
                            ticket.sendLogs = feedbackBinding.systemLogsCheck.isChecked();
                            ticket.sendDiagnostics = feedbackBinding.diagnosticInfoCheck.isChecked();
                            // anonymous false (anonymous entry chosen) gives isAnonymous "true".
                            ticket.isAnonymous = String.valueOf(!anonymous);
                            ticket.dInfoId = String.valueOf(DInfoProcessor.dInfo.id);
                            // The user id is sent only when the spinner shows the signed-in user's
                            // email; if UInfoProcessor has loaded but holds no current info, it is
                            // read again from DataWrapper first.
                            if (info != null && info.email.equals(feedbackBinding.emailSpinner.getSelectedItem().toString())) {
                                if (UInfoProcessor.loaded && UInfoProcessor.currentInfo == null) {
                                    UInfoProcessor.currentInfo = DataWrapper.getCurrentUInfo();
                                }
                                ticket.userId = (UInfoProcessor.currentInfo == null) ? "-1"
                                        : StringHelper.buildString(new StringBuilder(), UInfoProcessor.currentInfo.userId, "");


                            } else {
                                // For any other selection the id is -1, and the selected text is
                                // sent as guestEmail only if it passes the "guestmam" check.
                                if (Validator.instance.validate("guestmam", feedbackBinding.emailSpinner.getSelectedItem().toString())) {
                                    ticket.guestEmail = feedbackBinding.emailSpinner.getSelectedItem().toString();
                                }
                                ticket.userId = "-1";
                            }
                            // Logs and diagnostics are attached only when their checkbox is ticked
                            // and the text passes its check; diagnostics are joined with newlines
                            // and have every "HEADER:" marker removed.
                            if (ticket.sendLogs && Validator.instance.validate("logfile.txt", SupportUtils.logs))
                                ticket.logs = SupportUtils.logs;
                            if (ticket.sendDiagnostics && Validator.instance.validate("dyninfo.txt", TextUtils.join("\n", SupportUtils.diagnosticInfo).replace("HEADER:", "")))
                                ticket.diagnostics = TextUtils.join("\n", SupportUtils.diagnosticInfo).replace("HEADER:", "");
                            ticket.bitmapPaths = obj;

                            if (Validator.instance.validate("feedinfo", ticket.toString())) {
                                SendTicketThread SendTicketThread = new SendTicketThread();
                                SendTicketThread.activity = activity;
                                SendTicketThread.ticket = ticket;
                                SendTicketThread.handler = null;
                                SendTicketThread.listener = null;
                                SendTicketThread.dInfo = DInfoProcessor.dInfo;
                                // User info goes with the ticket only when a real user id was
                                // found.
                                if (!ticket.userId.equals("-1"))
                                    SendTicketThread.uInfo = info;


                                SendTicketThread.isRetry = false;
                                Utils.logIfEnabled("End of ticket processing");
                                SendTicketThread.start();
                            } else {
                                // A rejected ticket closes the loader and clears submitting so the
                                // user can try again.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                submitting = false;
                            }


                        }
                    }, 500);
                }

            }
        } catch (Exception e) {
            // Only exceptions thrown before the delayed runnable is posted reach this catch; the
            // runnable's own exceptions are thrown later on the looper.
            Utils.logError(e);
        }
    }

    /**
     * Needs otherDetailsBinding and otherDetailsAdapter to be set; bindOtherDetails sets both
     * before calling it.
     */
    public final void refreshOtherDetails() {
        otherDetailsBinding.detailsLayout.setBackgroundColor(surfaceColor);
        otherDetailsAdapter.notifyDataSetChanged();
    }

    /**
     * In systemLogsMode the lines come from SupportUtils.getLogLines and the list uses type 1;
     * otherwise the list uses type 2 and systemLogLines is left as it is.
     */
    public void bindOtherDetails(OtherDetailsLayoutBinding binding, OtherDetails otherDetails) {
        fragment = otherDetails;
        otherDetailsBinding = binding;
        if (systemLogsMode) {
            systemLogLines = SupportUtils.getLogLines();
            binding.detailsList.setLayoutManager(new LinearLayoutManager(activity));
            otherDetailsAdapter = new OtherDetailsAdapter();
            otherDetailsAdapter.type = 1;
            binding.detailsList.setAdapter(otherDetailsAdapter);
            refreshOtherDetails();
        } else {
            binding.detailsList.setLayoutManager(new LinearLayoutManager(activity));
            otherDetailsAdapter = new OtherDetailsAdapter();
            otherDetailsAdapter.type = 2;
            binding.detailsList.setAdapter(otherDetailsAdapter);

            refreshOtherDetails();
        }
    }

    /**
     * Closes the current dialog and opens the account spinner by a simulated click; no ticket is
     * sent from here.
     */
    public void dismissDialogAndSubmit() {
        if (dialog != null) {
            dialog.dismiss();
        }
        feedbackBinding.emailSpinner.performClick();
    }

    /**
     * Unlike hideKeyboard there is no null check, so the view must not be null; focus is requested
     * before the keyboard is asked for.
     */
    public final void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.requestFocus();
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 0 is scribble, 1 arrow and 2 blur: the chosen button gets selectedTint and the other two get
     * unselectedTint with the tint alpha; any other value changes nothing, and the reset and mask
     * buttons are never touched.
     */
    public final void applyToolColors(int tool) {

        switch (tool) {
            case 0:
                reportBugBinding.scribbleButton.setColorFilter(selectedTint, PorterDuff.Mode.MULTIPLY);
                reportBugBinding.arrowButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);
                reportBugBinding.blurButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);

                break;
            case 1:
                reportBugBinding.arrowButton.setColorFilter(selectedTint, PorterDuff.Mode.MULTIPLY);
                reportBugBinding.scribbleButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);
                reportBugBinding.blurButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);

                break;
            case 2:
                reportBugBinding.blurButton.setColorFilter(selectedTint, PorterDuff.Mode.MULTIPLY);
                reportBugBinding.arrowButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);
                reportBugBinding.scribbleButton.setColorFilter(Utils.applyAlpha(unselectedTint, tint), PorterDuff.Mode.MULTIPLY);

                break;
        }
    }

    /**
     * Returns to the feedback screen with the attach and send icons, sets feedbackMode, and opens
     * the keyboard before a new Feedback fragment goes into sentiment_frame.
     */
    public void openFeedbackFragment() {
        setToolsVisibility(0);
        StringHelper.setTextFromResource(activity, R.string.zanalytics_feedback_navbar_title_feedback, activity.binding.title);
        feedbackMode = true;
        showKeyboard(activity.binding.getRoot());
        activity.feedbackFragment = new Feedback();
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.j(R.id.sentiment_frame, activity.feedbackFragment, null);

        fragmentTransaction.m();
    }



    /**
     * Mode 0 shows attach and send, mode 1 shows only done, and any other value, such as the -1
     * used by the details screens, hides all three.
     */
    public void setToolsVisibility(int mode) {
        switch (mode) {
            case 0:
                activity.binding.attachIcon.setVisibility(View.VISIBLE);
                activity.binding.sendIcon.setVisibility(View.VISIBLE);
                activity.binding.doneIcon.setVisibility(View.GONE);
                break;
            case 1:
                activity.binding.attachIcon.setVisibility(View.GONE);
                activity.binding.sendIcon.setVisibility(View.GONE);
                activity.binding.doneIcon.setVisibility(View.VISIBLE);
                break;
            default:
                activity.binding.attachIcon.setVisibility(View.GONE);
                activity.binding.sendIcon.setVisibility(View.GONE);
                activity.binding.doneIcon.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * If reportBugBinding is not yet set, applyToolColors throws first and the swallowed exception
     * leaves both the colors and the edit state unchanged.
     */
    public void selectArrowTool() {
        try {
            applyToolColors(1);
            reportBugBinding.touchView.editState = TouchView.EDIT_STATE.ARROW;
        } catch (Exception ignored) {
        }
    }

    public void selectBlurTool() {
        try {
            applyToolColors(2);
            reportBugBinding.touchView.editState = TouchView.EDIT_STATE.BLUR;
        } catch (Exception ignored) {
        }
    }

    public void selectScribbleTool() {
        try {
            applyToolColors(0);
            reportBugBinding.touchView.editState = TouchView.EDIT_STATE.SCRIBBLE;
        } catch (Exception ignored) {
        }
    }

    /**
     * Picks a branch from the selected label. "Choose another account" opens the Google account
     * picker with request code 23. The anonymous label either shows the switch warning or sets
     * anonymous to false. Any other entry is an account, setting anonymous to true and remembering
     * its position.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String selection = parent.getItemAtPosition(position).toString();
        if (selection.equals(activity.getResources().getString(R.string.zanalytics_choose_another_account))) {
            Intent chooseAccountIntent = AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null);
            activity.startActivityForResult(chooseAccountIntent, 23);
        } else if (selection.equals(activity.getResources().getString(R.string.zanalytics_feedback_label_title_anonymous)))
        {
            if(warnOnAnonymousSwitch && anonymousSwitchCount==0){
                dialogBuilder = new AlertDialog.Builder(activity);
                LayoutInflater inflater = LayoutInflater.from(activity);
                EmailPromptDialogForSwitchBinding emailSwitchBinding = DataBindingUtil.inflate(
                        inflater,
                        R.layout.email_prompt_dialog_for_switch,
                        null,
                        false
                );

                emailSwitchBinding.dialogLayout.setBackgroundColor(surfaceColor);
                emailSwitchBinding.messageText.setTextColor(textColor);
                emailSwitchBinding.setModel(SingletonHelper.instance);

                if (customTheme != -1) {
                    TypedValue typedValue = new TypedValue();
                    activity.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
                    emailSwitchBinding.positiveButton.setTextColor(typedValue.data);
                    emailSwitchBinding.negativeButton.setTextColor(typedValue.data);
                }

                dialogBuilder.setView(emailSwitchBinding.getRoot());
                dialog = dialogBuilder.create();
                dialogBuilder.setPositiveButton(null, null);
                dialogBuilder.setNegativeButton(null, null);
                dialogBuilder.setNeutralButton(null, null);
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
                if (dialog != null) {
                    dialog.show();
                }
                // After the first warning the count is 1, so later anonymous selections skip the
                // dialog; anonymous itself is left unchanged here.
                anonymousSwitchCount++;
            }else{
                // Starting from -1: anonymous becomes false and the count moves to 0 without
                // updating selectedEmailIndex, so the next anonymous selection still shows the
                // warning when warnOnAnonymousSwitch is on.
                if(anonymousSwitchCount==-1){
                    anonymous =false;
                    anonymousSwitchCount++;
                }else{
                    anonymous = false;
                    selectedEmailIndex = emails.indexOf(activity.getResources().getString(R.string.zanalytics_feedback_label_title_anonymous));
                }
            }
        } else {
            anonymous = true;
            selectedEmailIndex = position;



        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The nested holder creates the single model when SingletonHelper is first used, and the
     * private constructor blocks other instances of the holder.
     */
    public static class SingletonHelper {
        public static final SupportModel instance = new SupportModel();

        private SingletonHelper() {
        }
    }

    /**
     * Callback for a finished image load; the bitmap can be null when decoding fails, as
     * SupportModel$9 allows for.
     */
    public interface BitmapListener {
        void onBitmapReady(Bitmap result);
    }

    /**
     * Decodes only the first URI in the background with the application context from
     * Utils.getContext; AsyncTask delivers the result to the listener on the UI thread in
     * onPostExecute.
     */
    public static class DownloadImageTask extends AsyncTask<Uri, Void, Bitmap> {
        public BitmapListener listener;

        public DownloadImageTask(BitmapListener listener) {
            this.listener = listener;
        }

        @Override
        public Bitmap doInBackground(Uri... urls) {
            return SupportUtils.getBitmap(Utils.getContext(), urls[0]);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            listener.onBitmapReady(result);
        }
    }
}
