package world.revl.revl.thirdparty.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import world.revl.revl.R;
import world.revl.revl.views.controls.DateOfBirthPickerView;

/**
 * The wheels as the date-of-birth picker (age gate, edit profile) and the date filter dialog use
 * them: a wheel the user turns tells its observer, and the day wheel holds the days of the month
 * chosen, February following leap years.
 */
@RunWith(RobolectricTestRunner.class)
// A screen tall enough for the wheels' seven rows.
@Config(qualifiers = "h1000dp")
public class WheelPickerTest {

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static Date day(String text) throws Exception {
        return DAY.parse(text);
    }

    /** The layout inflated into an activity and laid out, as its screen shows it. */
    private static View show(int layout) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = LayoutInflater.from(activity).inflate(layout, null);
        activity.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        return root;
    }

    /** The height of one row: the wheels show seven. */
    private static float row(WheelPicker wheel) {
        return wheel.getHeight() / 7f;
    }

    /** A finger drawn slowly up the wheel by this many rows, so the wheel turns on to later items. */
    private static void drag(WheelPicker wheel, int rows) {
        long start = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        float distance = rows * row(wheel);
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, x, y - distance / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 1000, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 2000, MotionEvent.ACTION_UP, x, y - distance, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on the row this many rows below the middle one. */
    private static void tapRow(WheelPicker wheel, int rows) {
        long start = SystemClock.uptimeMillis();
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f + rows * row(wheel);
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(start, start + 100, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void turningAWheelTellsTheObserverAndTheDaysFollowTheMonth() throws Exception {
        View ageGate = show(R.layout.age_gate_activity);
        DateOfBirthPickerView dateOfBirth = ageGate.findViewById(R.id.date_of_birth_picker);
        WheelMonthPicker months = ageGate.findViewById(R.id.month_picker);
        WheelDayOfMonthPicker days = ageGate.findViewById(R.id.day_picker);
        WheelYearPicker years = ageGate.findViewById(R.id.year_picker);
        List<String> told = new ArrayList<>();
        dateOfBirth.setObserver((picker, date) -> told.add(DAY.format(date)));
        dateOfBirth.setDateLimits();
        dateOfBirth.setSelectedDate(day("2000-01-31"));
        told.clear();

        // Turned from January to February of 2000, a leap year: 29 days, the 31st becoming the 29th.
        drag(months, 1);
        assertEquals(29, days.getItemCount());
        // Tapping the year below: 2001 has a 28-day February.
        tapRow(years, 1);
        assertEquals(28, days.getItemCount());
        // March shows the 31st that was chosen again.
        drag(months, 1);
        assertEquals(31, days.getItemCount());
        assertEquals(Arrays.asList("2000-02-29", "2001-02-28", "2001-03-31"), told);

        // The date filter's picker follows the same rule.
        WheelDatePicker filterDate = show(R.layout.date_picker_dialog).findViewById(R.id.datePicker);
        filterDate.setCurrentDate(day("2024-01-31"));
        drag((WheelMonthPicker) filterDate.getChildAt(0), 1);
        assertEquals("2024-02-29", DAY.format(filterDate.getCurrentDate()));
    }
}
