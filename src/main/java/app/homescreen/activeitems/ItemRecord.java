/*
 * Builds one item row from the current position of a database cursor. The constructor reads four
 * string columns by name and decodes the "documents" column from JSON into a list of attachments
 * with the shared Gson instance.
 */
package app.homescreen.activeitems;

import com.google.gson.reflect.TypeToken;
import android.database.Cursor;

import app.base.BaseApp;

import com.zoho.finance.model.AttachmentDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class ItemRecord {

    /**
     * These defaults are replaced in the constructor, since every string column is read there.
     */
    public String itemName = "";
    public String positive = "";
    public String negative = "";
    public String date = "";
    public ArrayList<AttachmentDetails> documents = new ArrayList<>();
    public ItemRecord(Cursor cursor) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String itemName = cursor.getString(cursor.getColumnIndex("itemName"));
        // A null value in the column throws here, so each of the four string columns must be
        // non-null in the row.
        Intrinsics.checkNotNullExpressionValue(itemName, "cursor.getString(cursor.\u2026ex(DbConstants.itemName))");
        this.itemName = itemName;
        String positive = cursor.getString(cursor.getColumnIndex("positive"));
        Intrinsics.checkNotNullExpressionValue(positive, "cursor.getString(cursor.\u2026ex(DbConstants.positive))");
        this.positive = positive;
        String negative = cursor.getString(cursor.getColumnIndex("negative"));
        Intrinsics.checkNotNullExpressionValue(negative, "cursor.getString(cursor.\u2026ex(DbConstants.negative))");
        this.negative = negative;
        String date = cursor.getString(cursor.getColumnIndex("date"));
        Intrinsics.checkNotNullExpressionValue(date, "cursor.getString(cursor.\u2026nIndex(DbConstants.date))");
        this.date = date;
        // Attachments are stored as a JSON list in the "documents" column.
        Type attachmentType = new AttachmentListTypeToken().getType();
        // A null "documents" value leaves documents null, because Gson returns null for null
        // input.
        this.documents = (ArrayList<AttachmentDetails>) BaseApp.gson.fromJson(cursor.getString(cursor.getColumnIndex("documents")), attachmentType);
    }

    /**
     * The anonymous subclass keeps the full generic type, so Gson builds AttachmentDetails
     * elements instead of generic maps.
     */
    public static final class AttachmentListTypeToken extends TypeToken<ArrayList<AttachmentDetails>> {
    }
}
