/**
 * Tables and month lengths shared by the calendar screens.
 */
public final class CalendarTables {

    /** Persian weekday names, Sunday first, indexed by Calendar.DAY_OF_WEEK - 1. */
    public static final String[] weekdayNames = {
        "\u064a\u06a9\u0634\u0646\u0628\u0647",
        "\u062f\u0648\u0634\u0646\u0628\u0647",
        "\u0633\u0647 \u0634\u0646\u0628\u0647",
        "\u0686\u0647\u0627\u0631\u0634\u0646\u0628\u0647",
        "\u067e\u0646\u062c\u0634\u0646\u0628\u0647",
        "\u062c\u0645\u0639\u0647",
        "\u0634\u0646\u0628\u0647"
    };

    /** File names of the English weekday images, Sunday first: index 0 heads the rightmost column. */
    public static final String[] englishWeekdayNames = {"sun", "mon", "tue", "wed", "thu", "fri", "sat"};

    /** File names of the Persian weekday images, Saturday (Persian weekday 1) first. */
    public static final String[] persianWeekdayNames = {"shanbe", "yekshanbe", "doshanbe", "seshanbe",
            "chaharshanbe", "panjshanbe", "jome"};

    /** Gregorian month lengths of a common year, January first. */
    public static final int[] monthDays = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /**
     * Returns the length of a Gregorian month.
     * @param year  The Gregorian year
     * @param month The month, 0-based as Calendar.MONTH
     * @return The number of days, 29 for February of a leap year
     */
    public static int gregorianMonthLength(int year, int month) {
        if (month == 1 && (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)) return 29;
        return monthDays[month];
    }

    /**
     * Returns the length of a Persian month.
     * @param year  The Persian year; it is leap when year % 4 is 3, as in JalaliDate
     * @param month The month, 1-based
     * @return 31 for months 1 to 6, 30 for 7 to 11, and 30 or 29 for month 12
     */
    public static int persianMonthLength(int year, int month) {
        if (month <= 6) return 31;
        if (month < 12 || year % 4 == 3) return 30;
        return 29;
    }

    /**
     * Brings a raw weekday, from -4 to 8, to the same weekday in 1..7.
     * @param raw The raw weekday
     * @return The weekday from 1 to 7
     */
    public static int weekdayOffset(int raw) {
        return (raw + 13) % 7 + 1;
    }
}
