/*
 * Drives ProtectService through Robolectric's ServiceController and checks three things: that
 * starting it posts a foreground notification on its own channel, that the delayed tick on the
 * service's handler thread asks a local SubscriptionServer and stores the answer, and that a
 * stored last-good-check time over three days old drops the user id to "0". Tests point
 * AppConstants.TAG at a local URL prefix, and tearDown restores it and quits the handler thread of
 * the last service built, so neither outlives its test.
 */
package com.pelterel.dataguard.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelterel.dataguard.TestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;
import java.util.Collections;

import subscription.SubscriptionServer;
import unnamed.AppConstants;
import unnamed.DeviceSecurityUtils;

/**
 * ProtectService started as startProtectService starts it: the foreground notification, and its
 * tick on the "protect_service" thread running the subscription re-check and the 3-day rule.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtectServiceTest {

    /**
     * Milliseconds in one day: 24 * 60 * 60 * 1000 = 86,400,000.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /**
     * Saved so tearDown can undo tests that point TAG at a local server.
     */
    private final String defaultTag = AppConstants.TAG;
    private Application app;
    private ServiceController<ProtectService> controller;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppConstants.TAG = defaultTag;
        if (controller != null) {
            // Only the thread of the service last built by start() is quit; without this its
            // looper would keep running after the test.
            controller.get().handlerThread.quit();
        }
    }

    private ProtectService start() {
        controller = Robolectric.buildService(ProtectService.class, new Intent(app, ProtectService.class));
        // startCommand(0, 1) runs onStartCommand after onCreate with flags 0 and start id 1, which
        // queues the first tick.
        return controller.create().startCommand(0, 1).get();
    }

    /** Runs the tick that onStartCommand queues 10 s ahead on the service's own thread. */
    private static void tick(ProtectService service, long delayMillis) {
        // idleFor moves that looper's clock ahead, so delayMillis must reach the queued time:
        // 10,000 ms covers the first tick after start.
        shadowOf(service.handlerThread.getLooper()).idleFor(Duration.ofMillis(delayMillis));
    }

    @Test
    public void startGoesForegroundAndTheTickAsksTheStandInWhichAnswersUnpaid() throws Exception {
        SubscriptionServer server = new SubscriptionServer(0, Collections.emptyMap());
        server.start();
        try {
            // The URL prefix carries this server's port, so the tick's request reaches it; the
            // test expects the server to record the device uuid.
            AppConstants.TAG = "http://127.0.0.1:" + server.port() + "/subscription?uuid=";
            ProtectService service = start();

            Notification notification = shadowOf(service).getLastForegroundNotification();
            assertNotNull(notification);
            // Id 1 and the channel name are compared exactly, so renaming either in the service
            // breaks this test.
            assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
            assertEquals("MPS_prtectect_notification", notification.getChannelId());
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            assertNotNull(nm.getNotificationChannel("MPS_prtectect_notification"));

            tick(service, 10_000);
            // The request finishes off the test thread, so the loop polls up to 300 times, 10 ms
            // apart (about 3 s), draining the main looper each pass until a check time is stored;
            // -1 means none yet.
            for (int i = 0; i < 300 && DeviceSecurityUtils.getSubscriptionCheckTime(app) == -1; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            // One request was recorded, keyed by this device's uuid with "0", and "0" is what the
            // service stored as the user id.
            assertEquals(Collections.singletonMap(DeviceSecurityUtils.generateDeviceUuid(), "0"), server.records());
            assertNotEquals(-1, DeviceSecurityUtils.getSubscriptionCheckTime(app));
            assertEquals("0", DeviceSecurityUtils.getStoredUserId(app));
        } finally {
            server.stop();
        }
    }

    @Test
    public void lastGoodCheckOverThreeDaysOldForcesUserZero() throws Exception {
        // No server answers here, so the re-check fails and only the 3-day rule changes the id.
        SubscriptionServer gone = new SubscriptionServer(0, Collections.emptyMap());
        // gone is never started and is then stopped, so nothing answers at this URL and the
        // re-check fails.
        AppConstants.TAG = "http://127.0.0.1:" + gone.port() + "/subscription?uuid=";
        gone.stop();
        DeviceSecurityUtils.setSubscriptionStatus(app, "1");
        // Two days old is within the rule, so the first tick must leave "1" in place.
        storeCheckTime(System.currentTimeMillis() - 2 * DAY);
        ProtectService service = start();

        tick(service, 10_000);
        assertEquals("1", DeviceSecurityUtils.getStoredUserId(app));

        // Three days and one minute old; idling a further 120 s lets the next queued tick run and
        // apply the rule.
        storeCheckTime(System.currentTimeMillis() - 3 * DAY - 60_000);
        tick(service, 120_000);
        assertEquals("0", DeviceSecurityUtils.getStoredUserId(app));
    }

    @Test
    public void destroyAndTaskRemovalStartItAgain() throws InterruptedException {
        ProtectService service = start();
        // Both the task-removal path and the destroy path must show up as a started-service intent
        // for ProtectService, checked in turn.
        service.onTaskRemoved(new Intent());
        assertEquals(ProtectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        controller.destroy();
        assertEquals(ProtectService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // The destroyed instance's loop ends; the restarted one runs its own.
        service.handlerThread.join(5000);
        // join waits at most 5 s, so this requires onDestroy to end the old handler thread's loop
        // within that time.
        assertFalse(service.handlerThread.isAlive());
    }

    /** The time of the last good check, where storeAndSync keeps it. */
    private void storeCheckTime(long time) {
        // commit writes synchronously, unlike apply, so the value is in place before the next tick
        // reads it.
        app.getSharedPreferences("device_security", Context.MODE_PRIVATE).edit()
                .putLong("subscription_check_time", time).commit();
    }
}
