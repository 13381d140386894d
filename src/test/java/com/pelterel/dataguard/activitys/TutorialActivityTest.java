/*
 * Checks the six-page tutorial. Skip on the first page, and Done on page six, each set
 * "isIntroOpened" to true in the "myPrefs" preferences and finish the screen. Moving to the last
 * page swaps the visible skip layout for the done layout.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.pelterel.dataguard.TestState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The six-page tutorial: Skip on the first pages and Done on the last both record that the intro
 * was seen.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // Mode 0 is MODE_PRIVATE; this is the preferences file where the tutorial records that the
        // intro was seen.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("myPrefs", 0);
    }

    @Test
    public void skipStoresIntroOpenedAndCloses() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(6, tutorial.pagerAdapter.getCount());
        // The flag starts unset, so a true value after the click can only come from Skip.
        assertFalse(prefs.getBoolean("isIntroOpened", false));

        tutorial.skipButton.performClick();

        assertTrue(prefs.getBoolean("isIntroOpened", false));
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void lastPageShowsDoneWhichStoresIntroOpenedAndCloses() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertEquals(View.VISIBLE, tutorial.skipLayout.getVisibility());

        // Index 5 is the sixth and last page of the six-page adapter.
        tutorial.viewPager.setCurrentItem(5);
        // Idling lets the page-change handling run before the layouts are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tutorial.skipLayout.getVisibility());
        assertEquals(View.VISIBLE, tutorial.doneLayout.getVisibility());
        tutorial.doneButton.performClick();

        assertTrue(prefs.getBoolean("isIntroOpened", false));
        assertTrue(tutorial.isFinishing());
    }
}
