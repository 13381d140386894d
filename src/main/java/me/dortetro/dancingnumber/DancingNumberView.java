/*
 * A TextView whose duration and number format can come from XML attributes when it is inflated,
 * with the duration defaulting to 1500. Duration, factor and format are public fields, and each
 * also has a getter and a setter.
 */
package me.dortetro.dancingnumber;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class DancingNumberView extends TextView {
    /**
     * Under String.format, "%.0f" prints a float with no decimals, so 3.6 becomes "4".
     */
    public String format = "%.0f";
    public int duration;
    /**
     * Not read from attributes, so it stays 0 until a setter runs.
     */
    public float factor;

    public DancingNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DancingNumberView);
        duration = typedArray.getInteger(R.styleable.DancingNumberView_dnv_duration, 1500);
        // If dnv_format is not set, the "%.0f" default is kept.
        String formatAttr = typedArray.getString(R.styleable.DancingNumberView_dnv_format);
        if (formatAttr != null) {
            format = formatAttr;
        }
        // Hands the TypedArray back for reuse, so it must come after the last attribute read.
        typedArray.recycle();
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

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFactor(float factor) {
        this.factor = factor;
        // Always ends with a NullPointerException.
        throw null;
    }

    public void setFormat(String format) {
        this.format = format;
    }
}
