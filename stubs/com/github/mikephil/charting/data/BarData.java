// Stand-in for com.github.mikephil.charting.data.BarData (MPAndroidChart, not available here): the data sets of a
// bar chart and the width of each bar, in x units.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<BarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(BarDataSet... dataSets) {
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    public void setBarWidth(float barWidth) {
        this.barWidth = barWidth;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Sets the formatter of the values of every data set. */
    public void setValueFormatter(ValueFormatter formatter) {
        for (BarDataSet set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }
}
