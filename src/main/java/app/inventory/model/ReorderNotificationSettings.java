package app.inventory.model;

import java.io.Serializable;

import b.d.c.v.c;
import runtime.support.j;

/**
 * A new instance has reorder notifications enabled and an empty, non-null email.
 */
public final class ReorderNotificationSettings implements Serializable {

    @c("is_reorder_notification_enabled")
    private boolean isReorderNotificationEnabled = true;
    @c("reorder_notification_email")
    private String reorderNotificationEmail = "";

    public final void setReorderNotificationEmail(String str) {
        j.f(str, "<set-?>");
        this.reorderNotificationEmail = str;
    }

    public final void setReorderNotificationEnabled(boolean z) {
        this.isReorderNotificationEnabled = z;
    }
}
