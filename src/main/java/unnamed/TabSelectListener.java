package unnamed;

import com.dueeeke.tablayout.listener.OnTabSelectListener;

/**
 * Tab listener of DGReportFragment's date bar and issues bar.
 */
public interface TabSelectListener extends OnTabSelectListener {
}
