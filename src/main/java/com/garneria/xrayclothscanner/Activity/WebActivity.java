/*
 * Shows AppConfig.privacyLink in a WebView with JavaScript enabled. http and https links stay
 * inside the view, while any other scheme is handed to other apps.
 */
package com.garneria.xrayclothscanner.Activity;

import alina.xrayremoveclothesprank.R;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.garneria.xrayclothscanner.network.AppConfig;

public class WebActivity extends AppCompatActivity {
    private WebView privacyWebView;

    /**
     * Always closes the screen, even when the WebView has pages to go back to.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        privacyWebView = findViewById(R.id.wvPrivacyPolicy);
        WebSettings webSettings = privacyWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        privacyWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The error text comes straight from the WebView's description and is shown as a
                // toast.
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean shouldOverride = false;
                // Links that are not http(s) are handed to other apps.
                if (!url.startsWith("http:") && !url.startsWith("https:")) {
                    shouldOverride = true;
                    Intent externalIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(externalIntent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                    }
                }
                return shouldOverride;
            }
        });
        privacyWebView.loadUrl(AppConfig.privacyLink);
    }
}
