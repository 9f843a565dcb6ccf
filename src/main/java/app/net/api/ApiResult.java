/*
 * Outcome of one POST: success flag, parsed JSON, response headers, error and status code.
 */
package app.net.api;

import app.accounts.chooser.AuthError;

import org.json.JSONObject;

import okhttp3.Headers;

public class ApiResult {
    public boolean success;
    public JSONObject json;
    public Headers response;
    public Exception error;
    public AuthError code;
}
