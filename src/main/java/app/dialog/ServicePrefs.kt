package app.dialog

import android.content.Context
import android.content.SharedPreferences

object ServicePrefs {
    /**
     * Assigned only by initPreferences, so reading it before any init call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSharedPreferences: SharedPreferences

    @JvmStatic
    fun initPreferences(context: Context) {
        mSharedPreferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getCurrencyCode(context: Context): String {
        // Every getter reopens the "ServicePrefs" file first, so it works even if nothing called
        // initPreferences earlier.
        initPreferences(context)
        // A missing key returns the empty-string default passed here, which is why the cast to
        // non-null String holds.
        return mSharedPreferences.getString("currency_code", "") as String
    }

    @JvmStatic
    fun getOrgId(context: Context): String {
        initPreferences(context)
        return mSharedPreferences.getString("org_id", "") as String
    }

    @JvmStatic
    fun getZuid(context: Context): String {
        initPreferences(context)
        return mSharedPreferences.getString("zuid", "") as String
    }
}
