package com.zoho.stocktracker.db.adjustments;

import com.google.gson.reflect.TypeToken;
import com.zoho.finance.common.CommonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import customfields.CustomField;

/**
 * Class for converting the Json into the custom field list
 */
public final class CustomFieldConvertor {


    /**
     * Function for parsing the json to ArrayList of type CustomFields
     * @param json the json string containing the custom field list
     * @return ArrayList of CustomField if the json is not null, else returns null
     */
    public static ArrayList<CustomField> parseCustomFields(String json){

        // A null column value gives null, not an empty list, so callers must check for null.
        if(json==null){
            return null;
        }

        // The anonymous TypeToken keeps the CustomField element type, so Gson builds CustomField
        // objects rather than maps.
        Type type = new TypeToken<ArrayList<CustomField>>() {}.getType();
        return CommonUtil.gson.fromJson(json,type);
    }
}
