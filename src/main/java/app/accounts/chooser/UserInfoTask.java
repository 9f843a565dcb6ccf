package app.accounts.chooser;

import android.os.AsyncTask;

import app.net.api.ApiResult;

/**
 * Background task that fetches user information from the server using the provided access token,
 * and completes the sign-in process upon successful retrieval.
 */
public class UserInfoTask extends AsyncTask<Void, Void, ApiResult> {

    public final AuthManager manager;
    public final String accessToken;
    public final String serverUrl;
    public final boolean isNew;
    public final String refreshHash;
    public final PhotoCallbacks.UserInfoCallback callback;

    /**
     * Constructs a new {@code UserInfoTask} instance.
     *
     * @param manager      The {@link AuthManager} responsible for managing authentication.
     * @param accessToken  The access token used to authorize the API request.
     * @param serverUrl    The base server URL of the accounts domain.
     * @param isNew        Indicates whether the user account was newly created.
     * @param refreshHash  The location value stored with the user.
     * @param callback     The callback to invoke with user information.
     */
    public UserInfoTask(AuthManager manager, String accessToken, String serverUrl, boolean isNew,
                        String refreshHash, PhotoCallbacks.UserInfoCallback callback) {
        this.manager = manager;
        this.accessToken = accessToken;
        this.serverUrl = serverUrl;
        this.isNew = isNew;
        this.refreshHash = refreshHash;
        this.callback = callback;
    }

    /**
     * Fetches the user information from the server using the access token.
     *
     * @param voids Unused.
     * @return The {@link ApiResult} containing user details.
     */
    @Override
    protected ApiResult doInBackground(Void... voids) {
        return manager.fetchUserInfo(accessToken, serverUrl);
    }

    /**
     * Completes the sign-in process once the user information is retrieved.
     *
     * @param result The {@link ApiResult} from the previous operation.
     */
    @Override
    protected void onPostExecute(ApiResult result) {
        super.onPostExecute(result);
        manager.completeSignIn(result, isNew, accessToken, refreshHash, callback, serverUrl);
    }
}
