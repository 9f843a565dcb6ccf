/*
 * Turns one category row into a Category plus related item data. The constructor first makes sure
 * the shared Room database singleton exists. When a cursor is given, it copies the row's columns
 * into category, stores the Int result of the items DAO's updateField as itemCount, and opens the
 * products cursor from queryBetween, both keyed by the offline and server category ids.
 */
package app.category

import android.content.Context
import android.database.Cursor
import androidx.room.Room
import com.zoho.stocktracker.db.SimpleInventoryDB
import com.zoho.stocktracker.db.category.Category

class CategoryCursor(cursor: Cursor?, context: Context?) {
    @JvmField
    var category= Category()
    /**
     * Set only when a cursor is passed; reading it after a null cursor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var products: Cursor
    @JvmField
    var itemCount: Int = 0;
    lateinit var database: SimpleInventoryDB
    init{
        // A null context throws NullPointerException here, even when cursor is null.
        val databaseContext: Context = context!!
        // Locking on the companion means two constructors racing on a null INSTANCE build only one
        // database.
        synchronized(SimpleInventoryDB.Companion){
            if(SimpleInventoryDB.INSTANCE==null){
                SimpleInventoryDB.INSTANCE = Room.databaseBuilder(
                    databaseContext.applicationContext,SimpleInventoryDB::class.java,"SimpleInventory.db"
                ).allowMainThreadQueries().fallbackToDestructiveMigration().build()
            }
        }
        database=SimpleInventoryDB.INSTANCE as SimpleInventoryDB
        if(cursor!=null){
            category.category_name  = cursor.getString(cursor.getColumnIndex("category_name"))
            category.offlineCategoryId =cursor.getString(cursor.getColumnIndex("offlineCategoryId"))
            category.category_id = cursor.getString(cursor.getColumnIndex("category_id"))
            category._id = cursor.getInt(cursor.getColumnIndex("_id"))
            itemCount = database.getItemsDao().updateField(category.offlineCategoryId,category.category_id)
            category.errorMessage   = cursor.getString(cursor.getColumnIndex("errorMessage"))
            category.errorCode= cursor.getInt(cursor.getColumnIndex("errorCode"))
            products = database.getItemsDao().queryBetween(category.offlineCategoryId,category.category_id)
        }
    }
}
