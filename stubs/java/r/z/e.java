package r.z;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * androidx.room.EntityDeletionOrUpdateAdapter under its short name: the subclass gives c
 * (createQuery) and e (bind, on the statement wrapped as r.b0.a.f); f handles one entity and
 * returns the number of rows changed.
 */
public abstract class e<T> extends EntityDeletionOrUpdateAdapter<T> {

    public e(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    public abstract void e(r.b0.a.f statement, T value);

    @Override
    protected String createQuery() {
        return c();
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, T value) {
        e(new r.b0.a.f(statement), value);
    }

    public int f(T value) {
        return handle(value);
    }
}
