/*
 * Holds the home screen's shared state: the database, the preferences, the sales-or-purchases
 * mode, the selected period and the chart entries. Its init builds the app-wide Room database once
 * and reuses that single instance for every view model.
 */
package app.homescreen.nav

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.room.Room
import com.github.mikephil.charting.data.BarEntry
import com.zoho.stocktracker.db.SimpleInventoryDB

class HomeScreenViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField var database: SimpleInventoryDB
    @JvmField var prefs: SharedPreferences
    var pageIndex = 0
    var isSalesMode = true
    var isFirstLoad = true
    val salesEntries = ArrayList<BarEntry>()
    val purchaseEntries = ArrayList<BarEntry>()
    /**
     * loadItems matches this against six fixed labels, so it must hold one of them.
     */
    @JvmField var selectedPeriod = "This Week"
    val periodLabels = ArrayList<String>()

    /**
     * Returns true only when both ids are missing or empty; the default "" makes a missing key
     * count as empty.
     */
    fun hasNoCustomerOrVendorIds(): Boolean {
        return TextUtils.isEmpty(
            prefs.getString(
                "CUSTOM_FIELD_CUSTOMER_ID",
                ""
            )
        ) && TextUtils.isEmpty(
                prefs.getString(
                    "CUSTOM_FIELD_VENDOR_ID",
                    ""
                )
            )
    }

    init {
        // Locking the companion means view models created at the same time build only one
        // database.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                // allowMainThreadQueries lets loadItems query synchronously on the UI thread.
                // fallbackToDestructiveMigration rebuilds the database, losing its data, when a
                // version change has no migration.
                SimpleInventoryDB.INSTANCE =
                    Room.databaseBuilder(
                        application.applicationContext,
                        SimpleInventoryDB::class.java,
                        "SimpleInventory.db"
                    ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
            }
        }
        database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
        prefs = application.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
    }
}
