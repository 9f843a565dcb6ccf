/*
 * Raw response bytes and the response header map from Volley.
 */
package app.net.api;

import java.util.Map;

public final class ResponseData {
    public byte[] data;
    public Map<String, String> headers;
    public ResponseData(byte[] data, Map<String, String> headers) {
        this.data = data;
        this.headers = headers;
    }
}
