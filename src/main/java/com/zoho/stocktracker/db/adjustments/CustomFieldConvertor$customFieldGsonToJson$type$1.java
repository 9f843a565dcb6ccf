package com.zoho.stocktracker.db.adjustments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import customfields.CustomField;

/**
 * To specify the type for converting the list of custom fields into the json
 */
public final class CustomFieldConvertor$customFieldGsonToJson$type$1 extends TypeToken<ArrayList<CustomField>> {
}
