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
    lateinit var prefs: SharedPreferences
    var hasItem: Boolean = false
    var creationFragment: ItemCreationFragment? = null
    var items: Items
    var isNew: Boolean = false
    var isSaving: Boolean = false

    @JvmField
    val application: Application = application

    lateinit var repository: ItemSyncManager

    lateinit var database: SimpleInventoryDB

    @JvmField
    var currentPosition: Int = 0

    @JvmField
    var directUpload: String? = null

    lateinit var category: Category
    var isEditing: Boolean = false

    init {
        category = Category()
        isNew = true
        items = Items()
        directUpload = "download"
        // Private "ServicePrefs" file; repository and database come from the getInstance
        // singletons for this application.
        prefs = application.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE)
        repository = ItemSyncManager.getInstance(application)
        database = SimpleInventoryDB.getInstance(application)
    }
}
