package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.pelterel.dataguard.MainActivity;

/**
 * Refreshes a page of the home pager when it becomes the current one, as onResume does for the
 * page on screen.
 */
public class MainActivityPageChangeListener implements ViewPager.OnPageChangeListener {

    public final MainActivity activity;

    public MainActivityPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only pages 0 and 3 react, and only once they have been created.
        activity.pagerAdapter.refreshFragment(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
