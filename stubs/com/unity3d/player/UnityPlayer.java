// Stand-in for the Unity player, which only a Unity build ships: it logs what the game would receive.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs, whereas Unity calls this method on that GameObject.
        Log.i(TAG, gameObject + "." + method + "(" + message + ")");
    }
}
