/*
 * Draws the indicator as a rounded rectangle from the base rect and paint, using the corner radii
 * passed in.
 */
package unnamed

import android.graphics.Canvas

class RoundRectIndicator(indicatorOptions: IndicatorOptions) : BaseIndicator(indicatorOptions) {
    override fun drawRoundRect(canvas: Canvas, rx: Float, ry: Float) {
        canvas.drawRoundRect(rect, rx, ry, paint)
    }
}
