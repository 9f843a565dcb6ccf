/*
 * Routes the app launch. A signed-in user whose organization id and cached-list flags in
 * ServicePrefs all pass goes to MainNavigationActivity, and anyone else goes to
 * GSFragmentActivity. In every branch this launcher then finishes itself.
 */
package com.zoho.stocktracker

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import app.dialog.AppUtils
import com.zoho.stocktracker.launch.GSFragmentActivity
import androidx.appcompat.app.AppCompatActivity

/**
 * Note : This is not really MainActivity. This is just launch Activity.
 */

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedinstance: Bundle?) {
        super.onCreate(savedinstance)
        var prefs: SharedPreferences = applicationContext.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        if (AppUtils.isOAuthSignedIn(applicationContext)) {
            // Every check must pass. The list flags default to false when absent, but
            // IS_ITEM_PREFERENCE_LOADED defaults to true, so a missing value there does not block
            // navigation.
            if (prefs.contains("org_id") && prefs.getBoolean("IS_ITEM_LIST_LOADED", false) && prefs.getBoolean("IS_CATEGORY_LIST_LOADED ", false) && prefs.getBoolean("IS_ADJUSTMENT_LIST_LOADED", false) && prefs.getBoolean("CONTACT_LIST_LOADED", false) && prefs.getBoolean("IS_ITEM_PREFERENCE_LOADED", true)) {
                startActivity(Intent(this, MainNavigationActivity::class.java))
                // finish() takes this launcher off the back stack, so Back never returns to it.
                finish()
            } else {
                startActivity(Intent(this, GSFragmentActivity::class.java))
                finish()
            }
        } else {
            startActivity(Intent(this, GSFragmentActivity::class.java))
            finish()
        }

    }
}
