/*
 * Handles the buttons of the stock adjustment dialog on the item details screen, choosing
 * behaviour from an integer action code and casting the untyped fragment and dialogView on each
 * click. Codes 0 and 1 step the quantity through the fragment's viewModel. Code 2 reads the typed
 * quantity, sends an analytics event, can check that the stock would not fall below zero, then
 * saves the adjustment, closes adjustmentDialog and calls setupViews. It also writes the
 * ServicePrefs preferences into the shared ServicePrefs.mSharedPreferences field.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.View
import app.items.binding.QuantityDialogBaseBinding
import app.dialog.AlertHelper
import app.dialog.ServicePrefs
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.ui.items.details.ItemDetailsFragment
import com.zoho.zanalytics.ZAEvents

// action 0 adds one to the quantity, 1 subtracts one, 2 saves the adjustment
class AdjustStockClickListener(
    val action: Int,
    val fragment: Any,
    val dialogView: Any
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // Any action code other than 0, 1 or 2 throws NullPointerException, and a fragment or
        // dialogView of another type fails its cast with ClassCastException.
        when (action) {
            0 -> {
                with(fragment as ItemDetailsFragment) {
                    viewModel.addQuantity(1, dialogView as QuantityDialogBaseBinding)
                    viewModel.updateAdjustmentIcons(dialogView as QuantityDialogBaseBinding)
                }
            }
            1 -> {
                with(fragment as ItemDetailsFragment) {
                    viewModel.addQuantity(-1, dialogView as QuantityDialogBaseBinding)
                    viewModel.updateAdjustmentIcons(dialogView as QuantityDialogBaseBinding)
                }
            }
            2 -> {
                // toFloatOrNull turns blank or non-numeric text such as "abc" into null, so those
                // inputs, like "0", just close the dialog without saving or sending an event.
                val quantity = (dialogView as QuantityDialogBaseBinding).quantityInput.text.toString().toFloatOrNull()
                if (quantity == null || quantity == 0F) {
                    (fragment as ItemDetailsFragment).adjustmentDialog!!.dismiss()
                } else {
                    // The event is sent for every non-zero quantity before the stock check, so it
                    // is also sent when the adjustment is refused.
                    PrivacySettingsActivity.Utils.sendEvent(ZAEvents.Items.update_stock)
                    with(fragment as ItemDetailsFragment) {
                        val preferences =
                            mainActivity.getSharedPreferences(
                                "ServicePrefs",
                                Context.MODE_PRIVATE
                            )
                        ServicePrefs.mSharedPreferences = preferences
                        // The flag defaults to true when absent, so the stock check runs unless
                        // the preference was stored as false.
                        if (preferences.getBoolean("IS_NEGATIVE_STOCK_ENABLED", true)) {
                            // an adjustment that would leave the stock below zero is refused
                            if (PrivacySettingsActivity.Utils.isValidAmount(viewModel.item?.availableStock, false)) {
                                // Example: availableStock "3" with quantity -5 gives -2, so the
                                // dialog closes and the error appears; quantity -3 gives exactly
                                // 0, which is not below zero and is saved.
                                if (viewModel.item?.availableStock!!.toFloat() + quantity < 0) {
                                    adjustmentDialog!!.dismiss()
                                    val itemName = viewModel.item?.itemName
                                    AlertHelper.createSpannableMessageDialog(
                                        requireContext(),
                                        SpannableString(requireContext().getString(R.string.negative_stock_error) + " " + itemName + ". ")
                                            .apply {
                                                // The plain span covers the error text from index 0
                                                // to its length, and the bold span covers the rest;
                                                // for a 20-character message and item "Pen" the bold
                                                // range is 20 to 26.
                                                setSpan(
                                                    StyleSpan(Typeface.NORMAL),
                                                    0,
                                                    requireContext().getString(R.string.negative_stock_error).length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                                setSpan(
                                                    StyleSpan(Typeface.BOLD),
                                                    requireContext().getString(R.string.negative_stock_error).length,
                                                    (requireContext().getString(R.string.negative_stock_error) + " " + itemName + ". ").length,
                                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                                )
                                            }
                                    ).show()
                                } else {
                                    // The raw input text is passed rather than the parsed float,
                                    // then the dialog is closed and setupViews is called on the
                                    // fragment.
                                    viewModel.createAdjustment((dialogView as QuantityDialogBaseBinding).quantityInput.text.toString())
                                    adjustmentDialog!!.dismiss()
                                    setupViews()
                                }
                            }
                        } else {
                            // With the flag stored as false, the adjustment is saved without
                            // comparing it to availableStock.
                            viewModel.createAdjustment((dialogView as QuantityDialogBaseBinding).quantityInput.text.toString())
                            adjustmentDialog!!.dismiss()
                            setupViews()
                        }
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
