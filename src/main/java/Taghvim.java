import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The main MIDlet class for the Persian/Gregorian calendar (تقویم) application.
 * Handles date calculations, navigation, and provides screen management for the app.
 */
public class Taghvim extends MIDlet {
    
    /** The central MIDP Display instance. */
    public Display display;
    
    /** Main canvas where the calendar grid is drawn. */
    private CalendarCanvas canvas;
    
    /** A Gregorian Calendar instance holding the displayed date. */
    private Calendar calendar;
    
    /** Persian year of the date at startup. */
    private int todayPersianYear;
    
    /** Persian month of the date at startup (1-based). */
    private int todayPersianMonth;
    
    /** The current system year (Gregorian). */
    private int todayYear;
    
    /** The current system month (Gregorian, 0-based). */
    private int todayMonth;
    
    /** The current system day. */
    private int todayDay;
    
    /** Persian day of the date at startup. */
    private int todayPersianDay;
    
    /** Gregorian day of month at startup. */
    private int startDay;
    
    /** Number of days in the displayed Persian month. */
    private int persianMonthLength;
    
    /** Number of days in the displayed Gregorian month. */
    private int monthLength;
    
    /** Persian year of the displayed date. */
    private int persianYear;
    
    /** Persian month of the displayed date (1-based). */
    private int persianMonth;
    
    /** Persian day of the displayed date. */
    private int persianDay;
    
    /** Gregorian year of the displayed date. */
    private int gregYear;
    
    /** Gregorian month of the displayed date (0-based). */
    private int gregMonth;
    
    /** Gregorian day of the displayed date. */
    private int gregDay;
    
    /** The column of the first day in the Persian month view. */
    private int firstWeekdayOffset;
    
    /** The weekday of the 1st of the Gregorian month (e.g., Sunday = 1). */
    private int firstDayOfWeek;
    
    /** Mode: 0 = display Persian calendar, 1 = display Gregorian calendar. */
    private int calendarType;

    /** Info screen for about dialog. */
    InfoCanvas aboutScreen;
    
    /** Info screen for help dialog. */
    InfoCanvas helpScreen;

    /**
     * Constructs the main MIDlet and initializes dates/information.
     */
    public Taghvim() {
        display = Display.getDisplay(this);
        canvas = new CalendarCanvas(this);
        calendar = Calendar.getInstance();
        // Must follow the Calendar creation, since refresh reads it; passing true records the
        // startup date that the grid highlights as today.
        refresh(true);
        setCalendarType(0);
    }

    /**
     * Refreshes all internal date computations.
     * @param setValues  If true, also stores the displayed date as today's date.
     */
    public final void refresh(boolean setValues) {
        gregYear = calendar.get(Calendar.YEAR);
        gregMonth = calendar.get(Calendar.MONTH);
        gregDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Persian weekdays run from 1 (Saturday) to 7 (Friday).
        int persianWeekday = JalaliDate.toPersianWeekday(calendar.get(Calendar.DAY_OF_WEEK));

        // Convert Gregorian date to Jalali (Persian) date.
        JalaliDate displayedJalali = new JalaliDate(gregYear, gregMonth, gregDay);
        String[] jalaliParts = displayedJalali.formatPersian();

        // parseInt accepts padded parts such as "08".
        persianYear = Integer.parseInt(jalaliParts[0]);
        persianMonth = Integer.parseInt(jalaliParts[1]);
        persianDay = Integer.parseInt(jalaliParts[2]);

        persianMonthLength = CalendarTables.persianMonthLength(persianYear, persianMonth);
        monthLength = CalendarTables.gregorianMonthLength(gregYear, gregMonth);
        // Steps back from the displayed day to the weekday of day 1: on day 10, weekday 3, it
        // gives 3 - 3 + 1 = 1. The raw value ranges from -4 to 8 before weekdayOffset is applied.
        firstWeekdayOffset = CalendarTables.weekdayOffset(persianWeekday - persianDay % 7 + 1);

        Calendar firstOfMonth = Calendar.getInstance();
        // A separate Calendar is moved to day 1, so the displayed date itself is left untouched.
        firstOfMonth.setTime(calendar.getTime());
        firstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        // Sunday is 1 here, and the Gregorian grid uses this value directly as the first column.
        firstDayOfWeek = firstOfMonth.get(Calendar.DAY_OF_WEEK);

        // The constructor passes true and paint passes false, so the today markers keep the
        // startup date while the user navigates.
        if (setValues) {
            todayYear = gregYear;
            todayMonth = gregMonth;
            todayDay = gregDay;
            startDay = gregDay;
            todayPersianYear = persianYear;
            todayPersianMonth = persianMonth;
            todayPersianDay = persianDay;
        }
    }

