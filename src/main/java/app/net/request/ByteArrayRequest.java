package app.net.request;

import b.b.c.l;
import b.b.c.n;
import b.b.c.p_2;

import java.util.HashMap;
import java.util.Map;

import runtime.support.j;

import u.b0;
import u.u_2;

/**
 * Request that delivers the raw response bytes and keeps the response headers.
 */
public final class ByteArrayRequest extends n<byte[]>
{
    public final u_2.a requestBuilder;
    public p_2.b_2<byte[]> listener;
    public b0 requestBody;
    public Map<String, String> responseHeaders;
    public final p_2.a errorListener;
    public final HashMap<String, Object> params;
    public final n.c priority;
    public final HashMap<String, String> headers;
    public final String url;
    
    public ByteArrayRequest(final String requestUrl, final String url, final int method, final n.c priority, final HashMap<String, String> headers, final HashMap<String, Object> params, final p_2.a errorListener) {
        j.f(priority, "mPriority");
        j.f(headers, "mHeadders");
        j.f(errorListener, "errorListener");
        super(method, requestUrl, errorListener);
        this.url = url;
        this.priority = priority;
        this.headers = headers;
        this.params = params;
        this.errorListener = errorListener;
        (this.requestBuilder = new u_2.a()).d(u_2.f);
        this.m = false;
    }
    
    @Override
    public void d(final byte[] response) {
        j.f(response, "response");
        // The listener must be assigned before a response arrives; otherwise this ends in j.j and
        // throw null.
        final p_2.b_2<byte[]> mListener = this.listener;
        if (mListener != null) {
            mListener.a(response);
            return;
        }
        j.j("mListener");
        throw null;
    }
    
    @Override
    public byte[] g(){
    return RequestManager.buildRequestBody(this.requestBuilder, this.url, this.params);
}
    
    @Override
    public String h() {
        // Each call rebuilds the body from the builder and stores it in requestBody.
        final b0 body = this.requestBuilder.c();
        j.e((Object)body, "mBuilder.build()");
        this.requestBody = body;
        if (body != null) {
            return String.valueOf(body.b());
        }
        j.j("mRequestBody");
        throw null;
    }
    
    @Override
    public Map<String, String> j() {
        return this.headers;
    }
    
    @Override
    public n.c m() {
        return this.priority;
    }
    
    @Override
    public p_2<byte[]> s(final l response) {
        j.f(response, "response");
        final Map<String, String> headerMap = response.c;
        j.e((Object)headerMap, "response.headers");
        // Headers are kept so they can be read after parsing; the result wraps the bytes with a
        // null second argument.
        this.responseHeaders = headerMap;
        final p_2<byte[]> result = new p_2<byte[]>(response.b, null);
        j.e((Object)result, "Response.success(response.data, null)");
        return result;
    }
}
