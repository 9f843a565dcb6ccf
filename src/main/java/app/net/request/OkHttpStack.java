/*
 * Runs a Volley request through OkHttp on the calling thread. executeRequest derives a client with
 * the request's timeout and copies both header maps. setMethodAndBody maps Volley's method code to
 * an OkHttp method and body. The call then runs synchronously, and its status, headers and body
 * bytes are turned into Volley's HttpResponse.
 */
package app.net.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Header;
import com.android.volley.Request;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.HttpResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The HTTP stack of the app's request queue: Volley requests go out through OkHttp. Each request
 * keeps its own timeout; the request's headers and the queue's extra headers are both sent.
 */
public class OkHttpStack extends BaseHttpStack {

    /**
     * The base client. Each request derives its own client from it through newBuilder, so they
     * share its connection pool and settings.
     */
    public final OkHttpClient client;

    public OkHttpStack() {
        this(new OkHttpClient());
    }

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpResponse executeRequest(Request<?> request, Map<String, String> additionalHeaders) throws IOException, AuthFailureError {
        int timeoutMs = request.getTimeoutMs();
        // The same timeout applies to connect, read and write separately. For a 2500 ms request,
        // each of those phases may take up to 2500 ms.
        OkHttpClient requestClient = client.newBuilder()
                .connectTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .writeTimeout(timeoutMs, TimeUnit.MILLISECONDS)
                .build();

        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(request.getUrl());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            // addHeader appends rather than replaces, so a name present in both maps is sent
            // twice.
            builder.addHeader(header.getKey(), header.getValue());
        }
        for (Map.Entry<String, String> header : additionalHeaders.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        setMethodAndBody(builder, request);

        Response response = requestClient.newCall(builder.build()).execute();
        List<Header> headers = new ArrayList<>();
        // Header lines are copied in order, and a repeated name stays as separate entries.
        for (int i = 0; i < response.headers().size(); i++) {
            headers.add(new Header(response.headers().name(i), response.headers().value(i)));
        }
        ResponseBody body = response.body();
        // With no body, the response is closed and Volley gets only the status and headers.
        if (body == null) {
            response.close();
            return new HttpResponse(response.code(), headers);
        }
        // Read at once: the connection is released here rather than left to the caller.
        byte[] bytes = body.bytes();
        return new HttpResponse(response.code(), headers, bytes);
    }

    /**
     * Volley's method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH.
     */
    private static void setMethodAndBody(okhttp3.Request.Builder builder, Request<?> request) throws AuthFailureError {
        switch (request.getMethod()) {
            // Volley's legacy code -1: a non-null body makes it a POST with the request's content
            // type, otherwise it is a GET.
            case Request.Method.DEPRECATED_GET_OR_POST:
                byte[] postBody = request.getBody();
                if (postBody != null) {
                    builder.post(RequestBody.create(MediaType.parse(request.getBodyContentType()), postBody));
                } else {
                    builder.get();
                }
                break;
            case Request.Method.GET:
                builder.get();
                break;
            case Request.Method.DELETE:
                // DELETE, POST, PUT and PATCH always carry a body through createBody, which is
                // empty when the request has none.
                builder.delete(createBody(request));
                break;
            case Request.Method.POST:
                builder.post(createBody(request));
                break;
            case Request.Method.PUT:
                builder.put(createBody(request));
                break;
            case Request.Method.HEAD:
                builder.head();
                break;
            case Request.Method.OPTIONS:
                // OPTIONS and TRACE go through method with a null body.
                builder.method("OPTIONS", null);
                break;
            case Request.Method.TRACE:
                builder.method("TRACE", null);
                break;
            case Request.Method.PATCH:
                builder.patch(createBody(request));
                break;
            default:
                // Any other code fails the request here, before anything is sent.
                throw new IllegalStateException("Unknown method type.");
        }
    }

    private static RequestBody createBody(Request<?> request) throws AuthFailureError {
        byte[] body = request.getBody();
        // A null body becomes zero bytes, because OkHttp's post, put and patch need a non-null
        // body.
        if (body == null) {
            body = new byte[0];
        }
        return RequestBody.create(MediaType.parse(request.getBodyContentType()), body);
    }
}
