/*
 * Launches MainActivity under Robolectric against a SubscriptionServer on a free local port. It
 * then prints the visible view tree of the activity's window, one view per line. With
 * -Dsubscribed=true the runner stores user id "1" and marks the intro as seen before launch;
 * without it the user is unsubscribed. Nothing is asserted: an exception during the activity's
 * setup is printed, and the tree is printed anyway.
 */
package com.pelterel.dataguard;

import android.app.Application;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import subscription.SubscriptionServer;
import unnamed.AppConstants;
import unnamed.DeviceSecurityUtils;

/**
 * Starts the app under Robolectric as its host would and prints what the home screen shows:
 * `mvn -q test -Dtest=HomeScreenRunner` for a user that is not subscribed, and with
 * `-Dsubscribed=true` for one that this runner makes subscribed. The stand-in subscription server
 * runs beside the app on this machine, and AppConstants.TAG points at it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenRunner {

    @Test
    public void run() throws Exception {
        // Port 0 lets the server choose a free port, which port() reads back for the URL.
        SubscriptionServer server = new SubscriptionServer(0, Collections.emptyMap());
        server.start();
        // The app appends the device uuid to this prefix, so it has to end in "uuid=".
        AppConstants.TAG = "http://localhost:" + server.port() + "/subscription?uuid=";
        Application app = RuntimeEnvironment.getApplication();
        // Boolean.getBoolean reads a system property, so only -Dsubscribed=true (any letter case)
        // takes this branch.
        if (Boolean.getBoolean("subscribed")) {
            DeviceSecurityUtils.storeAndSync(app, "1");
            // Setting isIntroOpened to true keeps a subscribed launch from opening the tutorial
            // instead of the home screen.
            app.getSharedPreferences("myPrefs", 0).edit().putBoolean("isIntroOpened", true).commit();
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
        try {
            // setup runs create, start, resume and visible. If it throws, the message is printed
            // so the partly built screen can still be shown.
            controller.setup();
        } catch (RuntimeException e) {
            System.out.println("(stopped in the activity's start: " + e + ")");
        }
        // The sleep gives the subscription request's background thread time to answer. The idle
        // that follows then runs what that answer posted on the main looper.
        Thread.sleep(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println("Home screen of " + app.getPackageName() + ":");
        print(controller.get().getWindow().getDecorView(), "");
        server.stop();
    }

    /**
     * Prints depth first, indenting two spaces per level. An invisible view is skipped together
     * with all its children.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                // Ids with no resource entry name throw NotFoundException, and the line is then
                // printed without a name.
                line += " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException ignored) {
            }
        }
        // Only TextViews with non-empty text, buttons included, get their text printed in quotes.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
