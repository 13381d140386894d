/*
 * Handles a click on a tab view of a SlidingTabLayout. It finds the tab's index in mTabsContainer,
 * then either moves mViewPager there and reports a select, or reports a reselect when that page is
 * already current.
 */
package unnamed;

import android.view.View;

import com.dueeeke.tablayout.SlidingTabLayout;

public class TabClickListener implements View.OnClickListener {

    public final SlidingTabLayout tabLayout;

    public TabClickListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        final int position = tabLayout.mTabsContainer.indexOfChild(v);
        // -1 means the clicked view is not a child of the container, so the click is ignored.
        if (position != -1) {
            if (tabLayout.mViewPager.getCurrentItem() != position) {
                // With mSnapOnTabClick set, the page changes without animation; otherwise it
                // scrolls smoothly.
                if (tabLayout.mSnapOnTabClick) {
                    tabLayout.mViewPager.setCurrentItem(position, false);
                } else {
                    tabLayout.mViewPager.setCurrentItem(position);
                }
                // The listener is optional; with none set, only the page changes.
                if (tabLayout.mListener != null) {
                    tabLayout.mListener.onTabSelect(position);
                }
            } else {
                if (tabLayout.mListener != null) {
                    tabLayout.mListener.onTabReselect(position);
                }
            }
        }
    }
}
