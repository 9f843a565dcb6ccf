/*
 * Mutable record of an item change waiting to be synced, held in public fields; a new instance
 * takes its organization id from shared preferences.
 */
package app.items.dao;

import com.zoho.finance.model.AttachmentDetails;
import app.dialog.ServicePrefs;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class PendingRecord {
    public String syncAction = "";
    public String offlineItemId;
    public boolean isDirty;
    public String sku;
    public String organizationId;
    public String itemId;
    public String categoryName;
    public String itemName;
    public String openingStock;
    public String reorderLevel;
    public boolean isReady = true;
    public int rowId;
    public int status;
    public ArrayList<AttachmentDetails> documents;
    public Integer retryCount = 0;
    public String lastError = "";

    public PendingRecord() {
        // Reads org_id from ServicePrefs' static preferences, which must be set before any
        // PendingRecord is created; a missing key gives an empty string.
        this.organizationId = ServicePrefs.mSharedPreferences.getString("org_id", "");
    }

    public final void setSyncAction(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.syncAction = str;
    }
}
