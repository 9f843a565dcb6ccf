/*
 * Declares storage for PendingRecord: insert and update, single-record lookups by name, offline id
 * or id, range and list queries, and a pending count.
 */
package app.items.dao;

import java.util.List;

public interface PendingRecordDao {

    void insertRecord(PendingRecord r);

    int updateRecord(PendingRecord r);

    PendingRecord findByName(String name);

    List<PendingRecord> findBetween(String start, String end);

    PendingRecord findByOfflineId(String offlineId);

    PendingRecord findById(String id);

    List<PendingRecord> findAllBy(String primary);

    List<PendingRecord> findRange(String name, String nextName);

    int countPending(String name);

}
