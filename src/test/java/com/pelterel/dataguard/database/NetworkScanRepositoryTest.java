/*
 * Stores one NetworkScan through NetworkScanRepository and reads it back through the DAO's
 * LiveData. A forever-observer records every emitted list. The test then polls the main looper
 * until a non-empty list arrives and checks the fields of that row.
 */
package com.pelterel.dataguard.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkScanRepositoryTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void storedScanIsReadBackThroughTheDaoLiveData() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NetworkScanRepository repository = new NetworkScanRepository(app);
        // The insert is not waited on here; the polling loop below covers the delay.
        repository.insert(new NetworkScan("Cafe", "aa:bb", "no", "HIGH", "no", "bad", "MITM", false, 1000L));

        LiveData<List<NetworkScan>> live = DBHelper.getDatabase(app).networkScanDao().getAllNetworkScanLive();
        List<List<NetworkScan>> seen = new ArrayList<>();
        // Each emission is appended, so an empty list emitted before the write lands is kept but
        // ignored.
        live.observeForever(seen::add);
        // The loop runs at most 200 rounds of 10 ms, about 2 s. Idling the main looper delivers
        // the LiveData values posted from Room's background thread. The loop stops at the first
        // non-empty list.
        for (int i = 0; i < 200 && (seen.isEmpty() || seen.get(seen.size() - 1).isEmpty()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If nothing was ever emitted, this get throws and the test errors.
        List<NetworkScan> rows = seen.get(seen.size() - 1);
        assertEquals(1, rows.size());
        assertEquals("Cafe", rows.get(0).getNetworkName());
        assertEquals("MITM", rows.get(0).getNetworkAttack());
        assertFalse(rows.get(0).isSafe());
    }
}
