/*
 * Touch listener that reacts only to ACTION_OUTSIDE: it calls balloon.ؠ() when balloon.ބ.ޗ is set,
 * forwards the event to the optional callback, and consumes it; other actions return false.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.skydoves.balloon.Balloon

class BalloonTouchListener(val balloon: Balloon, val callback: TouchCallback?) :
  View.OnTouchListener {

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouch(view: View, event: MotionEvent): Boolean {
    return when (event.action) {
      MotionEvent.ACTION_OUTSIDE -> {
        if (balloon.ބ.ޗ) {
          balloon.ؠ()
        }
        callback?.onTouch(view, event)
        true
      }
      else -> false
    }
  }
}
