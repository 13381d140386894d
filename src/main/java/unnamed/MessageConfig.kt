package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import androidx.annotation.ColorInt

/**
 * @property text The text to show.
 * @property textSize The size of the text.
 * @property textColor The color of the text.
 * @property isAllCaps Whether the text is all caps.
 * @property textStyle The style of the text.
 * @property typeface The typeface of the text.
 */
internal class MessageConfig(builder: Builder) {

  /**
   * Each value is read from the builder once, so later builder assignments are not seen here.
   */
  val text: CharSequence = builder.text
  val textSize: Float = builder.textSize
  @ColorInt
  val textColor: Int = builder.textColor
  val isAllCaps: Boolean = builder.isAllCaps
  val textStyle: Int = builder.textStyle
  val typeface: Typeface? = builder.typeface
  val gravity: Int = builder.gravity

  /**
   * Builder for [MessageConfig].
   */
  class Builder(context: Context) {

    /**
     * Left unchanged, the builder gives empty, white, centred 12f text in normal style.
     */
    var text: CharSequence = ""
    var textSize: Float = 12f
    @ColorInt
    var textColor: Int = Color.WHITE
    var isAllCaps: Boolean = false
    var textStyle: Int = Typeface.NORMAL
    var typeface: Typeface? = null
    var gravity: Int = Gravity.CENTER
  }
}
