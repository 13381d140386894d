package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.pelterel.dataguard.fragments.DGDeviceFragment;

/**
 * Taps on the dashboard's 7-day chart: a tapped bar shows the chart's explanation tip, a tap beside
 * the bars closes it again.
 */
public class TrendChartTapListener implements OnChartValueSelectedListener {
    public final DGDeviceFragment fragment;

    public TrendChartTapListener(DGDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        fragment.chart_tips_action();
    }

    @Override
    public void onNothingSelected() {
        if (fragment.chartTipsBalloon != null) {
            fragment.chartTipsBalloon.dismiss();
        }
    }
}
