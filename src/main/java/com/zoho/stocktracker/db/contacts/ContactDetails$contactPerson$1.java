/*
 * Captures the generic type ArrayList<ContactPerson> so Gson can parse contact persons from JSON.
 */
package com.zoho.stocktracker.db.contacts;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import contactpersons.ContactPerson;

public final class ContactDetails$contactPerson$1 extends TypeToken<ArrayList<ContactPerson>> {
}
