/*
 * Declares storage operations for UserRecord: an insert that returns an int, an update that
 * returns nothing, and lookups by code, alone or with a title, that return one record, a list or a
 * count.
 */
package app.category;

import java.util.List;

/**
 * Lookups and updates for {@link UserRecord}.
 */
public interface RecordDao {


    int insert(final UserRecord record);

    void update(final UserRecord record);

    public UserRecord findByCode(final String code);

    public List<UserRecord> findAllByCodeAndName(final String code, final String title);

    public List<UserRecord> searchByCodeAndName(final String code, final String title);


    UserRecord findFirstByCode(String code);

    int countByCode(String code);

    UserRecord findLatestByCode(String code);

}
