package unnamed;

/**
 * Base of the easing functions: (time, begin, change, duration) to the eased value. A subclass
 * overrides one of the two names; the other forwards to it.
 */
public abstract class BaseEasing {

    public Float ease(float time, float begin, float change, float duration) {
        return interpolate(time, begin, change, duration);
    }

    public Float interpolate(float time, float begin, float change, float duration) {
        return ease(time, begin, change, duration);
    }
}
