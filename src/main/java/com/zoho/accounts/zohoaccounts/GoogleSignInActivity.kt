/*
 * Runs a Google sign-in through Credential Manager and exchanges the resulting server auth code
 * for an IAM token. doSignInSignOut must run first, because it sets the client id and the
 * credential manager that the later steps read. Control passes from signIn to
 * handleCredentialResponse, then requestAccessToken, then onAuthorizationResult. A cancellation or
 * a failed sign-in is reported through AccountsSdk.tokenCallback. Any other credential error falls
 * back to the SDK's own provider login.
 */
package com.zoho.accounts.zohoaccounts

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.lifecycle.lifecycleScope

import com.google.android.gms.auth.api.identity.AuthorizationRequest
import com.google.android.gms.auth.api.identity.AuthorizationResult
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.zoho.stocktracker.launch.GSFragmentActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import sa.AccountsUtil
import sa.ErrorCode
import sa.ProviderUtil

class GoogleSignInActivity(private val activity: GSFragmentActivity) {

    private lateinit var credentialManager: CredentialManager

    private var serverClientId: String? = null

    /**
     * When a Google account is already remembered, the stored credential state is cleared before
     * signing in again, so the chooser starts fresh. Otherwise sign-in starts straight away.
     */
    fun doSignInSignOut() {
        serverClientId =
            "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com"
        credentialManager = CredentialManager.create(activity)
        val lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(activity)
        if (lastSignedInAccount == null) {
            signIn()
        } else {
            // Clear the stored credential state before signing in again
            CoroutineScope(Dispatchers.Main).launch {
                if (!::credentialManager.isInitialized) credentialManager = CredentialManager.create(activity)
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
                signIn()
            }
        }
    }

    fun signIn() {
        // This throws if doSignInSignOut has not set the client id yet. The credential manager
        // used below is also only set there.
        val clientId = serverClientId!!
        require(clientId.isNotEmpty()) { "serverClientId should not be empty" }
        val googleIdOption =
            @Suppress("DEPRECATION") e7.a_2(clientId)
        val getCredentialRequest = GetCredentialRequest(listOf(googleIdOption))
        CoroutineScope(Dispatchers.Main).launch {
            @Suppress("TooGenericExceptionCaught")
            try {
                val response = credentialManager.getCredential(activity, getCredentialRequest)
                handleCredentialResponse(response)
            } catch (e: GetCredentialException) {
                // A user cancellation is reported as user_cancelled, with the exception attached.
                // Any other credential failure, and any other exception caught below, switches to
                // the SDK login instead of reporting an error.
                when (e) {
                    is GetCredentialCancellationException -> {
                        ErrorCode.user_cancelled.exception = e
                        AccountsSdk.tokenCallback?.onTokenFetchFailed(ErrorCode.user_cancelled)
                    }

                    else -> {
                        startIdpLogin()
                    }
                }
            } catch (e: Exception) {
                startIdpLogin()
            }
        }
    }

    // Falls back to the accounts SDK's own Google login
    private fun startIdpLogin() {
        // Nothing happens when no token callback is registered. The IdP callback is stored on
        // AccountsSdk before the login starts. While setup is still pending, the login is queued
        // to run once setup finishes.
        if (AccountsSdk.tokenCallback != null) {
            val callback = IdpLoginCallback()
            val sdk = AccountsClient.getInstance(activity) as AccountsSdk
            AccountsSdk.idpLoginCallback = callback
            if (AccountsUtil.isSetupPending(activity)) {
                AccountsUtil.runAfterSetup(activity, PendingIdpLogin(sdk, activity, callback))
            } else {
                sdk.presentIdpLogin(activity, callback, ProviderUtil.getProviderValue(Provider.google.name), null, null)
            }
        }
    }

    /**
     * Only a custom credential of the Google ID token type moves on to authorization. A custom
     * credential of any other type is dropped without a callback. A credential that is not custom
     * reports google_sign_in_failed.
     */
    private fun handleCredentialResponse(response: GetCredentialResponse) {
        (response.credential as? CustomCredential)?.let { it ->
            when (it.type) {
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" -> {
                    requestAccessToken(serverClientId)
                }
            }
        } ?: run {
            AccountsSdk.tokenCallback?.onTokenFetchFailed(ErrorCode.google_sign_in_failed)
        }
    }

    /**
     * Offline access for the client id asks Google to return a server auth code with the result. A
     * null id is passed on as an empty string.
     */
    private fun requestAccessToken(serverClientId: String?) {
        val request = AuthorizationRequest.builder()
            .setRequestedScopes(listOf(Scope("profile")))
            .requestOfflineAccess(serverClientId ?: "").build();
        Identity.getAuthorizationClient(activity).authorize(request)
            .addOnSuccessListener(this::onAuthorizationResult)
            .addOnFailureListener {
                AccountsSdk.tokenCallback?.onTokenFetchFailed(ErrorCode.google_sign_in_failed)
            }
    }

    /**
     * The token exchange runs only when no last signed-in account is found and the result carries
     * a server auth code. It runs in the activity's lifecycle scope, which is also handed to
     * getIAMToken as its coroutine scope.
     */
    private fun onAuthorizationResult(authorizationResult: AuthorizationResult) {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        activity.lifecycleScope.launch {
            if (account == null) {
                authorizationResult.serverAuthCode?.let { authCode ->
                    GoogleSignInRemoteProcessor().getIAMToken(activity, authCode, this)
                }
            }
        }
    }
}
