/*
 * Click handler that opens one attachment in the report-bug editor. It first shows a cancelable
 * loader dialog, then, unless attachmentLoading is already TRUE, submits a task to the model's
 * executor that decodes the attachment, shrinks it, re-encodes it as JPEG and stores it through
 * PrefWrapper under the "bitmap"/"sff" keys. On success the task switches the screen to a new
 * ReportBug fragment on the UI thread; when decoding or saving fails it clears attachmentLoading
 * and dismisses the loader. All state it reads and writes lives on the shared SupportModel reached
 * through this$0.
 */
package com.zoho.zanalytics;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.StringHelper;

import com.zoho.stocktracker.R;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;

public class SupportModel$10 implements View.OnClickListener {

    /**
     * The model whose dialog, executor, attachment list and screen state this listener reads and
     * replaces.
     */
    public final SupportModel this$0;
    public final AttachmentAdapter.AttachmentHolder val$holder;

    public SupportModel$10(SupportModel supportModel, AttachmentAdapter.AttachmentHolder holder) {
        super();
        this.this$0 = supportModel;
        this.val$holder = holder;
    }

    @Override  // android.view.View$OnClickListener
    public void onClick(View view) {
        try {

            // The keyboard is hidden before the loader covers the screen, so it does not stay open
            // over the dialog.
            this.this$0.hideKeyboard(view);
            this.this$0.dialogBuilder = new AlertDialog.Builder(this.this$0.activity);
            LayoutInflater inflater = LayoutInflater.from(this.this$0.activity);
            View loaderView;
            // A value of -1 means no custom loader layout was set, so the bundled
            // loader_view_report_bug layout is inflated instead.
            int reportBugLoaderLayout = this.this$0.reportBugLoaderLayout;
            if(reportBugLoaderLayout != -1) {
                loaderView = inflater.inflate(reportBugLoaderLayout, null);
            }
            else {
                loaderView = inflater.inflate(R.layout.loader_view_report_bug, null);
            }

            this.this$0.dialogBuilder.setView(loaderView);
            this.this$0.dialog = this.this$0.dialogBuilder.create();

            if (this.this$0.dialog != null) {
                // Unlike the loaders in SupportModel.submitTicket and showLoaderReportBug, this
                // one can be cancelled by the user while the image loads.
                this.this$0.dialog.setCancelable(true);
            }
            if (this.this$0.dialog != null) {
                this.this$0.dialog.show();
            }
            // attachmentLoading must be non-null here. It blocks a second load until bindReportBug
            // or a failed load clears it. A pending task is cancelled first.
            if(!this.this$0.attachmentLoading.booleanValue()) {
                this.this$0.attachmentLoading = Boolean.TRUE;
                if(this.this$0.loadingTask != null) {
                    // cancel(true) asks an earlier load still held in loadingTask to stop, so two
                    // tasks do not both write the shared saved bitmap.
                    this.this$0.loadingTask.cancel(true);
                }

                ExecutorService executor = this.this$0.executor;
                // The index is taken here, on the click thread, and captured by the lambda, so the
                // task uses this fixed position even if the list changes later.
                int position = this.val$holder.e();
                this.this$0.loadingTask = executor.submit(() -> {
                    // A null result, for example from an unreadable URI, goes to the else branch,
                    // which only clears the flag and closes the loader.
                    Bitmap getBitmap = SupportUtils.getBitmap(this.this$0.activity, Uri.parse(this.this$0.attachments.get(position).uri));

                    if(getBitmap != null) {
                        ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream();
                        // The first JPEG encode at quality 70 gives a byte array whose size can be
                        // measured with a bounds-only decode.
                        getBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bitmapStream);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // With inJustDecodeBounds set, the decode fills only outWidth and
                        // outHeight and allocates no pixels.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(bitmapStream.toByteArray(), 0, bitmapStream.size(), options);
                        int h = options.outHeight;
                        int w = options.outWidth;
                        int scale = 1;
                        // For a 4000 wide by 3000 high image: halves are 1500 and 2000; at scale 1
                        // both limits are met, so scale becomes 2; at 2 the height 750 is below
                        // 1200, so the loop stops and the image decodes at 2000x1500. The loop
                        // needs both halves over their limits, so a 1000x2000 image keeps scale 1.
                        if(h > 1200 || w > 1600) {
                            int halfHeight = h / 2;
                            int halfWidth = w / 2;
                            while(halfHeight / scale >= 1200 && halfWidth / scale >= 1600) {
                                scale *= 2;
                            }
                        }

                        BitmapFactory.Options options1 = new BitmapFactory.Options();
                        // inSampleSize stays a power of two because scale only ever doubles from
                        // 1.
                        options1.inSampleSize = scale;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapStream.toByteArray(), 0, bitmapStream.size(), options1);

                        // A fresh stream is used for the second encode; the bitmap decoded from it
                        // is the one that gets saved.
                        bitmapStream = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bitmapStream);
                        byte[] b = bitmapStream.toByteArray();
                        bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                        PrefWrapper.init(this.this$0.activity);
                        // The editor loads the image from this saved bitmap. If saving fails, the
                        // loader is dismissed and attachmentLoading is cleared.
                        if(PrefWrapper.saveBitmap(bitmap, this.this$0.activity, "bitmap", "sff")) {
                            this.this$0.activity.runOnUiThread(() -> {
                                // The attachment's name is stored so showLoaderReportBug can later
                                // find the same attachment by name and replace its file with the
                                // edited image.
                                this.this$0.editedAttachmentName = this.this$0.attachments.get(position).name;
                                // attachmentLoading stays TRUE here; bindReportBug resets it once
                                // the editor binds.
                                this.this$0.loadingTask = null;
                                if(this.this$0.dialog != null) {
                                    this.this$0.dialog.dismiss();
                                }

                                this.this$0.dialog = null;
                                this.this$0.dialogBuilder = null;
                                // Mode 1 leaves only the done icon visible in the toolbar.
                                this.this$0.setToolsVisibility(1);
                                StringHelper.setTextFromResource(this.this$0.activity, R.string.zanalytics_feedback_navbar_title_reportbug, this.this$0.activity.binding.title);
                                this.this$0.hideKeyboard(this.this$0.activity.binding.getRoot());
                                // The typed text is saved before the feedback fragment is
                                // replaced, so it can be restored later.
                                this.this$0.draftDescription = this.this$0.feedbackBinding.feedbackText.getText().toString();
                                // With shakeFeedbackEnabled false, bindReportBug takes its branch
                                // without mask rectangles and hides the mask button.
                                this.this$0.shakeFeedbackEnabled = false;
                                this.this$0.activity.reportBugFragment = new ReportBug();
                                FragmentManager fm = this.this$0.activity.getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                fragmentTransaction.j(R.id.sentiment_frame, this.this$0.activity.reportBugFragment, null);

                                fragmentTransaction.m();
                            });
                            // Returning here skips the failure cleanup below, which would
                            // otherwise clear the flag and close the loader.
                            return;
                        }

                        this.this$0.attachmentLoading = Boolean.FALSE;
                        AlertDialog dialog = this.this$0.dialog;
                        if(dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    else {
                        this.this$0.attachmentLoading = Boolean.FALSE;
                        AlertDialog dialog1 = this.this$0.dialog;
                        if(dialog1 != null) {
                            dialog1.dismiss();
                        }
                    }
                });
            }
        }
        catch(ArrayIndexOutOfBoundsException e) {
        }
    }
}
