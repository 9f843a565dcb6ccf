/*
 * Models one custom field value as Gson maps it: contactId uses the JSON key value, contactName
 * value_formatted, customFieldId customfield_id and relatedEntity related_entity, while
 * offlineContactId has no serialized name. equals, hashCode and toString all cover the same five
 * fields, so instances with matching strings behave as equal in sets and as map keys. The no-arg
 * constructor fills four fields with empty strings and leaves customFieldId null until
 * setCustomFieldId is called.
 */
package app.inventory.adjustment;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;


public final class CustomField implements Serializable {

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("value")
    private String contactId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("customfield_id")
    private String customFieldId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("value_formatted")
    private String contactName;
    public String offlineContactId;

    @com.google.gson.annotations.Expose
    @com.google.gson.annotations.SerializedName("related_entity")
    private String relatedEntity;

    public CustomField(String contactId, String customFieldId, String contactName, String offlineContactId, String relatedEntity, int i) {
        // Each set bit in the mask gives the matching field an empty default; unset bits leave it null.
        contactId = (i & 1) != 0 ? "" : null;
        contactName = (i & 4) != 0 ? "" : null;
        offlineContactId = (i & 8) != 0 ? "" : null;
        relatedEntity = (i & 16) != 0 ? "" : null;
        // These checks throw unless the mask set bits 1, 4, 8 and 16, because each unset bit left
        // its field null.
        Intrinsics.checkNotNullParameter(contactId, "contactId");
        Intrinsics.checkNotNullParameter(contactName, "contactName");
        Intrinsics.checkNotNullParameter(offlineContactId, "offlineContactId");
        Intrinsics.checkNotNullParameter(relatedEntity, "related_entity");
        this.contactId = contactId;
        // customFieldId always starts null; setCustomFieldId is the only way to fill it, and
        // unlike the other setters it accepts null.
        this.customFieldId = null;
        this.contactName = contactName;
        this.offlineContactId = offlineContactId;
        this.relatedEntity = relatedEntity;
    }

    public final String getContactId() { return this.contactId; }

    public final String getContactName() { return this.contactName; }

    public final String getRelatedEntity() { return this.relatedEntity; }

    public final void setContactId(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.contactId = str;
    }

    public final void setContactName(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.contactName = str;
    }

    public final void setCustomFieldId(String str) { this.customFieldId = str; }

    public final void setRelatedEntity(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.relatedEntity = str;
    }

    public CustomField() {
        // 31 sets every mask bit from 1 to 16, so contactId, contactName, offlineContactId and
        // relatedEntity become empty strings and the null checks pass.
        this(null, null, null, null, null, 31);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CustomField) {
                CustomField customField = (CustomField) obj;
                // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a
                // null field matches only another null.
                if (Intrinsics.areEqual(this.contactId, customField.contactId) &&
                        Intrinsics.areEqual(this.customFieldId, customField.customFieldId) &&
                        Intrinsics.areEqual(this.contactName, customField.contactName) &&
                        Intrinsics.areEqual(this.offlineContactId, customField.offlineContactId) &&
                        Intrinsics.areEqual(this.relatedEntity, customField.relatedEntity)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash where a null field counts as 0; for example an instance from
        // the no-arg constructor hashes to 0, since each empty string and the null customFieldId
        // adds 0.
        int customFieldIdHash;
        String contactIdValue = this.contactId;
        int relatedEntityHash = 0;
        int contactIdPart = (contactIdValue != null ? contactIdValue.hashCode() : 0) * 31;
        String customFieldIdValue = this.customFieldId;
        if (customFieldIdValue != null) { customFieldIdHash = customFieldIdValue.hashCode(); } else { customFieldIdHash = 0; }
        int customFieldIdPart = (contactIdPart + customFieldIdHash) * 31;
        String contactNameValue = this.contactName;
        int contactNamePart = (customFieldIdPart + (contactNameValue != null ? contactNameValue.hashCode() : 0)) * 31;
        String offlineContactIdValue = this.offlineContactId;
        int offlineContactIdPart = (contactNamePart + (offlineContactIdValue != null ? offlineContactIdValue.hashCode() : 0)) * 31;
        String relatedEntityValue = this.relatedEntity;
        if (relatedEntityValue != null) { relatedEntityHash = relatedEntityValue.hashCode(); }
        return offlineContactIdPart + relatedEntityHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("CustomField(contactId=").append(this.contactId).append(", customfield_id=").append(this.customFieldId).append(", contactName=").append(this.contactName).append(", offlineContactId=").append(this.offlineContactId).append(", related_entity=");
        return builder.append(this.relatedEntity).append(")").toString();
    }
}
