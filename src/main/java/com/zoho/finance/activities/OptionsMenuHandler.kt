package com.zoho.finance.activities

/**
 * Called by the privacy screen before it hands a menu item to the default handling; the screen has
 * no menu of its own, so nothing is done here.
 */
object OptionsMenuHandler {
    fun onItemSelected() {
    }
}
