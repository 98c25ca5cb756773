/*
 * Draws one month as a seven-column grid of day numbers on a canvas and lets the user tap a day.
 * setData turns a section map (a date string plus a list of event maps) into one map per day,
 * records the grid column of day 1, and resizes the view to the number of rows needed. onDraw and
 * getDayAt then walk that day list with the same column-and-row stepping, so drawing and
 * hit-testing put each day in the same cell. A tap updates the selection, requests a redraw and
 * notifies the registered observer. Dimensions are read in every constructor, but paints, bitmaps
 * and the text colour are only set in onFinishInflate.
 */
package world.revl.revl.views.cells;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import world.revl.revl.data.managers.FontManager;
import world.revl.revl.data.rest.types.JsonMap;
import world.revl.revl.helpers.DateHelper;
import world.revl.revl.views.PlaylistDetailsPageView;

public class CalendarCell extends BaseCell {

    // Constants
    private static final String TAG = PlaylistDetailsPageView.class.getSimpleName();

    // Private Variables
    private TextPaint dayTextPaint = new TextPaint();
    /**
     * Smaller white paint for the event count drawn on the badge. The unnumbered dayTextPaint
     * above draws the day numbers.
     */
    private TextPaint countTextPaint = new TextPaint();
    /**
     * One map per day, in order from day 1 to the month's last day, built by setData. It stays
     * null until setData succeeds, and onDraw and getDayAt do nothing while it is null.
     */
    private List<JsonMap> days;
    /**
     * Selected day of the month, counted from 1. The -1 set in onFinishInflate, or any value below
     * 1, means setData records no selection.
     */
    private int selectedDayOfMonth;
    private int textColor;
    private int rowHeight;
    /**
     * Grid column of day 1, counted from 1 by the layout math: column n starts at x = (n - 1) *
     * cellWidth.
     */
    private int firstDayOffset;
    /**
     * Selection as a running grid index, day + firstDayOffset - 1. onDraw compares it with its
     * dayOfWeek counter; -1 means no selection.
     */
    private int selectedPosition;
    /**
     * Pixel shift that moves the count badge right of and above the cell centre.
     */
    private int badgeOffset;
    private Bitmap todayBitmap;
    private Bitmap eventBitmap;
    private Bitmap selectedBitmap;
    private Bitmap countBadgeBitmap;

    // Observer
    public interface CalendarCellObserver {
        /**
         * Called on ACTION_UP with the day map under the finger, after the selection has been
         * updated and a redraw requested.
         */
        void onDayClicked(CalendarCell obj, JsonMap data);
    }

    private CalendarCellObserver calendarObserver;

    // Constructors
    public CalendarCell(Context context) {
        super(context);
        initDimensions();
    }

