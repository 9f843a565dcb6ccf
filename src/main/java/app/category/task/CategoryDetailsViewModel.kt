/*
 * Holds the state of the category being edited and turns a save into a local write plus a queued
 * background upload. The init block makes sure the shared Room database exists. saveCategory runs
 * three steps in order: it stores the category through CategorySyncManager, files a waiting-upload
 * record under a tag, then enqueues work whose input carries the same tag and the category as
 * JSON.
 */
package app.category.task

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.room.Room
import androidx.work.Data
import com.google.gson.GsonBuilder
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.category.Category
import com.zoho.stocktracker.ui.category.details.CategoryDetailsFragment
import java.util.HashMap

class CategoryDetailsViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField var isNewCategory: Boolean = false
    @JvmField var category: Category = Category()
    lateinit var database: SimpleInventoryDB
    @JvmField var repository: CategorySyncManager = CategorySyncManager(application)
    private val application: Application
    private var zuid: String
    @JvmField val loadingState = MutableLiveData<Boolean>()
    @JvmField val errorState = MutableLiveData<Boolean>()
    @JvmField var fragment: CategoryDetailsFragment? = null
    /** The category list's search text, kept while the activity lives. */
    @JvmField var searchValue: String = ""

    init {
        this.application = application
        zuid = ""
        repository = CategorySyncManager(application)
        // Locking on the companion stops two constructors from building two databases at once;
        // CategorySyncManager takes the same lock, so whichever class runs first builds the one
        // shared instance.
        synchronized(SimpleInventoryDB.Companion) {
            val ctx = application.applicationContext
            if (SimpleInventoryDB.INSTANCE == null) {
                SimpleInventoryDB.INSTANCE = (Room.databaseBuilder(ctx, SimpleInventoryDB::class.java,
                        "SimpleInventory.db").allowMainThreadQueries().fallbackToDestructiveMigration().build())
            }
        }
        database = SimpleInventoryDB.INSTANCE!!
    }

    fun saveCategory() {
        repository.storeCategoryLocally(category, this.application)
        // The tag prefers the server id once one exists: a category with offline id "7" is tagged
        // "category_7" until it gets a category_id such as "42", then "category_42".
        var offlineTag = "category_" + category.offlineCategoryId
        if (!category.category_id.isNullOrEmpty())
            offlineTag = "category_" + category.category_id
        repository.updateOfflineStatus(category, offlineTag)
        val input = HashMap<String, Any?>()
        input["api_constants"] = 10
        val gson = GsonBuilder().apply {
            serializeNulls()
        }
        input["json_string"] = gson.create().toJson(category)
        input["entity_id"] = category.category_id
        input["offlineCategoryId"] = category.offlineCategoryId
        input["tag"] = offlineTag
        val data = Data(input)
        // Validates the serialized size of the input data, as Data.Builder.build() does.
        Data.toByteArrayInternal(data)
        repository.enqueueSyncWork(data, offlineTag)
    }
}
