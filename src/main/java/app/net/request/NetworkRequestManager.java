/*
 * Turns entity-level calls into network requests. Each request method checks its arguments, builds
 * a URL from the service coupler through buildRequestUrl, and passes an integer method code, the
 * URL, the JSON body taken from dataHash and the tag to the inherited executeRequest.
 * uploadAttachment takes a separate path: it builds an upload URL and queues a request from
 * createDownloadRequest, either directly or after an access token is loaded. The callback set
 * through setNetworkCallback is shared state, and getNetworkCallback requires it to be set first.
 */
package app.net.request;

import android.text.TextUtils;

import app.base.BaseApp;

import app.accounts.chooser.AuthManager;
import com.android.volley.Request;

import com.zoho.finance.activities.PrivacySettingsActivity;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public class NetworkRequestManager extends RequestManager implements NetworkRequests
{
    /**
     * Marked transient so it is skipped if the manager is serialized; read back only through
     * getNetworkCallback.
     */
    public transient NetworkCallback networkCallback;
    
    @Override
    public void setNetworkCallback(final NetworkCallback networkCallback) {
        Intrinsics.checkNotNullParameter(networkCallback, "networkCallback");
        this.networkCallback = networkCallback;
    }
    
    @Override
    public void postWithJson(final int type, final String entityID, final String additionalParam, final String tag, final Request.Priority priority, final String suffix, final HashMap<String, Object> dataHash, final String prefix) {
        // Each argument checked here must be non-null; a null throws before any URL is built.
        Intrinsics.checkNotNullParameter(entityID, "entityID");
        Intrinsics.checkNotNullParameter(additionalParam, "additionalParam");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        Intrinsics.checkNotNullParameter(dataHash, "dataHash");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
            // If URL building throws, the exception is logged and the request still goes out with
            // the empty URL this starts as.
            String requestUrl = "";
            try {
                requestUrl = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.buildRequestUrl(this.getServiceCoupler(), type, entityID, additionalParam, false, null, false, null, null, suffix, prefix, 248, null);
                String.valueOf(dataHash.get("json"));
            }
            catch (Exception ex) {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(ex);
            }
        // The body is the dataHash entry under json, or empty when the key is absent; a present
        // key holding null fails the check below, and a non-String value fails the cast.
        final Object value = dataHash.containsKey("json") ? dataHash.get("json") : "";
        Intrinsics.checkNotNull(value);
        // Method code 2 is passed here, the same code postConditional uses when an entity id is
        // given.
        this.executeRequest(2, requestUrl, type, priority, (String)value, dataHash, tag);
    }

    @Override
    public void get(final int type, final String entityID, final String additionalParam, final String tag, final Request.Priority priority, final String suffix, final HashMap<String, Object> dataHash, final String prefix) {
        Intrinsics.checkNotNullParameter(entityID, "entityID");
        Intrinsics.checkNotNullParameter(additionalParam, "additionalParam");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        Intrinsics.checkNotNullParameter(dataHash, "dataHash");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
            String requestUrl;
            try {
                requestUrl = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.buildRequestUrl(this.getServiceCoupler(), type, entityID, additionalParam, false, null, false, null, null, suffix, prefix, 248, null);
            }
            catch (Exception ex) {
                // Unlike postWithJson, a failure here is not logged; the URL falls back to empty
                // and the request is still executed.
                ex.getLocalizedMessage();
                requestUrl = "";
            }
        // Code 0 with an empty body string; dataHash is still passed along.
        this.executeRequest(0, requestUrl, type, priority, "", dataHash, tag);
    }
    
    @Override
    public void postConditional(final int type, final String entityID, final String additionalParam, final String tag, final Request.Priority priority, final String suffix, final HashMap<String, Object> dataHash, final String prefix) {
        Intrinsics.checkNotNullParameter(entityID, "entityID");
        Intrinsics.checkNotNullParameter(additionalParam, "additionalParam");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        Intrinsics.checkNotNullParameter(dataHash, "dataHash");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
            String requestUrl = "";
            try {
                requestUrl = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.buildRequestUrl(this.getServiceCoupler(), type, entityID, additionalParam, false, null, false, null, null, suffix, prefix, 248, null);
                String.valueOf(dataHash.get("json"));
            }
            catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        // Same json lookup as postWithJson: an absent key gives an empty body, and a null value
        // fails the checks in either branch.
        final Object value = dataHash.containsKey("json") ? dataHash.get("json") : "";
        // Without an entity id the request creates a new record, otherwise it updates the existing one.
        if (TextUtils.isEmpty((CharSequence)entityID)) {
            Intrinsics.checkNotNull(value);
            // For example, an empty entityID sends code 1, while an id such as 42 sends code 2,
            // both with the same URL and body.
            this.executeRequest(1, requestUrl, type, priority, (String)value, dataHash, tag);
        }
        else {
            Intrinsics.checkNotNull(value);
            this.executeRequest(2, requestUrl, type, priority, (String)value, dataHash, tag);
        }
    }
    
    public void uploadAttachment(final int i, final String id, final String type, final String attachmentId, final String fileName, final String tag, final Request.Priority priority, final HashMap<String, Object> dataHash, final String prefix, final String additionalParam) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(attachmentId, "attachmentId");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(dataHash, "dataHash");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(additionalParam, "additionalParam");
            String requestUrl;
            try {
                // Upload URLs come from the coupler's buildUploadUrl rather than buildRequestUrl,
                // using the numeric i, the id, the type string, the attachment id, the file name,
                // the prefix and the additional parameter.
                requestUrl = this.getServiceCoupler().buildUploadUrl(i, id, type, attachmentId, fileName, prefix, additionalParam);
            }
            catch (Exception ex) {
                PrivacySettingsActivity.SettingsCoupler.SettingsHelper.logNonFatal(ex);
                requestUrl = "";
            }
        // These checks run again on the values actually used below; after a failure requestUrl is
        // empty, not null.
        Intrinsics.checkNotNullParameter(requestUrl, "requestUrl");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(tag, "tag");
        final BaseApp instance = BaseApp.getInstance();
        // With OAuth, an access token is fetched first and the request is queued from the callback.
        if (instance.isOAuth) {
            // TokenRequestCallback carries i, the file name, priority, dataHash and tag, so it can
            // build the same request once the token arrives or report an error otherwise.
            AuthManager.getInstance(BaseApp.getInstance()).loadCurrentUser(new TokenRequestCallback(this, requestUrl, fileName, i, priority, dataHash, tag));
        }
        else {
            // Without OAuth the last argument is empty where the OAuth path passes the access
            // token; both paths use code 0 and pass i as the type.
            this.addRequest(this.createDownloadRequest(0, requestUrl, fileName, i, priority, "", dataHash, ""), tag);
        }
    }
    
    /**
     * Throws rather than returning null when setNetworkCallback has not been called.
     */
    public final NetworkCallback getNetworkCallback() {
        final NetworkCallback networkCallback = this.networkCallback;
        if (networkCallback != null) {
            return networkCallback;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mNetworkCallback");
        throw null;
    }

    public void delete(final int type, final String entityID, final String additionalParam, final String tag, final Request.Priority priority, final String suffix, final HashMap<String, Object> dataHash, final String prefix) {
        Intrinsics.checkNotNullParameter(entityID, "entityID");
        Intrinsics.checkNotNullParameter(additionalParam, "additionalParam");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        Intrinsics.checkNotNullParameter(dataHash, "dataHash");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
            String requestUrl;
            try {
                requestUrl = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.buildRequestUrl(this.getServiceCoupler(), type, entityID, additionalParam, false, null, false, null, null, suffix, prefix, 248, null);
            }
            catch (Exception ex) {
                // Same fallback as get: an unbuildable URL becomes empty without logging.
                ex.getLocalizedMessage();
                requestUrl = "";
            }
        // Code 3, with no body.
        this.executeRequest(3, requestUrl, type, priority, "", dataHash, tag);
    }
    
    public void putWithJson(final int type, final String entityID, final String additionalParam, final String tag, final Request.Priority priority, final String suffix, final HashMap<String, Object> dataHash, final String prefix) {
        Intrinsics.checkNotNullParameter(entityID, "entityID");
        Intrinsics.checkNotNullParameter(additionalParam, "additionalParam");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        Intrinsics.checkNotNullParameter(dataHash, "dataHash");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
            // Starts empty so a failed build still leaves a non-null value for executeRequest.
            String requestUrl = "";
            try {
                requestUrl = PrivacySettingsActivity.SettingsCoupler.SettingsHelper.buildRequestUrl(this.getServiceCoupler(), type, entityID, additionalParam, false, null, false, null, null, suffix, prefix, 248, null);
                String.valueOf(dataHash.get("json"));
            }
            catch (Exception ex) {
                ex.getLocalizedMessage();
            }
        final Object value = dataHash.containsKey("json") ? dataHash.get("json") : "";
        Intrinsics.checkNotNull(value);
        // Code 1 is passed, the code postConditional uses when entityID is empty.
        this.executeRequest(1, requestUrl, type, priority, (String)value, dataHash, tag);
    }
}
