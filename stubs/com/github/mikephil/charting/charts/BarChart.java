// Stand-in for com.github.mikephil.charting.charts.BarChart (MPAndroidChart, not available here): a view drawing its
// BarData as vertical bars from the value minimum up, each bar's value written above it and the x axis labels (from
// the x axis formatter) under or over the bars; animateX reveals the bars from left to right. A tap on a bar's slot
// is reported to the OnChartValueSelectedListener. The value axes, legend and description are not drawn, and the
// chart does not scale or drag.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    private static final String LOG_TAG = "MPAndroidChart";

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    /**
     * Only the left axis shapes the value range, and nothing draws this one, unlike
     * MPAndroidChart, which draws the right axis by default.
     */
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private Description description = new Description();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private final float density;

    private BarData data;
    private OnChartValueSelectedListener selectionListener;
    private boolean drawBarShadow;
    private boolean drawBorders;
    private boolean logEnabled;
    // Share of the bars shown, 0..1, left to right; animateX runs it up.
    private float phaseX = 1f;
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    /** This stand-in never scales. */
    public void setScaleEnabled(boolean enabled) {
    }

    /** This stand-in never drags. */
    public void setDragEnabled(boolean enabled) {
    }

    /** Whether a grey bar fills each bar's slot behind it. */
    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    /** Whether a border is drawn around the data area. */
    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
        invalidate();
    }

    public BarData getBarData() {
        return data;
    }

    /** Recomputes the x and y ranges from the data; call after the data changed. */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry entry : set.getEntries()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (minX > maxX) {
            minX = maxX = 0;
            minY = maxY = 0;
        }
        // Half a slot on each side, so the outer bars and their labels are whole.
        xMin = minX - 0.5f;
        // Both ends get half an x unit whatever the bar width, unlike MPAndroidChart, which pads
        // by half the bar width only after setFitBars(true) and otherwise cuts the outer bars in
        // half.
        xMax = maxX + 0.5f;
        yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0, minY);
        yMax = maxY;
        float step = axisLeft.isGranularityEnabled() ? axisLeft.getGranularity() : 0;
        if (yMax - yMin < step || yMax <= yMin) {
            yMax = yMin + Math.max(step, 1f);
        }
        if (logEnabled) {
            Log.i(LOG_TAG, "Data set changed: x " + minX + ".." + maxX + ", y " + yMin + ".." + yMax);
        }
    }

    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseX = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    private float labelTextSize() {
        return 10 * density;
    }

    private float pixelX(float x) {
        RectF content = viewPortHandler.getContentRect();
        return content.left + (x - xMin) / (xMax - xMin) * content.width();
    }

    private float pixelY(float y) {
        RectF content = viewPortHandler.getContentRect();
        return content.bottom - (y - yMin) / (yMax - yMin) * content.height();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float valueTextSize = 0;
        for (BarDataSet set : data.getDataSets()) {
            valueTextSize = Math.max(valueTextSize, set.getValueTextSize());
        }
        float offset = 5 * density;
        float labelSpace = xAxis.isEnabled() ? labelTextSize() + 2 * offset : offset;
        boolean labelsBelow = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        viewPortHandler.getContentRect().set(getPaddingLeft() + offset,
                getPaddingTop() + valueTextSize + offset + (labelsBelow ? 0 : labelSpace),
                getWidth() - getPaddingRight() - offset,
                getHeight() - getPaddingBottom() - (labelsBelow ? labelSpace : offset));
        RectF content = viewPortHandler.getContentRect();
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        // No tapped bar is ever drawn highlighted, unlike MPAndroidChart, which marks the selected
        // bar.
        drawXAxis(canvas, labelsBelow, offset);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(density);
            paint.setColor(Color.BLACK);
            canvas.drawRect(content, paint);
        }
        float halfWidth = data.getBarWidth() / 2;
        for (int s = 0; s < data.getDataSets().size(); s++) {
            BarDataSet set = data.getDataSets().get(s);
            int shown = (int) Math.ceil(set.getEntries().size() * phaseX);
            for (int i = 0; i < shown; i++) {
                BarEntry entry = set.getEntries().get(i);
                float left = pixelX(entry.getX() - halfWidth);
                float right = pixelX(entry.getX() + halfWidth);
                paint.setStyle(Paint.Style.FILL);
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    bar.set(left, content.top, right, content.bottom);
                    canvas.drawRect(bar, paint);
                }
                float base = pixelY(Math.max(yMin, 0));
                float top = pixelY(entry.getY());
                bar.set(left, Math.min(base, top), right, Math.max(base, top));
                paint.setColor(set.getColor());
                canvas.drawRect(bar, paint);
                ValueFormatter formatter = set.getValueFormatter();
                String text = formatter.getFormattedValue(entry.getY(), entry, s, viewPortHandler);
                paint.setColor(set.getValueTextColor());
                paint.setTextSize(set.getValueTextSize());
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, (left + right) / 2, bar.top - offset, paint);
            }
        }
    }

    private void drawXAxis(Canvas canvas, boolean labelsBelow, float offset) {
        if (!xAxis.isEnabled()) {
            return;
        }
        RectF content = viewPortHandler.getContentRect();
        // Labels at whole x positions, every step-th one so at most the label count is shown.
        int first = (int) Math.ceil(xMin);
        int last = (int) Math.floor(xMax);
        int count = last - first + 1;
        // The force flag of setLabelCount is never read, so the count is only an upper bound,
        // unlike MPAndroidChart, where a forced count places exactly that many labels.
        int step = Math.max(1, (int) Math.ceil(count / (float) xAxis.getLabelCount()));
        paint.setStrokeWidth(density);
        paint.setTextSize(labelTextSize());
        paint.setTextAlign(Paint.Align.CENTER);
        for (int x = first; x <= last; x += step) {
            float px = pixelX(x);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.rgb(224, 224, 224));
                canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
            ValueFormatter formatter = xAxis.getValueFormatter();
            String label = formatter == null ? String.valueOf(x) : formatter.getFormattedValue(x, xAxis);
            paint.setColor(xAxis.getTextColor());
            float baseline = labelsBelow ? content.bottom + offset + labelTextSize() : content.top - offset;
            canvas.drawText(label, px, baseline, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(Color.GRAY);
            float y = labelsBelow ? content.bottom : content.top;
            canvas.drawLine(content.left, y, content.right, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data == null || selectionListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            RectF content = viewPortHandler.getContentRect();
            float x = xMin + (event.getX() - content.left) / content.width() * (xMax - xMin);
            for (int s = 0; s < data.getDataSets().size(); s++) {
                for (BarEntry entry : data.getDataSets().get(s).getEntries()) {
                    // A second tap on the same bar reports it selected again, unlike
                    // MPAndroidChart, which then clears the highlight and calls onNothingSelected.
                    if (Math.abs(entry.getX() - x) <= 0.5f) {
                        selectionListener.onValueSelected(entry, new Highlight(entry.getX(), entry.getY(), s));
                        return true;
                    }
                }
            }
            selectionListener.onNothingSelected();
        }
        return true;
    }
}
