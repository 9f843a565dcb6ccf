/*
 * Declares Category storage operations: writes by entity, deletes by category id or all rows, and
 * reads that return a Category, an int or a raw Cursor.
 */
package app.category;

import android.database.Cursor;

import com.zoho.stocktracker.db.category.Category;

public interface CategoryDao {


        void insert(Category category);

        int update(Category category);

        Cursor getAll();

        int deleteByCategoryId(String categoryId);

        void deleteAll();

        Category getById(long id);

        Cursor getByName(String categoryName);

        int getIdByCategoryId(String categoryId);

        Category findByCategoryId(String categoryId);

        Cursor searchByName(String name);
}
