package app.dialog

import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.TextUtils

import com.google.gson.Gson
import com.zoho.stocktracker.MainActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.common.AppDelegate
import com.zoho.stocktracker.db.SimpleInventoryDB

import app.base.BaseApp
import app.inventory.db.ApiResponseHandler
import app.passcode.AppLockManager

import androidx.work.WorkManager

object AppUtils2 {

    @JvmStatic
    fun resetAndRestart(clearLocalData: Boolean, context: Context) {
        // This is the same "ServicePrefs" file that ServicePrefs reads. Clearing it wipes every
        // stored value, including currency code, zuid and data-center domain.
        val preferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.clear()
        editor.apply()
        WorkManager.getInstance(context).cancelAllWorkByTag("syncing_data_using_workmanager")
        // This runs after the clear, so the delegate reloads from the now-empty preferences.
        AppDelegate.sharedInstance!!.loadPreferences()
        AppLockManager.getInstance().disableLock()
        // Pending requests are cancelled before local data is cleared or resynced, so late
        // responses can't write into it.
        ApiResponseHandler(AppDelegate.sharedInstance!!).cancelRequests("FOREGROUND_REQUEST")
        ApiResponseHandler(AppDelegate.sharedInstance!!).cancelRequests("BACKGROUND_REQUEST")
        clearOrSyncData(context, clearLocalData)
        // Reloaded again because clearOrSyncData may change state the delegate reads.
        AppDelegate.sharedInstance!!.loadPreferences()
        AppDelegate.sharedInstance!!.shutdownPicasso()
        BaseApp.gson = Gson()
        val intent = Intent(context, MainActivity::class.java)
        // NEW_TASK lets a non-Activity context start the activity. CLEAR_TASK drops the existing
        // back stack, so the app restarts from MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun clearOrSyncData(context: Context, clearLocalData: Boolean) {
        val appContext = context.applicationContext
        val database = SimpleInventoryDB.getInstance(appContext)
        // When true, every listed table is emptied. When false, tables are left in place and the
        // work below runs inside one transaction.
        if (clearLocalData) {
            database.getUnitDao().clearContacts()
            database.getVendorDao().clearAll()
            database.getItemDao().clearOrganizationDetails()
            database.getTaxDao().deleteAll()
            database.getCategoryDao().clearAll()
            database.getItemGroupDao().clearAll()
            database.getLocationDao().deleteAll()
            database.getWarehouseDao().deleteAll()
            database.getSettingsDao().deleteAll()
            database.getContactDao().deleteAll()
        } else {
            WorkManager.getInstance(context).cancelAllWorkByTag("syncing_data_using_workmanager")
            database.runInTransaction(Runnable { database.clearAllTables() })
        }
    }

    @JvmStatic
    fun buildFeedbackDetails(about: String, context: Context): String {
        val resources = context.resources
        val details = StringBuilder("\n\n\n")
        details.append(resources.getString(R.string.zohofinance_feedback_details))
        details.append("\n")
        details.append(resources.getString(R.string.zohofinance_common_android_app_info))
        // The org id and data-center lines appear only for an OAuth sign-in.
        if (AppUtils.isOAuthSignedIn(context)) {
            details.append("\n")
            details.append(resources.getString(R.string.zohofinance_common_android_orgid))
            details.append(":  ")
            details.append(AppDelegate.sharedInstance!!.orgId)
            details.append("\n")
            details.append(resources.getString(R.string.zohofinance_common_dc))
            details.append(":  ")
            val preferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
            // If no domain is stored, an empty value follows the label.
            details.append(preferences.getString("dc_basedomain", ""))
        }
        // The device line reads MANUFACTURER/MODEL/SDK_INT, for example ":  maker/model/33".
        val deviceDetails = details.append("\n")
            .append(resources.getString(R.string.zohofinance_device)).append(":  ").append(Build.MANUFACTURER).append("/")
            .append(Build.MODEL).append("/").append(Build.VERSION.SDK_INT).append("\n")
            .append(resources.getString(R.string.zohofinance_appstore)).append(":  ")
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        // A null or empty installer package is reported as the "unknown" string.
        val additionalInfo = deviceDetails
            .append(if (TextUtils.isEmpty(installerPackageName)) resources.getString(R.string.zohofinance_common_android_unknown) else installerPackageName)
            .append("\n\n\n")
            .append(resources.getString(R.string.additional_info)).append(":  ").append(about).append("\n")
            .append("======================")
            .toString()
        return additionalInfo
    }
}
