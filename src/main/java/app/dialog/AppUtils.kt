/*
 * Gathers app-wide helpers: number and date formatting, the sync notification, the support email
 * and its feedback text, navigation that swallows errors, and a full reset that wipes preferences
 * and data and then restarts the main activity. Most settings are read from the "ServicePrefs"
 * shared preferences, the same file resetAndRestart clears. showSyncNotification and
 * cancelNotification share notification id 1, so the next cancel undoes a show; the setUp, setup
 * and setNotification aliases route to them. isInventoryPopulated and clearOrSyncData both use the
 * SimpleInventoryDB singleton, and isInventoryPopulated builds it if it does not exist yet.
 */
package app.dialog

import android.app.Notification
import androidx.core.content.ContextCompat
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.room.Room
import app.accounts.chooser.v_2
import com.zoho.finance.activities.PrivacySettingsActivity
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import android.text.TextUtils
import com.google.gson.Gson
import com.zoho.stocktracker.MainActivity
import com.zoho.stocktracker.common.AppDelegate
import app.base.BaseApp
import app.inventory.db.ApiResponseHandler
import app.passcode.AppLockManager
import androidx.work.WorkManager

object AppUtils {

    /**
     * The object itself, under the name the Java callers use.
     */
    @JvmField
    val NONE: AppUtils = this

    /**
     * Utility function to check if an integer field contains unset values (-1 or 0).
     */
    fun isUnsetValue(value: Int?): Boolean {
        // null is neither -1 nor 0, so it counts as set and yields false.
        return value == -1 || value == 0
    }

    /**
     * Formats with up to six fraction digits, drops trailing zeros and always uses a dot because
     * of the US symbols: 2.50 gives "2.5", 3.0 gives "3", and 1.23456789 gives "1.234568".
     */
    @JvmField
    val decimalFormat = DecimalFormat("#.######", DecimalFormatSymbols(Locale.US))
    /**
     * Built with the device default locale, unlike decimalFormat.
     */
    val dateFormat = SimpleDateFormat("yyyy-MM-dd")

    /**
     * decimalFormat under the name the quantity buttons use.
     */
    @JvmField
    val df = decimalFormat

