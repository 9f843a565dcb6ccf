/*
 * Reads and writes offline contact records, looking one up by any of three ids or listing them for
 * a zuid and zoid pair.
 */
package app.contacts.dao;

import java.util.List;

public interface OfflineContactDao {

    OfflineContact findByOfflineId(
        String offlineId
    );

    List<OfflineContact> findAllByZuidAndZoid(
        String zuid,
        String zoid
    );

    OfflineContact findByUniqueWorkerTag(
        String uniqueWorkerTag
    );

    List<OfflineContact> findSucceededByZuidAndZoid(
        String zuid,
        String zoid
    );

    OfflineContact findByEntityId(
        String entityId
    );

    int updateOfflineContact(
        OfflineContact offlineContact
    );

    void insertOfflineContact(
        OfflineContact offlineContact
    );

    /**
     * The single argument is matched against offlineId, entityId and uniqueWorkerTag alike.
     */
    int deleteByAnyId(
        String offlineId
    );
}
