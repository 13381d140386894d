// Stand-in for com.zhpan.indicator.IndicatorView (zhpan IndicatorView library, not available here): a row of page
// marks for a ViewPager, the current page's mark drawn in the checked width and colour, the others in the normal
// ones, as circles, bars (dash) or rounded bars (round rect) of half the normal width in height.
package com.zhpan.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.zhpan.indicator.option.IndicatorOptions;

public class IndicatorView extends View {

    private static final int STYLE_CIRCLE = 0;
    private static final int STYLE_DASH = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mark = new RectF();
    private IndicatorOptions options = new IndicatorOptions();
    private int currentPosition;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicatorOptions(IndicatorOptions options) {
        this.options = options;
        requestLayout();
        invalidate();
    }

    /** Follows the pager's current page; the page count is the adapter's when it has one. */
    public void setupWithViewPager(ViewPager viewPager) {
        if (viewPager.getAdapter() != null) {
            options.setPageSize(viewPager.getAdapter().getCount());
        }
        currentPosition = viewPager.getCurrentItem();
        // Only page selection is followed here, so the checked mark jumps once a page is selected
        // instead of moving with the drag, as the library does with the scroll offset.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private float markHeight() {
        return options.getNormalSliderWidth() / 2;
    }

    private float markWidth(int position) {
        if (options.getIndicatorStyle() == STYLE_CIRCLE) {
            return markHeight();
        }
        return position == currentPosition ? options.getCheckedSliderWidth() : options.getNormalSliderWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pages = options.getPageSize();
        float width = 0;
        if (pages > 0) {
            width = (pages - 1) * options.getSliderGap();
            width += options.getIndicatorStyle() == STYLE_CIRCLE ? pages * markHeight()
                    : (pages - 1) * options.getNormalSliderWidth() + options.getCheckedSliderWidth();
        }
        setMeasuredDimension(resolveSize((int) Math.ceil(width) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) Math.ceil(markHeight()) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = markHeight();
        float x = getPaddingLeft();
        float top = getPaddingTop();
        for (int i = 0; i < options.getPageSize(); i++) {
            boolean checked = i == currentPosition;
            paint.setColor(checked ? options.getCheckedSliderColor() : options.getNormalSliderColor());
            float width = markWidth(i);
            mark.set(x, top, x + width, top + height);
            if (options.getIndicatorStyle() == STYLE_DASH) {
                canvas.drawRect(mark, paint);
            } else {
                canvas.drawRoundRect(mark, height / 2, height / 2, paint);
            }
            x += width + options.getSliderGap();
        }
    }
}
