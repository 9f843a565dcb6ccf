/*
 * Copies one page of fetched contacts into the local database, then reports through the
 * repository's callback once the last page has been handled. invokeSuspend runs the nested task to
 * its end on the IO dispatcher. That task walks the page's contacts and queues one database write
 * on the query executor for each contact whose status is "active". The outer lambda then reads the
 * page context, and only when it reports no further page does it pass the response message to the
 * repository's mContactCB listener. The repository, the page and the response are fixed when the
 * lambda is built and shared by both lambdas.
 */
package app.contacts.sync;

import app.contacts.dao.ContactDao;
import app.contacts.dao.ContactsResponse;
import app.inventory.db.CoroutineDispatch;
import app.stock.ui.ErrorResponseListener;
import app.stock.ui.PageInfo;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.db.contacts.Contacts;

import java.util.ArrayList;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "com.zoho.stocktracker.ui.contacts.model.ContactsRepo$updateContactInLocal$1", f = "ContactsRepo.kt", l = {}, m = "invokeSuspend")
public final class UpdateContactInLocal extends SuspendLambda implements Function2<Object, Object, Object> {

    // Set by create and invoke on the fresh copy they build; nothing in this file reads it.
    public CoroutineScope scope;

    // Supplies the database (DAO and query executor) and the mContactCB listener.
    public final ContactSyncManager repository;
    // Holds the contact list and the page context that decides whether the callback fires.
    public final ContactsResponse contactData;
    // Only its message is used, and only after the last page.
    public final ResponseHolder response;

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        UpdateContactInLocal copy = new UpdateContactInLocal(repository, contactData, response, completion);
        copy.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) copy;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        Continuation continuation = (Continuation) completion;
        Intrinsics.checkNotNullParameter(continuation, "completion");
        UpdateContactInLocal copy = new UpdateContactInLocal(repository, contactData, response, continuation);
        copy.scope = (CoroutineScope) value;
        Unit unit = Unit.INSTANCE;
        copy.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows when the resumed result carries a failure, before any work starts.
        CoroutineDispatch.AppUtils.throwOnFailure(result);

        // Inserts or updates every active contact on the database executor.
        final class UpdateContactsTask extends SuspendLambda implements Function2<Object, Object, Object> {

            public CoroutineScope scope;

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                Intrinsics.checkNotNullParameter(completion, "completion");
                UpdateContactsTask copy = new UpdateContactsTask(completion);
                copy.scope = (CoroutineScope) value;
                return (Continuation<Unit>) (Continuation) copy;
            }

            @Override
            public final Object invoke(Object value, Object completion) {
                Continuation continuation = (Continuation) completion;
                Intrinsics.checkNotNullParameter(continuation, "completion");
                UpdateContactsTask copy = new UpdateContactsTask(continuation);
                copy.scope = (CoroutineScope) value;
                Unit unit = Unit.INSTANCE;
                copy.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Rethrows a failed resume result before touching the contact list.
                CoroutineDispatch.AppUtils.throwOnFailure(result);

                // A null list throws an uninitialized-property error naming "contact" rather than
                // being treated as empty.
                ArrayList<Contacts> contactList = contactData.contacts;
                if (contactList == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contact");
                    throw null;
                }
                for (Contacts contact : contactList) {
                    // The match is exact and case-sensitive, so contacts with any other status, or
                    // none, are never written.
                    if (Intrinsics.areEqual(contact.getStatus(), "active")) {
                        // Each active contact becomes its own queued task, so the loop returns
                        // once the writes are queued, and each write runs later on the database's
                        // executor thread.
                        repository.database.getQueryExecutor().execute(new Runnable() {
                            @Override
                            public final void run() {
                                ContactDao contactDao = repository.database.getContactDao();
                                String contactId = contact.getContactId();
                                // A null contact id throws inside that task on the executor
                                // thread, not in this loop.
                                Intrinsics.checkNotNull(contactId);
                                // The lookup key is the contact id.
                                Contacts existing = contactDao.findContactByContactId(contactId);
                                // No stored row with this id means the contact is inserted as a
                                // new row.
                                if (existing == null) {
                                    repository.database.getContactDao().saveContact(contact);
                                } else {
                                    // Copies the stored row's local key onto the incoming contact
                                    // so the update replaces that row instead of adding one; for
                                    // example, a stored row with _id 7 gives the incoming contact
                                    // _id 7.
                                    contact.set_id(existing.get_id());
                                    repository.database.getContactDao().updateContact(contact);
                                }
                            }
                        });
                    }
                }
                return Unit.INSTANCE;
            }

            UpdateContactsTask(Continuation completion) {
                super(2, completion);
            }
        }
        // Runs to its end on the IO dispatcher, so every contact of the page is written before the
        // page check below.
        CoroutineDispatch.AppUtils.runBlocking(Dispatchers.getIO(), new UpdateContactsTask(null), 2, null);
        PageInfo pageContext = contactData.getPageContext();
        // A missing page context throws here instead of being read as the last page.
        Intrinsics.checkNotNull(pageContext);
        // When the page reports more pages, nothing is called and the lambda just ends.
        if (!pageContext.getHasMorePage()) {
            ErrorResponseListener errorListener = repository.mContactCB;
            // An unset listener throws an uninitialized-property error naming "mContactCB".
            if (errorListener == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mContactCB");
                throw null;
            }
            errorListener.onFailure(response.getMessage());
        }
        return Unit.INSTANCE;
    }

    public UpdateContactInLocal(ContactSyncManager repository, ContactsResponse contactData, ResponseHolder response, Continuation completion) {
        // Arity 2 matches the scope-and-continuation shape of Function2.
        super(2, completion);
        this.repository = repository;
        this.contactData = contactData;
        this.response = response;
    }
}
