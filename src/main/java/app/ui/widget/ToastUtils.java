/*
 * Shows a custom toast centred on screen and builds the styled text it displays. showToast$default
 * treats bit 4 of mask as meaning no duration was given, and showToast calls it that way to get
 * Toast.LENGTH_LONG. buildLabelSpan appends a label scaled to 0.95 and then a file path in bold
 * scaled to 1.05. When the path contains the Documents directory name, it is shortened to start
 * there. The result is suitable to pass straight to showToast.
 */
package app.ui.widget;

import android.content.Context;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zoho.stocktracker.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ToastUtils {
    public static final ToastUtils INSTANCE = new ToastUtils();

    public static void showToast$default(ToastUtils toastUtils, Context context, SpannableStringBuilder message, int duration, int mask) {
        // Without an explicit duration the toast stays for Toast.LENGTH_LONG
        if ((mask & 4) != 0) {
            duration = 1;
        }
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(message, "message");
        // The layout is inflated with no parent, and the message is set only if the layout has a
        // view with id message.
        View layout = LayoutInflater.from(context).inflate(R.layout.custom_toast_layout, null);
        TextView messageView = (TextView) layout.findViewById(R.id.message);
        if (messageView != null) {
            messageView.setText(message);
        }
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(layout);
        // 17 is Gravity.CENTER, with no offset.
        toast.setGravity(17, 0, 0);
        toast.show();
    }

    /**
     * showToast$default with its defaults (Toast.LENGTH_LONG), as the attachment screen calls it.
     */
    public static void showToast(Context context, SpannableStringBuilder message) {
        // Mask 4 makes the 0 duration be replaced by Toast.LENGTH_LONG.
        showToast$default(INSTANCE, context, message, 0, 4);
    }

    public static SpannableStringBuilder buildLabelSpan(String label, String filePath) {
        Intrinsics.checkNotNullParameter(label, "label");
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        RelativeSizeSpan labelSizeSpan = new RelativeSizeSpan(0.95f);
        int labelStart = spannableStringBuilder.length();
        spannableStringBuilder.append(label);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, used for every span here.
        spannableStringBuilder.setSpan(labelSizeSpan, labelStart, spannableStringBuilder.length(), 17);
        StyleSpan boldSpan = new StyleSpan(1);
        int boldStart = spannableStringBuilder.length();
        RelativeSizeSpan pathSizeSpan = new RelativeSizeSpan(1.05f);
        // boldStart and pathStart both equal the label's end, so the bold and 1.05 spans cover
        // exactly the path.
        int pathStart = spannableStringBuilder.length();
        String documentsDir = Environment.DIRECTORY_DOCUMENTS;
        Intrinsics.checkNotNullExpressionValue(documentsDir, "Environment.DIRECTORY_DOCUMENTS");
        // Show the path from the Documents directory on, when it contains one
        int index = StringsKt.indexOf(filePath, documentsDir, 0, false);
        if (index != -1) {
            filePath = filePath.substring(index, filePath.length());
            Intrinsics.checkNotNullExpressionValue(filePath, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
        }
        spannableStringBuilder.append((CharSequence) filePath);
        spannableStringBuilder.setSpan(pathSizeSpan, pathStart, spannableStringBuilder.length(), 17);
        // These spans are set after the path is appended, so they end at the full text length.
        spannableStringBuilder.setSpan(boldSpan, boldStart, spannableStringBuilder.length(), 17);
        return spannableStringBuilder;
    }
}
