// Stand-in for com.dueeeke.tablayout.SegmentTabLayout (dueeeke tab layout library, not available here): a
// segmented tab bar showing one title per segment side by side; a tap makes that segment current and is
// reported to the OnTabSelectListener. setCurrentTab changes the current segment without reporting it.
package com.dueeeke.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dueeeke.tablayout.listener.OnTabSelectListener;

public class SegmentTabLayout extends LinearLayout {

    // Per-segment backgrounds (drawable ids) for the current and the other segments; null: drawn in
    // the indicator colour.
    private int[] selectedBackgrounds;
    private int[] unselectedBackgrounds;
    private int currentTab;
    private int indicatorColor = Color.parseColor("#222831");
    private final int textSelectColor = Color.WHITE;
    private int textUnselectColor = indicatorColor;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        // attrs only reach LinearLayout here, so tl_ attributes set in XML, such as the indicator
        // and text colours, have no effect, whereas the library's SegmentTabLayout reads them in
        // its constructor.
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(String[] titles) {
        setTabData(titles, null, null);
    }

    /**
     * Shows the titles; segment i is drawn with selectedBackgrounds[i] while current and
     * unselectedBackgrounds[i] otherwise. The current segment is kept (the last one if fewer titles).
     */
    public void setTabData(String[] titles, int[] selectedBackgrounds, int[] unselectedBackgrounds) {
        if (titles == null || titles.length == 0) {
            throw new IllegalStateException("Titles can not be empty");
        }
        this.selectedBackgrounds = selectedBackgrounds;
        this.unselectedBackgrounds = unselectedBackgrounds;
        currentTab = Math.min(currentTab, titles.length - 1);
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tab.setSingleLine();
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != currentTab) {
                        setCurrentTab(position);
                        if (listener != null) {
                            listener.onTabSelect(position);
                        }
                    } else if (listener != null) {
                        listener.onTabReselect(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        updateTabs();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        this.textUnselectColor = textUnselectColor;
        updateTabs();
    }

    private void updateTabs() {
        float radius = 4 * getResources().getDisplayMetrics().density;
        GradientDrawable frame = new GradientDrawable();
        frame.setCornerRadius(radius);
        frame.setStroke(Math.max(1, (int) (radius / 4)), indicatorColor);
        setBackground(frame);
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            int[] backgrounds = selected ? selectedBackgrounds : unselectedBackgrounds;
            if (backgrounds != null && i < backgrounds.length) {
                tab.setBackgroundResource(backgrounds[i]);
            } else if (selected) {
                GradientDrawable indicator = new GradientDrawable();
                indicator.setCornerRadius(radius);
                indicator.setColor(indicatorColor);
                tab.setBackground(indicator);
            } else {
                tab.setBackground(null);
            }
        }
    }
}
