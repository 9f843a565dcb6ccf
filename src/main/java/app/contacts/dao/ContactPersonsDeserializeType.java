/*
 * Type token for ArrayList<ContactPerson>, used when the converter parses JSON.
 */
package app.contacts.dao;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ContactPersonsDeserializeType extends TypeToken<ArrayList<ContactPerson>> {
}
