/*
 * Reads the layout facts of the month the given calendar is in: its day count, the weekday of its
 * first day, and a week-day list derived from the calendar's first day of week.
 */
package unnamed

import androidx.annotation.VisibleForTesting
import com.afollestad.date.data.DayOfWeek
import com.afollestad.date.ބ
import com.afollestad.date.ؠ
import java.util.Calendar
import kotlin.properties.Delegates

internal class MonthModel(@VisibleForTesting val calendar: Calendar) {

  var daysInMonth by Delegates.notNull<Int>()
  var weekDays: List<DayOfWeek>
  var firstDayOfMonth: DayOfWeek

  init {
    // Mutates the caller's calendar, so DAY_OF_WEEK below reads the weekday of day 1.
    calendar[Calendar.DAY_OF_MONTH] = 1
    daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
    firstDayOfMonth = calendar[Calendar.DAY_OF_WEEK].ބ()
    weekDays = calendar.firstDayOfWeek.ބ().ؠ()
  }
}
