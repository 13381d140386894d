package unnamed;

import android.view.View;

import com.dueeeke.tablayout.SlidingTabLayout;

/**
 * Turns a tab view click into a page change on the layout.
 */
public class TabClickListener implements View.OnClickListener {

    public final SlidingTabLayout tabLayout;

    public TabClickListener(SlidingTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public void onClick(View v) {
        // The result is -1 when the clicked view is not a child tab, and the click is then
        // ignored.
        final int position = tabLayout.֏.indexOfChild(v);
        if (position != -1) {
            if (tabLayout.Ԭ.getCurrentItem() != position) {
                // setCurrentItem(position, false) switches pages without smooth scrolling.
                if (tabLayout.ޤ) {
                    tabLayout.Ԭ.setCurrentItem(position, false);
                } else {
                    tabLayout.Ԭ.setCurrentItem(position);
                }
                if (tabLayout.ࢠ != null) {
                    tabLayout.ࢠ.onTabSelect(position);
                }
            } else {
                if (tabLayout.ࢠ != null) {
                    tabLayout.ࢠ.onTabReselect(position);
                }
            }
        }
    }
}
