/*
 * Base for tests against a MockWebServer. Before each test it starts the server, points
 * ApiClient.BASE_URL at it and gives UnityBridge the application; after each test it shuts the
 * server down. Subclasses use await to let Retrofit's main-looper callbacks run, and gameMessages
 * to read what reached the game.
 */
package com.unity3d.player;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The tests' own backend on this machine, and what the game receives. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own server and port.
     */
    protected final MockWebServer server = new MockWebServer();

    @Before
    public void pointApiClientAtServer() throws IOException {
        server.start();
        // url("/") gives the server root with the trailing slash Retrofit requires. BASE_URL is
        // static, so it must be set before any client is built.
        ApiClient.BASE_URL = server.url("/").toString();
        UnityBridge.setContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    /**
     * Registers the package with Robolectric's package manager so the app counts as installed;
     * without this, the payment tests expect no PhonePe intent.
     */
    static void installPhonePe() {
        PackageInfo phonePe = new PackageInfo();
        phonePe.packageName = "com.phonepe.app";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(phonePe);
    }

    /** Runs the main looper, where Retrofit hands on its answers, until the condition holds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 1000 rounds of 10 ms, about ten seconds. The sleep lets OkHttp's thread
        // finish, and idling the main looper runs the callbacks it posted.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still doesn't hold.
        assertTrue(condition.getAsBoolean());
    }

    static List<String> gameMessages() {
        // Each entry reads like PaymentManager.OnPaymentStatus(PAYMENT_SUCCESS), the form
        // UnityPlayer logs under its tag.
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
