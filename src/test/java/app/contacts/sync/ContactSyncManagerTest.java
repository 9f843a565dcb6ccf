/*
 * Checks contact sync against a backend started for each test. A contact created on the server
 * should appear in the contact table after page 1 is fetched through ContactSyncManager. A contact
 * passed to enqueueContactSave should end up on the server. Both outcomes are reached
 * asynchronously and are awaited before the assertions.
 */
package app.contacts.sync;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.zoho.stocktracker.db.SimpleInventoryDB;
import com.zoho.stocktracker.db.contacts.Contacts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
import testsupport.Listener;
import testsupport.TestApp;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ContactSyncManagerTest {

    private TestApp app;
    private Backend backend;

    @Before
    public void start() throws Exception {
        app = (TestApp) RuntimeEnvironment.getApplication();
        backend = Backend.start(app);
    }

    @After
    public void stop() {
        backend.close();
    }

    @Test
    public void contactListSyncStoresTheServersContacts() throws Exception {
        JsonObject ann = new JsonObject();
        ann.addProperty("contact_name", "Ann");
        ann.addProperty("contact_type", "customer");
        // The server-assigned id comes from the "contact" object of the create answer and is the
        // key for the local lookup.
        String annId = backend.post("contacts", ann).getAsJsonObject("contact").get("contact_id").getAsString();

        // The Listener's outcome is not asserted; only the stored row is.
        new ContactSyncManager(app).fetchContactPage(null, 1, new Listener());

        SimpleInventoryDB db = SimpleInventoryDB.Companion.getInstance(app);
        Backend.waitUntil("the contact row", () -> db.getContactDao().findContactByContactId(annId) != null);
        assertEquals("Ann", db.getContactDao().findContactByContactId(annId).getContactName());
    }

    @Test
    public void contactsWorkerUploadsAPendingContact() {
        Contacts contact = new Contacts();
        contact.setContactName("Bob");
        contact.setContactType("vendor");
        contact.setOfflineContactId("offline-3");
        // Unlike the category path, the caller builds no worker input or tag here.
        // enqueueContactSave takes the contact alone.
        new ContactSyncManager(app).enqueueContactSave(contact);

        // The upload counts as done once the server's contact list holds a contact_name of "Bob".
        Backend.waitUntil("the contact on the server", () -> backend.hasSafely("contacts", "contacts", "contact_name", "Bob"));
    }
}