    /**
     * Called to start the MIDlet. Creates the About and Help screens and shows the About screen.
     */
    protected void startApp() {
        InputStream is_first = this.getClass().getResourceAsStream("/menu/first.png");
        InputStream is_first_s = this.getClass().getResourceAsStream("/menu/first_s.png");

        try {
            // The About screen only gets its content when the menu images have the expected sizes.
            if ((is_first.available() != 9575 && is_first.available() != 0) ||
                (is_first_s.available() != 8061 && is_first_s.available() != 0)) {
                aboutScreen = new InfoCanvas(this, "", 0, 0x5BAADF, false);
            } else {
                aboutScreen = new InfoCanvas(this, "about", 0, 0x5BAADF, false);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
        }

        helpScreen = new InfoCanvas(this, "help", 0, 0x5BAADF, false);
        // The About screen comes first; showCalendar later switches to the grid.
        display.setCurrent(aboutScreen);
    }

    /**
     * Required MIDP lifecycle method (no-op).
     */
    protected void pauseApp() {}

    /**
     * Required MIDP lifecycle method (no-op).
     */
    protected void destroyApp(boolean unconditional) {}

    /**
     * Ends the application.
     */
    public final void exit() {
        // notifyDestroyed does not call destroyApp, so it is called here first.
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Advances the given Calendar by one day. If at end of month, moves to next month.
     * @param cal Calendar instance to update
     */
    public final void nextDay(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // monthLength belongs to the month seen at the last refresh, so cal must be the displayed
        // Calendar.
        if (day == monthLength) {
            // Day 1 is set before the month changes so the move never lands on a day the next
            // month lacks.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // nextMonth moves the field calendar rather than cal; callers pass getCalendar(),
            // which is that same object.
            nextMonth(cal);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day + 1);
        }
    }

    /**
     * Moves the given Calendar one day earlier. If at first of the month, moves to previous month.
     * @param cal Calendar instance to update
     */
    public final void previousDay(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (day == 1) {
            // Steps the month back first, then sets the last day of the month now shown.
            previousMonth(cal);
            cal.set(Calendar.DAY_OF_MONTH,
                    CalendarTables.gregorianMonthLength(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)));
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day - 1);
        }
    }

    /**
     * Moves the Calendar forward by 7 days. If near the end of the month, rolls over to next month.
     * @param cal Calendar instance to update
     */
    public final void nextWeek(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int daysToEnd = monthLength - day;
        if (daysToEnd < 7) {
            // Carries the overflow into the next month: day 28 of a 30-day month leaves 2 days, so
            // the result is day 7 - 2 = 5.
            cal.set(Calendar.DAY_OF_MONTH, 7 - daysToEnd);
            nextMonth(cal);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day + 7);
        }
    }

    /**
     * Moves the Calendar backward by 7 days. If near the start of the month, rolls back to previous month.
     * @param cal Calendar instance to update
     */
    public final void previousWeek(Calendar cal) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        if (day <= 7) {
            previousMonth(cal);
            // Borrows from the length of the month now shown: day 3 with a 31-day previous month
            // gives 31 - 7 + 3 = 27.
            cal.set(Calendar.DAY_OF_MONTH,
                    CalendarTables.gregorianMonthLength(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)) - 7 + day);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, day - 7);
        }
    }

    /**
     * Advances the Calendar to the next month (December rolls into January, increments year).
     * @param cal Calendar instance to update
     */
    public final void nextMonth(Calendar cal) {
        // The day of month is kept, cut to the length of the next month.
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH),
                CalendarTables.gregorianMonthLength(calendar.get(Calendar.YEAR), (month + 1) % 12)));
        if (month == 11) {
            calendar.set(Calendar.MONTH, 0);
            // false keeps the Persian leap adjustment out of month rollovers; only whole-year
            // steps from the menu apply it.
            nextYear(cal, false);
        } else {
            calendar.set(Calendar.MONTH, month + 1);
        }
    }

    /**
     * Moves the Calendar back to the previous month (January rolls into December, decrements year).
     * @param cal Calendar instance to update
     */
    public final void previousMonth(Calendar cal) {
        // The day of month is kept, cut to the length of the previous month.
        int month = calendar.get(Calendar.MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(calendar.get(Calendar.DAY_OF_MONTH),
                CalendarTables.gregorianMonthLength(calendar.get(Calendar.YEAR), (month + 11) % 12)));
        if (month == 0) {
            calendar.set(Calendar.MONTH, 11);
            previousYear(cal, false);
        } else {
            calendar.set(Calendar.MONTH, month - 1);
        }
    }

    /**
     * Advances the Calendar to the next year.
     * If adjustDay is true, adjusts the day to compensate for Persian/Gregorian year differences.
     * @param cal Calendar instance to update
     * @param adjustDay Whether to adjust the day for Persian new year
     */
    public final void nextYear(Calendar cal, boolean adjustDay) {
        // The following adjusts for the difference between Persian and Gregorian month/day counts.
        if (adjustDay && calendarType == 0) {
            // The shift depends on the displayed Persian year; for 1390, 1390 % 4 is 2, so the
            // date moves back one day before the year changes.
            if (persianYear % 4 == 2) previousDay(cal);
            if (persianYear % 4 == 3) nextDay(cal);
        }
        int year = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, year + 1);
    }

    /**
     * Moves the Calendar to the previous year.
     * If adjustDay is true, adjusts the day to compensate for Persian/Gregorian year differences.
     * @param cal Calendar instance to update
     * @param adjustDay Whether to adjust the day for Persian new year
     */
    public final void previousYear(Calendar cal, boolean adjustDay) {
        if (adjustDay && calendarType == 0) {
            if (persianYear % 4 == 0) previousDay(cal);
            if (persianYear % 4 == 3) nextDay(cal);
        }
        int year = calendar.get(Calendar.YEAR);
        calendar.set(Calendar.YEAR, year - 1);
    }

    /**
     * Shifts the current date by N days, handling month boundaries.
     * @param cal The Calendar to update
     * @param days The number of days to shift (positive or negative)
     */
    public final void shiftDays(Calendar cal, int days) {
        // Reads and writes the field calendar; cal is only handed on to nextYear and previousYear.
        // A shift crosses at most one month boundary, which fits the Persian month lengths the
        // keypad passes.
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (days > 0) {
            if (currentDay + days < monthLength) {
                calendar.set(Calendar.DAY_OF_MONTH, currentDay + days);
            } else {
                // Overflow past monthLength moves into the next month: day 20 plus 31 in a 30-day
                // month gives 51 - 30 = 21.
                calendar.set(Calendar.DAY_OF_MONTH, currentDay + days - monthLength);
                if (currentMonth == 11) {
                    calendar.set(Calendar.MONTH, 0);
                    nextYear(cal, false);
                } else {
                    calendar.set(Calendar.MONTH, currentMonth + 1);
                }
            }
        } else if (days < 0) {
            if (currentDay - Math.abs(days) > 0) {
                calendar.set(Calendar.DAY_OF_MONTH, currentDay - Math.abs(days));
            } else {
                if (currentMonth == 0) {
                    calendar.set(Calendar.DAY_OF_MONTH,
                            CalendarTables.monthDays[11] + currentDay - Math.abs(days));
                    calendar.set(Calendar.MONTH, 11);
                    previousYear(cal, false);
                } else {
                    // The month is set back before the day: from March 10, a shift of -29 with a
                    // 28-day February gives 28 - (29 - 10) = 9, February 9.
                    calendar.set(Calendar.MONTH, currentMonth - 1);
                    calendar.set(Calendar.DAY_OF_MONTH,
                            CalendarTables.gregorianMonthLength(currentYear, currentMonth - 1) - (Math.abs(days) - currentDay));
                }
            }
        }
    }

    /** Resets the calendar to today's date and repaints the display. */
    public final void resetToToday() {
        // Restores the Gregorian date recorded by refresh(true); the Persian fields catch up at
        // the next paint.
        calendar.set(Calendar.YEAR, todayYear);
        calendar.set(Calendar.MONTH, todayMonth);
        calendar.set(Calendar.DAY_OF_MONTH, todayDay);
        canvas.repaint();
    }

    /** @return The Persian year of the date at startup. */
    public final int getTodayPersianYear() { return todayPersianYear; }
    /** @return The Persian month of the date at startup (1-based). */
    public final int getTodayPersianMonth() { return todayPersianMonth; }
    /** @return The Persian year of the displayed date. */
    public final int getPersianYear() { return persianYear; }
    /** @return The Persian month of the displayed date (1-based). */
    public final int getPersianMonth() { return persianMonth; }
    /** @return The Persian day of the displayed date. */
    public final int getPersianDay() { return persianDay; }
    /** @return The number of days in the displayed Persian month. */
    public final int getPersianMonthLength() { return persianMonthLength; }
    /** @return The number of days in the displayed Gregorian month. */
    public final int getMonthLength() { return monthLength; }
    /** @return The Persian day of the date at startup. */
    public final int getTodayPersianDay() { return todayPersianDay; }
    /** @return The first weekday offset in the Persian month. */
    public final int getFirstWeekdayOffset() { return firstWeekdayOffset; }
    /** @return The main Calendar instance. */
    public final Calendar getCalendar() { return calendar; }
    /** @return The current system year (Gregorian). */
    public final int getTodayYear() { return todayYear; }
    /** @return The current system month (Gregorian, 0-based). */
    public final int getTodayMonth() { return todayMonth; }
    /** @return The current mode (0 = Persian, 1 = Gregorian). */
    public final int getCalendarType() { return calendarType; }
    /** Sets the mode (0 = Persian, 1 = Gregorian). */
    public final void setCalendarType(int calendarType) { this.calendarType = calendarType; }
    /** @return The weekday number of the 1st day of the Gregorian month. */
    public final int getFirstDayOfWeek() { return firstDayOfWeek; }
    /** @return The Gregorian year of the displayed date. */
    public final int getGregYear() { return gregYear; }
    /** @return The Gregorian month of the displayed date (0-based). */
    public final int getGregMonth() { return gregMonth; }
    /** @return The Gregorian day of the displayed date. */
    public final int getGregDay() { return gregDay; }
    /** @return The Gregorian day of month at startup. */
    public final int getStartDay() { return startDay; }

    /** Shows the main calendar canvas. */
    public final void showCalendar() {
        display.setCurrent(canvas);
    }
}
