/*
 * Plain stand-in for the maker's shared finance library (not served): its holder of one Gson, which the
 * lookup deserializer (com/zoho/finance/common/LookupCustomFieldDeserializer) parses with.
 */
package com.zoho.finance.common;

import com.google.gson.Gson;

public final class GsonHolder {
    public static final Gson gson = new Gson();
}
