/*
 * Sets up the PhonePe SDK once per process, in the release environment, before any activity asks
 * it for an intent.
 */
package com.unity3d.player;

import android.app.Application;

import com.phonepe.intent.sdk.api.PhonePe;
import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

public class MyApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        PhonePe.init(this, PhonePeEnvironment.RELEASE, "YOUR_MERCHANT_ID", null);
    }
}
