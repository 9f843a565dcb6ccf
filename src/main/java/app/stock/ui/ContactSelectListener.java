/*
 * Callback that ContactCardClickListener uses to report the Contacts record behind a tapped card.
 */
package app.stock.ui;

import com.zoho.stocktracker.db.contacts.Contacts;

public interface ContactSelectListener {

    void onContactSelected(Contacts contact);

}
