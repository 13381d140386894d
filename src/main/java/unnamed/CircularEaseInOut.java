/*
 * Circular ease-in-out where f is elapsed time, f2 the start value, f3 the total change and f4 the
 * duration.
 */
package unnamed;

public class CircularEaseInOut extends BaseEasing {
    @Override
    public Float ease(float f, float f2, float f3, float f4) {
        // Time is scaled so the first half spans 0 to 1: f=0 gives f2, f=f4/2 gives f2+f3/2, and
        // f=f4 gives f2+f3.
        f /= f4 / 2.0f;
        if (f < 1.0f) {
            return Float.valueOf(((-f3) / 2.0f) * (((float) Math.sqrt((double) (1.0f - (f * f)))) - 1.0f) + f2);
        }
        f -= 2.0f;
        return Float.valueOf((f3 / 2.0f) * (((float) Math.sqrt((double) (1.0f - (f * f)))) + 1.0f) + f2);
    }
}
