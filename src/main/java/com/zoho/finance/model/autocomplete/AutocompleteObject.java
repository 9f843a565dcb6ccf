/*
 * Represents one autocomplete suggestion as a Gson-mapped, Serializable bean. id and text are held
 * non-null through Kotlin runtime checks: their getters throw when the field is null and their
 * setters reject null. Every other field is an optional value with plain accessors. Because Gson
 * writes fields directly, a parsed object that lacks every id or text key is still created. The
 * failure only shows when getId or getText is called.
 */
package com.zoho.finance.model.autocomplete;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class AutocompleteObject implements Serializable {
    /**
     * Gson fills id from "id", "batch_in_id" or "serialnumber_id", so batch and serial number
     * lookups share this class.
     */
    @SerializedName(alternate = {"batch_in_id","serialnumber_id"}, value = "id")
    public String id;
    private String available_stock;
    private String available_stock_formatted;
    /**
     * A primitive, so it reads 0.0 rather than null when the key is absent.
     */
    private double balance_quantity;
    private String country;
    private String customer_id;
    /**
     * Filled from "text", "batch_number", "serialnumber" or "name", whichever key the response
     * uses.
     */
    @SerializedName(alternate = {"batch_number","serialnumber","name"},value ="text")
    public String text;
    private String display_name;
    private String expiry_date;
    private String expiry_date_formatted;
    private String external_batch_number;
    private String email;
    private String employee_number;
    private String photo_url;
    private String purchase_rate_formatted;
    private String rate_formatted;
    private String sku;
    private String unit;
    private String zuid;

    /**
     * Stock is held both raw and as a display string in separate fields, and nothing here keeps
     * the two in step.
     */
    public final String getAvailable_stock() {
        return this.available_stock;
    }

    public final String getAvailable_stock_formatted() {
        return this.available_stock_formatted;
    }

    public final double getBalance_quantity(){
        return this.balance_quantity;
    }

    public final String getCountry() {
        return this.country;
    }

    public final String getCustomer_id() {
        return this.customer_id;
    }

    public final String getDisplay_name() {
        return this.display_name;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getEmployee_number() {
        return this.employee_number;
    }
    public final String getExternal_batch_number(){
        return this.external_batch_number;
    }
    public final String getExpiry_date(){
        return this.expiry_date;
    }
    public final String getExpiry_date_formatted(){
        return this.expiry_date_formatted;
    }
    /**
     * Returns id when it is set. Otherwise the Kotlin runtime throws an uninitialized-property
     * exception naming "id", and the throw that follows is never reached.
     */
    public final String getId() {
        String id = this.id;
        if (id != null) {
            return id;
        }
        Intrinsics.throwUninitializedPropertyAccessException("id");
        throw null;
    }

    public final String getPhoto_url() {
        return this.photo_url;
    }

    public final String getPurchase_rate_formatted(){
        return this.purchase_rate_formatted;
    }

    public final String getRate_formatted(){
        return this.rate_formatted;
    }

    public final String getSku(){
        return this.sku;
    }

    /**
     * Same rule as getId, applied to the text field.
     */
    public final String getText() {
        String text = this.text;
        if (text != null) {
            return text;
        }
        Intrinsics.throwUninitializedPropertyAccessException("text");
        throw null;
    }
    public final String getUnit(){
        return this.unit;
    }
    public final String getZuid() {
        return this.zuid;
    }

    public final void setAvailable_stock(String available_stock) {
        this.available_stock = available_stock;
    }

    public final void setAvailable_stock_formatted(String available_stock_formatted) {
        this.available_stock_formatted = available_stock_formatted;
    }

    public final void setBalance_quantity(double balance_quantity) {
        this.balance_quantity = balance_quantity;
    }

    public final void setCountry(String country) {
        this.country = country;
    }

    public final void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public final void setDisplay_name(String display_name) {
        this.display_name = display_name;
    }

    public final void setEmail(String email) {
        this.email = email;

    }

    public final void setEmployee_number(String employee_number) {
        this.employee_number = employee_number;
    }

    public final void setExternal_batch_number(String external_batch_number) {
        this.external_batch_number = external_batch_number;
    }

    public final void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    public final void setExpiry_date_formatted(String expiry_date_formatted) {
        this.expiry_date_formatted = expiry_date_formatted;
    }

    /**
     * Rejects null before storing, so id can become null only through the public field or parsing,
     * never through this setter.
     */
    public final void setId(String id) {
        Intrinsics.checkNotNullParameter(id, "<set-?>");
        this.id = id;
    }

    public final void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public final void setPurchase_rate_formatted(String purchase_rate_formatted) {
        this.purchase_rate_formatted = purchase_rate_formatted;
    }

    public final void setRate_formatted(String rate_formatted) {
        this.rate_formatted = rate_formatted;
    }

    public final void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Rejects null the same way as setId.
     */
    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final void setUnit(String unit){
        this.unit = unit;
    }

    public final void setZuid(String zuid) {
        this.zuid = zuid;
    }
}
