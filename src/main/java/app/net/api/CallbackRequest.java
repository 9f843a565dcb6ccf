/*
 * Volley request without a body that hands the parsed response to a ResponseListener.
 */
package app.net.api;

import com.android.volley.Response;

import java.util.Map;

public class CallbackRequest extends BaseRequest {
    public ResponseListener listener = null;

    public CallbackRequest(int method, String url, Map<String, String> params, Map<String, String> headers, Response.ErrorListener errorListener, ResponseListener listener) {
        super(method, url, params, headers, null/*no body*/, errorListener);
        this.listener = listener;
    }
}
