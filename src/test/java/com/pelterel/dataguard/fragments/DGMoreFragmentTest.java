/*
 * Checks DGMoreFragment as held by MainActivity's pager. Its buttons start TutorialActivity or
 * WebActivity, and the web pages carry a "load_url" extra that depends on the default locale. The
 * page also shows the app version. The click helper clears Robolectric's record of started
 * activities, presses a button and returns the intent it started. The FAQ intent is also fed to
 * WebActivity to confirm its URL loads unchanged.
 */
package com.pelterel.dataguard.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;
import com.pelterel.dataguard.TestState;
import com.pelterel.dataguard.activitys.TutorialActivity;
import com.pelterel.dataguard.activitys.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import unnamed.DeviceSecurityUtils;

/**
 * The More page as MainActivity's pager holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class DGMoreFragmentTest {

    /**
     * English FAQ address; the Chinese test expects the same address with "/en/" replaced by
     * "/tc/".
     */
    private static final String FAQ_EN = "https://www.carrier.example/en/value_added_services/cyber-security/data-guard/faq.jsp";

    private Application app;
    /**
     * Captured at construction and restored in tearDown, since the Chinese test changes the
     * default locale.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void setUp() throws Exception {
        TestState.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    @Test
    public void opensTheTutorialTheFaqAndFeedbackAndShowsTheVersion() {
        DGMoreFragment more = openMorePage();
        // The version label is the setting_version string, then " : ", then the version name 1.25.
        assertEquals(app.getString(R.string.setting_version) + " : 1.25", more.mVersionInfo.getText().toString());

        Intent tutorial = click(more, R.id.tutorial_btn);
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
        // The tutorial is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((tutorial.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        Intent faq = click(more, R.id.faq_btn);
        assertEquals(WebActivity.class.getName(), faq.getComponent().getClassName());
        assertEquals(FAQ_EN, faq.getStringExtra("load_url"));
        // The FAQ intent is passed unchanged to a real WebActivity, which must load the same URL
        // into its WebView.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, faq).setup().get();
        assertEquals(FAQ_EN, shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());

        Intent feedback = click(more, R.id.feedback_btn);
        assertEquals(WebActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback URL carries lang=en and the device UUID as trackingid.
        assertEquals("https://wap.carrier.example/2/DataGuardFeedback/feedback.jsp?lang=en&trackingid="
                + DeviceSecurityUtils.generateDeviceUuid(), feedback.getStringExtra("load_url"));
    }

    @Test
    public void chineseLocaleGetsTheChinesePages() {
        // Set before the page is built. The FAQ then uses the "/tc/" segment, while the feedback
        // URL uses lang=zh.
        Locale.setDefault(Locale.TRADITIONAL_CHINESE);
        DGMoreFragment more = openMorePage();
        assertEquals(FAQ_EN.replace("/en/", "/tc/"), click(more, R.id.faq_btn).getStringExtra("load_url"));
        assertTrue(click(more, R.id.feedback_btn).getStringExtra("load_url").contains("?lang=zh&trackingid="));
    }

    private static DGMoreFragment openMorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (DGMoreFragment) main.pagerAdapter.moreFragment;
    }

    /**
     * Clicks a button of the page and returns the activity it started. Idling after the click runs
     * ButterKnife's re-enable task, which lets the next click through.
     */
    private Intent click(DGMoreFragment more, int button) {
        // Without clearing, getNextStartedActivity could return an intent from an earlier click;
        // after clearing, a null result means the click started nothing.
        shadowOf(app).clearNextStartedActivities();
        more.getView().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }
}
