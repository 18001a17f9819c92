/*
 * Shows a JavaScript-enabled backend page for an amount and a user taken from the starting
 * intent's extras.
 */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);

        String amount = getIntent().getStringExtra("amount");
        String userId = getIntent().getStringExtra("userIdWebView");
        // Values are appended as they are, and a missing extra appears as the text null. Amount
        // 250 and user user7 give BASE_URL + webview?amount=250&userId=user7.
        webView.loadUrl(ApiClient.BASE_URL + "webview?amount=" + amount + "&userId=" + userId);
    }
}
