/*
 * Optional lower and upper bounds for CalendarDate values; a null date or unset bound never counts
 * as out of range.
 */
package unnamed

import androidx.annotation.CheckResult

internal class DateRange {

  var minDate: CalendarDate? = null
  var maxDate: CalendarDate? = null

  @CheckResult fun isAfterMax(date: CalendarDate?): Boolean {
    return date != null && maxDate != null && date.compareTo(maxDate!!) > 0
  }

  @CheckResult fun isBeforeMin(date: CalendarDate?): Boolean {
    return date != null && minDate != null && date.compareTo(minDate!!) < 0
  }

  fun validate() {
    if (minDate != null && maxDate != null) {
      // Equal bounds fail too, so a range needs at least two dates.
      check(minDate!! < maxDate!!) { "Min date must be less than max date." }
    }
  }
}
