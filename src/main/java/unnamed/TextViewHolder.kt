/*
 * RecyclerView holder that finds the item view's textView child once, when created.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.date.R

internal class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

  val textView: TextView = itemView.findViewById(R.id.textView)
}
