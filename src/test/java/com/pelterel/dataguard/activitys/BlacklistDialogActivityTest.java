/*
 * Opens the blocked-URL dialog with a "blockurl" extra and reads the database through the
 * NetworkTestSupport helpers. Add must write exactly one row, show the added toast and finish the
 * dialog. Close must finish it and write nothing.
 */
package com.pelterel.dataguard.activitys;

import static com.pelterel.dataguard.NetworkTestSupport.click;
import static com.pelterel.dataguard.NetworkTestSupport.db;
import static com.pelterel.dataguard.NetworkTestSupport.query;
import static com.pelterel.dataguard.NetworkTestSupport.settle;
import static com.pelterel.dataguard.NetworkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.database.BlacklistURL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The blocked-URL dialog. Its "add" stores new BlacklistURL(url), whose bacupField2 stays 0, so the
 * row lands in the list the whitelist queries read (the dialog's strings speak of allowing the
 * site); this test holds the code to that.
 */
@RunWith(RobolectricTestRunner.class)
public class BlacklistDialogActivityTest {

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    /**
     * Takes the dialog through setup (create, start, resume) so its views and click listeners are
     * live before a test presses anything.
     */
    public static BlacklistDialogActivity open(String url) {
        Intent intent = new Intent(AppApplication.instance, BlacklistDialogActivity.class).putExtra("blockurl", url);
        return Robolectric.buildActivity(BlacklistDialogActivity.class, intent).setup().get();
    }

    @Test
    public void addStoresTheBlockedUrlAndCloses() throws Exception {
        BlacklistDialogActivity dialog = open("d.example");
        // The dialog's text is the prefix resource with the URL substituted as its single format
        // argument.
        assertEquals(String.format(AppApplication.instance.getString(R.string.url_blocked_text_prefix_str), "d.example"),
                ((TextView) dialog.findViewById(R.id.block_text)).getText().toString());

        click(dialog.findViewById(R.id.add_btn));

        // Waits until the whole table holds one row before checking which list the row falls in,
        // so the asserts don't race the write.
        waitFor(() -> query(() -> db().blacklistURLDao().getAllBlacklistURL()).size() == 1);
        List<BlacklistURL> white = query(() -> db().blacklistURLDao().getWhiteList());
        assertEquals(1, white.size());
        // The stored URL is exactly the extra's value, not a formatted or prefixed form.
        assertEquals("d.example", white.get(0).getBlockURL());
        assertEquals(AppApplication.instance.getString(R.string.url_added_str), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void closeStoresNothing() throws Exception {
        BlacklistDialogActivity dialog = open("d.example");
        click(dialog.findViewById(R.id.close_btn));
        assertTrue(dialog.isFinishing());
        // Gives any pending write the chance to land before the table is checked. An empty table
        // right after the click would otherwise prove nothing.
        settle();
        assertTrue(query(() -> db().blacklistURLDao().getAllBlacklistURL()).isEmpty());
    }
}
