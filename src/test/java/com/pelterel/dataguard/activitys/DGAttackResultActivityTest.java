/*
 * Checks the attack result screen's list and status line, which are built from DGDeviceFragment's
 * static counters. threatAppCount and monthPhishingCount each add a row under a header only when
 * nonzero. Their sum selects the status: a formatted plural string for 3, the plain singular
 * string for 1. The fragment is found in the activity's container after the main looper is idled,
 * and its RecyclerView is laid out so that its rows can be read.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.fragments.DGAttackResultFragment;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DGAttackResultActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        // These counters are static and survive from one test to the next, so they are zeroed
        // here. Each test then sets threatAppCount and monthPhishingCount itself.
        DGDeviceFragment.allDeviceAttacks = 0;
        DGDeviceFragment.allNetworkAttacks = 0;
        DGDeviceFragment.resolvedCount = 0;
    }

    /**
     * Returns each visible row's nameText in order, with "header" for a row that has no nameText
     * view.
     */
    public static List<String> rowTexts(RecyclerView list) {
        // A RecyclerView creates no child views until it is measured and laid out. Without this,
        // getChildCount would be 0. The 4000-pixel height leaves room for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.nameText);
            texts.add(name != null ? name.getText().toString() : "header");
        }
        return texts;
    }

    @Test
    public void listsTheAttackFindingsFromTheCounters() {
        DGDeviceFragment.threatAppCount = 2;
        DGDeviceFragment.monthPhishingCount = 1;
        Intent intent = new Intent(AppApplication.instance, DGAttackResultActivity.class).putExtra("From", "Home");
        DGAttackResultActivity screen = Robolectric.buildActivity(DGAttackResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Looked up only after the idle, because the fragment is added by a transaction posted to
        // the main looper.
        DGAttackResultFragment result = (DGAttackResultFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        List<String> rows = rowTexts(result.mListview);
        // A header plus one row per nonzero counter: 2 apps and 1 phishing give 3 rows, with the
        // app row before the network row.
        assertEquals(3, rows.size());
        assertEquals(String.format(AppApplication.instance.getString(R.string.app_security_content), 2), rows.get(1));
        assertEquals(String.format(AppApplication.instance.getString(R.string.network_security_content), 1), rows.get(2));
        // The status total is 2 + 1 = 3, formatted into the plural string.
        assertEquals(String.format(AppApplication.instance.getString(R.string.findingss_status), 3), result.mResultStrStatus.getText().toString());
    }

    @Test
    public void zeroCountersListNoFindingAndOneTakesTheSingularStatus() {
        DGDeviceFragment.threatAppCount = 0;
        DGDeviceFragment.monthPhishingCount = 1;
        Intent intent = new Intent(AppApplication.instance, DGAttackResultActivity.class).putExtra("From", "Result");
        DGAttackResultActivity screen = Robolectric.buildActivity(DGAttackResultActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        DGAttackResultFragment result = (DGAttackResultFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fl_main_container);
        List<String> rows = rowTexts(result.mListview);
        // With threatAppCount at 0, the app row is dropped, leaving the header and the network
        // row.
        assertEquals(2, rows.size());
        assertEquals(String.format(AppApplication.instance.getString(R.string.network_security_content), 1), rows.get(1));
        // A total of 0 + 1 = 1 selects the singular string, which takes no number.
        assertEquals(AppApplication.instance.getString(R.string.findings_status), result.mResultStrStatus.getText().toString());
    }
}
