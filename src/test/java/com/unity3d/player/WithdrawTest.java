/*
 * Checks that a withdraw call from the game sends the expected JSON. It also checks that the game
 * and the user hear the result, whether the backend accepts, refuses or cannot be reached.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends BackendTest {

    @Test
    public void gameReceivesTheWithdrawalStatus() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"Withdrawal pending\"}"));
        // The arguments go in the order amount, account, user, while the JSON orders them userId,
        // amount, accountNumber.
        UnityBridge.ReceiveUnityButtonClickWith("500", "1234567890", "user7");

        assertEquals("{\"userId\":\"user7\",\"amount\":\"500\",\"accountNumber\":\"1234567890\"}",
                server.takeRequest().getBody().readUtf8());
        // The answer reaches the game through the main looper, so await must idle it.
        await(() -> !gameMessages().isEmpty());
        assertEquals(List.of("PaymentManager.OnWithdrawStatus(Withdrawal pending)"), gameMessages());
    }

    @Test
    public void refusalOrFailureGivesToastAndSomethingWentWrong() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(400));
        // An empty account number with a 400 answer gives the first failure.
        UnityBridge.ReceiveUnityButtonClickWith("500", "", "user7");
        await(() -> !gameMessages().isEmpty());

        // With the server down the call itself fails, giving the second failure.
        server.shutdown();
        UnityBridge.ReceiveUnityButtonClickWith("500", "1234567890", "user7");
        await(() -> gameMessages().size() == 2);

        String wrong = "PaymentManager.OnWithdrawStatus(Something went wrong.)";
        // A refusal and a failed call both send the same text to the game, and each shows a toast.
        assertEquals(List.of(wrong, wrong), gameMessages());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
    }
}
