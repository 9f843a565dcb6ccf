package com.zoho.stocktracker.Adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import customfields.CustomField;

/**
 * TypeToken for parsing the custom fields received as json string
 */
public final class ItemListAdapter$CommonViewHolder$fillContactList$type$1 extends TypeToken<ArrayList<CustomField>> {
}
