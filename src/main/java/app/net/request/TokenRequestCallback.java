/*
 * Carries the arguments of a pending upload across an access-token lookup. On success it creates
 * and queues the request with the token; on error it records a failure event and notifies the
 * owner's response handler; on cancel it does nothing, so no request is queued and no error is
 * reported.
 */
package app.net.request;

import app.accounts.chooser.AuthError;
import app.accounts.chooser.TokenCallback;
import app.accounts.chooser.TokenResponse;
import com.android.volley.Request;

import com.zoho.finance.activities.PrivacySettingsActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class TokenRequestCallback extends TokenCallback
{
    public final String fileName;
    public final HashMap dataHash;
    public final Request.Priority priority;
    public final String tag;
    public final int type;
    public final String url;
    /**
     * The RequestManager that both builds and queues the request, and whose response handler
     * receives errors.
     */
    public final RequestManager owner;

    public TokenRequestCallback(RequestManager requestManager, String url, String fileName, int type, Request.Priority priority, HashMap dataHash, String tag) {
        this.owner = requestManager;
        this.url = url;
        this.fileName = fileName;
        this.type = type;
        this.priority = priority;
        this.dataHash = dataHash;
        this.tag = tag;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(AuthError iamErrorCodes) {
        Intrinsics.checkNotNullParameter(iamErrorCodes, "iamErrorCodes");
        HashMap<String, String> hashMap = new HashMap<>();
        String messageKey = "error_message";
        Intrinsics.checkNotNullExpressionValue((Object) messageKey, "ZFStringConstants.error_message");
        hashMap.put(messageKey, iamErrorCodes.message);
        String traceKey = "error_trace";
        Intrinsics.checkNotNullExpressionValue((Object) traceKey, "ZFStringConstants.error_trace");
        Throwable exception = iamErrorCodes.exception;
        // The trace entry is null when the error carries no exception.
        hashMap.put(traceKey, exception != null ? exception.toString() : null);
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.sendScreenEvent("failure", "oauth_token", hashMap);
        // Error code -3 is reported with the stored type and dataHash, so the failure can be tied
        // to the upload that was waiting on the token.
        PrivacySettingsActivity.SettingsCoupler.SettingsHelper.notifyError(this.owner.getResponseHandler(), this.type, -3, iamErrorCodes.message, this.dataHash, (Object) null, 16, (Object) null);
    }

    @Override
    public void onSuccess(TokenResponse iamToken) {
        Intrinsics.checkNotNullParameter(iamToken, "iamToken");
        // Same code 0 and empty sixth argument as the non-OAuth path, with the token in the last
        // slot.
        Request<?> createDownloadRequest = this.owner.createDownloadRequest(0, this.url, this.fileName, this.type, this.priority, "", this.dataHash, iamToken.accessToken);
        this.owner.addRequest(createDownloadRequest, this.tag);
    }
}
