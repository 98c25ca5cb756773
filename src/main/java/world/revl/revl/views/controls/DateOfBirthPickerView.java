/*
 * Combines month, day-of-month and year wheel pickers from an inflated layout into one date picker
 * and reports the combined date to a single observer. The constructors read the WheelPicker
 * styling attributes. onFinishInflate applies them to the three wheels and registers this view on
 * each wheel. A month or year change rebuilds the day wheel for that month before the observer
 * hears of it. Every wheel change and every setSelectedDate call reports the date built by
 * getSelectedDate.
 */
package world.revl.revl.views.controls;

import android.databinding.DataBindingUtil;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Date;

import world.revl.revl.R;
import world.revl.revl.data.managers.FontManager;
import world.revl.revl.data.managers.SettingsManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.thirdparty.picker.WheelDayOfMonthPicker;
import world.revl.revl.thirdparty.picker.WheelMonthPicker;
import world.revl.revl.thirdparty.picker.WheelYearPicker;

public class DateOfBirthPickerView extends LinearLayout implements WheelDayOfMonthPicker.WheelDayOfMonthPickerObserver, WheelMonthPicker.WheelMonthPickerObserver, WheelYearPicker.WheelYearPickerObserver
{
    private static final String TAG = WheelYearPicker.class.getSimpleName();

    private WheelDayOfMonthPicker dayPicker;
    private WheelYearPicker yearPicker;
    private WheelMonthPicker monthPicker;
    private DateOfBirthPickerViewObserver observer;

    private int itemTextColor;
    private int selectedItemTextColor;
    private int itemTextSize;
    private int visibleItemCount;

    public DateOfBirthPickerView(Context context)
    {
        super(context);

        init(context, null);
    }

