/*
 * Tests adding a whitelist entry on DGWebWhiteListActivity. A full URL typed into the entry field
 * and added with the add button must be stored as its bare host in the whitelist, not in the
 * blacklist, and must appear as the list's single row. The row text is read with
 * BlacklistFragmentTest.firstRowText.
 */
package com.pelterel.dataguard.fragments;

import static com.pelterel.dataguard.NetworkTestSupport.click;
import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.settle;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGWebWhiteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WhitelistFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @Test
    public void typedUrlIsStoredAsItsHostInTheWhitelistAndShown() throws Exception {
        DGWebWhiteListActivity screen = Robolectric.buildActivity(DGWebWhiteListActivity.class).setup().get();
        // settle lets the activity's initial load finish before the field is used.
        settle();
        EditText entry = screen.findViewById(R.id.blacklist);

        entry.setText("http://w.example/page");
        click(screen.findViewById(R.id.add_btn));

        waitFor(() -> query(() -> db().blacklistURLDao().getWhiteList()).size() == 1);
        assertEquals("w.example", query(() -> db().blacklistURLDao().getWhiteList()).get(0).getBlockURL());
        // The blacklist stays empty, which shows that the one DAO keeps the two lists apart.
        assertTrue(query(() -> db().blacklistURLDao().getBlackList()).isEmpty());
        RecyclerView list = screen.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("w.example", BlacklistFragmentTest.firstRowText(list));
    }
}
