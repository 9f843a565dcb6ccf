/*
 * Base for Volley requests in this package. It resolves GET params into the URL, sets a 60-second
 * single-attempt policy, and passes the raw response bytes and headers to the listener of a
 * CallbackRequest.
 */
package app.net.api;

import android.net.Uri;
import android.util.Base64;

import app.accounts.chooser.AuthError;
import app.accounts.chooser.AuthUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequest extends Request {
    public Map<String, String> params = null;
    public Map<String, String> headers = null;
    public byte[] body = null;

    public BaseRequest(int method, String url, Map<String, String> params, Map<String, String> headers, byte[] body, Response.ErrorListener errorListener) {
        super(method, resolveUrl(method, url, params), errorListener);
        this.headers = headers;
        this.params = params;
        this.body = body;

        // The timeout is 60000 ms, there are 0 retries, and the backoff multiplier is 1, so each
        // request makes exactly one attempt.
        this.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000 /* 60 seconds to make an api call */
                ,
                0 // no retries
                ,
                1 // no backoff
        ));
        setShouldCache(false);
    }

    /**
     * Only GET requests with non-empty params get a query string; for other methods, params stay
     * out of the URL and are supplied through getParams.
     */
    private  static String resolveUrl(int method, String url, Map<String, String> params) {
        Uri uri = Uri.parse(url);

        if (method == Request.Method.GET && params != null && !params.isEmpty()) {
            uri = AuthUtils.appendQuery(uri, params);
        }
        uri.toString();
        return uri.toString();
    }

    @Override
    public void deliverError(VolleyError error) {
        Response.ErrorListener listener;
        listener = getErrorListener();

        if (listener != null) {
            listener.onErrorResponse(error);
        }
        error.printStackTrace();
    }

    @Override
    public void deliverResponse(Object object) {
        // Assumes this request is a CallbackRequest, since the listener is read from that
        // subclass; a null payload is routed to deliverError as invalid_json_response.
        ResponseData data = (ResponseData) object;
        final StringBuilder sb = new StringBuilder("RESPONSE HEADER:\n");
        if (data != null) {
            String json = new String(data.data);
            sb.append(data.headers).toString();

            ResponseListener listener = ((CallbackRequest) this).listener;
            if (listener != null) {
                listener.onResponse(data);
            }
        } else {
            deliverError(new VolleyError(AuthError.invalid_json_response.name()));
        }
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        if (body != null) {
            byte[] b64Body = Base64.encode(this.body, Base64.NO_WRAP);
            String debugBody = new String(b64Body);
            return b64Body;
        }
        return super.getBody();
    }


    @Override
    public Map<String, String> getHeaders() {
        // Returns a new map so Volley can add to it without changing the headers stored on the
        // request.
        Map<String, String> headers = new HashMap<String, String>(Collections.<String, String>emptyMap());
        if (this.headers != null && !this.headers.isEmpty()) {
            headers.putAll(this.headers);
            headers.toString();
        }
        return headers;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>(Collections.<String, String>emptyMap());
        if (this.params != null && !this.params.isEmpty()) {
            this.params.toString();
            params.putAll(this.params);
        }
        return params;
    }

    @Override
    public RetryPolicy getRetryPolicy() {
        return super.getRetryPolicy();
    }

    @Override
    public Response<ResponseData> parseNetworkResponse(NetworkResponse response) {

        ResponseData data = new ResponseData(response.data, response.headers);
        return Response.success(data, getCacheEntry());
    }
}
