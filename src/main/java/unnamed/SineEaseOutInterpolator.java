/*
 * Sine ease-out: the value rises fast and then flattens; at half the duration it is startValue
 * plus about 0.707 of changeInValue.
 */
package unnamed;

public class SineEaseOutInterpolator extends BaseEasing {
    @Override
    public Float interpolate(float currentTime, float startValue, float changeInValue, float duration) {
        return changeInValue * (float) Math.sin(currentTime / duration * (Math.PI / 2)) + startValue;
    }
}
