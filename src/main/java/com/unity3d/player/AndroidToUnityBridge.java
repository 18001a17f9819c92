/*
 * Turns a status string into a message for the game's PaymentManager object. Payments go to
 * OnPaymentStatus and withdrawals to OnWithdrawStatus.
 */
package com.unity3d.player;

public class AndroidToUnityBridge {
    private static final String GAME_OBJECT = "PaymentManager";

    public static void sendCallbackToUnity(String status) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnPaymentStatus", status);
    }

    public static void sendWithdrawCallbackToUnity(String status) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, "OnWithdrawStatus", status);
    }
}
