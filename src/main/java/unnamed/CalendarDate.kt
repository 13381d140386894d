package unnamed

/**
 * A calendar date; dates are ordered by time.
 */
internal interface CalendarDate : Comparable<CalendarDate>
