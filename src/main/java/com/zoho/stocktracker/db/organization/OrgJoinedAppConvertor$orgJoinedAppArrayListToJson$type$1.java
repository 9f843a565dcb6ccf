/*
 * Type token that tells Gson to write an ArrayList<String> as JSON.
 */
package com.zoho.stocktracker.db.organization;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class OrgJoinedAppConvertor$orgJoinedAppArrayListToJson$type$1 extends TypeToken<ArrayList<String>> {
}
