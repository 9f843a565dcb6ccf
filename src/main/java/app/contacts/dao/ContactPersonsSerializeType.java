/*
 * Type token for ArrayList<ContactPerson>, used when the converter writes JSON.
 */
package app.contacts.dao;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ContactPersonsSerializeType extends TypeToken<ArrayList<ContactPerson>> {
}
