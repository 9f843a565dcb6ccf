package r.z;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * androidx.room.RoomDatabase under the short name the DAO code extends and calls (a thin subclass,
 * no logic of its own): a assertNotMainThread, b assertNotSuspendingTransaction, h beginTransaction,
 * n setTransactionSuccessful, i endTransaction, l query. getRequiredTypeConverters is overridden by
 * the generated *_Impl classes; Room 2.2.5 never asks for it.
 */
public abstract class k extends RoomDatabase {

    public void a() {
        assertNotMainThread();
    }

    public void b() {
        assertNotSuspendingTransaction();
    }

    public void h() {
        beginTransaction();
    }

    public void n() {
        setTransactionSuccessful();
    }

    public void i() {
        endTransaction();
    }

    public Cursor l(SupportSQLiteQuery query, CancellationSignal signal) {
        return query(query, signal);
    }

    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return Collections.emptyMap();
    }
}
