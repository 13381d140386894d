/*
 * A ViewPager whose page-change animation duration can be scaled and whose swiping can be switched
 * off. Both constructors call initScroller, which uses reflection to put a DurationScroller in
 * place of the pager's private scroller. The scrollable flag is checked on every intercept and
 * touch event.
 */
package com.pelterel.dataguard.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import unnamed.DurationScroller;

public class ViewPagerCustomDuration extends ViewPager {
    public DurationScroller scroller = null;
    public boolean scrollable = true;

    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    public final void initScroller() {
        // mScroller and sInterpolator are private fields of ViewPager, so they are opened with
        // setAccessible. sInterpolator is static, hence get(null). The new scroller reuses that
        // interpolator, so only the timing changes. Any reflection failure is caught, which leaves
        // the pager's own scroller in place and this field null.
        try {
            Field scrollerField = ViewPager.class
                    .getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class
                    .getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);

            scroller = new DurationScroller(getContext(),
                    (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
        }
    }

    public ViewPagerCustomDuration(final Context context) {
        super(context);
        initScroller();
    }

    public ViewPagerCustomDuration(final Context context,
                                   final AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Stores the factor on the scroller that initScroller installed.
        scroller.scrollFactor = scrollFactor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        // Returning false here without calling super means the pager never takes over a gesture,
        // so child views keep receiving touches while swiping is off.
        if (!this.scrollable) {
            return false;
        }

        return super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        // Returning false here also stops the pager from consuming touches itself, so a drag does
        // not move pages.
        if (!this.scrollable) {
            return false;
        }

        return super.onTouchEvent(arg0);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
