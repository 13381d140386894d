/*
 * Positions a balloon's arrow view beside its body when run as a Runnable. Unless balloon.ބ.ޅ is
 * ALIGN_FIXED, it first flips a TOP or BOTTOM orientation that disagrees with where the body now
 * sits relative to the anchor. It then calls balloon.ޅ(), and rotates and places the arrow for the
 * orientation's ordinal. Visibility follows balloon.ބ.ؠ.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.ViewCompat

import com.skydoves.balloon.ArrowOrientation
import com.skydoves.balloon.ArrowOrientationRules
import com.skydoves.balloon.Balloon

class ArrowPositioner(
    @JvmField val arrowView: AppCompatImageView,
    @JvmField val balloon: Balloon,
    @JvmField val anchorView: View
) : Runnable {
    override fun run() {
        if (balloon.ބ.ޅ != ArrowOrientationRules.ALIGN_FIXED) {
            val anchorRect = Rect()
            anchorView.getGlobalVisibleRect(anchorRect)
            val bodyXY = intArrayOf(0, 0)
            balloon.ԭ.contentView.getLocationOnScreen(bodyXY)
            val currentOrientation = balloon.ބ.ކ
            // This compares the body's screen y with the anchor's visible bounds. For example,
            // with TOP, a body y of 300 and an anchor bottom of 400, 300 < 400 switches to BOTTOM.
            if (currentOrientation == ArrowOrientation.TOP && bodyXY[1] < anchorRect.bottom) {
                balloon.ބ.ԩ(ArrowOrientation.BOTTOM)
            } else if (currentOrientation == ArrowOrientation.BOTTOM && bodyXY[1] > anchorRect.top) {
                balloon.ބ.ԩ(ArrowOrientation.TOP)
            }
            balloon.ޅ()
        }

        // Each ordinal gets its own rotation, and the arrow overlaps the card edge by one pixel
        // through the ±1 terms.
        when (balloon.ބ.ކ.ordinal) {
            0 -> {
                arrowView.rotation = 180f
                arrowView.x = Balloon.Ԫ(balloon, anchorView)
                arrowView.y = balloon.binding.balloonCard.y + balloon.binding.balloonCard.height - 1
                ViewCompat.setElevation(arrowView, 0f)
            }
            1 -> {
                arrowView.rotation = 0f
                arrowView.x = Balloon.Ԫ(balloon, anchorView)
                arrowView.y = balloon.binding.balloonCard.y - balloon.ބ.ނ + 1
            }
            2 -> {
                arrowView.rotation = -90f
                arrowView.x = balloon.binding.balloonCard.x - balloon.ބ.ނ + 1
                arrowView.y = Balloon.ԫ(balloon, anchorView)
            }
            3 -> {
                arrowView.rotation = 90f
                arrowView.x = balloon.binding.balloonCard.x + balloon.binding.balloonCard.width - 1
                arrowView.y = Balloon.ԫ(balloon, anchorView)
            }
        }
        arrowView.visibility = if (balloon.ބ.ؠ) View.VISIBLE else View.GONE
    }
}
