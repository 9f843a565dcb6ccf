package app.items.create

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import app.items.sync.ItemSyncManager
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.category.Category
import com.zoho.stocktracker.db.items.Items
import com.zoho.stocktracker.ui.items.create.ItemCreationFragment

/**
 * Starts every screen as a new item: fresh Category and Items, isNew true. Editing code must
 * overwrite these fields itself.
 */
class ItemCreationViewModel(application: Application) : AndroidViewModel(application) {
    var prefs: SharedPreferences? = null
    var isCatogorySelected: Boolean = false
    var fragment: ItemCreationFragment? = null
    var items: Items
    var isNew: Boolean = false
    var isSaved: Boolean = false

    @JvmField
    val app: Application = application

    @JvmField
    var repository: ItemSyncManager? = null

    @JvmField
    var database: SimpleInventoryDB? = null

    @JvmField
    var itemCount: Int = 0

    @JvmField
    var defaultName: String? = null

    @JvmField
    var category: Category? = null
    var isEditing: Boolean = false

    init {
        category = Category()
        isNew = true
        items = Items()
        defaultName = "download"
        // Private "ServicePrefs" file; repository and database come from the getInstance
        // singletons for this application.
        prefs = application.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        repository = ItemSyncManager.getInstance(application)
        database = SimpleInventoryDB.getInstance(application)
    }
}
