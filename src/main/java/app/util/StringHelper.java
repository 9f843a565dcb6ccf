/*
 * Static helpers that wrap small steps callers repeat: arithmetic, string concatenation,
 * StringBuilder appends, Gson setup, map and set creation, and running SQL statements. The builder
 * helpers write into the StringBuilder passed in and return its whole content, so any text already
 * in it stays at the front. Several methods near the end only forward to earlier ones under other
 * names.
 */
package app.util;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.gson.GsonBuilder;

import com.zoho.zanalytics.SupportActivity;

import java.util.HashMap;
import java.util.HashSet;

import kotlin.text.StringsKt;

import org.xmlpull.v1.XmlPullParser;

import kotlin.jvm.internal.Intrinsics;

// Shared helpers that build strings, builders and collections for other classes.
public class StringHelper {
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        // Maps a value measured from origin onto a new scale and shift: value 5, origin 1, scale 2
        // and offset 3 give (5 - 1) * 2 + 3 = 11.
        return (value - origin) * scale + offset;
    }

    public static GsonBuilder newInitialized() {
        GsonBuilder instance = new GsonBuilder();
        // serializeNulls makes Gson write fields that hold null as JSON null instead of leaving
        // them out.
        instance.serializeNulls();
        return instance;
    }

    public static String appendIntAndString(StringBuilder builder, int number, String suffix) {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendTwo(StringBuilder builder, String first, String second) {
        // A builder holding "a", with first "b" and second "c", gives "abc", and the builder keeps
        // "abc" for further appends.
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder newBuilder(String first) {
        // Returns the builder rather than a string so callers can keep appending, as the
        // preference callbacks do with a boolean.
        return new StringBuilder().append(first);
    }

    public static StringBuilder newBuilderOfTwo(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static StringBuilder newBuilderOfThree(String first, String second, String third) {
        return new StringBuilder().append(first).append(second).append(third);
    }

    public static HashMap newCheckedMap(String value, String expression) {
        HashMap map = new HashMap<>();
        // The null check throws, naming expression, when value is null; value itself is never
        // stored, so the map comes back empty.
        Intrinsics.checkNotNullExpressionValue(value, expression);
        return map;
    }

    public static HashSet putAndNewSet(HashMap map, String key, TableInfo.Column column, int capacity) {
        map.put(key, column);
        // The column goes into the map passed in; the returned set is new and empty, and capacity
        // only sets its starting size.
        return new HashSet<>(capacity);
    }

    public static void executeAll(SupportSQLiteDatabase database, String first, String second, String third, String fourth) {
        // The statements run in order, and one that throws stops the ones after it.
        database.execSQL(first);
        database.execSQL(second);
        database.execSQL(third);
        database.execSQL(fourth);
    }

    public static void setTextFromResource(SupportActivity activity, int resId, TextView view) {
        view.setText(activity.getResources().getString(resId));
    }

    public static String appendViewState(RecyclerView view, StringBuilder builder) {
        builder.append(view.toString());
        return builder.toString();
    }

    public static String appendClassName(Class clazz, StringBuilder builder, String suffix) {
        builder.append(clazz.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String concatInt(String prefix, int number) {
        return prefix + number;
    }

    public static String concatLong(String prefix, long number) {
        return prefix + number;
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // A null fragment or string is concatenated as "null" rather than throwing.
        return prefix + fragment + suffix;
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    public static String concatStrings(String first, String second) {
        return first + second;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }

    // The helpers above under the other names their callers use.
    public static String appendTwoStrings(StringBuilder builder, String first, String second) {
        // Gives the same result as appendTwo; buildString and appendAndBuild forward in the same
        // way.
        return appendTwo(builder, first, second);
    }

    public static String buildString(StringBuilder builder, String first, String second) {
        return appendTwo(builder, first, second);
    }

    public static String appendAndBuild(StringBuilder builder, int number, String suffix) {
        return appendIntAndString(builder, number, suffix);
    }

    public static HashMap newMap(String value, String expression) {
        return newCheckedMap(value, expression);
    }

    public static GsonBuilder createInitialized() {
        return newInitialized();
    }

    /**
     * The number the text holds, or null when it holds none ("", "abc"), as the item form reads
     * its fields.
     */
    public static Float parseFloat(String text) {
        return StringsKt.toFloatOrNull(text);
    }

    /**
     * Works like parseFloat but yields a Double: "2.5" gives 2.5 and "abc" gives null.
     */
    public static Double parseDouble(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
