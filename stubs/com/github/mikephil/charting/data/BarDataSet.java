// Stand-in for com.github.mikephil.charting.data.BarDataSet (MPAndroidChart, not available here): a labelled list of
// bars drawn in one colour, with how their values are written above them.
package com.github.mikephil.charting.data;

import android.content.res.Resources;
import android.graphics.Color;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet {

    private final List<BarEntry> entries;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 17f;
    private ValueFormatter valueFormatter = new DefaultValueFormatter(1);

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<BarEntry>() : entries;
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /** @param size text size in dp */
    public void setValueTextSize(float size) {
        valueTextSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    /** @return text size in pixels */
    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
