package com.pelterel.dataguard.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring progress of the dashboard score: a faint full track and, over it, an arc from the top
 * clockwise covering progress percent of the circle, shaded from the start colour to the end colour.
 */
public class BGradualProgress extends View {

    public int progress = 0;
    public int startColor = Color.GRAY;
    public int endColor = Color.GRAY;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public BGradualProgress(Context context) {
        this(context, null);
    }

    public BGradualProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(0x33FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /** Percent from 0 to 100; values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
        invalidate();
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        if (progress <= 0) {
            return;
        }
        // The gradient runs once around the circle; rotating the canvas puts its start at the top.
        arcPaint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(),
                new int[]{startColor, endColor, startColor}, new float[]{0f, progress / 100f, 1f}));
        canvas.save();
        canvas.rotate(-90, bounds.centerX(), bounds.centerY());
        canvas.drawArc(bounds, 0, 360 * progress / 100f, false, arcPaint);
        canvas.restore();
    }
}
