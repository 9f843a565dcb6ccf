package com.zoho.finance.model.autocomplete

import android.text.TextUtils
import com.google.gson.f_2
import com.google.gson.g_2
import com.google.gson.h_2
import com.google.gson.i_2
import com.google.gson.l_2
import java.lang.reflect.Type
import nb.a_2

class ExternalLookupAutocompleteDeserializer(var lookupNodeName: String) : h_2<AutocompleteList> {

    override fun deserialize(jsonElement: i_2?, type: Type?, context: g_2?): AutocompleteList {
        val `object` = jsonElement as l_2
        // Filtering runs only when code is 0 and entitylist is present; any other response is
        // mapped unchanged.
        if (`object`.j("code").b() == 0 && `object`.e.containsKey("entitylist")) {
            val entityList: i_2? = `object`.j("entitylist")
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
                val itr: MutableIterator<i_2> = jsonArray1.e.iterator()
                while (itr.hasNext()) {
                    val newValue: i_2 = itr.next()
                    // One non-object entry aborts the parse.
                    if (newValue !is l_2) {
                        throw IllegalStateException("Not a JSON Object: $newValue")
                    }
                    val obj: l_2 = newValue
                    val isObjectContainsNode = obj.e.containsKey(lookupNodeName)
                    if (isObjectContainsNode && !TextUtils.isEmpty(obj.j(lookupNodeName).toString())) {
                        obj.i("text", obj.j(lookupNodeName))
                    } else {
                        // Removing through the iterator edits the array inside jsonElement itself,
                        // so the mapping at the end sees only the kept entries.
                        itr.remove()
                    }
                }
            }

        }
        return a_2.n.b(jsonElement, AutocompleteList::class.java)
    }
}
