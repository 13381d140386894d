/*
 * Tests BootReceiver. An implicit BOOT_COMPLETED broadcast, routed to the receiver through the
 * manifest, must start ProtectService by default and start nothing once the agree_privacy
 * preference is false. boot sends the broadcast and idles the main looper so onReceive has run
 * before the check.
 */
package com.pelterel.dataguard.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.services.ProtectService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** BOOT_COMPLETED, delivered to the manifest's BootReceiver, starts protection when the flag allows. */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsProtectServiceUnlessPrivacyWasRefused() {
        // After a fresh reset agree_privacy is unset and the service still starts, so an absent
        // flag counts as allowed.
        boot();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ProtectService.class.getName(), started.getComponent().getClassName());

        // getNextStartedService consumed the first start, so a null here means the second boot
        // started nothing.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", false).commit();
        boot();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
