/*
 * A TextView that holds number-display settings (duration, format pattern, factor and target
 * text), read partly from the DancingNumberView styleable attributes when it is inflated and
 * exposed through getters and setters.
 */
package com.pelterel.dataguard.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import com.pelterel.dataguard.R;

public class PriceNumberView extends TextView  {


    public String format = "%.0f";
    public int duration;
    public float factor;
    public String toText ="";

    public PriceNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without the duration attribute the value is 1500, and without the format attribute the
        // default "%.0f" stays, which formats 12.7 as "13". The TypedArray is recycled once both
        // values have been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DancingNumberView);
        // attribute index 0 holds the duration, index 1 the format
        duration = a.getInteger(0, 1500);
        if (a.hasValue(1)) {
            format = a.getString(1);
        }
        a.recycle();
    }

    public int getDuration() {
        return duration;
    }

    public float getFactor() {
        return factor;
    }

    public String getFormat() {
        return format;
    }

    public String getToText() {
        return toText;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFactor(float factor) {
        this.factor = factor;
        throw null;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setToText(String toText) {
        this.toText = toText;
    }
}
