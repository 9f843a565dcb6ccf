/*
 * Captures the full generic type ArrayList<CustomField> so Gson can convert JSON arrays into that
 * list.
 */
package com.zoho.stocktracker.db.adjustments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import oc.CustomField;

public final class CustomFieldListType extends TypeToken<ArrayList<CustomField>> {
}
