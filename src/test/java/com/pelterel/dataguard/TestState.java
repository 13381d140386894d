package com.pelterel.dataguard;

import com.pelterel.dataguard.database.DBHelper;
import com.prinevia.zdetection.api.v1.DetectionState;
import com.prinevia.zdetection.api.v1.enums.ZEngineState;
import com.prinevia.zdetection.internal.ZDetectionInternal;
import com.prinevia.zdetection.utils.ZipsStatistics;

import java.lang.reflect.Field;

/**
 * Static state that outlives one Robolectric test (the sandbox's classes are reused): the Room
 * singleton, which would keep the previous test's database, and the SDK's callbacks and threats.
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
        ZDetectionInternal.threatCallbacks.clear();
        ZDetectionInternal.stateCallbacks.clear();
        ZDetectionInternal.activeThreats.clear();
        ZDetectionInternal.currentState = new DetectionState(ZEngineState.STOPPED);
        ZipsStatistics.instance = null;
    }
}
