/*
 * Parses a JSON array string into a list of LineItems with the shared CommonUtil Gson; a null
 * input returns null instead of being parsed.
 */
package com.zoho.stocktracker.db.adjustments;

import com.google.gson.reflect.TypeToken;
import com.zoho.finance.common.CommonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class LineItemConvertor {

    public static ArrayList<LineItems> parseLineItems(String json) {
        if (json == null) {
            return null;
        }

        Type type = new TypeToken<ArrayList<LineItems>>() {}.getType();

        return (ArrayList<LineItems>) CommonUtil.gson.fromJson(json,type);
    }
}
