/*
 * Sends blocking GET or JSON POST requests through HttpURLConnection and returns the response body
 * as UTF-8 text. Both public methods share one request routine, where a non-null body switches the
 * method to POST. Any status other than 200 yields null instead of an exception, while connect and
 * I/O failures surface as IOException.
 */
package com.drateno.sdk.kit;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP for the SDK's servers. Call it off the main thread.
 */
public class Yodo1HttpUtils {
    private static final String TAG = "[Yodo1HttpUtils] ";
    /**
     * The ten seconds apply separately to connecting and to each read, so a stalled server ends in
     * an IOException rather than a hang.
     */
    private static final int TIMEOUT_MS = 10000;

    /**
     * The body of a 200 answer, null for any other answer.
     */
    public static String get(String url) throws IOException {
        return request(url, null);
    }

    /**
     * Posts the JSON body; the body of a 200 answer, null for any other answer.
     */
    public static String post(String url, String json) throws IOException {
        return request(url, json);
    }

    private static String request(String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A null json keeps the default GET. An empty string still posts, with a zero-length
            // body.
            if (json != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // Codes such as 204 or 404 are logged and answered with null, the same result a caller
            // gets for any failed status.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                YLog.d(TAG, url + " answered " + connection.getResponseCode());
                return null;
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Reads in 4 KB chunks until end of stream. It decodes only once at the end, so a
                // multi-byte character split across two chunks stays intact.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            // Runs on every path, including the null return and thrown exceptions.
            connection.disconnect();
        }
    }
}
