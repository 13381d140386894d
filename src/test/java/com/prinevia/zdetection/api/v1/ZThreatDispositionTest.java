/*
 * Feeds threats into ZEngine and checks what ZThreatDisposition derives from the threats held:
 * whether malware is present, which flagged packages are still installed, which apps were
 * sideloaded and which threats are active. Packages are registered with Robolectric's package
 * manager so the installed-package filter can be tested, and each threat is built from a JSON
 * object through Threat.create. Reporting a threat again and ending threats are then checked
 * against the same disposition object.
 */
package com.prinevia.zdetection.api.v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.pelterel.dataguard.TestState;
import com.prinevia.zdetection.db.model.Threat;
import com.prinevia.zdetection.internal.ZEngine;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZThreatDispositionTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Registers the package with the shadow package manager, setting the name on both PackageInfo
     * and its ApplicationInfo, so the disposition's installed check can find it.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Builds a non-simulated, first-time threat with no responses; key names its detail object
     * (such as "host_attack" for malware), and a null key leaves the threat without one, as for
     * the rogue access point below.
     */
    private Threat report(String uuid, ThreatType type, String key, JSONObject detail) throws Exception {
        JSONObject raw = new JSONObject().put("uuid", uuid).put("type", type.getValue())
                .put("simulated", false).put("subsequent", false).put("responses", new JSONArray());
        if (key != null) {
            raw.put(key, detail);
        }
        Threat threat = Threat.create(app, raw);
        // The first argument is null; these checks rely only on the threat itself.
        ZEngine.reportThreat(null, threat);
        return threat;
    }

    private Threat reportMalware(String uuid, String packageName) throws Exception {
        return report(uuid, ThreatType.APK_SUSPECTED, "host_attack", new JSONObject().put("application", packageName));
    }

    @Test
    public void answersFromTheThreatsTheSdkHolds() throws Exception {
        ZThreatDisposition disposition = new ZThreatDisposition(app);
        assertFalse(disposition.hasMalwareThreat());
        assertEquals(Collections.emptyList(), disposition.getInstalledMalware());
        assertEquals(Collections.emptyList(), disposition.getActiveThreats());

        install("com.example.bad");
        install("com.example.side");
        // Three malware reports name two packages: u-1 and u-2 the installed com.example.bad, and
        // u-3 com.example.gone, which was never installed.
        reportMalware("u-1", "com.example.bad");
        reportMalware("u-2", "com.example.bad");
        reportMalware("u-3", "com.example.gone");
        report("u-4", ThreatType.SIDELOADED_APP, "sideloaded", new JSONObject().put("developer", "")
                .put("app_name", "Side").put("app_package", "com.example.side").put("filehash", ""));
        Threat rogue = report("u-5", ThreatType.ROGUE_ACCESS_POINT, null, null);

        assertTrue(disposition.hasMalwareThreat());
        // Installed packages only, each once.
        assertEquals(Arrays.asList("com.example.bad"), disposition.getInstalledMalware());
        // The quick scan must agree with getInstalledMalware: one package, though two threats name
        // it.
        assertArrayEquals(new String[]{"com.example.bad"}, ZDetection.runQuickMalwareScan(app));
        assertEquals(Arrays.asList("com.example.side"), disposition.getSideloadedApps());
        // The five reports carry distinct uuids, so five threats are held.
        assertEquals(5, disposition.getActiveThreats().size());
        assertTrue(disposition.isThreatActive("u-5"));

        // A threat reported again replaces itself; an ended one is no longer held.
        ZEngine.reportThreat(null, rogue);
        assertEquals(5, disposition.getActiveThreats().size());
        ZEngine.reportThreatEnded("u-5");
        assertFalse(disposition.isThreatActive("u-5"));
        ZEngine.reportThreatEnded("u-1");
        ZEngine.reportThreatEnded("u-2");
        ZEngine.reportThreatEnded("u-3");
        // Malware is gone only after all three malware threats end, u-3 included even though its
        // package is not installed; the sideloaded threat u-4 is still held.
        assertFalse(disposition.hasMalwareThreat());
        assertEquals(Collections.emptyList(), disposition.getInstalledMalware());
    }
}
