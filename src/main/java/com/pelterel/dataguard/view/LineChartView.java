/*
 * Shows a single-set bar chart inside a LinearLayout and fixes its look once in the constructor:
 * no zoom, drag, legend, description or visible Y axes, with x gridlines on. Callers then use one
 * of the setData overloads. Each one fills the chart through populateChart, installs an x-axis
 * formatter that maps a bar's x position to an entry of labels, and sets the bar value text to
 * whole numbers. The formatter reads the labels field each time the axis is drawn, so the array
 * stored last is the one shown.
 */
package com.pelterel.dataguard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.pelterel.dataguard.R;

import java.util.List;

import unnamed.DeviceSecurityUtils;

public class LineChartView extends LinearLayout {
    public BarChart chart;
    /**
     * Looked up by index from the x value at draw time, not copied into the chart, so replacing
     * the array changes the labels on the next redraw.
     */
    public String[] labels;
    public ChartLabelSource labelSource;


    public LineChartView(Context context) {
        this(context, null);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChartView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout has to be inflated into this view first, because chart1 only exists once it
        // is attached here.
        inflate(context, R.layout.linechart_layout, this);
        chart=(BarChart)findViewById(R.id.chart1);

        chart.setScaleEnabled(false);
        chart.setDragEnabled(false);
        chart.setClickable(false);
        chart.setDrawBarShadow(false);
        chart.setDrawBorders(false);
        chart.setSelected(false);

        XAxis xAxis =chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#3a3a3a"));

        YAxis leftAxis = chart.getAxisLeft();

        YAxis rightAxis = chart.getAxisRight();


        Description desc =new Description();

        desc.setEnabled(false);
        chart.setDescription(desc);

        xAxis.setDrawGridLines(true);
        rightAxis.setDrawGridLines(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        xAxis.setDrawAxisLine(false);
        // Both Y axes are hidden, but their zero minimum and step of 1 still shape the value
        // range, so bars rise from a zero baseline.
        leftAxis.setEnabled(false);
        rightAxis.setEnabled(false);

        leftAxis.setAxisMinimum(0);

        rightAxis.setAxisMinimum(0);
        leftAxis.setGranularity(1);
        leftAxis.setGranularityEnabled(true);
        rightAxis.setGranularity(1);
        rightAxis.setGranularityEnabled(true);
        Legend legend = chart.getLegend();
        legend.setEnabled(false);

        // The animation is started here, before any data is set.
        chart.animateX(500);
    }


    /**
     * Wraps the entries in one unnamed data set of the given color and makes it the chart's only
     * data. notifyDataSetChanged makes the chart recompute its bounds from the new entries, and
     * invalidate then redraws it.
     */
    public final void populateChart(int color, List<BarEntry> barEntry) {
        BarDataSet set1 = new BarDataSet(barEntry, "");
        set1.setValueTextColor(Color.parseColor("#3a3a3a"));
        set1.setColor(color);
        set1.setValueTextSize(DeviceSecurityUtils.dpToPx(4));

        BarData data = new BarData(set1);
        // Width is in x-axis units. With entries at x = 0, 1, 2 each bar covers half the step, so
        // the gap between bars is as wide as a bar.
        data.setBarWidth(.5f);

        chart.setData(data);
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    /**
     * A null listener leaves any listener set earlier in place. populateChart runs first because
     * getBarData() below returns the data that call installs.
     */
    public void setData(int total, int currentLevel, String title,  String unit, List<BarEntry> barEntry, final ChartLabelSource labelSource, OnChartValueSelectedListener m){
        if(m != null){
            chart.setOnChartValueSelectedListener(m);
        }

        populateChart(currentLevel, barEntry);
        ValueFormatter formatter = new ValueFormatter(){
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int)value;
                // The x value is truncated to an index, e.g. 2.0 gives labels[2]. A null array or
                // an index at or past its length gives an empty label, e.g. x = 3 with three
                // labels.
                return labels == null || index >= labels.length ? "" : labels[index];
            }
        };
        chart.getXAxis().setValueFormatter(formatter);

        // Asks for one label per bar without forcing the count, e.g. seven entries give up to
        // seven labels.
        chart.getXAxis().setLabelCount(barEntry.size(), false);
        chart.getBarData().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + ((int) value);

            }
        });

        // replaces the formatter set just above
        chart.getBarData().setValueFormatter(new DefaultValueFormatter(0));
    }


    /**
     * The labels argument is stored in the field before the axis formatter is installed, and that
     * formatter reads the field at draw time. Here the axis formatter is set before populateChart,
     * since it does not depend on the chart data.
     */
    public void setData(int total, int currentLevel, List<BarEntry> barEntry, String[] labels, OnChartValueSelectedListener m){
        this.labels = null;
        labelSource = null;
        this.labels = labels;
        labelSource = new ChartLabelSource() {};
        if(m != null){
            chart.setOnChartValueSelectedListener(m);
        }
        chart.getXAxis().setValueFormatter(new ValueFormatter(){

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int)value;
                // The parameter named labels shadows the field inside this anonymous class, so
                // LineChartView.this is needed to read the field, which a later setData call may
                // replace.
                return index >= LineChartView.this.labels.length ? "" : LineChartView.this.labels[index];
            }
        });
        chart.getXAxis().setLabelCount(barEntry.size(), false);

        // Must run before the next line, since getBarData() returns the data set by this call.
        populateChart(currentLevel, barEntry);
        chart.getBarData().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return "" + ((int) value);
            }
        });

        // replaces the formatter set just above
        chart.getBarData().setValueFormatter(new DefaultValueFormatter(0));
    }

    /**
     * Has no methods, so an implementation carries no behaviour.
     */
    public static interface ChartLabelSource{

    }
}
