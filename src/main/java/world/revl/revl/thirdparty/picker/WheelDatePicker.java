package world.revl.revl.thirdparty.picker;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

/**
 * Month, day and year wheels side by side making one date. Turning the month or year wheel gives
 * the day wheel the days of that month.
 */
public class WheelDatePicker extends LinearLayout implements WheelMonthPicker.WheelMonthPickerObserver, WheelYearPicker.WheelYearPickerObserver {

    private final WheelMonthPicker monthPicker;
    private final WheelDayOfMonthPicker dayPicker;
    private final WheelYearPicker yearPicker;

    /**
     * The date last set; getCurrentDate keeps its time of day.
     */
    private final Calendar currentDate = Calendar.getInstance();

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        monthPicker = new WheelMonthPicker(context);
        dayPicker = new WheelDayOfMonthPicker(context);
        yearPicker = new WheelYearPicker(context);

        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        addView(monthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(dayPicker, params);
        addView(yearPicker, new LayoutParams(params));

        monthPicker.setObserver(this);
        yearPicker.setObserver(this);

        setCurrentDate(currentDate.getTime());
    }

    public void setTypeface(Typeface typeface) {
        monthPicker.setTypeface(typeface);
        dayPicker.setTypeface(typeface);
        yearPicker.setTypeface(typeface);
    }

    public void setCurrentDate(Date date) {
        currentDate.setTime(date);

        monthPicker.setSelectedMonth(currentDate.get(Calendar.MONTH));
        yearPicker.setSelectedYear(currentDate.get(Calendar.YEAR));
        dayPicker.setSelectedDayOfMonth(currentDate.get(Calendar.DAY_OF_MONTH));
        updateDays();
    }

    /**
     * The date on the wheels, at the time of day of the date last set.
     */
    public Date getCurrentDate() {
        Calendar calendar = (Calendar) currentDate.clone();
        // The day is set to 1 first so that a day such as 31 cannot roll a shorter month over.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, yearPicker.getSelectedYear());
        calendar.set(Calendar.MONTH, monthPicker.getSelectedMonth());
        calendar.set(Calendar.DAY_OF_MONTH, dayPicker.getSelectedDayOfMonth());
        return calendar.getTime();
    }

    @Override
    public void onMonthSelected(WheelMonthPicker picker, int month) {
        updateDays();
    }

    @Override
    public void onYearSelected(WheelYearPicker picker, int year) {
        updateDays();
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, yearPicker.getSelectedYear());
        calendar.set(Calendar.MONTH, monthPicker.getSelectedMonth());
        dayPicker.setDate(calendar.getTime());
    }
}
