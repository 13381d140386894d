package unnamed;

import com.dueeeke.tablayout.listener.OnTabSelectListener;
import com.pelterel.dataguard.MainActivity;

/**
 * Week/month bar of the report panel: a new range recomputes the totals and reloads the list for
 * the issues tab that is selected.
 */
public class DateTabSelectListener implements OnTabSelectListener {

    public final MainActivity activity;

    public DateTabSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelect(int position) {
        // refreshScanSummary reads the selected range back from dateBar.
        activity.refreshScanSummary();
    }

    @Override
    public void onTabReselect(int position) {

    }
}
