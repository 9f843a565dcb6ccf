/*
 * Data-access contract for the cached Country table: bulk insert, full read, id pattern search,
 * lookups between id and code, and wipe.
 */
package app.data.timezone;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public interface CountryDao {
    void insertAll(ArrayList<Country> arrayList);

    List<Country> getAll();

    Cursor searchCursor(String str);

    Country getById(int i);

    String getCountryCodeById(String str);

    String getIdByCountryCode(String str);

    void deleteAll();
}