    /**
     * Returns true only when the pending-items query returns more than 10 rows: 10 rows give false
     * and 11 give true.
     */
    fun isInventoryPopulated(context: Context) : Boolean {
        // Locks on the companion so two threads can't each build a database; the instance is
        // created lazily here if nothing else has opened it yet.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    SimpleInventoryDB::class.java, "SimpleInventory.db"
                )
                // Lets the query below run even when this is called on the main thread, which Room
                // otherwise rejects.
                builder.allowMainThreadQueries()
                // A schema version that has no migration drops and recreates the tables instead of
                // failing to open.
                builder.fallbackToDestructiveMigration()
                SimpleInventoryDB.INSTANCE = builder.build()
            }
        }

        val data = SimpleInventoryDB.INSTANCE!!.getItemsDao().queryAllPending()
        val dataCount = data.count
        // Closed right after counting so the cursor does not keep holding database resources.
        data.close()

        if (dataCount <= 10) {
            return false
        }

        return true
    }


    /**
     * Notification manager for sync
     */
    fun cancelNotification(context: Context) {

        val ns = Context.NOTIFICATION_SERVICE
        val nMgr = context.getSystemService(ns) as NotificationManager

        // Removes the notification that showSyncNotification posted under the same id.
        nMgr.cancel(1)
    }

    fun containsHtmlTags(string: String): Boolean {

        // A single angle bracket is enough, so "a < b" returns true even though it holds no tag.
        return if (string.contains("<") || string.contains(">")) {
            true
        } else false

    }

    fun sendSupportEmail(message: String?, subject: String?, context: Context){
        // ACTION_SENDTO with a bare mailto: URI lets only email apps answer; the recipient comes
        // from EXTRA_EMAIL.
        val intentSend = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, arrayOf(context.getString(R.string.app_support_email)))
            // A null or blank subject is left out, so the mail app starts with an empty subject
            // line.
            if (!subject.isNullOrBlank()) {
                putExtra(Intent.EXTRA_SUBJECT, subject)
            }
        }

        // Fetch Resource Details and build it into the plain text body
        try {
            val safeMessage = message ?: ""
            // The body comes from the settings helper, not from buildFeedbackDetails below; any
            // exception there leaves the mail without a body.
            val details = PrivacySettingsActivity.SettingsHelper.buildFeedbackDetails(safeMessage, context, true)
            if (!details.isBlank()) {
                intentSend.putExtra(Intent.EXTRA_TEXT, details)
            }
        } catch (e: Exception) {
            // ignore if we can't generate the feedback string
        }

        try {
            // With no email app installed, this throws ActivityNotFoundException and the user gets
            // a message dialog instead.
            context.startActivity(intentSend)
        }
        catch (e: ActivityNotFoundException) {

            val builder = AlertDialog.Builder(context)
            val message = context.resources.getString(R.string.mail_client_not_found_error)
            builder.setMessage(message)
            builder.setPositiveButton(context.resources.getString(R.string.zohoinvoice_android_common_ok), null)
            builder.create().show()
        }
    }

    //////////////////////////////////////////////////////

    fun currentDateTime() : Date {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // Formatting and then parsing back drops the milliseconds, so the result is the current
        // time cut to whole seconds in the default time zone.
        val dateTime = sdf.parse(sdf.format(Date()))
        return dateTime
    }

    @JvmStatic
    fun getIsoTimestamp(): String {
        val cal = GregorianCalendar.getInstance() as GregorianCalendar
        // The Z field writes the zone offset without a colon, such as +0530.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        return sdf.format(cal.time)
    }

    /**
     * month is zero-based as in Calendar, so 0 is January; the time of day stays at now, which
     * shows only if the pattern has time fields.
     */
    fun formatDate(format: String, year: Int, month: Int, day: Int): String {
        val formatter = SimpleDateFormat(format)
        val calendar = GregorianCalendar.getInstance() as GregorianCalendar
        calendar.set(year, month, day)
        return formatter.format(calendar.time)
    }

    /**
     * Standard Format
     */
    fun getTodayDate(): String{
        val c = Calendar.getInstance()
        val mDate = c.time
        val df = SimpleDateFormat("yyyy-MM-dd")
        val formattedDate = df.format(mDate)

        return formattedDate
    }

    /**
     * User Defined Format
     */
    fun getFormattedToday(context: Context): String {

        val c = Calendar.getInstance()
        val mDate = c.time
        // The pattern comes from the date_format preference; a stored pattern that is invalid
        // makes SimpleDateFormat throw IllegalArgumentException.
        val df = SimpleDateFormat(getDateFormatPref(context))
        val formattedDate = df.format(mDate)

        return formattedDate
    }

    @JvmStatic
    fun getDateFormatPref(context: Context) : String {
        val pref = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        // The !! holds because a non-null default is passed when nothing is stored.
        return pref.getString("date_format", "")!!
    }

    @JvmStatic
    fun convertDateFormat(desFormat: String, souFormat1: String, date: String): String {

        val destinationFormat = SimpleDateFormat(desFormat)
        val sourceformatFormat = SimpleDateFormat(souFormat1)
        // Arguments run destination first, then source; a date that does not match the source
        // pattern makes parse throw ParseException.
        return destinationFormat.format(sourceformatFormat.parse(date))

    }

    /**
     * Lists every day from start to end inclusive as yyyy-MM-dd: a start and end three days apart
     * give four strings, the same day gives one, and an end before the start gives an empty list.
     */
    fun getDateRange(str_date: String, end_date: String): ArrayList<String> {

        val dates: MutableList<String> = ArrayList()
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")

        val  start: Date = formatter.parse(str_date)
        val end = formatter.parse(end_date)

        var startCal = start.time
        val endCal: Long = end.time
        val stepCal = Calendar.getInstance()
        stepCal.time = start

        while (startCal <= endCal) {

            dates.add(formatter.format(Date(startCal)))
            // Steps by calendar day rather than adding a fixed 24 hours, so each step stays at
            // midnight across daylight-saving changes and no day is skipped or repeated.
            stepCal.add(Calendar.DATE, 1) // One calendar day
            startCal = stepCal.timeInMillis

        }
        // The cast holds because the list was created as an ArrayList.
        return dates as ArrayList<String>
    }

    /**
     * Month
     */

    fun getMonthEndDate() :String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 0)
        // getActualMaximum follows the current month, so February gives 28 or 29 and April gives
        // 30.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(
            Calendar.DAY_OF_MONTH))
        val mDate = calendar.time

        val df = SimpleDateFormat("yyyy-MM-dd")
        return df.format(mDate)
    }

    /**
     * Returns the first day of the current month as yyyy-MM-dd.
     */
    fun getMonthStartDate() : String {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.MONTH, 0)
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(
            Calendar.DAY_OF_MONTH))
        val mDate = calendar.time

        val df = SimpleDateFormat("yyyy-MM-dd")
        return df.format(mDate)
    }

    @JvmStatic
    fun isCategoryEnabled(context: Context) : Boolean {
        val preferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        // Categories stay off until the preference is stored as true.
        return preferences.getBoolean("IS_CATEGORY_ENABLE", false)
    }

    /**
     * OAuth Awareness - Check if user is signed in
     */
    fun isOAuthSignedIn(context: Context?): Boolean {
        val sdk = v_2.d(context)
        return sdk.i()
    }

    /**
     * Required Field indication for Labels
     * Used for fields which required marked as *
     */
    fun buildRequiredLabel(fieldName: String, context: Context): SpannableStringBuilder {
        // Builds "fieldName *": the name and its trailing space take the title color and the
        // asterisk is red; each piece gets its span before it is appended, so the colors carry
        // into the builder.
        val builder = SpannableStringBuilder()

        // Label text with normal color
        val labelSpan = SpannableString("$fieldName ")
        labelSpan.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, R.color.title_color)),
            0,
            labelSpan.length,
            0
        )

        // Asterisk with red color
        val asterisk = SpannableString("*")
        asterisk.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            asterisk.length,
            0
        )

        builder.append(labelSpan)
        builder.append(asterisk)

        return builder
    }

    fun NavController.navigateSafe(directions: NavDirections) {
        try {
            // Navigates by action id and arguments with no nav options; an action that the current
            // destination can't reach throws, and the catch prints it so the tap is simply
            // ignored.
            navigate(directions.actionId, directions.arguments, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * navigateSafe under the names its callers use.
     */
    @JvmStatic
    fun navigateSafely(navController: NavController, directions: NavDirections) = navController.navigateSafe(directions)

    @JvmStatic
    fun safeNavigate(navController: NavController, directions: NavDirections) = navController.navigateSafe(directions)

    /**
     * The sync notification under the names the workers use: setUp/setup shows it when an upload
     * starts, setNotification takes it down once nothing is left to send.
     */
    @JvmStatic
    fun setUp(context: Context) = showSyncNotification(context)

    @JvmStatic
    fun setup(context: Context) = showSyncNotification(context)

    @JvmStatic
    fun setNotification(context: Context) = cancelNotification(context)

    /**
     * The settings row for the full inventory app shows where the item list and organization
     * screens show their promotion: once more than 10 items are stored.
     */
    @JvmStatic
    fun shouldShowInventoryPromotion(context: Context) = isInventoryPopulated(context)

    @JvmStatic
    fun showSyncNotification(mContext: Context) {
        val Ns = Context.NOTIFICATION_SERVICE
        val nMgr = mContext.getSystemService(Ns) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_LOW
            // Runs on each call; creating a channel that already exists is allowed.
            val mChannel = NotificationChannel("zsi", mContext.resources.getString(R.string.app_name), importance)
            mChannel.enableVibration(false)
            nMgr.createNotificationChannel(mChannel)
        }

        // CLEAR_TOP brings back the running MainActivity instead of stacking a new one on top of
        // it.
        // The launch activity (com.zoho.stocktracker.MainActivity), named by class name.
        val notificationIntent = Intent().setClassName(mContext, "com.zoho.stocktracker.MainActivity").addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android versions;
        // FLAG_UPDATE_CURRENT reuses the one PendingIntent for request code 0 and refreshes its
        // extras.
        val intent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val notification = NotificationCompat.Builder(mContext, "zsi")
        notification.setContentTitle(mContext.resources.getString(R.string.app_name))    // the label of the entry
        notification.setContentText(mContext.resources.getString(R.string.data_syncing))   // the message to display
        // Ongoing keeps the user from swiping the notification away, so only cancelNotification
        // removes it.
        notification.setOngoing(true)
        notification.apply {
            // Turns off the default sound, vibration and lights and gives a single zero-length
            // vibration, so a sync start stays silent on versions without channels.
            setDefaults(0)
            setVibrate(longArrayOf(0))
        }
        notification.setContentIntent(intent)
        // Below-default priority, which plays the role of the low-importance channel before
        // Android O.
        notification.setPriority(-1)
        notification.setColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
        notification.setSmallIcon(R.drawable.ic_stock_tracking)


        nMgr.notify(1, notification.build())
    }

    @JvmStatic
    fun resetAndRestart(clearLocalData: Boolean, context: Context) {
        val preferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        // Clears every stored setting in ServicePrefs, including date_format, IS_CATEGORY_ENABLE
        // and dc_basedomain, which this object reads elsewhere.
        editor.clear()
        editor.apply()
        // Cancelled before the data is cleared below, so no queued sync work starts against it.
        WorkManager.getInstance(context).cancelAllWorkByTag("syncing_data_using_workmanager")
        // Reloads the app delegate from the now-empty preferences before the lock, request and
        // data steps run.
        AppDelegate.sharedInstance!!.loadPreferences()
        AppLockManager.getInstance().disableLock()
        // Each call makes a new handler over the delegate and cancels the requests with that tag.
        ApiResponseHandler(AppDelegate.sharedInstance!!).cancelRequests("FOREGROUND_REQUEST")
        ApiResponseHandler(AppDelegate.sharedInstance!!).cancelRequests("BACKGROUND_REQUEST")
        clearOrSyncData(context, clearLocalData)
        AppDelegate.sharedInstance!!.loadPreferences()
        AppDelegate.sharedInstance!!.shutdownPicasso()
        BaseApp.gson = Gson()
        val intent = Intent(context, MainActivity::class.java)
        // CLEAR_TASK with NEW_TASK drops the whole back stack and allows the start from a
        // non-activity context, so the app reopens on a fresh MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun clearOrSyncData(context: Context, clearLocalData: Boolean) {
        val appContext = context.applicationContext
        val database = SimpleInventoryDB.getInstance(appContext)
        // Empties the listed tables one DAO at a time.
        if (clearLocalData) {
            database.getContactDao().clearContacts()
            database.getItemsDao().clearAll()
            database.getOrganizationDetailsDao().clearOrganizationDetails()
            database.getCategoryDao().deleteAll()
            database.getAdjustmentDao().clearAll()
            database.getLineItemDao().clearAll()
            database.getCountryDao().deleteAll()
            database.getCurrencyDao().deleteAll()
            database.getStateItemDao().deleteAll()
            database.getStateDao().deleteAll()
        } else {
            WorkManager.getInstance(context).cancelAllWorkByTag("syncing_data_using_workmanager")
            // Otherwise queued sync work is stopped and clearAllTables empties every table of the
            // database.
            database.runInTransaction(Runnable { database.clearAllTables() })
        }
    }

    /**
     * Builds a plain-text block that opens with three blank lines. It holds app info, the org id
     * and data-center domain only when isOAuthSignedIn returns true, and the device maker, model
     * and SDK level. Then come the installer package or an unknown label, the about text and a
     * separator line.
     */
    @JvmStatic
    fun buildFeedbackDetails(about: String, context: Context): String {
        val resources = context.resources
        val details = StringBuilder("\n\n\n")
        details.append(resources.getString(R.string.zohofinance_feedback_details))
        details.append("\n")
        details.append(resources.getString(R.string.zohofinance_common_android_app_info))
        if (AppUtils.isOAuthSignedIn(context)) {
            details.append("\n")
            details.append(resources.getString(R.string.zohofinance_common_android_orgid))
            details.append(":  ")
            details.append(AppDelegate.sharedInstance!!.orgId)
            details.append("\n")
            details.append(resources.getString(R.string.zohofinance_common_dc))
            details.append(":  ")
            val preferences = context.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
            details.append(preferences.getString("dc_basedomain", ""))
        }
        val deviceDetails = details.append("\n")
            .append(resources.getString(R.string.zohofinance_device)).append(":  ").append(Build.MANUFACTURER).append("/")
            .append(Build.MODEL).append("/").append(Build.VERSION.SDK_INT).append("\n")
            .append(resources.getString(R.string.zohofinance_appstore)).append(":  ")
        // This may return null; TextUtils.isEmpty treats null and empty alike, and both print the
        // unknown label.
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        val additionalInfo = deviceDetails
            .append(if (TextUtils.isEmpty(installerPackageName)) resources.getString(R.string.zohofinance_common_android_unknown) else installerPackageName)
            .append("\n\n\n")
            .append(resources.getString(R.string.additional_info)).append(":  ").append(about).append("\n")
            .append("======================")
            .toString()
        return additionalInfo
    }
}
