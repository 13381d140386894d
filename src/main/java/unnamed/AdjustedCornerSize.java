/*
 * Wraps a CornerSize and shifts its computed size by a fixed delta, never going below zero. The
 * constructor flattens chains of wrappers, so equality and hashing compare one base corner and one
 * summed delta.
 */
package unnamed;

import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

/** A CornerSize implementation that can apply a delta to some other CornerSize. */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AdjustedCornerSize implements CornerSize {
    public final CornerSize corner;
    public final float adjustment;

    /**
     * Unwraps nested instances and sums their deltas: AdjustedCornerSize(2, AdjustedCornerSize(3,
     * base)) stores corner = base and adjustment = 5.
     */
    public AdjustedCornerSize(float adjustment, @NonNull CornerSize other) {
        while (other instanceof AdjustedCornerSize) {
            adjustment += ((AdjustedCornerSize) other).adjustment;
            other = ((AdjustedCornerSize) other).corner;
        }

        this.corner = other;
        this.adjustment = adjustment;
    }



    /**
     * Clamped at zero: a base size of 4 with adjustment -6 gives 0, not -2.
     */
    @Override
    public float getCornerSize(@NonNull RectF bounds) {
        return Math.max(0, corner.getCornerSize(bounds) + adjustment);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AdjustedCornerSize)) {
            return false;
        }
        AdjustedCornerSize that = (AdjustedCornerSize) o;
        return corner.equals(that.corner) && adjustment == that.adjustment;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] {corner, adjustment});
    }
}
