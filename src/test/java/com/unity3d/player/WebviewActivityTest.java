/*
 * Checks that PhonePeActivity's web view button opens WebviewActivity with the amount and user,
 * and that the page loads the matching backend URL.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class WebviewActivityTest extends BackendTest {

    @Test
    public void webViewButtonShowsThePaymentPage() {
        // Only the button is used here; PhonePe is not installed and the payment itself is not
        // checked.
        UnityBridge.ReceiveUnityButtonClick("250", "user7");
        Intent phonePe = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PhonePeActivity activity = Robolectric.buildActivity(PhonePeActivity.class, phonePe).setup().get();

        activity.findViewById(R.id.button_webview).performClick();
        // The extras are renamed on the way, and the user arrives as userIdWebView.
        Intent webview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), webview.getComponent().getClassName());
        assertEquals("250", webview.getStringExtra("amount"));
        assertEquals("user7", webview.getStringExtra("userIdWebView"));

        // Built with that intent so that onCreate reads those extras.
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, webview).setup().get();
        // The WebView is the content frame's only child, because it was passed to setContentView.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        // BASE_URL is the mock server's root, so the page URL is that root followed by
        // webview?amount=250&userId=user7.
        assertEquals(ApiClient.BASE_URL + "webview?amount=250&userId=user7", shadowOf(webView).getLastLoadedUrl());
    }
}
