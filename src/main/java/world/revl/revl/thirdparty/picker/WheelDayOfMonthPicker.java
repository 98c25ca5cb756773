package world.revl.revl.thirdparty.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Wheel of the days of one month, 1 to the number of days that month has (28 to 31, February
 * following leap years). It starts on today in the current month.
 */
public class WheelDayOfMonthPicker extends WheelPicker {

    public interface WheelDayOfMonthPickerObserver {
        void onDayOfMonthSelected(WheelDayOfMonthPicker picker, int day);
    }

    private WheelDayOfMonthPickerObserver observer;
    private int daysInMonth;
    /**
     * The day last chosen, kept while a shorter month shows a lower day, so that a longer month
     * shows it again.
     */
    private int wantedDay;

    public WheelDayOfMonthPicker(Context context) {
        this(context, null);
    }

    public WheelDayOfMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        Calendar today = Calendar.getInstance();
        wantedDay = today.get(Calendar.DAY_OF_MONTH);
        setDate(today.getTime());
    }

    public void setObserver(WheelDayOfMonthPickerObserver observer) {
        this.observer = observer;
    }

    /**
     * Shows the days of the month and year of the date. The selected day stays, or becomes the
     * last day of a month that has fewer days.
     */
    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        List<String> days = new ArrayList<>();
        for (int day = 1; day <= daysInMonth; day++) {
            days.add(Integer.toString(day));
        }
        setItems(days);
        setSelectedIndex(Math.min(wantedDay, daysInMonth) - 1);
    }

    public int getSelectedDayOfMonth() {
        return getSelectedIndex() + 1;
    }

    /**
     * A day past the end of the month shown selects its last day until a longer month is set.
     */
    public void setSelectedDayOfMonth(int day) {
        wantedDay = Math.max(1, Math.min(day, 31));
        setSelectedIndex(Math.min(wantedDay, daysInMonth) - 1);
    }

    @Override
    protected void onItemSelected(int index) {
        wantedDay = index + 1;
        if (observer != null) {
            observer.onDayOfMonthSelected(this, index + 1);
        }
    }
}
