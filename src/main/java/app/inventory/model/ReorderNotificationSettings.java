/*
 * Gson-mapped reorder notification settings. Notifications are on by default, with an empty email
 * address. Only setters are defined, and the email setter throws on null.
 */
package app.inventory.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ReorderNotificationSettings implements Serializable {

    @SerializedName("is_reorder_notification_enabled")
    private boolean isReorderNotificationEnabled = true;
    @SerializedName("reorder_notification_email")
    private String reorderNotificationEmail = "";

    public final void setReorderNotificationEmail(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.reorderNotificationEmail = str;
    }

    public final void setReorderNotificationEnabled(boolean z) {
        this.isReorderNotificationEnabled = z;
    }
}
