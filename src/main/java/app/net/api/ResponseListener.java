/*
 * Callback that receives a successful Volley response.
 */
package app.net.api;

public interface ResponseListener {
    public void onResponse(ResponseData data);
}
