// Stand-in for com.dueeeke.tablayout.SlidingTabLayout (dueeeke tab layout library, not available here): the
// state that the tab click handler (unnamed.TabClickListener) works on. The app itself shows no SlidingTabLayout.
package com.dueeeke.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.dueeeke.tablayout.listener.OnTabSelectListener;

public class SlidingTabLayout extends HorizontalScrollView {

    /** Holds one view per tab, in tab order. */
    public final LinearLayout mTabsContainer;
    /** The pager whose pages the tabs select. */
    public ViewPager mViewPager;
    /** True: a tab click switches pages without smooth scrolling. */
    public boolean mSnapOnTabClick;
    public OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer);
    }
}
