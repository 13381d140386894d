/*
 * Drives the subscription check that MainActivity's onCreate starts, using a local HTTP server per
 * test. It then checks what the answer leaves behind: the stored user id and times, which
 * subscription views are visible, and what is started next. setUp reports Wi-Fi as DISCONNECTED so
 * onCreate takes the path that sends the request rather than the Wi-Fi one. Each test points the
 * static AppConstants.TAG at its server, and tearDown puts the first value back. The answer
 * arrives on a background thread, so waitFor alternates short sleeps with runs of the main looper.
 */
package com.pelterel.dataguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.pelterel.dataguard.activitys.TutorialActivity;
import com.pelterel.dataguard.services.ProtectService;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import subscription.SubscriptionServer;
import unnamed.AppConstants;
import unnamed.DeviceSecurityUtils;

/**
 * MainActivity's subscription check as onCreate starts it for an unsubscribed user off Wi-Fi,
 * against the subscription stand-in (unpaid) and against this test's own server answering "10".
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivitySubscriptionTest {

    /**
     * The value is captured at construction, before any test body rewrites the static field, so
     * tearDown can restore it.
     */
    private final String defaultTag = AppConstants.TAG;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With Wi-Fi reported DISCONNECTED, onCreate shows mSubStopWifiView as GONE and sends the
        // subscription request.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    @After
    public void tearDown() {
        AppConstants.TAG = defaultTag;
    }

    @Test
    public void unpaidAnswerFromTheStandInKeepsUserZeroAndTheSubscriptionView() throws Exception {
        SubscriptionServer server = new SubscriptionServer(0, Collections.emptyMap());
        server.start();
        try {
            // Loopback address plus the server's chosen port; the app appends the device uuid
            // after "uuid=".
            AppConstants.TAG = "http://127.0.0.1:" + server.port() + "/subscription?uuid=";
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

            // The answer's main-thread step posts the refresh, which asks for permissions.
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

            // The stand-in made a record for exactly the device that asked.
            assertEquals(Collections.singletonMap(DeviceSecurityUtils.generateDeviceUuid(), "0"), server.records());
            // A check time other than -1 shows the answer was recorded.
            assertNotEquals(-1, DeviceSecurityUtils.getSubscriptionCheckTime(app));
            // An unpaid answer stores user id "0". The subscription and info views stay shown, and
            // the Wi-Fi stop view stays hidden.
            assertEquals("0", DeviceSecurityUtils.getStoredUserId(app));
            assertEquals(View.VISIBLE, activity.mSubView.getVisibility());
            assertEquals(View.GONE, activity.mSubStopWifiView.getVisibility());
            assertEquals(View.VISIBLE, activity.mSubInfoView.getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void answerTenStoresUserOneHidesTheSubscriptionViewAndStartsProtection() throws Exception {
        // Holds the request URI and Content-type header as the server saw them, for comparison
        // once the answer has arrived.
        AtomicReference<String> asked = new AtomicReference<>();
        // The answer waits until the screen is up, as it would behind a network: onResume of a
        // paid user stops at a hidden service name (known stop).
        CountDownLatch screenUp = new CountDownLatch(1);
        // A loopback-only server on a free port, started before the activity so TAG can name that
        // port.
        HttpServer paid = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        paid.createContext("/", exchange -> {
            asked.set(exchange.getRequestURI() + " " + exchange.getRequestHeaders().get("Content-type"));
            try {
                // The handler blocks until the test has seen the subscription view still visible,
                // so both the before and after states get checked. The 60 s cap stops a failed
                // test from leaving this thread waiting without end.
                screenUp.await(60, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Code "10" is the paid answer; below it must lead to stored user id "1".
            byte[] body = "{\"code\":\"10\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        paid.start();
        try {
            AppConstants.TAG = "http://127.0.0.1:" + paid.getAddress().getPort() + "/check?uuid=";
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // The server is still holding its answer at this point, so this is the screen before
            // any reply.
            assertEquals(View.VISIBLE, activity.mSubView.getVisibility());
            // Releases the handler so the answer goes back to the app.
            screenUp.countDown();

            waitFor(() -> activity.mSubView.getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.mSubView.getVisibility());

            // The request carries the device uuid after the prefix, a version parameter, and
            // Content-type application/json. The header value is a list, so it prints in brackets.
            assertEquals("/check?uuid=" + DeviceSecurityUtils.generateDeviceUuid() + "&version=YOUR_VERSION_KEY [application/json]",
                    asked.get());
            assertEquals("1", DeviceSecurityUtils.getStoredUserId(app));
            assertNotEquals(-1, DeviceSecurityUtils.getSubscriptionValidTime(app));
            // After "1": protection starts and a user who has not seen the intro gets the tutorial.
            assertTrue(startedServices().contains(ProtectService.class.getName()));
            // This user never saw the intro, so the next activity started is the tutorial.
            Intent tutorial = shadowOf(app).getNextStartedActivity();
            assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        } finally {
            // This countdown in finally also frees the handler when the test failed before
            // releasing it; counting down past zero has no effect.
            screenUp.countDown();
            // stop(0) closes the server at once without waiting for open exchanges.
            paid.stop(0);
        }
    }

    /**
     * Collects the class names of every service the application was asked to start.
     */
    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        for (Intent i : shadowOf(app).getAllStartedServices()) {
            names.add(i.getComponent().getClassName());
        }
        return names;
    }

    /** Bounded wait (about 3 s) for the rx io thread, running main-thread tasks as they come due. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 300 rounds, each a 10 ms sleep plus 50 ms of main-looper time. idleFor
        // moves the looper clock forward so delayed posts come due. The method returns without
        // failing, so callers assert afterwards.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
