package world.revl.revl.thirdparty.picker;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel of the years from the minimum to the maximum selectable year, 100 years either side of
 * the current year until set. It starts on the current year.
 */
public class WheelYearPicker extends WheelPicker {

    public interface WheelYearPickerObserver {
        void onYearSelected(WheelYearPicker picker, int year);
    }

    private WheelYearPickerObserver observer;
    private int minSelectableYear;
    private int maxSelectableYear;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        minSelectableYear = currentYear - 100;
        maxSelectableYear = currentYear + 100;
        updateYears(currentYear);
    }

    public void setObserver(WheelYearPickerObserver observer) {
        this.observer = observer;
    }

    /**
     * A selected year below the new minimum moves up to it.
     */
    public void setMinSelectableYear(int year) {
        int selectedYear = getSelectedYear();
        minSelectableYear = year;
        maxSelectableYear = Math.max(maxSelectableYear, year);
        updateYears(selectedYear);
    }

    /**
     * A selected year above the new maximum moves down to it.
     */
    public void setMaxSelectableYear(int year) {
        int selectedYear = getSelectedYear();
        maxSelectableYear = year;
        minSelectableYear = Math.min(minSelectableYear, year);
        updateYears(selectedYear);
    }

    public int getSelectedYear() {
        return minSelectableYear + getSelectedIndex();
    }

    /**
     * A year outside the selectable years selects the nearest one.
     */
    public void setSelectedYear(int year) {
        setSelectedIndex(year - minSelectableYear);
    }

    private void updateYears(int selectedYear) {
        List<String> years = new ArrayList<>();
        for (int year = minSelectableYear; year <= maxSelectableYear; year++) {
            years.add(Integer.toString(year));
        }
        setItems(years);
        setSelectedYear(selectedYear);
    }

    @Override
    protected void onItemSelected(int index) {
        if (observer != null) {
            observer.onYearSelected(this, getSelectedYear());
        }
    }
}
