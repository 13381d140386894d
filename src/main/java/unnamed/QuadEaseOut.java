package unnamed;

/**
 * Easing equation function for a quadratic (t^2) easing out: decelerating to zero
 * velocity.
 */
public class QuadEaseOut extends BaseEasing {
    @Override
    public Float ease(float time, float begin, float change, float duration) {
        float timeInUnit = time / duration;
        // Example: change 100 at half the duration gives begin plus 75.
        return -change * timeInUnit * (timeInUnit - 2) + begin;
    }
}
