/*
 * Codes and tokens live only in this process's memory, behind a loopback port picked free at
 * start, so the server's address changes each run and no sign-in outlives the process.
 */
package com.zoho.accounts.zohoaccounts;

import android.net.Uri;
import android.util.Base64;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the sign-in stand-in (the sign-in service is not rebuilt): the two calls of the accounts
 * server the app's own sign-in code makes, on a loopback port of this machine. The token call
 * (/oauth/v2/token) swaps a code the stand-in sign-in page issued for an access and a refresh
 * token, whatever the client id and secret; the user call (/oauth/user/info) names the user of an
 * access token. Any user signs in; no password exists.
 */
public final class StandInAccountsServer {

    private static StandInAccountsServer instance;

    private final HttpServer http;
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();

    private StandInAccountsServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static synchronized StandInAccountsServer get() {
        if (instance == null) {
            try {
                instance = new StandInAccountsServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public String baseUrl() {
        return "http://localhost:" + http.getAddress().getPort();
    }

    /** A one-time code that signs in the user with this login id. */
    public synchronized String issueCode(String loginId) {
        String code = UUID.randomUUID().toString();
        codes.put(code, loginId);
        return code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject answer = new JSONObject();
            int status = 200;
            synchronized (this) {
                if (path.endsWith("/oauth/v2/token")) {
                    Uri form = Uri.parse("?" + readBody(exchange.getRequestBody()));
                    String loginId = codes.remove(form.getQueryParameter("code"));
                    if (loginId == null) {
                        status = 400;
                        answer.put("error", "invalid_code");
                    } else {
                        String accessToken = UUID.randomUUID().toString().replace("-", "");
                        accessTokens.put(accessToken, loginId);
                        answer.put("access_token", accessToken);
                        // This refresh token is kept nowhere, and the token call reads only a
                        // code, so a refresh request gets 400 invalid_code rather than a new
                        // access token.
                        answer.put("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                        answer.put("expires_in", 60 * 60 * 1000L);
                        // The data centres, as the real server lists them in this header.
                        JSONArray dcs = new JSONArray().put(new JSONObject().put("location", "us")
                                .put("is_prefixed", false).put("server_prefix", "").put("basedomain", ""));
                        exchange.getResponseHeaders().add("X-Location-Meta",
                                Base64.encodeToString(dcs.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
                    }
                } else if (path.endsWith("/oauth/user/info")) {
                    String authorization = exchange.getRequestHeaders().getFirst("Authorization");
                    String token = authorization == null ? "" : authorization.substring(authorization.indexOf(' ') + 1);
                    String loginId = accessTokens.get(token);
                    if (loginId == null) {
                        status = 401;
                        answer.put("error", "invalid_oauthtoken");
                    } else {
                        // The ZUID comes from the login id's string hash, so one login id keeps
                        // the same ZUID across runs, and the value is never negative.
                        answer.put("ZUID", String.valueOf(Math.abs((long) loginId.hashCode()) + 1000000L));
                        answer.put("Email", loginId);
                        answer.put("Display_Name", loginId.contains("@") ? loginId.substring(0, loginId.indexOf('@')) : loginId);
                    }
                } else {
                    status = 404;
                    answer.put("error", "not_found");
                }
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (JSONException e) {
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
