/*
 * Holds the contact-list screen's state: the page number, the chosen contact, the sort and filter
 * ids and a loading flag. It also holds a handle to the shared Room database, which init builds on
 * first use. searchContacts wraps the search text in % wildcards, passes it to the contact DAO's
 * query and hands back the raw Cursor, which the caller must close.
 */
package app.contacts.nav

import android.app.Application
import android.database.Cursor
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.contacts.Contacts
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.room.Room

class ContactsViewModel(application: Application) : AndroidViewModel(application) {

    var isSyncing: Boolean = false
    var isLoaded: Boolean = false

    @JvmField var pageNumber: Int = 0
    var contact: Contacts = Contacts()
    @JvmField var database: SimpleInventoryDB
    @JvmField var sortOrderId: Int
    @JvmField var filterId: Int

    @JvmField val application: Application
    val isLoading: MutableLiveData<Boolean>

    init {
        // Locking on the companion stops two callers from building two databases at once.
        // ContactSyncManager uses the same lock and check, so whichever runs first creates
        // INSTANCE. Queries may run on the main thread, and a schema change drops the stored data
        // instead of migrating it.
        synchronized(SimpleInventoryDB.Companion) {
            if (SimpleInventoryDB.INSTANCE == null) {
                val builder = Room.databaseBuilder(application.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db")
                builder.allowMainThreadQueries()
                builder.fallbackToDestructiveMigration()
                SimpleInventoryDB.INSTANCE = builder.build() as SimpleInventoryDB
            }
        }
        database = SimpleInventoryDB.INSTANCE as SimpleInventoryDB
        // Defaults are name A–Z sorting and the "all" filter, both given as resource ids.
        sortOrderId = R.id.contact_name_a_z
        filterId = R.id.all
        this.application = application
        isLoading = MutableLiveData()
        // a second LiveData is created but not kept
        MutableLiveData<Boolean>()
    }

    fun searchContacts(name: String): Cursor {
        return database.getContactDao().queryContactsByPhone("%$name%")
    }

}
