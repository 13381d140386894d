/*
 * Builds a ring of twelve dots whose alpha flashes and fades in turn, each started 100 ms after
 * the previous one. createAnimators makes the Dot instances and sets their delays, and each Dot
 * supplies its own keyframe animator. The stagger of 12 × 100 ms equals the 1200 ms duration, so
 * the flashes spread across one full cycle.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;

public class DotsAnimation extends BaseAnimator {

    @Override
    public Property2[] createAnimators() {
        Dot[] animators = new Dot[12];
        for (int i = 0; i < 12; ++i) {
            animators[i] = new Dot();
            // From API 24, dot i waits i × 100 ms, for example 300 ms for dot 3; below that, the
            // delay is shifted by a full 1200 ms cycle, giving -900 for dot 3 and -1200 to -100
            // across the ring.
            if (Build.VERSION.SDK_INT >= 24)
                animators[i].delay = i * 100;
            else
                animators[i].delay = i * 100 - 1200;
        }
        return animators;
    }

    public class Dot extends AnimatedDot {

        public Dot() {
            // alpha is set to 0 before setup() runs.
            alpha = 0;
            setup();
        }

        @Override
        public ValueAnimator createAnimator() {
            // Alpha stays 0 until 39% of the cycle, jumps to 255 at 40% (480 ms of 1200), then
            // falls back to 0 over the remaining 720 ms.
            float[] fractions = {0f, 0.39f, 0.4f, 1f};
            KeyframeAnimatorBuilder builder = new KeyframeAnimatorBuilder(this);
            builder.setKeyframes(fractions, Property2.ALPHA, new Integer[]{0, 0, 255, 0});
            builder.duration = 1200;
            builder.setFractions(fractions);
            return builder.build();
        }
    }
}
