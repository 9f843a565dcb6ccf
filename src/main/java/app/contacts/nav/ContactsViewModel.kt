package app.contacts.nav

import android.app.Application
import android.database.Cursor
import com.zoho.stocktracker.R
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.contacts.Contacts
import r.t.a
import r.t.v_2

class ContactsViewModel(application: Application) : a(application) {

    var isSyncing: Boolean = false
    var isLoaded: Boolean = false

    var pageNumber: Int = 0
    var contact: Contacts = Contacts()
    var database: SimpleInventoryDB
    var sortOrderId: Int
    var filterId: Int

    val application: Application
    val isLoading: v_2<Boolean>

    init {
        synchronized(Any()) {
            // The database is built only when the shared instance is null, so later view models
            // reuse that one instance.
            if (SimpleInventoryDB.instance == null) {
                val builder = r.r.a.e(application.applicationContext, SimpleInventoryDB::class.java, "SimpleInventory.db")
                builder.h = true
                builder.c()
                SimpleInventoryDB.instance = builder.b() as SimpleInventoryDB
            }
        }
        database = SimpleInventoryDB.instance as SimpleInventoryDB
        // Both defaults are resource ids, not positions or enum values.
        sortOrderId = R.id.contact_name_a_z
        filterId = R.id.all
        this.application = application
        isLoading = v_2()
        // a second LiveData is created but not kept
        v_2<Boolean>()
    }

    fun searchContacts(name: String): Cursor {
        // The name is wrapped in '%' on both sides, so "ab" is passed as "%ab%".
        return database.getUnitDao().searchByName("%$name%")
    }

}
