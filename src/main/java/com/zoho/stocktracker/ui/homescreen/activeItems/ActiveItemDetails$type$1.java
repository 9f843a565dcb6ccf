package com.zoho.stocktracker.ui.homescreen.activeItems;

import com.google.gson.reflect.TypeToken;
import com.zoho.finance.model.AttachmentDetails;

import java.util.ArrayList;

/**
 * To parse the attachment details
 */
public final class ActiveItemDetails$type$1 extends TypeToken<ArrayList<AttachmentDetails>> {
}
