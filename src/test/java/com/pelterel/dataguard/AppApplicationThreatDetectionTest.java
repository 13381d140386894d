/*
 * Tests how AppApplication.startThreatDetection sets up the detection engine under Robolectric. A
 * gate compares a stored id before any callback is registered. Once the gate is open, a
 * rogue-network threat reported through ZEngine ends up as an unsafe NetworkScan row in the Room
 * database. The second test checks that the licence stays empty and the engine stays STOPPED, both
 * after startThreatDetection and after a direct attempt to set a non-empty key. Each test begins
 * with TestState.reset and takes the Robolectric application as AppApplication.
 */
package com.pelterel.dataguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.database.NetworkScan;
import com.prinevia.LicenseKeyException;
import com.prinevia.ThreatBase;
import com.prinevia.ThreatResponseManager;
import com.prinevia.config.ConfigController;
import com.prinevia.zdetection.api.v1.ThreatType;
import com.prinevia.zdetection.api.v1.ZDetection;
import com.prinevia.zdetection.api.v1.enums.ThreatSeverity;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.internal.ZEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.DeviceSecurityUtils;
import unnamed.StringDecoder;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationThreatDetectionTest {

    /**
     * Policy tables that the threat callback reads. The test fills in severity and texts only for
     * the threat type it reports, so the stored scan can be compared with known values.
     */
    private final ThreatResponseManager policy = ZDetectionInternal.getThreatResponseManager();
    private AppApplication app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = (AppApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Stores, as a server check would, the id that startThreatDetection's gate compares with.
     */
    private void openGate() {
        // This must run before startThreatDetection. The first test shows the gate reads the
        // stored id at call time, by calling startThreatDetection once before this and once after.
        DeviceSecurityUtils.storeAndSync(app, StringDecoder.decode(-240205624528502L));
    }

    @Test
    public void rogueNetworkThreatOnTheRegisteredCallbackStoresANetworkScan() throws Exception {
        // Behind a closed gate (the default stored id) nothing is registered.
        app.startThreatDetection();
        // This is checked between the two calls, so an empty list here comes from the closed gate
        // and not from a later step.
        assertTrue(ZDetectionInternal.threatCallbacks.get(ZDetectionInternal.Detection.ROGUE_NETWORK).isEmpty());

        openGate();
        // The second call, with the gate open, registers the callback that the reported threat
        // reaches.
        app.startThreatDetection();
        // The callback asks for the connectivity service by a hidden name (empty in this build, a
        // known stop); the test's platform answers that name with the connectivity service.
        shadowOf(app).setSystemService(StringDecoder.decode(-232277114900086L), app.getSystemService(Context.CONNECTIVITY_SERVICE));
        // One int keys both policy maps and the raw threat JSON, so all three must use the same
        // value.
        int type = ThreatType.ROGUE_ACCESS_POINT.getValue();
        ThreatBase base = new ThreatBase(type, false);
        // The stored scan's severity string is checked against CRITICAL below.
        base.severity = ThreatSeverity.CRITICAL;
        policy.threatBases.put(type, base);
        policy.responseActions.put(type, new ThreatResponseManager.ResponseAction(
                new ThreatResponseManager.Texts("", "Rogue access point nearby")));
        JSONObject raw = new JSONObject().put("uuid", "u-rogue").put("type", type)
                .put("simulated", false).put("subsequent", false).put("responses", new JSONArray());
        // The unsafe row is not there when this returns, so the test polls for it below.
        ZEngine.reportThreat(null, Threat.create(app, raw));

        List<NetworkScan> unsafe = new ArrayList<>();
        // Room refuses queries on the main thread, so each read goes to this single worker thread.
        ExecutorService db = Executors.newSingleThreadExecutor();
        // The test polls up to 200 times with a 10 ms sleep (about 2 s), stopping as soon as an
        // unsafe scan appears. Each pass also runs queued main-looper tasks so posted work can go
        // on.
        for (int i = 0; i < 200 && unsafe.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // Each pass re-reads the whole table and keeps only unsafe rows. The loop ends on the
            // first pass that finds any, so unsafe holds rows from one read only.
            for (NetworkScan scan : db.submit(() -> DBHelper.getDatabase(app).networkScanDao().getAllNetworkScan()).get()) {
                if (!scan.isSafe()) {
                    unsafe.add(scan);
                }
            }
        }
        db.shutdown();
        // Exactly one unsafe row is expected; a second one would mean the report was stored twice.
        assertEquals(1, unsafe.size());
        assertEquals("CRITICAL", unsafe.get(0).getSeverity());
        assertEquals("Rogue access point nearby", unsafe.get(0).getNetworkAttack());
    }

    @Test
    public void licenceRefusesTheAppsKeySoTheEngineNeverStarts() {
        openGate();
        // Even with the gate open the licence is absent, the key reads as empty and the engine
        // stays STOPPED.
        app.startThreatDetection();
        assertFalse(ConfigController.hasLicense());
        assertEquals("", ConfigController.getLicenseKey(app));
        assertEquals(ZEngineState.STOPPED, ZDetectionInternal.getCurrentDetectionState().engineState);

        // A key that is not empty needs the key password of the native library, which is absent.
        try {
            // Any non-empty bytes will do. The call must throw LicenseKeyException; reaching fail
            // means the key was accepted.
            ZDetection.setLicenseKey(app, "bm25QIWiuArkYC2lOAUjLDbzDPNeLUig".getBytes());
            fail("a key was accepted");
        } catch (LicenseKeyException expected) {
        }
        // Calling initialize after the refused key must not start the engine either, so the same
        // three checks repeat.
        ZDetection.initialize(app);
        assertFalse(ConfigController.hasLicense());
        assertEquals("", ConfigController.getLicenseKey(app));
        assertEquals(ZEngineState.STOPPED, ZDetectionInternal.getCurrentDetectionState().engineState);
    }
}
