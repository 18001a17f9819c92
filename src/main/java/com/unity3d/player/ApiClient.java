/*
 * Builds the Retrofit client for the game's backend. It is rooted at the mutable BASE_URL and
 * delivers asynchronous callbacks on the main thread.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    // The game's backend; the start and the tests point it at a server on this machine.
    public static String BASE_URL = "https://admin.example/api/";

    /**
     * A new client is built on every call and reads BASE_URL at that moment, so a base URL set
     * just before the call takes effect.
     */
    public static Retrofit getClient() {
        // Retrofit rejects a base URL without a trailing slash. Callbacks of enqueued calls are
        // posted to the main looper, so under Robolectric they run only when that looper is idled.
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
