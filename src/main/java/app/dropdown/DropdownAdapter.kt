/*
 * Feeds cursor rows into dropdown lists, and module chooses both the row layout and the columns
 * read. newView and bindView branch on the same module values, so a view is always bound with the
 * layout it was inflated from, as long as module stays the same while the adapter is in use.
 * Adjustment rows show a contact name and an optional phone number. Country, state, timeZone and
 * currency rows use a single name line. Every other module uses the filter spinner row with its
 * filter icon hidden.
 */
package app.dropdown

import android.content.Context
import android.database.Cursor
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CursorAdapter
import android.widget.ImageView
import com.zoho.finance.views.RobotoRegularTextView
import com.zoho.stocktracker.R

class DropdownAdapter(
    context: Context,
    c: Cursor?,
    moduleValue: String
) : CursorAdapter(context, c) {

    /**
     * Public and mutable, but newView and bindView must see the same value, since bindView looks
     * up ids that exist only in the layout newView chose.
     */
    var module: String = moduleValue

    override fun newView(context: Context?, cursor: Cursor?, parent: ViewGroup?): View {
        return when (module) {
            "adjustment" -> LayoutInflater.from(context).inflate(R.layout.contact_dropdown_item, parent, false)
            "country", "state", "timeZone", "currency" -> LayoutInflater.from(context).inflate(R.layout.dropdown_item, parent, false)
            else -> LayoutInflater.from(context).inflate(R.layout.spinner_for_filters, parent, false)
        }
    }

    override fun bindView(view: View?, context: Context?, cursor: Cursor?) {
        if (module == "adjustment") {
            val contactName = view!!.findViewById<RobotoRegularTextView>(R.id.contact_name)!!
            val phoneNumber = view.findViewById<RobotoRegularTextView>(R.id.phone_number)!!
            // The column must exist in the cursor; getColumnIndex returns -1 for a missing column,
            // and getString then fails.
            contactName.text = cursor!!.getString(cursor.getColumnIndex("contactName"))
            val number = cursor.getString(cursor.getColumnIndex("phoneNumber"))
            // A null or empty number hides the line; VISIBLE is set again otherwise because views
            // are recycled between rows.
            if (TextUtils.isEmpty(number)) {
                phoneNumber.visibility = View.GONE
            } else {
                phoneNumber.visibility = View.VISIBLE
                phoneNumber.text = number
            }
        } else if (module == "country" || module == "state" || module == "timeZone" || module == "currency") {
            val nameTextView = view!!.findViewById<RobotoRegularTextView>(R.id.name)!!
            // State and timeZone rows read the text column, currency rows join code and name with
            // " - " such as "USD - US Dollar", and country rows fall through to the id column.
            when (module) {
                "state", "timeZone" -> nameTextView.text = cursor?.getString(cursor.getColumnIndex("text"))
                "currency" -> nameTextView.text =
                    cursor?.getString(cursor.getColumnIndex("currency_code")) + " - " +
                            cursor?.getString(cursor.getColumnIndex("currency_name"))
                else -> nameTextView.text = cursor?.getString(cursor.getColumnIndex("id"))
            }
        } else {
            val spinnerTextView = view!!.findViewById<RobotoRegularTextView>(R.id.text1)!!
            val filterImageView = view.findViewById<ImageView>(R.id.filter)!!
            // The filter icon belongs to the spinner layout and is hidden for every dropdown row.
            filterImageView.visibility = View.GONE
            // Only items reads category_name; any other module shows the id column.
            when (module) {
                "items" -> spinnerTextView.text = cursor?.getString(cursor.getColumnIndex("category_name"))
                else -> spinnerTextView.text = cursor?.getString(cursor.getColumnIndex("id"))
            }
        }
    }
}