    public DateOfBirthPickerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context, attrs);
    }

    public DateOfBirthPickerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DateOfBirthPickerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);

        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs)
    {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // In the layout editor, plain inflation is used instead of data binding.
        if ( !isInEditMode() )
        {
            DataBindingUtil.inflate(inflater, R.layout.date_of_birth_picker_view, this, true);
        }
        else
        {
            inflater.inflate(R.layout.date_of_birth_picker_view, this, true);
        }

        // Without attributes, the text size, colours and visible count stay at zero when
        // onFinishInflate applies them.
        if ( attrs != null )
        {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.WheelPicker);

            itemTextSize = attributes.getDimensionPixelSize(R.styleable.WheelPicker_itemTextSize, getResources().getDimensionPixelSize(R.dimen.WheelItemTextSize));
            itemTextColor = attributes.getColor(R.styleable.WheelPicker_itemTextColor, 0xFF888888);
            selectedItemTextColor = attributes.getColor(R.styleable.WheelPicker_selectedItemTextColor, 0xFFFFFFFF);
            // When the attribute is absent, seven rows are visible.
            visibleItemCount = attributes.getInt(R.styleable.WheelPicker_visibleItemCount, 7);

            attributes.recycle();
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        // The wheels can only be found after inflation. Every setter and getter below dereferences
        // them, so none of them may run before this method.
        monthPicker = (WheelMonthPicker) findViewById(R.id.month_picker);
        dayPicker = (WheelDayOfMonthPicker) findViewById(R.id.day_picker);
        yearPicker = (WheelYearPicker) findViewById(R.id.year_picker);

        Typeface sanchezTypeface = FontManager.getInstance().getTypeface("Sanchez-Regular");

        monthPicker.setTypeface(sanchezTypeface);
        dayPicker.setTypeface(sanchezTypeface);
        yearPicker.setTypeface(sanchezTypeface);

        monthPicker.setItemTextSize(itemTextSize);
        dayPicker.setItemTextSize(itemTextSize);
        yearPicker.setItemTextSize(itemTextSize);

        monthPicker.setItemTextColor(itemTextColor);
        dayPicker.setItemTextColor(itemTextColor);
        yearPicker.setItemTextColor(itemTextColor);

        monthPicker.setSelectedItemTextColor(selectedItemTextColor);
        dayPicker.setSelectedItemTextColor(selectedItemTextColor);
        yearPicker.setSelectedItemTextColor(selectedItemTextColor);

        monthPicker.setVisibleItemCount(visibleItemCount);
        dayPicker.setVisibleItemCount(visibleItemCount);
        yearPicker.setVisibleItemCount(visibleItemCount);

        // Registering this view on all three wheels sends every selection through the
        // on...Selected callbacks below.
        monthPicker.setObserver(this);
        dayPicker.setObserver(this);
        yearPicker.setObserver(this);
    }

    public void setObserver(DateOfBirthPickerViewObserver observer)
    {
        this.observer = observer;
    }

    /**
     * Set default limits on the dates a user can pick
     */
    public void setDateLimits()
    {
        // The latest selectable year is twelve years back and the earliest is 120 years back, both
        // counted from the current year. With a current year of Y, the range is Y-120 to Y-12.
        Calendar maximumYearCalendar = Calendar.getInstance();
        maximumYearCalendar.add(Calendar.YEAR, -12);
        setMaxAcceptableYear(maximumYearCalendar.get(Calendar.YEAR));

        // The calendar was already moved back twelve years, so it is reset to now before
        // subtracting 120.
        maximumYearCalendar.setTime(new Date());
        maximumYearCalendar.add(Calendar.YEAR, -120);
        setMinAcceptableYear(maximumYearCalendar.get(Calendar.YEAR));
    }

    /**
     * Set a default starting date
     */
    public void setDefaultDate()
    {
        // Nothing happens when no current user is stored.
        JsonMap currentUser = SettingsManager.getInstance().getCurrentUser();

        if ( currentUser != null )
        {
            Calendar defaultDate = Calendar.getInstance();
            defaultDate.add(Calendar.YEAR, -20);

            // A stored dob value is used when present. Otherwise a date twenty years before today
            // is formatted in the API format, so both cases go through the same parse.
            String dateString = currentUser.getString("dob", DateHelper.formatApiDate(defaultDate.getTime()));

            try
            {
                Date picked = DateHelper.parseDate(dateString);
                setSelectedDate(picked);
            }
            catch( Exception e )
            {
                // A parse failure is only logged, and the current selection is kept.
                Log.d(TAG, e.getLocalizedMessage());
            }
        }
    }


    /**
     * Sets the minimum acceptable year
     *
     * @param minYear the minimum year
     */
    public void setMinAcceptableYear(int minYear)
    {
        yearPicker.setMinSelectableYear(minYear);
    }

    /**
     * Sets the maximum acceptable year
     *
     * @param maxYear the maximum year
     */
    public void setMaxAcceptableYear(int maxYear)
    {
        yearPicker.setMaxSelectableYear(maxYear);
    }

    /**
     * Passes the first day of the selected month and year to the day wheel. Fixing the day at 1
     * stops the lenient Calendar from rolling into the next month when today's day number is past
     * the end of the selected month, for example the 31st with February selected.
     */
    private void updateDayPicker()
    {
        int month = getSelectedMonth();
        int year = getSelectedYear();

        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.set(Calendar.DATE, 1);
        dateCalendar.set(Calendar.YEAR, year);
        dateCalendar.set(Calendar.MONTH, month);

        dayPicker.setDate(dateCalendar.getTime());
    }

    @Override
    public void onMonthSelected(WheelMonthPicker picker, int month)
    {
        updateDayPicker();

        notifyObserver();
    }

    @Override
    public void onYearSelected(WheelYearPicker picker, int year)
    {
        updateDayPicker();

        notifyObserver();
    }

    @Override
    public void onDayOfMonthSelected(WheelDayOfMonthPicker picker, int day)
    {
        notifyObserver();
    }

    public int getSelectedMonth()
    {
        return monthPicker.getSelectedMonth();
    }

    public int getSelectedDayOfMonth()
    {
        return dayPicker.getSelectedDayOfMonth();
    }

    public int getSelectedYear()
    {
        return yearPicker.getSelectedYear();
    }

    public Date getSelectedDate()
    {
        final int month = getSelectedMonth();
        final int day = getSelectedDayOfMonth();
        final int year = getSelectedYear();

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        calendar.set(Calendar.YEAR, year);

        return calendar.getTime();
    }

    public void setSelectedDate(Date date)
    {
        if ( date != null )
        {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            monthPicker.setSelectedMonth(calendar.get(Calendar.MONTH));
            dayPicker.setSelectedDayOfMonth(calendar.get(Calendar.DAY_OF_MONTH));
            yearPicker.setSelectedYear(calendar.get(Calendar.YEAR));

            // The day wheel is rebuilt for the new month and year, and then a single notification
            // covers the whole change.
            updateDayPicker();

            notifyObserver();
        }
    }

    /**
     * The date is only assembled when an observer is registered.
     */
    private void notifyObserver()
    {
        if ( observer != null )
        {
            Date date = this.getSelectedDate();
            observer.onDateChanged(this, date);
        }
    }

    public interface DateOfBirthPickerViewObserver
    {
        void onDateChanged(DateOfBirthPickerView pickerView, Date newDate);
    }
}
