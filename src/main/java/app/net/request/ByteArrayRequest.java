/*
 * Volley request that sends a multipart form body and hands the raw response bytes to a listener.
 * The constructor fixes the method, URL, priority, headers and params and turns caching off.
 * Volley later calls getBody and getBodyContentType, which both work from the same multipart
 * builder, and parseNetworkResponse records the response headers before deliverResponse passes the
 * bytes on. setListener must be called before a response arrives.
 */
package app.net.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class ByteArrayRequest extends Request<byte[]>
{
    public final MultipartBody.Builder requestBuilder;
    public Response.Listener<byte[]> listener;
    public RequestBody requestBody;
    public Map<String, String> responseHeaders;
    public final Response.ErrorListener errorListener;
    public final HashMap<String, Object> params;
    public final Request.Priority priority;
    public final HashMap<String, String> headers;
    public final String url;
    
    public ByteArrayRequest(final String requestUrl, final String url, final int method, final Request.Priority priority, final HashMap<String, String> headers, final HashMap<String, Object> params, final Response.ErrorListener errorListener) {
        super(method, requestUrl, errorListener);
        Intrinsics.checkNotNullParameter(priority, "mPriority");
        Intrinsics.checkNotNullParameter(headers, "mHeadders");
        Intrinsics.checkNotNullParameter(errorListener, "errorListener");
        // url is kept apart from the request URL given to the superclass and is only passed on to
        // buildRequestBody.
        this.url = url;
        this.priority = priority;
        this.headers = headers;
        this.params = params;
        this.errorListener = errorListener;
        (this.requestBuilder = new MultipartBody.Builder()).setType(MultipartBody.FORM);
        this.setShouldCache(false);
    }
    
    public void setListener(final Response.Listener<byte[]> listener) {
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(final byte[] response) {
        Intrinsics.checkNotNullParameter(response, "response");
        final Response.Listener<byte[]> mListener = this.listener;
        // Without a listener set through setListener, delivery throws instead of dropping the
        // bytes.
        if (mListener != null) {
            mListener.onResponse(response);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mListener");
        throw null;
    }
    
    @Override
    public byte[] getBody(){
    return RequestManager.buildRequestBody(this.requestBuilder, this.url, this.params);
}
    
    @Override
    public String getBodyContentType() {
        // Building from the shared builder rather than a new one ties the boundary in the content
        // type to the builder handed to buildRequestBody; the built body is also kept in
        // requestBody.
        final RequestBody body = this.requestBuilder.build();
        Intrinsics.checkNotNullExpressionValue((Object)body, "mBuilder.build()");
        this.requestBody = body;
        if (body != null) {
            return String.valueOf(body.contentType());
        }
        Intrinsics.throwUninitializedPropertyAccessException("mRequestBody");
        throw null;
    }
    
    @Override
    public Map<String, String> getHeaders() {
        return this.headers;
    }
    
    @Override
    public Request.Priority getPriority() {
        return this.priority;
    }
    
    @Override
    protected Response<byte[]> parseNetworkResponse(final NetworkResponse response) {
        Intrinsics.checkNotNullParameter(response, "response");
        final Map<String, String> headerMap = response.headers;
        Intrinsics.checkNotNullExpressionValue((Object)headerMap, "response.headers");
        this.responseHeaders = headerMap;
        // A null cache entry matches the caching turned off in the constructor, and the headers
        // saved just before remain readable from responseHeaders afterwards.
        final Response<byte[]> result = Response.success(response.data, null);
        Intrinsics.checkNotNullExpressionValue((Object)result, "Response.success(response.data, null)");
        return result;
    }
}
