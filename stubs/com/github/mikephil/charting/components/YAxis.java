// Stand-in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not available here): a value axis
// (left or right); its minimum and granularity shape the value range of the chart.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
