package r.z;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * androidx.room.EntityInsertionAdapter under its short name: the subclass gives c (createQuery) and
 * e (bind, on the statement wrapped as r.b0.a.f); f inserts a list, g one entity.
 */
public abstract class f<T> extends EntityInsertionAdapter<T> {

    public f(RoomDatabase database) {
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

    public void f(Iterable<? extends T> values) {
        insert(values);
    }

    public void g(T value) {
        insert(value);
    }
}
