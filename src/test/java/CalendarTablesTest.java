import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The rules of the calendar tables that the grid's steps rest on. */
public class CalendarTablesTest {

    /** Month lengths in both calendars, and the weekday brought into 1..7 at both ends of its range. */
    @Test
    public void monthLengthsAndWeekdays() {
        assertEquals(30, CalendarTables.persianMonthLength(1399, 12));
        assertEquals(29, CalendarTables.persianMonthLength(1400, 12));
        assertEquals(31, CalendarTables.persianMonthLength(1400, 6));
        assertEquals(30, CalendarTables.persianMonthLength(1400, 7));
        assertEquals(29, CalendarTables.gregorianMonthLength(2012, 1));
        assertEquals(28, CalendarTables.gregorianMonthLength(2100, 1));
        assertEquals(31, CalendarTables.gregorianMonthLength(2011, 11));
        assertEquals(3, CalendarTables.weekdayOffset(-4));
        assertEquals(1, CalendarTables.weekdayOffset(8));
        assertEquals(7, CalendarTables.weekdayOffset(7));
    }
}
