/*
 * Mutable row of Offline_contact_table, which OfflineContactDaoImpl maps column by column.
 */
package app.contacts.dao;

import app.dialog.ServicePrefs;


public final class OfflineContact {

    public int rowId;

    public int entityType;

    public String entityId;

    public String offlineId;

    public String jsonString;

    public String uniqueWorkerTag;

    public String errorMessage;

    public Integer errorCode;

    public String zuid;

    public boolean syncedToServer;

    public String zoid;

    /**
     * An errorCode of 0 puts new rows in findSucceededByZuidAndZoid results. zoid is read from the
     * org_id preference, so ServicePrefs must be ready before construction.
     */
    public OfflineContact() {
        this.errorCode = 0;
        this.zoid = ServicePrefs.mSharedPreferences.getString("org_id", "");
        this.zuid = "";
    }
}
