/*
 * Filters and reshapes an autocomplete response for Gson, then maps it to AutocompleteList. When
 * the response code is 0 and it has "entitylist", entries that have a usable value under
 * lookupNodeName get that value copied to "text", and the other entries are removed from the array
 * in place. The edited tree is then handed to FinanceCommon.gson for ordinary mapping.
 */
package com.zoho.finance.model.autocomplete

import android.text.TextUtils
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.lang.reflect.Type
import com.zoho.finance.common.FinanceCommon

class ExternalLookupAutocompleteDeserializer(var lookupNodeName: String) : JsonDeserializer<AutocompleteList> {

    override fun deserialize(jsonElement: JsonElement?, type: Type?, context: JsonDeserializationContext?): AutocompleteList {
        val `object` = jsonElement as JsonObject
        if (`object`.get("code").asInt == 0 && `object`.has("entitylist")) {
            val entityList: JsonElement? = `object`.get("entitylist")
            val jsonArray1: JsonArray? = if (entityList != null) {
                if (entityList !is JsonArray) {
                    throw IllegalStateException("Not a JSON Array: $entityList")
                }
                entityList
            } else {
                null
            }
            if (jsonArray1 != null) {
                // Entries with the lookup node get its value as "text"; the others are dropped.
                val itr: MutableIterator<JsonElement> = jsonArray1.iterator()
                while (itr.hasNext()) {
                    val newValue: JsonElement = itr.next()
                    if (newValue !is JsonObject) {
                        throw IllegalStateException("Not a JSON Object: $newValue")
                    }
                    val obj: JsonObject = newValue
                    val isObjectContainsNode = obj.has(lookupNodeName)
                    // Primitives are tested by their string value, so {"name": ""} is dropped when
                    // lookupNodeName is "name". Objects and arrays are tested by their JSON text,
                    // so {} or [] counts as non-empty and is kept.
                    if (isObjectContainsNode && !obj.get(lookupNodeName).isJsonNull && !TextUtils.isEmpty(if (obj.get(lookupNodeName).isJsonPrimitive) obj.get(lookupNodeName).asString else obj.get(lookupNodeName).toString())) {
                        obj.add("text", obj.get(lookupNodeName))
                    } else {
                        itr.remove()
                    }
                }
            }

        }
        // This parses the same JsonElement that the loop edited, so removals and added "text"
        // fields carry through. Otherwise the JSON is mapped unchanged.
        return FinanceCommon.gson.fromJson(jsonElement, AutocompleteList::class.java)
    }
}