    public CalendarCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    public CalendarCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDimensions();
    }

    /**
     * Reads the row height and the badge offset as pixel sizes. Every constructor calls this, so
     * both are set however the view is built.
     */
    private void initDimensions() {

        rowHeight = getResources().getDimensionPixelSize(2131296358);
        badgeOffset = getResources().getDimensionPixelSize(2131296359);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CalendarCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initDimensions();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Set Defaults
        selectedDayOfMonth = -1;
        sectionIndex = -1;

        // Both paints share this typeface. Day numbers are 12sp and badge counts 10sp, each
        // centred horizontally so that drawText's x is the middle of the cell or badge.
        Typeface typeface = FontManager.getInstance().getTypeface("Sanchez-Regular");

        dayTextPaint.setAntiAlias(true);
        dayTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        dayTextPaint.setTypeface(typeface);
        dayTextPaint.setTextAlign(Paint.Align.CENTER);
        dayTextPaint.setStyle(Paint.Style.FILL);

        countTextPaint.setAntiAlias(true);
        countTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        countTextPaint.setTypeface(typeface);
        countTextPaint.setTextAlign(Paint.Align.CENTER);
        countTextPaint.setStyle(Paint.Style.FILL);
        countTextPaint.setColor(0xffffffff);

        // Decoded once per inflation. onDraw centres each bitmap in a cell: the today background,
        // the selected marker, the event marker and the count badge.
        todayBitmap = BitmapFactory.decodeResource(getResources(), 2130837604);
        eventBitmap = BitmapFactory.decodeResource(getResources(), 2130837599);
        selectedBitmap = BitmapFactory.decodeResource(getResources(), 2130837602);
        countBadgeBitmap = BitmapFactory.decodeResource(getResources(), 2130837600);

        // Default day-number colour. onDraw switches to white for the selected day and to black
        // for days that have events.
        textColor = ContextCompat.getColor(getContext(), 2131558421);

    }

    public void setObserver(CalendarCellObserver obj) {
        calendarObserver = obj;
    }

    /**
     * Takes effect on the next setData call, which derives selectedPosition from it. Calling this
     * alone neither moves the highlight nor redraws.
     */
    public void setSelectedDayOfMonth(int day) {
        selectedDayOfMonth = day;
    }

    public int getSelectedDayOfMonth() {
        return selectedDayOfMonth;
    }

    public List<JsonMap> getDays() {
        return days;
    }

    /**
     * Needs a section_date that DateHelper can parse and a section_data list. It also needs
     * existing layout params, because their height is overwritten to fit the rows.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void setData(JsonMap obj) {

        super.setData(obj);

        if (obj != null) {
            try {
                // If the date cannot be parsed, the ParseException skips everything below. days,
                // firstDayOffset, selectedPosition and the height then keep their previous values.
                Date date = DateHelper.parseDate(obj.getString("section_date", ""));
                List<JsonMap> events = obj.getList("section_data");
                // dayOfMonth decides which entry gets the today flag. firstDayOfWeek becomes the
                // column of day 1.
                int dayOfMonth = DateHelper.getDayOfMonthInCurrentMonth(date);
                int firstDayOfWeek = DateHelper.getDayOfWeek(date);

                List<JsonMap> dayList = new ArrayList<>();

                // UTC calendar starting at the parsed date. It advances one day per loop pass, so
                // entry i is compared with the instant i - 1 days after that date.
                Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                calendar.setTime(date);
                // Number of days in the parsed date's month, from 28 to 31, computed in UTC.
                int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

                firstDayOffset = firstDayOfWeek;

                for (int i = 1; i <= maxDay; i++) {

                    boolean todayFlag = i == dayOfMonth;
                    Date thisDate = calendar.getTime();
                    List<JsonMap> dayEvents = new ArrayList<>();

                    // An event matches only when its start_date is exactly the same instant as
                    // thisDate (compareTo == 0). Events with a null start_date are skipped. Every
                    // event is tested against every day.
                    for (JsonMap event : events) {
                        Date tsDate = event.getDateTime("start_date");
                        if (tsDate != null && tsDate.compareTo(thisDate) == 0) {
                            dayEvents.add(event);
                        }
                    }

                    // Each day map carries its label, its today flag, its matched events, the
                    // parsed section date (the same for every day) and its day number, which
                    // onTouchEvent reads back.
                    JsonMap item = new JsonMap();
                    item.put("description", String.format("%d", i));
                    item.put("today", todayFlag);
                    item.put("events", dayEvents);
                    item.put("section_date", date);
                    item.put("day_of_month", i);

                    dayList.add(item);

                    calendar.add(Calendar.DATE, 1);
                }

                days = dayList;

                // set selected position
                if (selectedDayOfMonth > 0) {
                    // Example: with day 1 in column 3 and day 5 selected, 5 + 3 - 1 = 7, which is
                    // the dayOfWeek value onDraw reaches when it draws day 5.
                    selectedPosition = (selectedDayOfMonth + firstDayOffset - 1);
                } else {
                    selectedPosition = -1;
                }

                // Fit height to the number of rows
                int rowCount = (int) Math.ceil((firstDayOfWeek + maxDay - 1) / 7.0f);
                // Rows = ceil((firstDayOfWeek + maxDay - 1) / 7). Example: day 1 in column 3 of a
                // 31-day month fills 33 cell slots, ceil(4.71) = 5, so the height becomes 5 *
                // rowHeight.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.height = rowCount * rowHeight;
                setLayoutParams(layoutParams);

            } catch (ParseException e) {
                // Only logged, so the view keeps showing the last data that parsed.
                Log.e(TAG, e.getLocalizedMessage());
            }
        }

    }

    /**
     * Paints each day in layers: the today background, then the selected marker or else the event
     * marker over it, a count badge when there are two or more events, and finally the day number
     * on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        if (days != null) {

            // Integer division, so the leftover width % 7 pixels stay empty on the right.
            int cellWidth = getWidth() / 7;
            int cellHeight = rowHeight;

            float x = (float) ((firstDayOffset - 1) * cellWidth);
            float y = 0f;
            int dayOfWeek = firstDayOffset;

            TextPaint p = dayTextPaint;
            // Half of ascent plus descent. Because ascent is negative, subtracting this from the
            // cell's vertical centre puts the middle of the text on that centre.
            float h = (p.ascent() + p.descent()) / 2f;

            for (JsonMap day : days) {

                List<JsonMap> events = day.getList("events");
                // Unboxes the Boolean that setData stores in every day map.
                boolean today = (boolean) day.get("today");
                String description = day.getString("description", "");

                // Draw highlight background
                if (today) {
                    float bgX = x + ((float) (cellWidth - todayBitmap.getWidth()) / 2f);
                    float bgY = y + ((float) (cellHeight - todayBitmap.getHeight()) / 2f);
                    canvas.drawBitmap(todayBitmap, bgX, bgY, null);
                }

                // Draw Event Icon
                if (dayOfWeek == selectedPosition) {
                    // The selected marker takes the place of the event marker. Both come after the
                    // today background, so they cover it.
                    float bgX = x + ((float) (cellWidth - selectedBitmap.getWidth()) / 2f);
                    float bgY = y + ((float) (cellHeight - selectedBitmap.getHeight()) / 2f);
                    canvas.drawBitmap(selectedBitmap, bgX, bgY, null);
                } else if (events.size() > 0) {
                    float bgX = x + ((float) (cellWidth - eventBitmap.getWidth()) / 2f);
                    float bgY = y + ((float) (cellHeight - eventBitmap.getHeight()) / 2f);
                    canvas.drawBitmap(eventBitmap, bgX, bgY, null);
                }

                // Draw Badge
                if (events.size() > 1) {

                    // The badge is drawn only for two or more events, shifted badgeOffset right
                    // and up. The count is centred inside it using the same ascent/descent offset
                    // as the day numbers.
                    float bgX = x + ((float) (cellWidth - countBadgeBitmap.getWidth()) / 2f) + badgeOffset;
                    float bgY = y + ((float) (cellHeight - countBadgeBitmap.getHeight()) / 2f) - badgeOffset;
                    canvas.drawBitmap(countBadgeBitmap, bgX, bgY, null);

                    TextPaint cp = countTextPaint;
                    float ch = (cp.ascent() + cp.descent()) / 2f;

                    canvas.drawText(String.format("%d", events.size()), bgX + (countBadgeBitmap.getWidth() / 2f),
                            bgY + (countBadgeBitmap.getHeight() / 2f) - ch , countTextPaint);

                }

                // Draw Text
                int color = textColor;
                // Colour order: white when selected, then black when the day has events, otherwise
                // textColor.
                if (dayOfWeek == selectedPosition) {
                    color = 0xffffffff;
                } else if (events.size() > 0) {
                    color = 0xff000000;
                }
                p.setColor(color);

                float tX = x + ((float) cellWidth / 2f);
                float tY = y + ((float) cellHeight / 2f) - h;
                canvas.drawText(description, tX, tY, p);

                // After columns 7, 14, 21 and so on, the next day wraps to x = 0 on the next row.
                // dayOfWeek keeps counting past 7, so it stays comparable with selectedPosition.
                if ((dayOfWeek % 7) == 0 && dayOfWeek != 0) {
                    x = 0;
                    y = y + cellHeight;
                } else {
                    x = x + (float) cellWidth;
                }

                dayOfWeek = dayOfWeek + 1;

            }

        }

    }

    /**
     * Touch coordinates are rounded to the nearest pixel. Returning false on an ACTION_DOWN
     * outside every day stops further events of that gesture from reaching this view. A press on a
     * day returns true so that ACTION_UP arrives. invalidate runs on every ACTION_UP, but the
     * observer hears only about taps on a day.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = true;

        int x = (int) (event.getX() + 0.5f);
        int y = (int) (event.getY() + 0.5f);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                JsonMap day = getDayAt(x, y);
                if (day == null) {
                    result = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                day = getDayAt(x, y);
                if (day != null) {
                    // Reads back the stored day number. The net effect is selectedDayOfMonth =
                    // that day and selectedPosition = day + firstDayOffset - 1, matching setData.
                    // Example: day 5 with offset 3 gives position 7 and selectedDayOfMonth 5.
                    int position = Integer.parseInt(day.getString("day_of_month", ""));
                    position = position + (firstDayOffset - 1);
                    selectedDayOfMonth  = position - firstDayOffset + 1;
                    selectedPosition = position;
                }
                invalidate();
                if (day != null && calendarObserver != null) {
                    calendarObserver.onDayClicked(this, day);
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_CANCEL:
                break;
        }

        return result;
    }

    /**
     * Hit test that replays onDraw's layout and returns the first day whose cell rectangle
     * contains the point. It returns null when days is null or the point falls in blank leading
     * cells, in the leftover right strip or below the last row.
     */
    private JsonMap getDayAt(int x, int y) {

        JsonMap result = null;
        if (days != null) {

            // Divides as integers before the cast so the cells line up with onDraw's.
            float cellWidth = (float) (getWidth() / 7);
            float cellHeight = rowHeight;

            float dayX = (float) ((firstDayOffset - 1) * cellWidth);
            float dayY = 0f;
            int dayOfWeek = firstDayOffset;

            Rect dayRect = new Rect();

            for (JsonMap day : days) {

                dayRect.set((int) dayX, (int) dayY, (int) (dayX + cellWidth), (int) (dayY + cellHeight));

                if (dayRect.contains(x, y)) {
                    result = day;
                    break;
                }

                if ((dayOfWeek % 7) == 0 && dayOfWeek != 0) {
                    dayX = 0;
                    dayY = dayY + cellHeight;
                } else {
                    dayX = dayX + cellWidth;
                }

                dayOfWeek = dayOfWeek + 1;
            }

        }

        return result;

    }

}
