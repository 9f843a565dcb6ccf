/*
 * Organization record mapped to and from JSON through Gson, holding identity, default flag,
 * currency, date and field formats, time zone, address and joined apps. A Gson built to honour
 * @Expose reads and writes only the annotated fields. Fields marked serialize = false are read but
 * left out of the JSON that Gson writes. Most strings start empty rather than null, though name
 * starts null.
 */
package app.data.timezone;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public final class Organization implements Serializable {
    @SerializedName("organization_id")
    @Expose(serialize = false)
    private String organizationId = "";
    /**
     * A boxed Boolean starting at FALSE; an explicit JSON null makes it null, so getDefaultOrg can
     * return null.
     */
    @SerializedName("is_default_org")
    @Expose
    private Boolean defaultOrg = Boolean.FALSE;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("currency_code")
    @Expose
    private String currencyCode = "";
    /**
     * Defaults to true, so a reply without this key counts as enabled. It is assigned through its
     * setter or by Gson only.
     */
    @SerializedName("is_sku_enabled")
    @Expose(serialize = false)
    private boolean skuEnabled = true;
    @SerializedName("date_format")
    @Expose
    private String dateFormat = "";
    @SerializedName("field_separator")
    @Expose
    private String fieldSeparator = "";
    public String note = "";
    @SerializedName("time_zone")
    @Expose
    private String timeZone = "";
    @SerializedName("time_zone_formatted")
    @Expose
    private String timeZoneFormatted = "";
    @SerializedName("org_action")
    private String orgAction = "";
    /**
     * Starts as an empty list rather than null, until JSON or setJoinedAppList replaces it.
     */
    @SerializedName("org_joined_app_list")
    private ArrayList<String> joinedAppList = new ArrayList<>();
    /**
     * A nested object parsed by Address's own exposed fields; null when the key is missing.
     */
    @SerializedName("address")
    @Expose
    private Address address;
    /**
     * Defaults to false when the reply omits it.
     */
    @SerializedName("is_item_category_enabled")
    @Expose(serialize = false)
    private boolean itemCategoryEnabled;
    /**
     * Unannotated local key that starts at 0.
     */
    public int rowId;

    public final Address getAddress() {
        return this.address;
    }

    public final String getCurrencyCode() {
        return this.currencyCode;
    }

    public final String getDateFormat() {
        return this.dateFormat;
    }

    public final Boolean getDefaultOrg() {
        return this.defaultOrg;
    }

    public final String getFieldSeparator() {
        return this.fieldSeparator;
    }

    public final String getName() {
        return this.name;
    }

    public final String getOrgAction() {
        return this.orgAction;
    }

    /**
     * Returns the stored list itself, so changes the caller makes show up in this object.
     */
    public final ArrayList<String> getJoinedAppList() {
        return this.joinedAppList;
    }

    public final String getOrganizationId() {
        return this.organizationId;
    }

    public final String getTimeZone() {
        return this.timeZone;
    }

    public final String getTimeZoneFormatted() {
        return this.timeZoneFormatted;
    }

    public final void setAddress(Address address) {
        this.address = address;
    }

    public final void setCurrencyCode(String str) {
        this.currencyCode = str;
    }

    public final void setDateFormat(String str) {
        this.dateFormat = str;
    }

    public final void setDefaultOrg(Boolean defaultOrg) {
        this.defaultOrg = defaultOrg;
    }

    public final void setFieldSeparator(String str) {
        this.fieldSeparator = str;
    }

    public final void setItemCategoryEnabled(boolean enabled) {
        this.itemCategoryEnabled = enabled;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setOrgAction(String str) {
        this.orgAction = str;
    }

    public final void setJoinedAppList(ArrayList<String> arrayList) {
        this.joinedAppList = arrayList;
    }

    public final void setOrganizationId(String str) {
        this.organizationId = str;
    }

    public final void setSkuEnabled(boolean enabled) {
        this.skuEnabled = enabled;
    }

    public final void setTimeZone(String str) {
        this.timeZone = str;
    }

    public final void setTimeZoneFormatted(String str) {
        this.timeZoneFormatted = str;
    }
}
