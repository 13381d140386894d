/*
 * Checks the language screen. Pressing a language other than the stored one opens a confirm
 * dialog. OK stores "zh" or "en" under "lang_code" in the default preferences, starts MainActivity
 * as a fresh task, finishes the screen and ends the process. The StopAtProcessKill shadow turns
 * killProcess into a ProcessKilled exception, which confirm catches after idling the main looper.
 * Cancel, or pressing the language already stored, changes nothing and leaves the screen open.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The language screen. Confirming ends the process after the restart is asked for; the test
 * stops the code there (killProcess), before its System.exit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DGSettingActivityTest.StopAtProcessKill.class)
public class DGSettingActivityTest {

    /**
     * The application's default SharedPreferences, the file where the screen keeps "lang_code".
     */
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void confirmedLanguageIsStoredAndTheAppRestarts() {
        DGSettingActivity activity = Robolectric.buildActivity(DGSettingActivity.class).setup().get();
        confirm(activity, true);
        assertEquals("zh", prefs.getString("lang_code", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags must be exactly CLEAR_TASK | NEW_TASK, so the restarted MainActivity replaces
        // the whole back stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());

        // A second screen, built after "zh" was stored, shows that switching to English also
        // confirms and overwrites the value.
        DGSettingActivity again = Robolectric.buildActivity(DGSettingActivity.class).setup().get();
        confirm(again, false);
        assertEquals("en", prefs.getString("lang_code", null));
    }

    @Test
    public void cancelOrTheCurrentLanguageChangesNothing() {
        // commit writes synchronously, so the screen already sees "zh" when it is created.
        prefs.edit().putString("lang_code", "zh").commit();
        DGSettingActivity activity = Robolectric.buildActivity(DGSettingActivity.class).setup().get();
        activity.mCNBtn.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // runs ButterKnife's re-enable task for the next click
        // Chinese is already stored, so pressing it must open no dialog at all.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.mENBtn.performClick();
        // Cancel on the English dialog must leave "zh" in place and keep the screen open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("zh", prefs.getString("lang_code", null));
        assertFalse(activity.isFinishing());
    }

    /** Picks Chinese or English and presses OK, up to the point where the process is ended. */
    private static void confirm(DGSettingActivity activity, boolean chinese) {
        (chinese ? activity.mCNBtn : activity.mENBtn).performClick();
        // The process end runs in work posted to the main looper, which is why ProcessKilled is
        // expected from the idle below and not from this click.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        try {
            shadowOf(Looper.getMainLooper()).idle();
            // Reached only if the idle returns normally, meaning killProcess was never called.
            fail("the confirmed language should end the process");
        } catch (ProcessKilled expected) {
            // By the time the process would end, the screen must already be finishing.
            assertTrue(activity.isFinishing());
        }
    }

    /**
     * Unchecked, so it can leave the shadowed static method and pass up through the looper's idle
     * without any declared throws.
     */
    static final class ProcessKilled extends RuntimeException {
    }

    /** Ends the confirm path at killProcess, so its System.exit(0) is not reached. */
    @Implements(android.os.Process.class)
    public static class StopAtProcessKill extends ShadowProcess {
        @Implementation
        protected static void killProcess(int pid) {
            // A real process end here would go on to System.exit and stop the JVM running the
            // tests.
            throw new ProcessKilled();
        }
    }
}
