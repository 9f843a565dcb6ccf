/*
 * Builds the app's alert dialogs. The add-category dialog is created and shown at once, and its
 * add button is wired to CategoryAddClickListener. That listener hands the entered name back
 * through the shared categoryResult LiveData, which every add-category dialog uses. The other
 * builders only create an AppCompat dialog with a title, a message and buttons, and leave showing
 * it to the caller. Button labels are passed as string resource ids and resolved with the given
 * context.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import com.zoho.stocktracker.R
import androidx.appcompat.app.AlertDialog as AppCompatAlertDialog
import androidx.lifecycle.MutableLiveData

object AlertHelper {

    /**
     * Category name entered in the add category dialog
     */
    @JvmField
    var categoryResult = MutableLiveData<String>()

    /**
     * Returns the dialog already on screen, so the caller only keeps it, for example to dismiss it
     * later.
     */
    fun createAddCategoryDialog(context: Context): AlertDialog {

        val inflater = LayoutInflater.from(context)
        // Inflated without a parent, so the layout file's root layout params are not applied and
        // the dialog sizes the view itself.
        val promptView: View = inflater.inflate(R.layout.add_category_alert_dialog, null)

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .create()

        dialog.setView(promptView)
        // Shown before the lookup below because the dialog installs its content only when shown;
        // earlier, findViewById would return null and the !! would throw.
        dialog.show()


        //Category result listener

        val addButton = dialog.findViewById<Button>(R.id.category_add_button)
        // The listener gets the dialog so it can read the text field and dismiss the dialog once a
        // valid name is entered.
        addButton!!.setOnClickListener(
            CategoryAddClickListener(dialog, context )
        )

        return dialog
    }

    /////////////////////////////////////////
    //// ALERT DIALOGS

    /**
     * Spannable Message Dialog
     */
    fun createSpannableMessageDialog(context: Context, spannableMessage: SpannableString) : AppCompatAlertDialog {

        val builder = AppCompatAlertDialog.Builder(context)
        builder.setMessage(spannableMessage)
        val dialog = builder.create()
        // The OK button only closes the dialog: AlertDialog dismisses after any button's listener
        // runs, and NoOpDialogListener does nothing.
        dialog.setButton(AppCompatAlertDialog.BUTTON_POSITIVE, context.getString(R.string.zohoinvoice_android_common_ok), NoOpDialogListener)

        // The dialog is not shown here; the caller calls show().
        return dialog
    }

    /**
     * Message Dialog
     */
    fun createMessageDialog(context: Context, message: String?) : AppCompatAlertDialog {

        val builder = AppCompatAlertDialog.Builder(context)
        builder.setMessage(message)
        val dialog = builder.create()
        // Works like the spannable variant but takes plain text, which may be null.
        dialog.setButton(AppCompatAlertDialog.BUTTON_POSITIVE, context.getString(R.string.zohoinvoice_android_common_ok), NoOpClickListener)

        return dialog
    }

    /**
     * Confirmation dialog
     */
    fun createConfirmDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: Int,
        negativeButton: Int,
        positiveButtonListener : DialogInterface.OnClickListener?,
        negativeButtonListener : DialogInterface.OnClickListener?
    ) : AppCompatAlertDialog {

        val builder : AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        val dialog: AppCompatAlertDialog = builder.create()
        // positiveButton and negativeButton are string resource ids; a null listener still lets
        // the button dismiss the dialog.
        dialog.setButton(AppCompatAlertDialog.BUTTON_POSITIVE, context.getString(positiveButton), positiveButtonListener)
        dialog.setButton(AppCompatAlertDialog.BUTTON_NEGATIVE, context.getString(negativeButton), negativeButtonListener)

        return dialog

    }

    /**
     * Two Button Dialog
     */

    fun createTwoButtonDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: Int,
        negativeButton: Int,
        positiveButtonListener : DialogInterface.OnClickListener?,
        negativeButtonListener : DialogInterface.OnClickListener?
    ) : AppCompatAlertDialog {

        // Builds the same dialog as createConfirmDialog, step for step.
        val builder : AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        val dialog: AppCompatAlertDialog = builder.create()
        dialog.setButton(AppCompatAlertDialog.BUTTON_POSITIVE, context.getString(positiveButton), positiveButtonListener)
        dialog.setButton(AppCompatAlertDialog.BUTTON_NEGATIVE, context.getString(negativeButton), negativeButtonListener)

        return dialog

    }

    /**
     * One Button Non-Cancelable Dialog
     */
    fun createCancelableDialog(
        context: Context,
        title: String?,
        message: String?,
        positiveButton: Int,
        positiveButtonListener : DialogInterface.OnClickListener?,
    ) : AppCompatAlertDialog {

        val builder: AppCompatAlertDialog.Builder = AppCompatAlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        val dialog: AppCompatAlertDialog = builder.create()
        dialog.setButton(AppCompatAlertDialog.BUTTON_POSITIVE, context.getString(positiveButton), positiveButtonListener)
        // Back presses and taps outside are ignored, so the positive button is the only way to
        // close this dialog.
        dialog.setCancelable(false)

        return dialog
    }

}
