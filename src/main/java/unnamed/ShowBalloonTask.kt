/*
 * Runnable that shows one balloon's popup window and then drops a second balloon's window beside
 * its own anchor. The work happens only when balloon.ؠ and balloon.ށ are false, the CalendarsKt.ՙ
 * check on balloon.ރ is false, and the body window's content view has no parent. It sets up
 * timing, measures, sizes the window and applies a series of balloon helpers before showing the
 * target window. Every skipped path ends at the final null check.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.afollestad.date.CalendarsKt
import com.skydoves.balloon.Balloon
import java.util.Objects

class ShowBalloonTask(
    @JvmField val balloon: com.skydoves.balloon.Balloon,
    @JvmField val anchor: android.view.View,
    @JvmField val targetBalloon: com.skydoves.balloon.Balloon,
    @JvmField val targetAnchor: android.view.View,
    @JvmField val xOffset: Int,
    @JvmField val yOffset: Int,
) : java.lang.Runnable {
    override fun run() {
        if (!balloon.ؠ && !balloon.ށ && !CalendarsKt.ՙ(balloon.ރ)) {
            // A content view that already has a parent makes the task skip the setup and fall
            // through to the null check at the end.
            if (balloon.bodyWindow.contentView.parent == null) {
                Objects.requireNonNull(balloon.ބ)
                // Setting this flag before showing means a second run of the same task stops at
                // the first condition.
                balloon.ؠ = true
                val autoDismissDuration: Long = balloon.ބ.ޙ
                // The value -1 skips the call; every other duration, 0 included, is passed to
                // balloon.ށ.
                if (autoDismissDuration != -1L) {
                    balloon.ށ(autoDismissDuration)
                }
                balloon.ކ()
                // UNSPECIFIED in both directions lets the view take its own size before the window
                // width and height are assigned below.
                balloon.binding.ԫ.measure(
                    View.MeasureSpec.UNSPECIFIED,
                    View.MeasureSpec.UNSPECIFIED
                )
                balloon.bodyWindow.width = balloon.ބ()
                balloon.bodyWindow.height = balloon.ރ()
                // The text view is made to fill its parent in both directions.
                balloon.binding.balloonText.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
                Balloon.Ԭ(balloon, anchor)
                balloon.ޅ()
                Balloon.ԩ(balloon)
                Objects.requireNonNull(balloon.ބ)
                Balloon.Ԩ(balloon)
                Balloon.ԭ(balloon)
                // With an anchor 100 wide and 40 high, targetBalloon.ރ() of 60, xOffset 8 and
                // yOffset 0, this gives x = 108 and y = -30 - 20 = -50. showAsDropDown measures
                // from the anchor's bottom-left, so the 60-high window starts just right of the
                // anchor and is centred on its middle. The halves use integer division.
                targetBalloon.bodyWindow.showAsDropDown(
                    targetAnchor, targetAnchor.measuredWidth + xOffset, -(targetBalloon.ރ() / 2) - targetAnchor.measuredHeight / 2 + yOffset
                )
                return
            }
        }
        // Reached on every skipped path, and throws NullPointerException when balloon.ބ is null.
        Objects.requireNonNull(balloon.ބ)
    }
}
