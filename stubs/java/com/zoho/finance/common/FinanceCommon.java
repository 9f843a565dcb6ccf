/*
 * Plain stand-in for the maker's shared finance library (not served): the same Gson holder under the
 * name the autocomplete deserializer (com/zoho/finance/model/autocomplete) calls it by.
 */
package com.zoho.finance.common;

import com.google.gson.Gson;

public final class FinanceCommon {
    public static final Gson gson = GsonHolder.gson;
}
