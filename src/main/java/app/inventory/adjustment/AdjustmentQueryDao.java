/*
 * Declares storage operations for saved AdjustmentQuery objects: lookup by query id, offline id or
 * entity id, listing by organization, status, item or a start/end range, a count by query id, and
 * insert and update.
 */
package app.inventory.adjustment;

import java.util.List;

public interface AdjustmentQueryDao {
    int countByQuery(String query_id);

    AdjustmentQuery findQueryById(String query_id);

    List<AdjustmentQuery> listQueriesInRange(String start, String end);

    List<AdjustmentQuery> listQueriesByStatus(String status, String organization_id);

    List<AdjustmentQuery> listQueriesByItem(String item_id);

    int updateQuery(AdjustmentQuery adjustmentQuery);

    List<AdjustmentQuery> listQueries(String organization_id);

    AdjustmentQuery findQueryByOfflineId(String offlineId);

    AdjustmentQuery findQueryByEntityId(String entityId);

    void insertQuery(AdjustmentQuery adjustmentQuery);
}
