package com.zoho.stocktracker.db.adjustments;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**To specify the type for converting the list of line items into the json*/
public final class LineItemConvertor$LineItemsGsonToJson$type$1 extends TypeToken<ArrayList<LineItems>> {

}
