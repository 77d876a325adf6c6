import java.util.Calendar;

/**
 * Utility class for converting Gregorian dates to Jalali (Persian) dates.
 * Provides methods for formatting the date in Persian and converting weekdays.
 */
public final class JalaliDate {

    /** Gregorian year. */
    int year;
    /** Gregorian month (1-12). */
    int month;
    /** Gregorian day of month. */
    int day;

    /**
     * Constructs a JalaliDate for the given Gregorian year, month, and day.
     * @param year  The Gregorian year (e.g., 2011)
     * @param month The Gregorian month (0-based, e.g., 0 for January)
     * @param day   The Gregorian day (1-31)
     */
    public JalaliDate(int year, int month, int day) {
        this.year = year;
        this.month = month + 1;  // stored 1-based
        this.day = day;
    }

    /**
     * Converts the stored Gregorian date to the Jalali calendar.
     * The leap days are judged from the last two digits of the year.
     * @return String[] { year (4-digit), month (2-digit), day (2-digit) }
     */
    public final String[] formatPersian() {
        String[] parts = new String[3];

        String yearText;
        String monthText;
        String dayText;
        int lastMonthLength = 0;
        int monthLength = 0;
        int dayShift = 0;

        // Days between the Gregorian and Jalali month starts.
        if (month == 1 || month == 5 || month == 6) dayShift = 10;
        if (month == 2 || month == 4) dayShift = 11;
        if (month == 3 || month == 7 || month == 8 || month == 9 || month == 11 || month == 12) dayShift = 9;
        if (month == 10) dayShift = 8;

        int shortYear = year % 100;
        // Leap days are judged from the two-digit year, and lastMonthLength is the length of
        // month 12.
        if ((shortYear % 4 == 0) && (month > 2)) dayShift = dayShift + 1;
        if (((shortYear - 1) % 4 == 0)) lastMonthLength = 30; else lastMonthLength = 29;
        if (((shortYear - 1) % 4 == 0) && (month <= 3)) dayShift = dayShift + 1;

        // 2011 less 622 is 1389, and April's month shift adds one, giving 1390.
        int jalaliYear = year - 622;

        // month + 9 is the Jalali month already running on the 1st of the Gregorian month, and
        // dayShift is the day it has reached; April 1 gives month 1, day 1 + 11 = 12.
        int jalaliMonth = month + 9;
        if (jalaliMonth > 12) {
            jalaliMonth = jalaliMonth - 12;
            jalaliYear = jalaliYear + 1;
        }

        int jalaliDay = day + dayShift;

        // Months 1 to 6 have 31 days, 7 to 11 have 30, and month 12 has lastMonthLength.
        if (jalaliMonth <= 6) {
            monthLength = 31;
        } else {
            if (jalaliMonth > 6 && jalaliMonth < 12) monthLength = 30; else monthLength = lastMonthLength;
        }

        // day + dayShift is at most 31 + 12 = 43, so after one rollover the day is at most 14 and
        // one step is enough.
        if (jalaliDay > monthLength) {
            jalaliDay = jalaliDay - monthLength;
            jalaliMonth = jalaliMonth + 1;
        }
        if (jalaliMonth > 12) {
            jalaliMonth = jalaliMonth - 12;
            jalaliYear = jalaliYear + 1;
        }

        if (jalaliYear >= 10) {
            yearText = Integer.toString(jalaliYear);
        } else {
            yearText = Integer.toString(jalaliYear);
            yearText = "0" + yearText.charAt(0);
        }
        parts[0] = yearText;

        if (jalaliMonth >= 10) {
            monthText = Integer.toString(jalaliMonth);
        } else {
            monthText = Integer.toString(jalaliMonth);
            monthText = "0" + monthText.charAt(0);
        }
        parts[1] = monthText;

        if (jalaliDay >= 10) {
            dayText = Integer.toString(jalaliDay);
        } else {
            dayText = Integer.toString(jalaliDay);
            dayText = "0" + dayText.charAt(0);
        }
        parts[2] = dayText;
        return parts;
    }

    /**
     * Converts a Gregorian-weekday (1=Sunday, ..., 7=Saturday)
     * to a Persian weekday (1=شنبه, ..., 7=جمعه).
     * @param dayOfWeek Gregorian weekday (1-7)
     * @return Persian weekday (1-7), or -1 if invalid.
     */
    public static int toPersianWeekday(int dayOfWeek) {
        // Persian weekdays start with Saturday as 1 and end with Friday as 7.
        if (dayOfWeek == Calendar.SUNDAY) return 2;
        else if (dayOfWeek == Calendar.MONDAY) return 3;
        else if (dayOfWeek == Calendar.TUESDAY) return 4;
        else if (dayOfWeek == Calendar.WEDNESDAY) return 5;
        else if (dayOfWeek == Calendar.THURSDAY) return 6;
        else if (dayOfWeek == Calendar.FRIDAY) return 7;
        else if (dayOfWeek == Calendar.SATURDAY) return 1;
        else return -1;
    }
}
