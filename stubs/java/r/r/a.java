package r.r;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

/**
 * Static helpers of several libraries that the code calls through one short class name: j Room's
 * CursorUtil.getColumnIndexOrThrow, e Room.databaseBuilder. Each hands on to the library.
 */
public class a {

    public static int j(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> e(Context context, Class<T> type, String name) {
        return Room.databaseBuilder(context, type, name);
    }
}
