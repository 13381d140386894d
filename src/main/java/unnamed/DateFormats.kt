/*
 * Holds four date formatters for month-and-year, year, short weekday-and-date and month-name text,
 * each fixed to the default locale at construction.
 */
package unnamed

import java.text.SimpleDateFormat
import java.util.Locale

internal class DateFormats {

  val monthYearFormat = SimpleDateFormat("MMMM yyyy", Locale.getDefault())
  val yearFormat = SimpleDateFormat("yyyy", Locale.getDefault())
  val weekdayFormat = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())
  val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
}
