package r.r;

import android.content.Context;
import android.database.Cursor;

import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.util.CursorUtil;

/**
 * Static helpers of several libraries that the code calls through one short class name: j Room's
 * CursorUtil.getColumnIndexOrThrow, e Room.databaseBuilder, g and h Navigation.findNavController(View).
 * Each hands on to the library.
 */
public class a {

    public static int j(Cursor cursor, String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> e(Context context, Class<T> type, String name) {
        return Room.databaseBuilder(context, type, name);
    }

    public static NavController g(View view) {
        return Navigation.findNavController(view);
    }

    public static NavController h(View view) {
        return Navigation.findNavController(view);
    }
}
