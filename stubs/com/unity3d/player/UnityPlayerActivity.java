// Stand-in for the Unity game's activity: a plain screen that the game would draw on.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows nothing, whereas Unity's activity creates its UnityPlayer view here.
        UnityPlayer.currentActivity = this;
    }
}
