package com.pelterel.dataguard;

import androidx.lifecycle.ViewModelProvider;

import butterknife.internal.DebouncingOnClickListener;

import com.pelterel.dataguard.database.DBHelper;
import com.pelterel.dataguard.fragments.DGDeviceFragment;
import com.prinevia.zdetection.api.v1.DetectionState;
import com.prinevia.zdetection.api.v1.ThreatCallback;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Static state that outlives one Robolectric test (the sandbox's classes are reused): the Room
 * singleton, which would keep the previous test's database, and the SDK's callbacks, threats,
 * application context and threat response policy.
 */
public final class TestState {

    private TestState() {
    }

    public static void reset() throws Exception {
        Field instance = DBHelper.class.getDeclaredField("INSTANCE");
        instance.setAccessible(true);
        DBHelper db = (DBHelper) instance.get(null);
        if (db != null) {
            db.close();
        }
        instance.set(null, null);
        // The detections' lists stay in the map; only the callbacks go.
        for (List<ThreatCallback> callbacks : ZDetectionInternal.threatCallbacks.values()) {
            callbacks.clear();
        }
        ZDetectionInternal.stateCallbacks.clear();
        ZDetectionInternal.activeThreats.clear();
        ZDetectionInternal.currentState = new DetectionState(ZEngineState.STOPPED);
        ZipsStatistics.instance = null;
        ZDetectionInternal.appContext = null;
        ZDetectionInternal.getThreatResponseManager().threatBases.clear();
        ZDetectionInternal.getThreatResponseManager().responseActions.clear();
        // The view-model factory keeps the first test's application; ButterKnife's click debouncer
        // stays shut if a test ended before its reopening task ran; a started scan stays on.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        DGDeviceFragment.isScanning = false;
    }
}
