/*
 * Normalizes a lookup response before Gson maps it to AutocompleteList. On a zero code it rebuilds
 * the "data" member from "data" or, failing that, "results", reducing each entry to an id and an
 * optional text. It then parses that same, now modified JsonObject with the shared Gson instance.
 * Responses with a non-zero code pass through unchanged.
 */
package com.zoho.finance.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zoho.finance.model.autocomplete.AutocompleteList;

import java.lang.reflect.Type;
import java.util.Iterator;

public final class LookupCustomFieldDeserializer implements JsonDeserializer<AutocompleteList> {
    @Override
    public AutocompleteList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonObject jsonObject = (JsonObject) json;
        // A missing "code" member makes get return null and this line throw.
        if (jsonObject.get("code").getAsInt() == 0) {
            JsonArray jsonArray = null;
            if (jsonObject.has("data")) {
                jsonArray = (JsonArray) jsonObject.get("data");
            }
            // "results" is used only when "data" is absent; either member must hold a JSON array
            // or the cast throws.
            if (jsonArray == null && jsonObject.has("results")) {
                jsonArray = (JsonArray) jsonObject.get("results");
            }
            JsonArray actualSelection = new JsonArray();
            if (jsonArray != null) {
                Iterator<JsonElement> itr = jsonArray.iterator();
                while (itr.hasNext()) {
                    JsonObject csObj = itr.next().getAsJsonObject();
                    JsonObject customSelection = new JsonObject();
                    JsonElement jsonId = null;
                    if (csObj.has(null)) {
                        jsonId = csObj.get(null);
                    } else if (csObj.has("id")) {
                        jsonId = csObj.get("id");
                    }
                    // Gson's JsonObject.add stores a null value as JSON null, so every rebuilt
                    // entry has an id key.
                    customSelection.add("id", jsonId);
                    JsonElement text = null;
                    // record_name_formatted takes priority over text: an entry with both, say "A"
                    // and "B", yields text "A". With neither, the text key is omitted.
                    if (csObj.has("record_name_formatted")) {
                        text = csObj.get("record_name_formatted");
                    } else if (csObj.has("text")) {
                        text = csObj.get("text");
                    }
                    if (text != null) {
                        customSelection.add("text", text);
                    }
                    actualSelection.add(customSelection);
                }
            }
            // "data" is replaced even when neither source member existed, leaving an empty array.
            jsonObject.add("data", actualSelection);
        }
        // The input element itself is parsed, so AutocompleteList sees the rewritten "data" array.
        return GsonHolder.gson.fromJson(json, AutocompleteList.class);
    }
}
