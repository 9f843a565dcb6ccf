/*
 * Captures the list-of-attachments generic type; ItemRecord uses it to parse the stored documents
 * column.
 */
package app.items.dao;

import com.google.gson.reflect.TypeToken;
import com.zoho.finance.model.AttachmentDetails;

import java.util.ArrayList;

public final class ItemDocumentsToken extends TypeToken<ArrayList<AttachmentDetails>> {
}
