/*
 * Data-access contract for the cached Currency table: bulk insert, full read, code search, key
 * lookup, per-code count and wipe.
 */
package app.data.timezone;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public interface CurrencyDao {
    void insertAll(ArrayList<Currency> arrayList);

    List<Currency> getAll();

    Cursor searchCursor(String str);

    Currency getById(int i);

    int countByCurrencyCode(String str);

    void deleteAll();
}
