/*
 * Captures the full generic type ArrayList<LineItems> so Gson can convert JSON arrays into that
 * list.
 */
package com.zoho.stocktracker.db.adjustments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class LineItemsListType extends TypeToken<ArrayList<LineItems>> {
}
