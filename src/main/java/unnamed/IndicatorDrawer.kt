/*
 * Measures an indicator's size. measure() first sets startOffset and itemSize from the CalendarsKt
 * helpers using the indicator's width and height. It then takes a cross size from calculateWidth
 * and a length from calculateHeight, storing them in coordinates along or across depending on
 * orientation. Types 4 and 5 also get an ArgbEvaluator.
 */
package unnamed

import android.animation.ArgbEvaluator
import android.graphics.Paint
import com.afollestad.date.CalendarsKt

abstract class IndicatorDrawer(mIndicatorOptions: IndicatorOptions) :
  IndicatorRenderer {

  inner class Point {
    var x = 0
    var y = 0
  }

  var indicatorOptions: IndicatorOptions = mIndicatorOptions

  var paint: Paint = Paint().apply { this.isAntiAlias = true }

  val coordinates = Point()

  var argbEvaluator: ArgbEvaluator? = null

  var startOffset = 0f
  var itemSize = 0f

  /**
   * gets indicator width included padding.
   *
   * @return indicator width
   */
  open fun calculateWidth(): Int {
    // The radius is truncated before padding is added, so a radius of 7.6 yields 7 + 3 = 10.
    return indicatorOptions.radius().toInt() + 3
  }

  /**
   * gets indicator height included padding.
   *
   * @return indicator height
   */
  fun calculateHeight(): Int {
    val count = indicatorOptions.count
    val spacing = indicatorOptions.spacing

    // This reads startOffset and itemSize from measure(). With startOffset 10, count 3, spacing 4
    // and itemSize 10, the total is 10 + 8 + 20 = 38, plus 6 = 44.
    return ((startOffset + (count - 1) * spacing +
      (count - 1) * itemSize).toInt() + 6)
  }

  init {
    if (indicatorOptions.type == 4 ||
      indicatorOptions.type == 5
    ) {
      argbEvaluator = ArgbEvaluator()
    }
  }

  override fun measure(maxWidth: Int, maxHeight: Int): Point {

    startOffset = CalendarsKt.ࢠ(indicatorOptions.indicatorWidth, indicatorOptions.indicatorHeight)
    itemSize = CalendarsKt.ࢡ(indicatorOptions.indicatorWidth, indicatorOptions.indicatorHeight)

    // Orientation 1 keeps the length on y. Any other value swaps it onto x.
    if (indicatorOptions.orientation == 1) {
      val width = calculateWidth()
      val height = calculateHeight()

      coordinates.x = width
      coordinates.y = height
    } else {
      val width = calculateHeight()
      val height = calculateWidth()

      coordinates.x = width
      coordinates.y = height
    }

    // The same Point is returned on every call, so a later measure overwrites values a caller
    // kept.
    return coordinates
  }
}
