/*
 * Checks the add-category dialog's input when its add button is tapped. A blank or whitespace-only
 * name shows an error on the field and keeps the dialog open. Otherwise the trimmed name is set on
 * AlertHelper.categoryResult, the dialog is dismissed, and the value is reset to an empty string.
 */
package app.dialog

import android.app.AlertDialog
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import com.zoho.stocktracker.R

class CategoryAddClickListener(private val dialog: AlertDialog, private val context: Context): View.OnClickListener {


    override fun onClick(view: View?) {
        val category = dialog.findViewById<AppCompatAutoCompleteTextView>(R.id.categoryAutoComplete)!!

        val name = category.text.toString()

        if (TextUtils.isEmpty(name.trim())) {
            category.error = context.resources.getString(R.string.enter_category_name)
            category.requestFocus()
        } else {
            val categoryText = category.text.toString()
            // setValue notifies active observers at once, so they get the name before the reset;
            // an observer that becomes active later sees only the empty string.
            AlertHelper.categoryResult.setValue(categoryText.trim())
            dialog.dismiss()
            AlertHelper.categoryResult.setValue("")
        }
    }

}
