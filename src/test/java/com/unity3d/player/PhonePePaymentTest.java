/*
 * Drives a payment from the game's button to the status the game receives, with MockWebServer
 * answering for the backend and the test returning PhonePe's result. Each test opens
 * PhonePeActivity through UnityBridge and lets it post the payment config. It then waits for the
 * intent started with request code 777, hands back a result, and checks the status request, the
 * activities started and the messages logged. payWithPhonePe fills the activity and phonePe fields
 * that returnFromPhonePe uses, so it must run first.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

public class PhonePePaymentTest extends BackendTest {
    /**
     * The game's activity, which the tests expect to be started once the payment flow ends.
     */
    private static final String GAME = UnityPlayerActivity.class.getName();
    /**
     * The payment answer. Its encoded value is expected back as the PhonePe intent's data extra,
     * and finalXHeader as its checksum.
     */
    private static final String PAY_ANSWER = "{\"encoded\":\"ZW5jb2RlZA==\",\"finalXHeader\":\"abc123###1\"}";

    private PhonePeActivity open(String amount) {
        // The bridge starts PhonePeActivity from the application, so the started intent is read
        // from the application rather than from an activity.
        UnityBridge.ReceiveUnityButtonClick(amount, "user7");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup() runs create, start and resume with that intent, so the activity sees the amount
        // and userid extras.
        return Robolectric.buildActivity(PhonePeActivity.class, started).setup().get();
    }

    /** What the activity started, oldest first: an activity's class, or the package of PhonePe's intent. */
    private static List<String> started(Activity activity) {
        LinkedList<String> targets = new LinkedList<>();
        // Robolectric hands back the newest start first, so addFirst restores oldest-first order.
        // The list is emptied, so a later call sees only newer starts.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            // Explicit intents give a class name; PhonePe's implicit intent gives only its
            // package.
            targets.addFirst(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getPackage());
        }
        return targets;
    }

    private PhonePeActivity activity;
    private IntentForResult phonePe;

    /** Opens PhonePeActivity and waits for PhonePe's intent. */
    private void payWithPhonePe() throws Exception {
        installPhonePe();
        // Queued before opening, because the activity posts the payment config as it opens.
        server.enqueue(new MockResponse().setBody(PAY_ANSWER));
        activity = open("250");
        // Waits until the answer is handled and the activity has started PhonePe for result with
        // code 777.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult().requestCode == 777);
        // Taking it from the for-result list leaves it in the plain started list, which started()
        // reports later.
        phonePe = shadowOf(activity).getNextStartedActivityForResult();
    }

    private void returnFromPhonePe() throws Exception {
        // Plays PhonePe returning RESULT_OK. A status answer must already be queued, because the
        // activity is expected to ask for the status and then finish.
        shadowOf(activity).receiveResult(phonePe.intent, Activity.RESULT_OK, new Intent());
        await(activity::isFinishing);
    }

    @Test
    public void payWithPhonePeAndGameReceivesTheStatus() throws Exception {
        payWithPhonePe();
        // The amount passes through unchanged; the user arrives under the key userid.
        assertEquals("250", activity.getIntent().getStringExtra("amount"));
        assertEquals("user7", activity.getIntent().getStringExtra("userid"));

        // The first recorded request is the payment post; the status request comes after PhonePe
        // returns.
        RecordedRequest payment = server.takeRequest();
        assertEquals("/payment", payment.getPath());
        // Here the fields arrive wrapped in paymentConfig, unlike the bare PaymentConfigReq body.
        JsonObject config = JsonParser.parseString(payment.getBody().readUtf8())
                .getAsJsonObject().getAsJsonObject("paymentConfig");
        String transactionId = config.get("merchantTransactionId").getAsString();
        // The transaction id is 16 letters or digits and the user id 32, the alphabet Extra draws
        // from.
        assertTrue(transactionId.matches("[A-Za-z0-9]{16}"));
        assertTrue(config.get("merchantUserId").getAsString().matches("[A-Za-z0-9]{32}"));
        // The game's 250 is sent multiplied by 100, as 25000.
        assertEquals(25000, config.get("amount").getAsInt());
        assertEquals("YOUR_MERCHANT_ID", config.get("merchantId").getAsString());
        // The callback URL ends with the same transaction id that the status request carries
        // later.
        assertTrue(config.get("callbackUrl").getAsString().endsWith("/" + transactionId));
        assertEquals("PAY_PAGE", config.getAsJsonObject("paymentInstrument").get("type").getAsString());

        assertEquals("com.phonepe.app", phonePe.intent.getPackage());
        assertEquals("ZW5jb2RlZA==", phonePe.intent.getStringExtra("data"));
        assertEquals("abc123###1", phonePe.intent.getStringExtra("checksum"));
        // data and checksum echo the payment answer, and url is a fixed path.
        assertEquals("/pg/v1/pay", phonePe.intent.getStringExtra("url"));
        // The spinner is hidden once the payment answer has been handled.
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar_cyclic).getVisibility());

        server.enqueue(new MockResponse().setBody(
                "{\"data\":{\"user\":\"user7\",\"transaction\":{\"amount\":25000,\"status\":\"PAYMENT_SUCCESS\"}}}"));
        returnFromPhonePe();

        // The status request is form-encoded, carrying transactionId and userId.
        assertEquals("transactionId=" + transactionId + "&userId=user7", server.takeRequest().getBody().readUtf8());
        // PhonePe starts first, and the game follows once the status is handled.
        assertEquals(List.of("com.phonepe.app", GAME), started(activity));
        // Exactly one message reaches the game, carrying the transaction status from the answer.
        assertEquals(List.of("PaymentManager.OnPaymentStatus(PAYMENT_SUCCESS)"), gameMessages());
    }

    @Test
    public void statusWithoutDataTellsTheGameThePaymentFailed() throws Exception {
        payWithPhonePe();
        // An answer without a data object reaches the game as PAYMENT_ERROR.
        server.enqueue(new MockResponse().setBody("{\"message\":\"not found\"}"));
        returnFromPhonePe();
        assertEquals(List.of("PaymentManager.OnPaymentStatus(PAYMENT_ERROR)"), gameMessages());
    }

    @Test
    public void refusedPaymentGoesBackToTheGame() throws Exception {
        installPhonePe();
        // Amount 0 with a 400 answer makes the activity go straight back to the game without
        // starting PhonePe.
        server.enqueue(new MockResponse().setResponseCode(400));
        activity = open("0");
        // Any start at all ends the wait; the next line checks that it was only the game.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(List.of(GAME), started(activity));
    }

    @Test
    public void withoutPhonePeNothingStarts() throws Exception {
        // PhonePe is not installed, so a valid answer still should start nothing.
        server.enqueue(new MockResponse().setBody(PAY_ANSWER));
        activity = open("250");
        // With nothing started, the hidden spinner is the only sign that the answer was handled.
        await(() -> activity.findViewById(R.id.progressBar_cyclic).getVisibility() == View.GONE);
        assertEquals(List.of(), started(activity));
        assertTrue(gameMessages().isEmpty());
    }

    @Test
    public void statusErrorsGoBackToTheGameWithNothingSent() throws Exception {
        // Runs the flow twice: once with a 404 status answer, and once, marked by null, with the
        // server shut down so that the status call fails.
        for (MockResponse status : new MockResponse[] {new MockResponse().setResponseCode(404), null}) {
            payWithPhonePe();
            if (status == null) {
                // Shut down after the payment answer was taken, so only the status call fails.
                server.shutdown();
            } else {
                server.enqueue(status);
            }
            returnFromPhonePe();
            // Each time the activity returns to the game, and across both runs no message reaches
            // it.
            assertEquals(List.of("com.phonepe.app", GAME), started(activity));
        }
        assertTrue(gameMessages().isEmpty());
    }
}
