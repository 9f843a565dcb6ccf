package r.z;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

/**
 * androidx.room.RoomSQLiteQuery under its short name. RoomSQLiteQuery cannot be subclassed, so this
 * holds a pooled one and hands every call on to it; it is itself a SupportSQLiteQuery, so Room takes
 * it as is. k acquire, O bindNull, y bindString, A bindLong, S bindDouble, m release.
 */
public final class m implements SupportSQLiteQuery, SupportSQLiteProgram {

    public final RoomSQLiteQuery query;

    private m(RoomSQLiteQuery query) {
        this.query = query;
    }

    public static m k(String sql, int argCount) {
        return new m(RoomSQLiteQuery.acquire(sql, argCount));
    }

    public void O(int index) {
        query.bindNull(index);
    }

    public void y(int index, String value) {
        query.bindString(index, value);
    }

    public void A(int index, long value) {
        query.bindLong(index, value);
    }

    public void S(int index, double value) {
        query.bindDouble(index, value);
    }

    public void m() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public void bindTo(SupportSQLiteProgram program) {
        query.bindTo(program);
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public void bindNull(int index) {
        query.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        query.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        query.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        query.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        query.clearBindings();
    }

    @Override
    public void close() {
        query.close();
    }
}
