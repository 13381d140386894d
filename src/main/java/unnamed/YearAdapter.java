/*
 * Supplies a RecyclerView with one row per year in the calendar's allowed range, where each row
 * position is an offset from the constraint start year. Each bound row shows its year, gets an
 * accessibility description and picks a style. The style is selected when any selected day falls
 * in that year, current-year for today's year, and default otherwise. Clicks pass the row's year
 * to YearClickListener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.R;
import com.google.android.material.datepicker.MaterialCalendar;

import java.util.Calendar;
import java.util.Locale;

public class YearAdapter extends RecyclerView.Adapter {
    public final MaterialCalendar<?> calendar;

    public YearAdapter(MaterialCalendar<?> calendar) {
        super();
        this.calendar = calendar;
    }

    @Override
    public int getItemCount() {
        // One row per spanned year, so with a span of 5 positions 0..4 map to the start year
        // through start year + 4.
        return this.calendar.calendarConstraints.yearSpan;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int yearOffset) {
        YearViewHolder yearViewHolder = ((YearViewHolder) holder);
        int year = this.calendar.calendarConstraints.start.year + yearOffset;
        String description = yearViewHolder.yearText.getContext().getString(R.string.mtrl_picker_navigate_to_year_description);
        // Formatting with the default locale keeps the digits in the user's locale.
        yearViewHolder.yearText.setText(String.format(Locale.getDefault(), "%d", Integer.valueOf(year)));

        yearViewHolder.yearText.setContentDescription(String.format(description, Integer.valueOf(year)));
        CalendarStyles styles = this.calendar.calendarStyle;
        // today serves as a scratch Calendar for the selected days below; field 1 is
        // Calendar.YEAR.
        Calendar today = CalendarUtil.getTodayCalendar();
        DayStyle style = (today.get(1) == year ? styles.currentYearStyle : styles.defaultStyle);
        // The selected style is assigned after the current-year check, so it wins when both apply.
        for (Long selectedDay : this.calendar.dateSelector.getSelectedDays()) {
            today.setTimeInMillis(selectedDay);
            if (today.get(1) == year) {
                style = styles.selectedStyle;
            }
        }
        style.apply(yearViewHolder.yearText);

        yearViewHolder.yearText.setOnClickListener(new YearClickListener(this, year));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated layout root must be a TextView for this cast to succeed.
        return new YearViewHolder(((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.mtrl_calendar_year, parent, false)));
    }

    /**
     * Inverse of the mapping in onBindViewHolder; years outside the range give a negative or too
     * large offset, with no clamping.
     */
    public int getYearOffset(int year) {
        return year - this.calendar.calendarConstraints.start.year;
    }

    public static class YearViewHolder extends RecyclerView.ViewHolder {
        public final TextView yearText;

        public YearViewHolder(TextView textView) {
            super(textView);
            this.yearText = textView;
        }
    }

}
