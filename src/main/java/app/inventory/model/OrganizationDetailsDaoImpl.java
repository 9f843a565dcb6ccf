/*
 * Reads and clears the organization record kept in the organization_details table, using Room's
 * low-level query and statement APIs. getOrganizationDetails runs a SELECT and copies the first
 * row, column by column, into an Organization. It decodes the address and joined-app-list columns
 * from JSON text with Gson. clearOrganizationDetails deletes every row inside a transaction, using
 * one shared DELETE statement built in the constructor. Each method releases the pooled query or
 * statement it acquires on every exit path.
 */
package app.inventory.model;

import android.database.Cursor;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import app.org.model.EmptyHolder;
import app.org.model.StringListToken;
import app.data.timezone.Address;
import app.data.timezone.AddressToken;
import app.data.timezone.Constants;
import app.data.timezone.Organization;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.jvm.internal.Intrinsics;

public final class OrganizationDetailsDaoImpl implements OrganizationDetailsDao {
    /**
     * Room hands out the same compiled statement through acquire while it is free, so every
     * acquire must be paired with release, or later calls compile new copies.
     */
    public final SharedSQLiteStatement deleteStatement;

    public final RoomDatabase database;

    public OrganizationDetailsDaoImpl(final RoomDatabase database) {
        converter = new Constants();
        listConverter = new EmptyHolder();
        this.database = database;
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        deleteStatement = new SharedSQLiteStatement(database) {

            @Override
            public String createQuery() {

                return "DELETE FROM organization_details";
            }
        };

    }


    /**
     * Both converters are only null-checked before the JSON decoding below. The decoding itself
     * builds a fresh Gson each time.
     */
    public final Constants converter;
    public final EmptyHolder listConverter;

    @Override
    public Organization getOrganizationDetails() {
        final String str = "SELECT * FROM organization_details";
        // The query has no placeholders, so 0 bind arguments. The pooled query object is returned
        // in the finally block.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(str, 0);

        // Room check that throws when the call comes from a context tied to a suspending
        // transaction.
        database.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Columns are found by name, so a renamed or missing column throws
            // IllegalArgumentException instead of silently reading the wrong data.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int orgIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "organizationId");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int defaultColumn = CursorUtil.getColumnIndexOrThrow(cursor, "default_org");
            int currencyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "currencyCode");
            int skuColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sku_enabled");
            int dateFormatColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date_format");
            int separatorColumn = CursorUtil.getColumnIndexOrThrow(cursor, "field_separator");
            int syncTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "last_item_sync_time");
            int categoryColumn = CursorUtil.getColumnIndexOrThrow(cursor, "item_category_enabled");
            int addressColumn = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int timeZoneColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone");
            int formattedTzColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time_zone_formatted");
            int actionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "org_action");
            int appListColumn = CursorUtil.getColumnIndexOrThrow(cursor, "org_joined_app_list");

            Organization orgResult;
            // Only the first row is read. An empty table gives null, and any further rows are
            // ignored.
            if (cursor.moveToFirst()) {
                orgResult = new Organization();
                // id, sku_enabled and item_category_enabled are read without the isNull guard used
                // for the nullable columns.
                orgResult.rowId = cursor.getInt(idColumn);
                orgResult.setOrganizationId(cursor.isNull(orgIdColumn) ? null : cursor.getString(orgIdColumn));
                orgResult.setName(cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn));
                Integer defaultFlag = cursor.isNull(defaultColumn) ? null : cursor.getInt(defaultColumn);
                // Nullable integer to tri-state Boolean: NULL stays null, 0 becomes false, and any
                // other value, such as 1 or 2, becomes true.
                orgResult.setDefaultOrg(defaultFlag == null ? null : Boolean.valueOf(defaultFlag.intValue() != 0));

                orgResult.setCurrencyCode(cursor.isNull(currencyColumn) ? null : cursor.getString(currencyColumn));
                orgResult.setSkuEnabled(cursor.getInt(skuColumn) != 0);
                orgResult.setDateFormat(cursor.isNull(dateFormatColumn) ? null : cursor.getString(dateFormatColumn));

                orgResult.setFieldSeparator(cursor.isNull(separatorColumn) ? null : cursor.getString(separatorColumn));

                String syncTime = cursor.isNull(syncTimeColumn) ? null : cursor.getString(syncTimeColumn);
                // When last_item_sync_time is NULL this check throws, so the method needs that
                // column set on the row it reads.
                Intrinsics.checkNotNullParameter(syncTime, "<set-?>");
                orgResult.note = syncTime;

                orgResult.setItemCategoryEnabled(cursor.getInt(categoryColumn) != 0);

                String addressJson = cursor.isNull(addressColumn) ? null : cursor.getString(addressColumn);

                Objects.requireNonNull(converter);
                // The column holds JSON text, decoded into an Address through the type from
                // AddressToken. NULL gives a null address, and malformed JSON throws out of the
                // method after the finally block runs.
                Address addressObj = (addressJson == null) ? null : (Address) new Gson().fromJson(addressJson, new AddressToken().getType());
                orgResult.setAddress(addressObj);

                orgResult.setTimeZone(cursor.isNull(timeZoneColumn) ? null : cursor.getString(timeZoneColumn));
                orgResult.setTimeZoneFormatted(cursor.isNull(formattedTzColumn) ? null : cursor.getString(formattedTzColumn));
                orgResult.setOrgAction(cursor.isNull(actionColumn) ? null : cursor.getString(actionColumn));

                String appListJson = cursor.isNull(appListColumn) ? null : cursor.getString(appListColumn);

                Objects.requireNonNull(listConverter);
                // Same pattern for the joined-app list: JSON array text becomes an ArrayList using
                // StringListToken's type. The raw ArrayList means element types are not checked
                // here.
                ArrayList appListArr = appListJson == null ? null : (ArrayList) new Gson().fromJson(appListJson, new StringListToken().getType());
                orgResult.setJoinedAppList(appListArr);
            } else {
                orgResult = null;
            }
            return orgResult;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public void clearOrganizationDetails() {
        database.assertNotSuspendingTransaction();
        // The statement taken here is released on both the failure path and the success path
        // below.
        SupportSQLiteStatement deleteQuery = deleteStatement.acquire();

        // Throws on the main thread unless the database was configured to allow main-thread
        // queries.
        database.assertNotMainThread();
        database.beginTransaction();
        try {

            deleteQuery.executeUpdateDelete();
            // Must run before endTransaction; otherwise ending the transaction rolls the delete
            // back.
            database.setTransactionSuccessful();

        } catch (Throwable e) {
            // The transaction ends unmarked, so the delete is rolled back. The statement is then
            // released and the original exception rethrown.
            database.endTransaction();
            SharedSQLiteStatement notifier = deleteStatement;
            notifier.release(deleteQuery);
            throw e;
        }
        database.endTransaction();

        SharedSQLiteStatement notify = deleteStatement;
        notify.release(deleteQuery);

    }


}
