/*
 * Checks which address WebActivity loads into its WebView. The static helper builds the activity
 * from an intent that may carry a "load_url" extra and reads back the last URL the shadow WebView
 * loaded. One test covers a plain page and a PDF, which is sent through a viewer page. The other
 * covers a missing URL, which falls back to a FAQ page chosen by the default locale.
 */
package com.pelterel.dataguard.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.TestState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    /**
     * The default locale is captured when the test instance is built, because one test changes it
     * and tearDown must put it back.
     */
    public final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    /**
     * A null url leaves the extra off the intent, which is the case that makes the activity pick
     * the locale FAQ page; setup() runs the activity up to resumed before the WebView is read.
     */
    public static String loaded(String url) {
        Intent intent = new Intent(AppApplication.instance, WebActivity.class);
        if (url != null) {
            intent.putExtra("load_url", url);
        }
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        return shadowOf(web.webView).getLastLoadedUrl();
    }

    @Test
    public void loadsTheGivenUrlAndAPdfThroughTheViewerPage() {
        assertEquals("https://a.example/page", loaded("https://a.example/page"));
        assertEquals("http://docs.google.com/gview?embedded=true&url=https://a.example/doc.pdf", loaded("https://a.example/doc.pdf"));
    }

    @Test
    public void withoutAUrlLoadsTheFaqPageOfTheLanguage() {
        // The locale must be set before each build, since the language segment, "/en/" or "/tc/",
        // is chosen when the activity starts.
        Locale.setDefault(Locale.ENGLISH);
        assertTrue(loaded(null).endsWith("/en/value_added_services/cyber-security/data-guard/faq.jsp"));
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        assertTrue(loaded(null).endsWith("/tc/value_added_services/cyber-security/data-guard/faq.jsp"));
    }
}
