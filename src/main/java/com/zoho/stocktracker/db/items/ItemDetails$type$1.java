/*
 * Type token that lets Gson read a JSON array into ArrayList<AttachmentDetails>.
 */
package com.zoho.stocktracker.db.items;

import com.google.gson.reflect.TypeToken;
import com.zoho.finance.model.AttachmentDetails;

import java.util.ArrayList;

public final class ItemDetails$type$1 extends TypeToken<ArrayList<AttachmentDetails>> {
}
