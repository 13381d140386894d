/*
 * Interface whose single method receives the clicked View.
 */
package unnamed

import android.view.View

interface ClickCallback {
    fun onClick(view: View)
}
