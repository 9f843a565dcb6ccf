/*
 * Type token that lets Gson parse a JSON array into ArrayList<String> values.
 */
package com.zoho.stocktracker.db.organization;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class OrgJoinedAppConvertor$orgJoinedAppArrayListGsonFromJson$type$1 extends TypeToken<ArrayList<String>> {
}
