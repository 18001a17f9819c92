/*
 * Runs one session against GameBackend, an HTTP server on this machine, rather than MockWebServer.
 * The session makes a payment through PhonePeActivity, opens the web view page, then makes a
 * withdrawal, printing what each step gives. Unlike the BackendTest subclasses, it sets BASE_URL
 * and the bridge context itself and must stop the backend at the end.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import gamebackend.GameBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * The start: plays the Unity game's part, and the PhonePe app's, against the backend stand-in, and prints
 * what the game receives. Run: mvn -q test -Dtest=UnityHostExample -Damount=250 -Duser=player1 -Daccount=123456
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void playTheGame() throws Exception {
        // Each value comes from a -D system property, with a default when the property is missing.
        String amount = System.getProperty("amount", "250");
        String user = System.getProperty("user", "player1");
        String account = System.getProperty("account", "123456");
        GameBackend backend = new GameBackend();
        // Set before any Retrofit client is built, because getClient reads BASE_URL when it is
        // called.
        ApiClient.BASE_URL = backend.baseUrl();
        Application app = RuntimeEnvironment.getApplication();
        // Without this, no PhonePe intent would be started.
        BackendTest.installPhonePe();

        UnityBridge.setContext(app);
        UnityBridge.ReceiveUnityButtonClick(amount, user);
        PhonePeActivity activity = Robolectric.buildActivity(PhonePeActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // Waits for the payment answer to be handled, which hides the spinner.
        BackendTest.await(() -> activity.findViewById(R.id.progressBar_cyclic).getVisibility() == View.GONE);
        IntentForResult phonePe = shadowOf(activity).getNextStartedActivityForResult();
        // The payment is played to the end only if PhonePe was started for result with code 777.
        if (phonePe.requestCode == 777) {
            System.out.println("PhonePe opened with " + phonePe.intent.getExtras());
            // Plays PhonePe returning RESULT_OK; the activity then asks GameBackend for the status
            // and finishes.
            shadowOf(activity).receiveResult(phonePe.intent, Activity.RESULT_OK, new Intent());
            BackendTest.await(activity::isFinishing);
        }

        // The web view button starts WebviewActivity with the amount and user as extras.
        activity.findViewById(R.id.button_webview).performClick();
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The WebView is the content frame's only child, because WebviewActivity passes it to
        // setContentView.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        System.out.println("The web view loads " + shadowOf(webView).getLastLoadedUrl());

        // The arguments go in the order amount, account, user.
        UnityBridge.ReceiveUnityButtonClickWith(amount, account, user);
        // Waits for the withdraw message; the payment message may already be in the log.
        BackendTest.await(() -> BackendTest.gameMessages().stream().anyMatch(m -> m.contains("OnWithdrawStatus")));
        BackendTest.gameMessages().forEach(message -> System.out.println("The game receives " + message));
        backend.stop();
    }
}
