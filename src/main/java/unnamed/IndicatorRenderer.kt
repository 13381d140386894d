/*
 * Contract for an indicator that draws onto a nullable Canvas and returns an optional
 * IndicatorDrawer.Point for given moveX and moveY values.
 */
package unnamed

import android.graphics.Canvas

interface IndicatorRenderer {
    fun draw(canvas: Canvas?)
    fun measure(moveX: Int, moveY: Int): IndicatorDrawer.Point?
}
