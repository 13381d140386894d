// Stand-in for com.github.mikephil.charting.listener.OnChartValueSelectedListener (MPAndroidChart, not available
// here): told when the user taps a value of the chart, or taps beside all values.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public interface OnChartValueSelectedListener {

    void onValueSelected(Entry e, Highlight h);

    void onNothingSelected();
}
