package r.z;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import r.b0.a.f;

/**
 * androidx.room.SharedSQLiteStatement under its short name: c() is the query the subclass gives
 * (createQuery), a acquire, d release. The statement goes out wrapped in r.b0.a.f and comes back
 * unwrapped, so Room sees its own statement. Code that inlined release() compares with the field c
 * (the statement last handed out) and calls a_4.set(false); that hands on to release().
 */
public abstract class p_2 extends SharedSQLiteStatement {

    public f c;

    public final Lock a_4 = new Lock();

    public p_2(RoomDatabase database) {
        super(database);
    }

    public abstract String c();

    @Override
    protected String createQuery() {
        return c();
    }

    public f a() {
        SupportSQLiteStatement statement = acquire();
        f current = c;
        if (current == null || current.statement != statement) {
            current = new f(statement);
        }
        c = current;
        return current;
    }

    public void d(f statement) {
        release(statement.statement);
    }

    /** The in-use flag of the shared statement; set(false) releases the statement in c. */
    public final class Lock {

        public void set(boolean inUse) {
            f current = c;
            if (!inUse && current != null) {
                release(current.statement);
            }
        }
    }
}
