/*
 * Represents one comment or activity entry on a transaction as a Gson-mapped, Serializable bean,
 * plus two boolean flags. Accessors read and write single fields without checks.
 * constructJsonString does not touch the fields and builds a one-key JSON string from its
 * arguments.
 */
package com.zoho.finance.model.comments;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CommentDetails implements Serializable {
    private String approval_status;
    private String comment_id;
    private String commented_by;
    private String commented_by_id;
    private String comments;
    private String date_formatted;
    private String description;
    /**
     * Gson reads and writes this field only under the "transaction_id" key; a JSON key named
     * "entity_id" is ignored.
     */
    @SerializedName(value = "transaction_id")
    private String entity_id;
    private String operation_type;
    private String photo_url;
    private String previous_status;
    private String transaction_type;
    private String type;
    /**
     * Both flags default to false. They carry no annotation, so Gson would still map JSON keys
     * with these exact names.
     */
    private boolean showRetryOption;
    private boolean loadingWhileDeleteingComments;


    /**
     * Uses no instance state and requires both arguments to be non-null. The result is a JSON
     * object with one string member: for example, ("comments", "Looks good") gives
     * {"comments":"Looks good"}, with quotes and control characters escaped by org.json.
     */
    public final String constructJsonString(String commentsKey, String commentsValue) throws JSONException {
        Intrinsics.checkNotNullParameter(commentsKey, "commentsKey");
        Intrinsics.checkNotNullParameter(commentsValue, "commentsValue");

        JSONObject customer =  new JSONObject();
        customer.put(commentsKey, commentsValue);
        String jsonString = customer.toString();

        // Android's JSONObject.toString can return null on failure; this check turns that into an
        // exception instead of handing null to callers.
        Intrinsics.checkNotNullExpressionValue(jsonString, "customer.toString()");
        return jsonString;
    }
    public final String getApproval_status() {
        return this.approval_status;
    }

    public final String getComment_id() {
        return this.comment_id;
    }

    public final String getCommented_by() {
        return this.commented_by;
    }

    public final String getCommented_by_id() {
        return this.commented_by_id;
    }

    public final String getComments() {
        return this.comments;
    }

    public final String getDate_formatted() {
        return this.date_formatted;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getEntity_id() {
        return this.entity_id;
    }

    public final boolean getLoadingWhileDeleteingComments() {
        return this.loadingWhileDeleteingComments;
    }

    public final String getOperation_type() {
        return this.operation_type;
    }

    public final String getPhoto_url() {
        return this.photo_url;
    }

    public final String getPrevious_status() {
        return this.previous_status;
    }

    public final boolean getShowRetryOption() {
        return this.showRetryOption;
    }

    public final String getTransaction_type() {
        return this.transaction_type;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Setters store values as given, so passing null clears a field.
     */
    public final void setApproval_status(String approval_status) {
        this.approval_status = approval_status;
    }

    public final void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public final void setCommented_by(String commented_by) {
        this.commented_by = commented_by;
    }

    public final void setCommented_by_id(String commented_by_id) {
        this.commented_by_id = commented_by_id;
    }

    public final void setComments(String comments) {
        this.comments = comments;
    }

    public final void setDate_formatted(String date_formatted) {
        this.date_formatted = date_formatted;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final void setEntity_id(String entity_id) {
        this.entity_id = entity_id;
    }

    public final void setLoadingWhileDeleteingComments(boolean loadingWhileDeleteingComments) {
        this.loadingWhileDeleteingComments = loadingWhileDeleteingComments;
    }

    public final void setOperation_type(String operation_type) {
        this.operation_type = operation_type;
    }

    public final void setPhoto_url(String photo_url) {
        this.photo_url = photo_url;
    }

    public final void setPrevious_status(String previous_status) {
        this.previous_status = previous_status;
    }

    public final void setShowRetryOption(boolean showRetryOption) {
        this.showRetryOption = showRetryOption;
    }

    public final void setTransaction_type(String transaction_type) {
        this.transaction_type = transaction_type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
