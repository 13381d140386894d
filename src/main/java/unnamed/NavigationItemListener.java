/*
 * Handles bottom navigation taps for MainActivity. Four menu items each hide the report view, move
 * mViewPager to a fixed page without animation and increase that item's click counter in the
 * default SharedPreferences. Home also calls showHomePage. The pages used are 0, 1, 3 and 4, so
 * page 2 is not reached from here.
 */
package unnamed;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelterel.dataguard.AppApplication;
import com.pelterel.dataguard.MainActivity;
import com.pelterel.dataguard.R;

public class NavigationItemListener implements BottomNavigationView.OnNavigationItemSelectedListener {

    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.navigation_home) {
            activity.hideReportView();
            activity.showHomePage();
            // false switches the page at once, without smooth scrolling.
            activity.mViewPager.setCurrentItem(0, false);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            // The counter starts at 0 when absent, so the first tap stores 1.
            int homeCount = sharedPreferences.getInt("home_click_count", 0);
            // The pre-increment makes both writes store the new count. apply writes
            // asynchronously, then commit writes the same value again synchronously on this
            // thread.
            sharedPreferences.edit().putInt("home_click_count", ++homeCount).apply();
            sharedPreferences.edit().putInt("home_click_count", homeCount).commit();
            return true;
        }
        if (item.getItemId() == R.id.navigation_new) {
            activity.hideReportView();
            activity.mViewPager.setCurrentItem(1, false);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            int whatsnewCount = sharedPreferences.getInt("whatsnew_click_count", 0);
            sharedPreferences.edit().putInt("whatsnew_click_count", ++whatsnewCount).apply();
            sharedPreferences.edit().putInt("whatsnew_click_count", whatsnewCount).commit();
            return true;
        }
        if (item.getItemId() == R.id.navigation_setting) {
            activity.hideReportView();
            activity.mViewPager.setCurrentItem(3, false);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            int settingsCount = sharedPreferences.getInt("settings_click_count", 0);
            sharedPreferences.edit().putInt("settings_click_count", ++settingsCount).apply();
            sharedPreferences.edit().putInt("settings_click_count", settingsCount).commit();
            return true;
        }
        if (item.getItemId() == R.id.navigation_more) {
            activity.hideReportView();
            activity.mViewPager.setCurrentItem(4, false);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppApplication.instance);
            int moreCount = sharedPreferences.getInt("more_click_count", 0);
            sharedPreferences.edit().putInt("more_click_count", ++moreCount).apply();
            sharedPreferences.edit().putInt("more_click_count", moreCount).commit();
            return true;
        }
        // The report item is accepted without changing the page or any counter. Any other id
        // returns false, so the view does not mark it selected.
        return item.getItemId() == R.id.navigation_report;
    }
}
