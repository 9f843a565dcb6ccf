/*
 * Declares storage operations for adjustment line items and related summaries: insert, update and
 * delete of LineItem rows, lookups by adjustment id, item id, offline id or reference number,
 * status and offline-id updates keyed by adjustment id, counters, many queries that return a raw
 * Cursor, and lists of ChartMarkerState over filtered or ranged data.
 */
package app.inventory.adjustment;

import android.database.Cursor;

import app.chart.ChartMarkerState;

import java.util.List;

public interface LineItemDao {
    LineItem findLineItemByNumber(String reference_number);

    List<ChartMarkerState> listSummaries();

    List<ChartMarkerState> listSummariesInRange(String start, String end);

    Cursor querySixMonthVendorsCursor();

    Cursor queryPendingCursor();

    int countLineItems();

    Cursor queryFailedCursor();

    List<ChartMarkerState> listCurrentMonthSummaries();

    void clearAll();

    String getItemNameById(String item_id);

    Cursor queryDraftsCursor();

    void updateStatus(String inventory_adjustment_id, String status);

    Cursor queryUploadedCursor();

    Cursor queryUnsyncedCursor();

    Cursor queryRecentCursor();

    void deleteByNumber(String reference_number);

    int updateLineItem(LineItem lineItem);

    Cursor queryWeekNegativeCursor();

    Cursor queryByItemCursor();

    Cursor queryThisWeekCustomersCursor();

    Cursor queryOfflineCursor();

    List<ChartMarkerState> listAllSummaries();

    Cursor queryPagedCursor();

    List<ChartMarkerState> listSummariesByItem(String item_id, String status);

    List<LineItem> listLineItemsByAdjustment(String inventory_adjustment_id);

    int countDrafts();

    Cursor queryCursor();

    List<ChartMarkerState> listPendingSummaries();

    Cursor queryByIdCursor();

    Cursor queryByNumberCursor();

    int countAll();

    void insertLineItem(LineItem lineItem);

    List<LineItem> listLineItems(String inventory_adjustment_id);

    List<ChartMarkerState> listYearSummaries();

    Cursor queryLatestCursor();

    List<ChartMarkerState> listUploadedSummaries();

    Cursor queryStatusCursor();

    Cursor queryTotalsCursor();

    List<ChartMarkerState> listSummariesByStatus(String status, String filter);

    List<ChartMarkerState> listSummariesByDate(String start, String end);

    Cursor queryItemsCursor();

    /**
     * Takes the adjustment id first and the item id second, the reverse of findLineItemByItem, so
     * arguments must follow each signature's own order.
     */
    LineItem findLineItem(String inventory_adjustment_id, String item_id);

    int countUnsynced();

    Cursor queryCountCursor();

    void updateOfflineId(String inventory_adjustment_id, String offline_inventory_adjustment_id);

    List<ChartMarkerState> listSummariesByItemId(String item_id, String adjustmentType);

    List<LineItem> listLineItemsByItem(String item_id);

    List<ChartMarkerState> listSummariesByNumber(String number, String sortBy);

    LineItem findLineItemByOfflineId(String offline_inventory_adjustment_id);

    Cursor queryTodayCursor();

    Cursor queryItemNamesByItem();

    List<LineItem> listLineItemsInRange(String fromDate, String toDate);

    Cursor queryMonthCursor();

    List<LineItem> listLineItemsByStatus(String status);

    /**
     * Argument order is item id then adjustment id, opposite to findLineItem.
     */
    LineItem findLineItemByItem(String item_id, String inventory_adjustment_id);

    Cursor queryYearCursor();
}
