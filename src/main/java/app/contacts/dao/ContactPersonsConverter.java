/*
 * Turns a ContactPerson list into a JSON array string with Gson and back, returning null for null
 * input in either direction.
 */
package app.contacts.dao;

import com.google.gson.Gson;

import java.util.ArrayList;

public final class ContactPersonsConverter {

    public final String fromContactPersons(ArrayList<ContactPerson> persons) {
        if (persons == null) {
            return null;
        } else {
            return new Gson().toJson(persons, new ContactPersonsSerializeType().getType());
        }
    }

    public final ArrayList<ContactPerson> toContactPersons(String person) {
        if (person == null) {
            return null;
        } else {
            // The type token makes Gson build ContactPerson elements rather than generic maps.
            return (ArrayList) new Gson().fromJson(person, new ContactPersonsDeserializeType().getType());
        }
    }
}
