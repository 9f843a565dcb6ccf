/*
 * Converts a list of attachment details to and from a JSON string with Gson, passing a null input
 * straight through as null in both directions.
 */
package app.items.dao;

import com.zoho.finance.model.AttachmentDetails;

import java.util.ArrayList;

import com.google.gson.Gson;

public final class AttachmentConverter {

    public final String serializeAttachments(ArrayList<AttachmentDetails> list) {
        if (list == null) return null;
        return new Gson().toJson(list, new AttachmentListTypeToken().getType());
    }

    public final ArrayList<AttachmentDetails> deserializeAttachments(String jsonString) {
        if (jsonString == null) return null;
        // The token's generic type makes Gson build AttachmentDetails elements rather than generic
        // maps.
        return (ArrayList) new Gson().fromJson(jsonString, new AttachmentListToken().getType());
    }
}
