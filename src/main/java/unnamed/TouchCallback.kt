/*
 * Callback receiving the touched View and its MotionEvent, returning nothing.
 */
package unnamed

import android.view.MotionEvent
import android.view.View

interface TouchCallback {
    fun onTouch(
        view: View,
        event: MotionEvent
    )
}
