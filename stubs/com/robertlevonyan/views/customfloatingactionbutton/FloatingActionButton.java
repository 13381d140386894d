// Stand-in for com.robertlevonyan.views.customfloatingactionbutton.FloatingActionButton (CustomFloatingActionButton
// library, not available here): a pill-shaped button showing a text on a background of the fab colour.
package com.robertlevonyan.views.customfloatingactionbutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class FloatingActionButton extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        // Unlike the library, this stub reads none of its own XML fab attributes, such as the
        // colour; only setFabColor sets that.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        background.setCornerRadius(28 * density);
        setFabColor(Color.parseColor("#1976D2"));
        setBackground(background);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (56 * density));
        setPadding((int) (20 * density), 0, (int) (20 * density), 0);
        setElevation(6 * density);
        setClickable(true);
        setFocusable(true);
    }

    public void setFabColor(int fabColor) {
        background.setColor(fabColor);
    }
}
