// Stand-in for com.github.mikephil.charting.components.Legend (MPAndroidChart, not available here): the chart's
// legend and the shapes its entries may be drawn with. This stand-in's charts do not draw it; the app switches it off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public enum LegendForm {
        NONE, EMPTY, DEFAULT, SQUARE, CIRCLE, LINE
    }
}
