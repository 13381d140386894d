/*
 * Checks, under Robolectric, that one run of ProtectJobService starts ProtectService at once and
 * still counts as running, and that only after the main looper runs its queued work is the job
 * marked finished with a reschedule request.
 */
package com.pelterel.dataguard.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The scheduled job: it starts ProtectService and then finishes, asking to be run again. */
@RunWith(RobolectricTestRunner.class)
public class ProtectJobServiceTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void jobStartsProtectServiceAndFinishes() {
        Application app = RuntimeEnvironment.getApplication();
        ProtectJobService job = Robolectric.buildService(ProtectJobService.class).create().get();

        // The JobParameters argument is null here; a true result means the job keeps working after
        // onStartJob returns, which is why it is not finished yet.
        assertTrue(job.onStartJob(null));
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ProtectService.class.getName(), started.getComponent().getClassName());
        assertFalse(shadowOf(job).getIsJobFinished());

        // The finish is queued on the main looper, so it shows only once that queue is drained.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(job).getIsJobFinished());
        assertTrue(shadowOf(job).getIsRescheduleNeeded());
    }
}
