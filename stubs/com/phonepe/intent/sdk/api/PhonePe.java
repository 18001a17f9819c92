// Stand-in for the PhonePe SDK, which no package registry serves. It never pays: it only builds the
// intent that opens the PhonePe app, and the result comes from whoever plays that app.
package com.phonepe.intent.sdk.api;

import android.content.Context;
import android.content.Intent;

import com.phonepe.intent.sdk.api.models.PhonePeEnvironment;

public class PhonePe {
    private static PhonePeEnvironment environment;
    private static String merchantId;

    public static void init(Context context, PhonePeEnvironment env, String merchant, String appId) {
        environment = env;
        merchantId = merchant;
    }

    public static Intent getImplicitIntent(Context context, B2BPGRequest request, String packageName) {
        if (environment == null) {
            throw new IllegalStateException("PhonePe.init has not been called");
        }
        return new Intent(Intent.ACTION_VIEW)
                .setPackage(packageName == null || packageName.isEmpty() ? "com.phonepe.app" : packageName)
                .putExtra("merchantId", merchantId)
                .putExtra("data", request.data)
                .putExtra("checksum", request.checksum)
                .putExtra("url", request.url);
    }
}
