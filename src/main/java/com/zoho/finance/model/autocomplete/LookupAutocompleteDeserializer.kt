/*
 * Rewrites lookup responses in the shape AutocompleteList expects, then parses them.
 * lookupFieldNodes names the source fields: index 0 supplies text in entitylist entries, or id in
 * module_records, where index 1 supplies text. The JSON tree is edited in place and then parsed
 * with FinanceCommon.gson; a response whose code is not 0, or whose first field name is empty, is
 * parsed unchanged.
 */
package com.zoho.finance.model.autocomplete

import android.text.TextUtils
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.zoho.finance.common.FinanceCommon
import java.lang.reflect.Type

class LookupAutocompleteDeserializer(private var lookupFieldNodes: Array<String?>) : JsonDeserializer<AutocompleteList> {
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): AutocompleteList {
        val finalJsonObject = json as JsonObject
        if (lookupFieldNodes.isNotEmpty() && !TextUtils.isEmpty(lookupFieldNodes[0])
            && finalJsonObject.get("code").asInt == 0 ) {
            if (finalJsonObject.has("entitylist")) {
                val entityListJson = finalJsonObject.get("entitylist")?.asJsonArray
                entityListJson?.let {
                    // Entries are dropped through the iterator so the loop stays valid
                    val entityIterator = it.iterator()
                    while (entityIterator.hasNext()) {
                        val entityObject = entityIterator.next().asJsonObject
                        // The field is copied under text and the original kept; for example, with
                        // first node name, {name: Cash} becomes {name: Cash, text: Cash}, and
                        // entries without it are removed.
                        if (entityObject.has(lookupFieldNodes[0]) && !TextUtils.isEmpty(entityObject.get(lookupFieldNodes[0]).toString())) {
                            entityObject.add("text", entityObject.get(lookupFieldNodes[0]))
                        } else {
                            entityIterator.remove()
                        }
                    }
                }
            } else if (finalJsonObject.has("module_records")) {
                // module_records is looked at only when entitylist is absent, and rewritten only
                // when a second field name is given.
                if (lookupFieldNodes.size > 1 && !TextUtils.isEmpty(lookupFieldNodes[1])) {
                    val moduleRecordJson = finalJsonObject["module_records"].asJsonArray
                    moduleRecordJson.let {
                        for (moduleRecord in it) {
                            val moduleRecordObject = moduleRecord.asJsonObject
                            if (moduleRecordObject.has(lookupFieldNodes[0]) && !TextUtils.isEmpty(moduleRecordObject[lookupFieldNodes[0]].toString()) && moduleRecordObject.has(lookupFieldNodes[1]) && !TextUtils.isEmpty(moduleRecordObject[lookupFieldNodes[1]].toString())) {
                                // Both fields are renamed, not copied: with nodes [account_id,
                                // account_name], {account_id: 5, account_name: Cash} becomes {id:
                                // 5, text: Cash}. Records missing either field stay unchanged.
                                moduleRecordObject.add("id", moduleRecordObject[lookupFieldNodes[0]])
                                (moduleRecordObject.remove(lookupFieldNodes[0]))
                                moduleRecordObject.add("text", moduleRecordObject[lookupFieldNodes[1]])
                                (moduleRecordObject.remove(lookupFieldNodes[1]))
                            }
                        }
                    }
                }
            }
        }
        // Parses the edited tree, so the removals and renames above are what AutocompleteList
        // receives.
        return FinanceCommon.gson.fromJson(json, AutocompleteList::class.java)
    }
}
