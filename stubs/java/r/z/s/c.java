package r.z.s;

import androidx.room.util.StringUtil;

/**
 * androidx.room.util.StringUtil under its short name: a appendPlaceholders (a thin class, no logic
 * of its own).
 */
public class c {

    public static void a(StringBuilder builder, int count) {
        StringUtil.appendPlaceholders(builder, count);
    }
}
