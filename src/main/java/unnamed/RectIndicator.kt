/*
 * Draws the indicator as a plain rectangle using the base class's rect and paint.
 */
package unnamed

import android.graphics.Canvas

class RectIndicator(indicatorOptions: IndicatorOptions) : BaseIndicator(indicatorOptions) {
    override fun drawRect(canvas: Canvas) {
        canvas.drawRect(rect, paint)
    }
}
