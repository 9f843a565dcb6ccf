/*
 * Data-access contract for the cached State table: bulk insert, full read, id search, key lookup,
 * id by text, and wipe.
 */
package app.data.timezone;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public interface StateDao {
    void insertAll(ArrayList<State> arrayList);

    List<State> getAll();

    Cursor searchCursor(String str);

    State getById(int i);

    String getIdByText(String str);

    void deleteAll();
}
