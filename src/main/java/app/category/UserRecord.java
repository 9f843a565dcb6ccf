package app.category;

import app.dialog.ServicePrefs;


/**
 * This class holds a record's details.
 */
public final class UserRecord {


    public int rowId;

    public int version;

    public boolean enabled;

    public Integer priority = 0;

    public String code;

    public String title;

    public String subtitle;

    public String label = "";

    public String note;


    public String userId;

    public String ownerName;
    {
        // The user id is the org id stored in ServicePrefs, which the app instance loads too.
        // This runs before any constructor body, so every new record starts with userId set to the
        // shared app's orgId as it is at that moment.
        this.userId = ServicePrefs.mSharedPreferences.getString("org_id", "");
    }



}
