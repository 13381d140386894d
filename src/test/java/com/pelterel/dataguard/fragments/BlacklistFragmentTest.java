/*
 * Drives DGWebBlackListActivity's add button and checks what reaches the blacklist table and the
 * list view. A typed URL is reduced to its host before it is stored, and the input field is
 * cleared. Empty input is ignored without a toast. Text that is not a URL shows an invalid-URL
 * toast and is kept in the field. Database reads and waits go through the NetworkTestSupport
 * helpers.
 */
package com.pelterel.dataguard.fragments;

import static com.pelterel.dataguard.NetworkTestSupport.click;
import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.settle;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.DGWebBlackListActivity;
import com.pelterel.dataguard.database.BlacklistURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlacklistFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    /**
     * A RecyclerView creates no child views until it is measured and laid out; the 1080 by 2000
     * frame makes room for at least the first row, so getChildAt(0) is not null.
     */
    public static String firstRowText(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return ((TextView) list.getChildAt(0).findViewById(R.id.blacklist_row_url)).getText().toString();
    }

    @Test
    public void typedUrlIsStoredAsItsHostInTheBlacklistAndShown() throws Exception {
        DGWebBlackListActivity screen = Robolectric.buildActivity(DGWebBlackListActivity.class).setup().get();
        settle();
        EditText entry = screen.findViewById(R.id.blacklist_url);

        // The scheme, path "/x" and query "?y" are all dropped; only the host "a.example" is
        // expected in the table and the row.
        entry.setText("https://a.example/x?y");
        click(screen.findViewById(R.id.add_button));

        // The write happens off the main thread, so the test polls until exactly one row exists.
        waitFor(() -> query(() -> db().blacklistURLDao().getBlackList()).size() == 1);
        assertEquals("a.example", query(() -> db().blacklistURLDao().getBlackList()).get(0).getBlockURL());
        assertEquals("", entry.getText().toString());
        RecyclerView list = screen.findViewById(R.id.listview);
        // The adapter is filled by a separate update, so it is awaited on its own before layout
        // reads the row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("a.example", firstRowText(list));
    }

    @Test
    public void emptyOrInvalidEntryIsRefused() throws Exception {
        DGWebBlackListActivity screen = Robolectric.buildActivity(DGWebBlackListActivity.class).setup().get();
        settle();
        EditText entry = screen.findViewById(R.id.blacklist_url);

        entry.setText("");
        click(screen.findViewById(R.id.add_button));
        // An empty field produces no toast at all, unlike invalid text.
        assertNull(ShadowToast.getLatestToast());

        entry.setText("not a url");
        click(screen.findViewById(R.id.add_button));
        assertEquals(AppApplication.instance.getString(R.string.invalid_url), ShadowToast.getTextOfLatestToast());
        // On refusal the typed text stays in the field.
        assertEquals("not a url", entry.getText().toString());

        // Settling first lets any stray write finish, so the empty table shows that neither click
        // stored a row.
        settle();
        List<BlacklistURL> rows = query(() -> db().blacklistURLDao().getAllBlacklistURL());
        assertTrue(rows.isEmpty());
    }
}
