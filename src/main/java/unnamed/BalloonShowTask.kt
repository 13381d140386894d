/*
 * Runnable that, when run, prepares a balloon's body window and shows the popup balloon's body
 * window as a drop-down at its anchor. Both windows are placed using sizes computed on the
 * balloons themselves.
 */
package unnamed

import android.view.View
import android.widget.FrameLayout
import com.afollestad.date.ՙ
import com.skydoves.balloon.Balloon

/**
 * Shows the balloon as a drop-down at the anchor if its window has not been shown yet.
 */
class BalloonShowTask constructor(
	@JvmField val balloon: Balloon,
	@JvmField val anchor: View,
	@JvmField val popupBalloon: Balloon,
	@JvmField val popupAnchor: View,
	@JvmField val xOffset: Int,
	@JvmField val yOffset: Int
) : Runnable {

	override fun run() {
		// Skips everything when any of the three balloon checks holds or the content view already
		// has a parent.
		if ((balloon.ؠ || balloon.ށ || ՙ(balloon.ރ)) ||
			balloon.bodyWindow.contentView.parent != null
		) {
			return
		}

		// This is set before the show steps, so a repeated run of this task exits at the first
		// check.
		balloon.ؠ = true
		if (balloon.ބ.ޙ != -1L) balloon.ށ(balloon.ބ.ޙ)
		balloon.ކ()
		balloon.binding.ԫ.measure(
			View.MeasureSpec.UNSPECIFIED,
			View.MeasureSpec.UNSPECIFIED
		)
		balloon.bodyWindow.width = balloon.ބ()
		balloon.bodyWindow.height = balloon.ރ()
		val container = balloon.binding.balloonText
		container.layoutParams =
			FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT
			)

		Balloon.Ԭ(balloon, anchor)
		balloon.ޅ()
		Balloon.ԩ(balloon)
		Balloon.Ԩ(balloon)
		Balloon.ԭ(balloon)
		// The x offset is minus the popup's computed width plus xOffset. The y offset is -(ރ()/2)
		// - anchorHeight/2 + yOffset, using integer division. For example, 100 and 40 with a
		// yOffset of 0 give -70.
		popupBalloon.bodyWindow.showAsDropDown(
			popupAnchor,
			-popupBalloon.ބ() + xOffset,
			-(popupBalloon.ރ() / 2) - popupAnchor.measuredHeight / 2 + yOffset
		)
	}
}
