/*
 * Drives the app's sign-in flow end to end under Robolectric. The test fills AccountsConfig as the
 * application does at start, starts sign-in through AuthManager with a callback that records
 * either the token or the error, then builds ChromeTabActivity from the intent that sign-in
 * launched. Once one of the two references is set, it checks the token, the signed-in user's
 * email, and that AuthStorage hands back the same access token. Singletons are reset before and
 * after the test, so no earlier state leaks in.
 */
package app.accounts.chooser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zoho.accounts.zohoaccounts.ChromeTabActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testsupport.Backend;
import testsupport.TestApp;

/** Sign-in through the app's own AuthManager, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class AuthManagerTest {

    @After
    public void stop() {
        Backend.resetSingletons();
    }

    @Test
    public void signInGivesTheUserAndAToken() {
        // Reset before configuring as well, so a user or token left by an earlier test in the same
        // process cannot satisfy the assertions below.
        Backend.resetSingletons();
        TestApp app = (TestApp) RuntimeEnvironment.getApplication();
        // What the application sets at start (AppDelegate.onCreate).
        AccountsConfig.instance.clientId = app.getString(com.zoho.stocktracker.R.string.c_id);
        AccountsConfig.instance.serverUrl = app.getString(com.zoho.stocktracker.R.string.iam_server_url);
        AccountsConfig.instance.redirectUrl = app.getString(com.zoho.stocktracker.R.string.redir_url) + "://";
        // The callbacks and lambdas need effectively final holders, and AtomicReference also makes
        // a value set on another thread visible to the waiting test.
        AtomicReference<TokenResponse> signedIn = new AtomicReference<>();
        AtomicReference<AuthError> failed = new AtomicReference<>();

        AuthManager.getInstance(app).startSignIn(new TokenCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(AuthError error) {
                failed.set(error);
            }

            @Override
            public void onSuccess(TokenResponse token) {
                signedIn.set(token);
            }
        });
        AtomicReference<Intent> page = new AtomicReference<>();
        // getNextStartedActivity removes the intent from Robolectric's queue. updateAndGet
        // therefore keeps the first non-null intent it sees, so a later poll that returns null
        // cannot lose the page.
        Backend.waitUntil("the sign-in page", () -> page.updateAndGet(p -> p != null ? p : shadowOf(app).getNextStartedActivity()) != null);
        // Only create() is run on the activity; the test relies on that stage to produce the
        // sign-in answer it waits for next.
        Robolectric.buildActivity(ChromeTabActivity.class, page.get()).create();

        Backend.waitUntil("the sign-in answer", () -> signedIn.get() != null || failed.get() != null);
        // The wait guarantees one reference is set. When sign-in failed, the message shows the
        // error's text instead of a bare null.
        assertNotNull(failed.get() == null ? signedIn.get().accessToken : failed.get().message, signedIn.get());
        assertNotNull(signedIn.get().accessToken);
        assertEquals(ChromeTabActivity.DEFAULT_USER, AuthManager.currentUser.email);
        assertEquals(signedIn.get().accessToken, AuthStorage.getInstance(app).getToken(AuthManager.currentUser, false, false).accessToken);
    }
}
