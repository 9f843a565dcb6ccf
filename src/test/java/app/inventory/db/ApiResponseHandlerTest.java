/*
 * Shows how answers and failures reach a caller. One test feeds ApiResponseHandler.onSuccess a
 * body whose code is 1001 and expects onError to receive a ResponseHolder with that code and
 * message. The others fetch items through ItemSyncManager and read the error the Listener ends
 * with. An HTTP error body gives code 4, a refused connection gives -1 with the common network
 * message, and a revoked token gives 57.
 */
package app.inventory.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import app.accounts.chooser.AuthManager;
import app.accounts.chooser.AuthStorage;
import app.items.sync.ItemSyncManager;
import app.net.request.NetworkCallback;

import com.zoho.finance.model.response.ResponseHolder;
import com.zoho.stocktracker.R;

import java.net.ServerSocket;
import java.util.HashMap;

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

/** How an answer reaches the caller: code 0 as success, everything else as an error with its code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class ApiResponseHandlerTest {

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
    public void anAnswerWithAnotherCodeIsAnError() {
        // Slot 0 is filled only by onSuccess and slot 1 only by onError, so the test can tell
        // which callback ran.
        ResponseHolder[] results = new ResponseHolder[2];
        ApiResponseHandler handler = new ApiResponseHandler(app, new NetworkCallback() {
            @Override
            public void onError(Integer apiId, Object response) {
                results[1] = (ResponseHolder) response;
            }

            @Override
            public void onSuccess(Integer apiId, Object response) {
                results[0] = (ResponseHolder) response;
            }
        });

        // The handler's success entry point is called directly, yet a body code other than 0 is
        // expected to be routed to onError.
        handler.onSuccess(3, "{\"code\":1001,\"message\":\"Item does not exist.\"}", false, false, new HashMap<>());

        assertNull(results[0]);
        assertEquals(1001, results[1].getErrorCode());
        assertEquals("Item does not exist.", results[1].getMessage());
    }

    @Test
    public void anHttpErrorCarriesTheCodeAndMessageOfItsBody() {
        Listener listener = new Listener();
        // "yesterday" is not an accepted last_modified_time. The server's error body carries code
        // 4 and the message asserted below.
        new ItemSyncManager(app).fetchItemPage("yesterday", 1, listener);

        Backend.waitUntil("the error", listener::ended);
        assertEquals(4, listener.error.getErrorCode());
        assertEquals("Invalid value passed for last_modified_time.", listener.error.getMessage());
    }

    @Test
    public void noConnectionIsANetworkError() throws Exception {
        int closedPort;
        // Binding to port 0 lets the system pick a free port. Closing the socket when the try
        // block ends leaves a port with nothing listening, so the request cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // commit writes synchronously, so the new base URL is stored before the fetch below
        // starts.
        app.getSharedPreferences("ServicePrefs", Context.MODE_PRIVATE).edit()
                .putString("api_base_url", "http://localhost:" + closedPort).commit();

        Listener listener = new Listener();
        new ItemSyncManager(app).fetchItemPage(null, 1, listener);

        Backend.waitUntil("the error", listener::ended);
        assertEquals(-1, listener.error.getErrorCode());
        assertEquals(app.getString(R.string.zohoinvoice_android_common_networkProblem), listener.error.getMessage());
    }

    @Test
    public void aRevokedTicketIsError57() {
        // The current user's stored access token is revoked on the server. The next request then
        // carries a token the server rejects, and that rejection surfaces as code 57.
        String token = AuthStorage.getInstance(app).getToken(AuthManager.currentUser, false, false).accessToken;
        backend.server.revokeToken(token);

        Listener listener = new Listener();
        new ItemSyncManager(app).fetchItemPage(null, 1, listener);

        Backend.waitUntil("the error", listener::ended);
        assertEquals(57, listener.error.getErrorCode());
    }
}
