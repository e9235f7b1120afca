/*
 * Sends one blocking request to a path under AppConfig.BASE_URL, either as a GET with params in
 * the query string or as a form-encoded POST body. It reads the whole body as UTF-8 and reports on
 * the caller's thread. Exactly one callback runs: onSuccess for a 2xx status, or onFailure with
 * the body for any other status. An IOException also goes to onFailure, with the exception text.
 */
package com.garneria.xrayclothscanner.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Calls the more-apps API on the caller's thread, which must not be the main one. */
public class HttpClient {
    public interface ResponseCallback {
        void onSuccess(int statusCode, String response);

        void onFailure(int statusCode, String response);
    }

    public static void request(String params, String path, boolean post, ResponseCallback callback) {
        // This stays 0 if the failure comes before any response code, so onFailure(0, ...) means
        // no status was received.
        int statusCode = 0;
        String response;
        try {
            String url = AppConfig.BASE_URL + path;
            // params must be non-null and already URL-encoded; an empty string adds no question
            // mark.
            if (!post && !params.isEmpty()) {
                url += "?" + params;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(params.getBytes("UTF-8"));
                out.close();
            }
            statusCode = connection.getResponseCode();
            // Statuses of 400 and above are read from the error stream, which can be null; the
            // loop's null check then leaves an empty response.
            InputStream in = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            response = body.toString("UTF-8");
        } catch (IOException e) {
            callback.onFailure(statusCode, e.toString());
            return;
        }
        if (statusCode >= 200 && statusCode < 300) {
            callback.onSuccess(statusCode, response);
        } else {
            callback.onFailure(statusCode, response);
        }
    }
}
