/*
 * Data-access contract for SimpleState rows: bulk insert, full read, id by text, pattern search,
 * key lookup and wipe.
 */
package app.data.timezone;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public interface StateItemDao {
    void insertAll(ArrayList<SimpleState> arrayList);

    List<SimpleState> getAll();

    String getIdByText(String str);

    Cursor searchCursor(String str);

    SimpleState getById(int i);

    void deleteAll();
}
