package unnamed;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * ViewPagerCustomDuration's scroller: every scroll lasts scrollFactor times its normal duration.
 */
public class DurationScroller extends Scroller {

    public double scrollFactor = 1;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
