/*
 * Static helpers for parsing and formatting dates. Four SimpleDateFormat patterns are each held in
 * a ThreadLocal that is created on first use, so each thread works with its own formatter, and
 * every getter sets that formatter's time zone before returning it. The parse methods and
 * formatApiDate use POSIX-locale formats in UTC, while display formatting uses the device locale
 * and can be local. The class also builds relative "N units" strings and Monday-first weekday
 * numbers in UTC.
 */
package world.revl.revl.helpers;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateHelper {

    /**
     * Each field is null until its getter is first called; the getters create them lazily.
     */
    private static ThreadLocal<SimpleDateFormat> fullDateFormat;
    private static ThreadLocal<SimpleDateFormat> timeFormat;
    private static ThreadLocal<SimpleDateFormat> dateFormat;
    private static ThreadLocal<SimpleDateFormat> isoDateFormat;

    private static ThreadLocal<SimpleDateFormat> createThreadLocal(final String format,
                                                                   final Locale locale) {

        // initialValue runs once per thread on that thread's first get, building a new formatter
        // from the captured pattern and locale.
        return new ThreadLocal<SimpleDateFormat>() {
            @Override
            protected SimpleDateFormat initialValue() {
                return createFormat();
            }

            protected SimpleDateFormat createFormat() {

                return new SimpleDateFormat(format, locale);
            }
        };
    }

    /**
     * Changes the time zone of the formatter passed in and returns that same instance, not a copy.
     */
    public static SimpleDateFormat applyTimeZone(SimpleDateFormat dateFormat, boolean isLocal) {

        if (!isLocal) {

            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        } else {

            dateFormat.setTimeZone(TimeZone.getDefault());
        }

        return dateFormat;
    }

    public static SimpleDateFormat getFullDateFormat(boolean isLocal) {

        if (fullDateFormat == null) {

            // Uses the device's default locale, so day and month names follow the device language.
            fullDateFormat = createThreadLocal("EEE' 'd' 'MMM' 'yyyy", Locale.getDefault());
        }

        return applyTimeZone(fullDateFormat.get(), isLocal);
    }

    public static SimpleDateFormat getTimeFormat() {

        if (timeFormat == null) {

            // The en_US POSIX locale keeps digits and symbols the same whatever the device locale
            // is.
            timeFormat = createThreadLocal("HH:mm", new Locale("en", "US", "POSIX"));
        }

        // each thread has its own instance, so the time zone is applied on every access
        return applyTimeZone(timeFormat.get(), false);
    }

    public static SimpleDateFormat getDateFormat() {

        if (dateFormat == null) {

            dateFormat = createThreadLocal("yyyy-MM-dd", new Locale("en", "US", "POSIX"));
        }

        return applyTimeZone(dateFormat.get(), false);
    }

    public static SimpleDateFormat getIsoDateFormat() {

        if (isoDateFormat == null) {

            // The trailing 'Z' is matched as literal text, not read as a zone; the UTC zone set
            // below is what makes parsed times count as UTC.
            isoDateFormat = createThreadLocal("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", new Locale("en", "US", "POSIX"));
        }

        return applyTimeZone(isoDateFormat.get(), false);
    }

    public static String formatDate(Date date) {

        return formatDate(date, true);
    }

    /**
     * A null date gives null. A date on the device's current day gives "Today" whatever isLocal
     * is, and any other date uses the full pattern.
     */
    public static String formatDate(Date date, boolean isLocal) {

        String dateString = null;
        if (date != null) {

            if (isToday(date)) {

                dateString = "Today";
            } else {

                dateString = getFullDateFormat(isLocal).format(date);
            }
        }

        return dateString;
    }

    public static Date parseTime(String timeString) throws ParseException {

        return getTimeFormat().parse(timeString);
    }

    public static Date parseDate(String dateString) throws ParseException {

        return getDateFormat().parse(dateString);
    }

    public static Date parseIsoDate(String dateString) throws ParseException {

        return getIsoDateFormat().parse(dateString);
    }

    public static String formatApiDate(Date date) {

        return getDateFormat().format(date);
    }

    public static boolean isToday(Date date) {

        boolean today = false;
        if (date != null) {

            today = DateUtils.isToday(date.getTime());
        }

        return today;
    }

    public static String formatTimeAgo(Date comparisonDate) {

        String formattedString = null;

        if (comparisonDate != null) {

            Date currentDate = new Date();
            // The absolute difference in seconds, so future dates count like past ones. For
            // example, 90 minutes gives "1 hour", 30 seconds gives "30 seconds" and 10 days (14400
            // minutes) gives "1 week".
            double delta = Math.abs((currentDate.getTime() - comparisonDate.getTime()) / 1000.0F);
            double minutes = delta / 60.0;

            if (minutes <  1.0) {

                formattedString = formatCount("second", (int)delta);
            } else if (minutes < 60) {

                formattedString = formatCount("minute", (int)minutes);
            } else if (minutes < 1440) {

                formattedString = formatCount("hour", (int) Math.floor(minutes / 60.0));
            } else if (minutes < 60 * 24 * 7) {

                formattedString = formatCount("day", (int) Math.floor(minutes / (60.0 * 24)));
            } else if (minutes < 60 * 24 * 365) {

                formattedString = formatCount("week", (int) Math.floor(minutes / (60.0 * 24 * 7)));
            } else {

                formattedString = formatCount("year", (int) Math.floor(minutes / (60.0 * 24 * 365)));
            }
        }

        return formattedString;
    }

    public static String formatCount(String noun, int count) {

        // Adds an "s" for every count except 1, so 0 gives "0 seconds" and 1 gives "1 day".
        return String.format("%d %s%s", count, noun, count == 1 ? "" : "s");
    }

    public static Calendar getWeekCalendar() {

        // A UTC calendar with Monday as the first day of the week, used by both weekday helpers
        // below.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setFirstDayOfWeek(Calendar.MONDAY);

        return calendar;
    }

    public static int getDayOfWeek(Date date) {

        int dayOfWeek = -1;
        if (date != null) {

            Calendar calendar = getWeekCalendar();
            calendar.setTime(date);
            // Shifts the Calendar weekday so that Monday is 1: Monday (2) gives (2+7-2)%7+1 = 1,
            // and Sunday (1) gives (1+5)%7+1 = 7. A null date gives -1.
            dayOfWeek = (calendar.get(Calendar.DAY_OF_WEEK) + 7 - calendar.getFirstDayOfWeek()) % 7 + 1;
        }

        return dayOfWeek;
    }

    public static int getDayOfMonthInCurrentMonth(Date date) {

        int day = -1;
        if (date != null) {

            Calendar calendar = getWeekCalendar();
            Calendar dateCalendar = getWeekCalendar();
            dateCalendar.setTime(date);

            // When the date falls in the current UTC year and month, the result is the day of
            // month read from calendar, which holds the current time; in every other case it stays
            // -1.
            if (dateCalendar.get(Calendar.YEAR) == calendar.get(Calendar.YEAR) && dateCalendar.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {

                day = calendar.get(Calendar.DAY_OF_MONTH);
            }
        }

        return day;
    }
}
