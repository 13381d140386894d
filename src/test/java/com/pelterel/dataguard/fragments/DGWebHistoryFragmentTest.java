/*
 * Checks how the web-history screen groups stored phishing-block records. Ten rows are inserted,
 * DGWebHistoryActivity is built, and the URL text of each laid-out list row is read back and
 * compared with the expected folded labels.
 */
package com.pelterel.dataguard.fragments;

import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.activitys.DGWebHistoryActivity;
import com.pelterel.dataguard.database.PhishingBlockRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DGWebHistoryFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    /**
     * Newest first: x at 9..6 (a run of four), y at 5, x at 4, z at 3..0. Only adjacent records
     * fold; a run of four or more is labelled with its repeats, the oldest run too.
     */
    @Test
    public void onlyAdjacentRecordsOfOneUrlFoldAndALongRunIsCounted() throws Exception {
        long[] times = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
        String[] urls = {"z.example", "z.example", "z.example", "z.example",
                "x.example", "y.example", "x.example", "x.example", "x.example", "x.example"};
        // The rows are inserted inside query's callable, which returns null because it has no
        // result to give.
        query(() -> {
            for (int i = 0; i < times.length; i++) {
                db().phishingBlockRecordDao().insert(new PhishingBlockRecord(urls[i], times[i]));
            }
            return null;
        });

        DGWebHistoryActivity history = Robolectric.buildActivity(DGWebHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.logList);
        // The adapter fills asynchronously, so the test polls until at least one row exists before
        // laying the list out.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no child views until it is measured and laid out. Reading all
        // four rows through getChildCount relies on the 1080 by 2000 area being large enough to
        // hold them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.phishing_record_url)).getText().toString());
        }
        // Each run of one URL shows its length minus one. The four x rows at 9..6 give
        // x.example(3) and the four z rows give z.example(3), while the lone y and the lone x at 4
        // stay plain.
        assertEquals(List.of("x.example(3)", "y.example", "x.example", "z.example(3)"), rows);
    }
}
