package com.android.volley.toolbox;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the network library's JSON object request, over
 * java.net: a GET, or a POST of the body when there is one. When the system property sefaria.url
 * is set (e.g. http://127.0.0.1:8765), requests to https://sefaria.org go to that address.
 */
public class JsonObjectRequest {

    private static final String SEFARIA = "https://sefaria.org";

    public final String url;
    public final JSONObject body;
    public final Response.Listener<JSONObject> listener;
    public final Response.ErrorListener errorListener;

    public JsonObjectRequest(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.url = url;
        this.body = body;
        this.listener = listener;
        this.errorListener = errorListener;
    }

    /** Sends the request on the calling thread; the answer, or an exception for an HTTP error. */
    public JSONObject perform() throws IOException, JSONException {
        String target = url;
        String sefaria = System.getProperty("sefaria.url");
        if (sefaria != null && target.startsWith(SEFARIA)) {
            target = sefaria + target.substring(SEFARIA.length());
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = connection.getResponseCode();
            String text = read(status >= 400 ? connection.getErrorStream() : connection.getInputStream());
            if (status >= 400) {
                throw new IOException("HTTP " + status + " for " + target + ": " + text);
            }
            return new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            stream.transferTo(bytes);
            return bytes.toString(StandardCharsets.UTF_8.name());
        }
    }
}
