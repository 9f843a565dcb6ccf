/*
 * Describes one subscription plan as Gson reads it from JSON: price, plan code, title and display
 * name, feature and limit lists, a preferred flag and a sort index. It also has a transient slot
 * for a Play Billing SkuDetails object. Values arrive either through Gson filling the annotated
 * fields or through the setters, and are read back through the getters.
 */
package com.zoho.finance.model.subscription;

import com.google.gson.annotations.SerializedName;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Encapsulates the details of a subscription plan
 */
public final class PlanDetails implements Serializable
{
    /**
     * Held as a string exactly as the JSON gives it. Nothing here parses it as a number.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("plan_code")
    private String planCode;
    /**
     * Both lists are null, not empty, when their keys are missing from the JSON.
     */
    @SerializedName("supportedFeatureList")
    private ArrayList<String> supportedFeatureList;
    @SerializedName("transactionLimitList")
    private ArrayList<String> transactionLimitList;
    /**
     * A primitive, so it reads false when "isPreferredPlan" is absent. Its setter is named
     * setPreferredPlan.
     */
    @SerializedName("isPreferredPlan")
    private boolean isPreferredPlan;
    @SerializedName("title")
    private String title;
    @SerializedName("display_name")
    private String displayName;
    /**
     * A primitive, so it reads 0 when the JSON omits "index".
     */
    @SerializedName("index")
    private int index;

    /**
     * Marked transient, so Java serialization of a plan leaves it out, and Gson with its default
     * settings neither reads nor writes it. After either kind of deserialization the field is
     * null.
     */
    private transient SkuDetails skuDetails;
    public final String getDisplayName() {
        return this.displayName;
    }
    public final int getIndex() {
        return this.index;
    }

    public final String getPlanCode() {
        return this.planCode;
    }

    public final String getPrice() {
        return this.price;
    }

    public final SkuDetails getSkuDetails() {
        return this.skuDetails;
    }

    public final ArrayList<String> getSupportedFeatureList() {
        return this.supportedFeatureList;
    }

    public final String getTitle() {
        return this.title;
    }

    public final ArrayList<String> getTransactionLimitList() {
        return this.transactionLimitList;
    }

    public final boolean isPreferredPlan() {
        return this.isPreferredPlan;
    }

    public final void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final void setPlanCode(String planCode) {
        this.planCode = planCode;
    }

    public final void setPreferredPlan(boolean isPreferredPlan) {
        this.isPreferredPlan = isPreferredPlan;
    }

    public final void setPrice(String price) {
        this.price = price;
    }

    public final void setSkuDetails(SkuDetails skuDetails) {
        // Does not store the given details
    }

    public final void setSupportedFeatureList(ArrayList<String> supportedFeatureList) {
        this.supportedFeatureList = supportedFeatureList;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setTransactionLimitList(ArrayList<String> transactionLimitList) {
        this.transactionLimitList = transactionLimitList;
    }
}
