/*
 * Converts a list of contact persons to and from a JSON array string, using a fresh Gson and the
 * ArrayList<ContactPerson> type token so the generic element type is kept. Both directions pass
 * null through as null.
 */
package com.zoho.stocktracker.db.contacts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import contactpersons.ContactPerson;

public final class ContactPersonConverter {

    public static String contactPersonsToJson(ArrayList<ContactPerson> contactPersons) {
        if (contactPersons == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ContactPerson>>() {}.getType();
        return gson.toJson(contactPersons, type);
    }

    public static ArrayList<ContactPerson> contactPersonsFromJson(String json) {
        if (json == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ContactPerson>>() {}.getType();
        return gson.fromJson(json, type);
    }
}
