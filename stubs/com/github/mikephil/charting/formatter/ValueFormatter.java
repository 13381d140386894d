// Stand-in for com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart, not available here): turns
// axis positions and bar values into the text drawn for them. Override the form the chart calls (axis labels:
// getFormattedValue(value, axis); bar values: getFormattedValue(value, entry, dataSetIndex, viewPortHandler)) or the
// one-argument form that both fall back to.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getFormattedValue(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return getFormattedValue(value);
    }
}
