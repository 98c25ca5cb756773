/*
 * Shows the twelve month names of the default locale on a wheel and reports a month the user turns
 * to as its Calendar.MONTH number to a single observer. The date picker uses this to refresh its
 * day wheel.
 */
package world.revl.revl.thirdparty.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * Wheel of the twelve month names. Months are numbered as Calendar.MONTH numbers them, January
 * being 0. It starts on the current month.
 */
public class WheelMonthPicker extends WheelPicker {

    /**
     * Called only when the user turns the wheel; setSelectedMonth does not call it.
     */
    public interface WheelMonthPickerObserver {
        void onMonthSelected(WheelMonthPicker picker, int month);
    }

    private WheelMonthPickerObserver observer;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // DateFormatSymbols.getMonths returns thirteen entries, so only the first twelve are kept.
        setItems(new ArrayList<>(Arrays.asList(DateFormatSymbols.getInstance().getMonths()).subList(0, 12)));
        setSelectedIndex(Calendar.getInstance().get(Calendar.MONTH));
    }

    public void setObserver(WheelMonthPickerObserver observer) {
        this.observer = observer;
    }

    public int getSelectedMonth() {
        return getSelectedIndex();
    }

    /**
     * A month outside 0 to 11 selects the nearest end of the list.
     */
    public void setSelectedMonth(int month) {
        setSelectedIndex(month);
    }

    @Override
    protected void onItemSelected(int index) {
        if (observer != null) {
            observer.onMonthSelected(this, index);
        }
    }
}
