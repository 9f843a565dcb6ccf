/*
 * Converts lists of attachment details to and from JSON strings with the shared CommonUtil Gson;
 * both methods return null for null input, so a stored null stays null across a round trip.
 */
package com.zoho.stocktracker.db.items;

import com.google.gson.reflect.TypeToken;
import com.zoho.finance.common.CommonUtil;
import com.zoho.finance.model.AttachmentDetails;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class DocumentsConvertor {
    public static ArrayList<AttachmentDetails> documentsFromJson(String json) {

        if(json==null){
            return null;
        }

        Type type = new TypeToken<ArrayList<AttachmentDetails>>() {}.getType();
        return CommonUtil.gson.fromJson(json,type);
    }

    public static String documentsToJson(ArrayList<AttachmentDetails> document) {

        if(document==null){
            return null;
        }

        Type type = new TypeToken<ArrayList<AttachmentDetails>>() {}.getType();
        return CommonUtil.gson.toJson(document,type);
    }
}
