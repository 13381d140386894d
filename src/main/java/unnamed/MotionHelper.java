/*
 * Hands a translation to a sink, with bounceFactor as the first value and zero as the second, and
 * detects PlaceholderItem instances.
 */
package unnamed;

import androidx.annotation.NonNull;

public class MotionHelper {

    //偏移的指定方法
    public void applyTranslation(float bounceFactor, float accuMargin, float parentWeight
            , @NonNull FloatPointSink dimensionSink) {
        dimensionSink.accept(bounceFactor, 0);
    }

    //此项为特殊项.
    public boolean isSpecialItem() {
        // Subclasses of PlaceholderItem also match.
        if (this instanceof PlaceholderItem) {
            return true;
        }
        return false;
    }

}
