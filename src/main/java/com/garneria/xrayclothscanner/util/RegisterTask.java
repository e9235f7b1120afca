/*
 * Runs as an AsyncTask, so the blocking HttpClient call happens off the main thread and its
 * outcome is only logged. It form-encodes the first execute argument as app_name and the context's
 * package name as package_name, then posts them to the register path. Example: "X-Ray Cloth
 * Scanner" becomes app_name=X-Ray+Cloth+Scanner.
 */
package com.garneria.xrayclothscanner.util;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.garneria.xrayclothscanner.network.HttpClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** Registers this install with the more-apps server: execute(appName). */
public class RegisterTask extends AsyncTask<String, Void, Void> {
    private final Context context;

    public RegisterTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... appName) {
        String params;
        try {
            // Only the first argument is used; calling execute with no argument throws
            // ArrayIndexOutOfBoundsException here.
            params = "app_name=" + URLEncoder.encode(appName[0], "UTF-8")
                    + "&package_name=" + URLEncoder.encode(context.getPackageName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch does not occur
            // in practice.
            throw new IllegalStateException(e);
        }
        HttpClient.request(params, "register", true, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(int statusCode, String response) {
                Log.i("RegisterTask", "registered: " + response);
            }

            @Override
            public void onFailure(int statusCode, String response) {
                Log.w("RegisterTask", "not registered (" + statusCode + "): " + response);
            }
        });
        return null;
    }
}
