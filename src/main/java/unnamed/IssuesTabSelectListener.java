package unnamed;

import com.dueeeke.tablayout.listener.OnTabSelectListener;
import com.pelterel.dataguard.MainActivity;

/**
 * Resolved/active bar of the report panel: tab 0 acts as the left (resolved) tab, tab 1 as the
 * right (active issues) tab.
 */
public class IssuesTabSelectListener implements OnTabSelectListener {

    public final MainActivity activity;

    public IssuesTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        if (position == 0) {
            activity.left_tab_action();
        } else if (position == 1) {
            activity.right_tab_action();
        }
    }

    @Override
    public void onTabReselect(int position) {

    }
}
