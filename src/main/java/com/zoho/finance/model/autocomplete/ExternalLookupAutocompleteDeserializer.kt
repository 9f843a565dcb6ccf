package com.zoho.finance.model.autocomplete

import android.text.TextUtils
import com.google.gson.JsonArray as f_2
import com.google.gson.JsonDeserializationContext as g_2
import com.google.gson.JsonDeserializer as h_2
import com.google.gson.JsonElement as i_2
import com.google.gson.JsonObject as l_2
import java.lang.reflect.Type
import com.zoho.finance.common.FinanceCommon

class ExternalLookupAutocompleteDeserializer(var lookupNodeName: String) : h_2<AutocompleteList> {

    override fun deserialize(jsonElement: i_2?, type: Type?, context: g_2?): AutocompleteList {
        val `object` = jsonElement as l_2
        // Filtering runs only when code is 0 and entitylist is present; any other response is
        // mapped unchanged.
        if (`object`.get("code").asInt == 0 && `object`.has("entitylist")) {
            val entityList: i_2? = `object`.get("entitylist")
            val jsonArray1: f_2? = if (entityList != null) {
                // A non-array entitylist fails the whole parse rather than being skipped.
                if (entityList !is f_2) {
                    throw IllegalStateException("Not a JSON Array: $entityList")
                }
                entityList
            } else {
                null
            }
            if (jsonArray1 != null) {
                // Entries with the lookup node get its value as "text"; the others are dropped.
                val itr: MutableIterator<i_2> = jsonArray1.iterator()
                while (itr.hasNext()) {
                    val newValue: i_2 = itr.next()
                    // One non-object entry aborts the parse.
                    if (newValue !is l_2) {
                        throw IllegalStateException("Not a JSON Object: $newValue")
                    }
                    val obj: l_2 = newValue
                    val isObjectContainsNode = obj.has(lookupNodeName)
                    if (isObjectContainsNode && !obj.get(lookupNodeName).isJsonNull && !TextUtils.isEmpty(if (obj.get(lookupNodeName).isJsonPrimitive) obj.get(lookupNodeName).asString else obj.get(lookupNodeName).toString())) {
                        obj.add("text", obj.get(lookupNodeName))
                    } else {
                        // Removing through the iterator edits the array inside jsonElement itself,
                        // so the mapping at the end sees only the kept entries.
                        itr.remove()
                    }
                }
            }

        }
        return FinanceCommon.gson.fromJson(jsonElement, AutocompleteList::class.java)
    }
}
