/*
 * Type token for ArrayList<ContactPerson>, used when ContactRow parses contactPersons text.
 */
package app.contacts.dao;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ContactPersonsType extends TypeToken<ArrayList<ContactPerson>> {
}
