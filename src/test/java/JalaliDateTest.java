import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/** Job 12: the date conversion. */
public class JalaliDateTest {

    /**
     * @param year Gregorian year
     * @param month Gregorian month, 0-based
     * @param day Gregorian day
     * @return The Persian date as formatPersian gives it, joined with slashes
     */
    private static String persian(int year, int month, int day) {
        String[] parts = new JalaliDate(year, month, day).formatPersian();
        return parts[0] + "/" + parts[1] + "/" + parts[2];
    }

    /** Dates before and after 1400/01/01, Esfand 30 of a leap year, and the weekday's ends. */
    @Test
    public void convertsDatesAndWeekdays() {
        assertEquals("1389/01/01", persian(2010, 2, 21));
        assertEquals("1399/12/30", persian(2021, 2, 20));
        assertEquals("1400/01/01", persian(2021, 2, 21));
        assertEquals("1405/09/26", persian(2026, 11, 17));
        assertEquals(1, JalaliDate.toPersianWeekday(Calendar.SATURDAY));
        assertEquals(7, JalaliDate.toPersianWeekday(Calendar.FRIDAY));
    }
}
