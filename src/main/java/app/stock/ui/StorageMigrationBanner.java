/*
 * Builds and immediately shows a bottom sheet that tells the user where attachments are now
 * stored; all of the work happens in the constructor. The constructor casts its argument to an
 * Activity, inflates the sheet layout and fills two text views, each with a bold folder path. It
 * then shows the dialog, attaches a DialogCloseListener to the close button, sets the
 * "is_storage_migration_banner_shown" flag in the "UserPrefs" preferences and sends an analytics
 * event. The public dialog field is shared with DialogCloseListener, which hides the sheet when
 * the close button is clicked.
 */
package app.stock.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zoho.finance.activities.PrivacySettingsActivity;
import com.zoho.finance.views.RobotoRegularTextView;
import com.zoho.stocktracker.R;
import com.zoho.zanalytics.ZAEvents;

public final class StorageMigrationBanner {
    public Activity activity;
    public BottomSheetDialog dialog;
    public View sheetView;
    public SharedPreferences prefs;

    /**
     * The argument must be an Activity, otherwise the cast throws a ClassCastException.
     */
    public StorageMigrationBanner(Object mInstance) {
        this.activity = (Activity)mInstance;
        this.prefs = this.activity.getSharedPreferences("UserPrefs", Context.MODE_PRIVATE);
        Activity activity = this.activity;
        // The layout is inflated with a null parent, and setContentView below attaches it to the
        // dialog.
        this.sheetView = activity.getLayoutInflater().inflate(R.layout.migration_bottom_sheet, null);
        View view = this.sheetView;
        if (view != null) {
            RobotoRegularTextView primaryText = (RobotoRegularTextView)view.findViewById(R.id.primaryText);
            if (primaryText != null) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append((CharSequence)this.activity.getString(R.string.scoped_storage_info));
                // Style 1 is Typeface.BOLD.
                Object boldSpan = new StyleSpan(1);
                // The span starts after the info text, so only the appended path is bold; for an
                // app label X the bold part reads " Documents -> X.", since DIRECTORY_DOCUMENTS is
                // "Documents".
                int start = spannableStringBuilder.length();
                String documentsDir = Environment.DIRECTORY_DOCUMENTS;
                String folderPrefix = " " + documentsDir;
                // The app's folder inside the shared documents directory
                Context context = activity;
                String appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                spannableStringBuilder.append((CharSequence)(folderPrefix + " -> " + appLabel + "."));
                // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE.
                spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length(), 17);
                primaryText.setText((CharSequence)spannableStringBuilder);
            }
        }
        View view2 = this.sheetView;
        if (view2 != null) {
            RobotoRegularTextView secondaryText = (RobotoRegularTextView)view2.findViewById(R.id.secondaryText);
            if (secondaryText != null) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder().append((CharSequence)this.activity.getString(R.string.scoped_storage_sec_text));
                Object boldSpan = new StyleSpan(1);
                int start = spannableStringBuilder.length();
                String oldFolder = "\\Inventory Stock Tracker - Acme\\attachments\\";
                // The old attachments location is a fixed literal, and it is also made bold.
                spannableStringBuilder.append((CharSequence)oldFolder);
                spannableStringBuilder.setSpan(boldSpan, start, spannableStringBuilder.length(), 17);
                // append returns the same builder, so spannableStringBuilder2 is the same object
                // and the first bold span stays in place under the second one.
                SpannableStringBuilder spannableStringBuilder2 = spannableStringBuilder.append((CharSequence)this.activity.getString(R.string.scoped_storage_sec_text_desc));
                Object boldSpan2 = new StyleSpan(1);
                int start2 = spannableStringBuilder2.length();
                String documentsDir = Environment.DIRECTORY_DOCUMENTS;
                String folderPrefix = " " + documentsDir;
                Context context = activity;
                String appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
                String folderName = folderPrefix + " -> " + appLabel;
                spannableStringBuilder2.append((CharSequence)(folderName + "."));
                spannableStringBuilder2.setSpan(boldSpan2, start2, spannableStringBuilder2.length(), 17);
                secondaryText.setText((CharSequence)spannableStringBuilder2);
            }
        }
        // Theme 0 makes BottomSheetDialog use its default theme.
        this.dialog = new BottomSheetDialog((Context)this.activity, 0);
        BottomSheetDialog sheetDialog = this.dialog;
        if (sheetDialog != null) {
            View view3 = this.sheetView;
            sheetDialog.setContentView(view3);
        }
        BottomSheetDialog sheetDialog2 = this.dialog;
        if (sheetDialog2 != null) {
            sheetDialog2.show();
        }
        View view4 = this.sheetView;
        if (view4 != null) {
            ImageView closeBtn = (ImageView)view4.findViewById(R.id.close_btn);
            if (closeBtn != null) {
                // The listener reads banner.dialog at click time, so it depends on dialog having
                // been assigned above.
                closeBtn.setOnClickListener((View.OnClickListener)new DialogCloseListener(this));
            }
        }
        SharedPreferences sharedPreferences = this.prefs;
        // The flag is written after the sheet is shown, and apply() saves it to disk
        // asynchronously.
        SharedPreferences.Editor editor = sharedPreferences != null ? sharedPreferences.edit() : null;
        if (editor != null) {
            editor.putBoolean("is_storage_migration_banner_shown", true);
        }
        if (editor != null) {
            editor.apply();
        }
        // The analytics event is sent on every construction, with no check of the stored flag.
        PrivacySettingsActivity.SettingsHelper.INSTANCE.sendEvent(ZAEvents.settings.Storage_Migration_Banner_Shown);
    }
}
