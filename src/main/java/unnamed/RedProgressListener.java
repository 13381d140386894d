/*
 * Copies each frame of the fill animation onto the fragment's score ring.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.pelterel.dataguard.fragments.DGDeviceFragment;

/**
 * Moves the score ring with the threat-state fill animation.
 */
public class RedProgressListener implements ValueAnimator.AnimatorUpdateListener {
    public final DGDeviceFragment fragment;

    public RedProgressListener(DGDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs an int-valued animator; with a float animator it would throw
        // ClassCastException on the first frame.
        fragment.scopeProgree.setProgress((int) animation.getAnimatedValue());
    }
}
