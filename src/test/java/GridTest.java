import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

/** Jobs 3 to 8: the month grids and the steps of the keys and commands, behind the integrity check. */
public class GridTest {

    /** The frame around the displayed day. */
    private static final int FRAME = 0xFF6464;
    /** The fill of today's cell. */
    private static final int TODAY = 0x64FF64;
    /** The colour of the leftmost column's numbers. */
    private static final int RED = 0xFF0000;

    /**
     * Counts the pixels of a colour inside one cell of the grid on the default 176 x 176 canvas,
     * whose cells are 24 x 20 pixels below the 30-pixel header, starting 3 pixels from the left.
     * @param pixels The painted grid
     * @param row The row, 0 for the weekday names
     * @param column The column counted from the right, 1 to 7
     * @param colour The colour as 0xRRGGBB
     * @return How many pixels of that colour the cell holds
     */
    private static int count(int[][] pixels, int row, int column, int colour) {
        int found = 0;
        for (int x = 4 + (7 - column) * 24; x < 3 + (8 - column) * 24; x++) {
            for (int y = 31 + row * 20; y < 50 + row * 20; y++) {
                found += pixels[x][y] == colour ? 1 : 0;
            }
        }
        return found;
    }

    /**
     * Counts the pixels of a colour in the whole grid.
     * @param pixels The painted grid
     * @param colour The colour as 0xRRGGBB
     * @return How many pixels of that colour the rows of days hold
     */
    private static int count(int[][] pixels, int colour) {
        int found = 0;
        for (int row = 1; row <= 6; row++) {
            for (int column = 1; column <= 7; column++) {
                found += count(pixels, row, column, colour);
            }
        }
        return found;
    }

    /**
     * Shows a Gregorian date, presses a key and tells where the grid went.
     * @param taghvim The calendar
     * @param year Gregorian year
     * @param month Gregorian month, 0-based
     * @param day Gregorian day
     * @param key The key code
     * @return The Gregorian date shown after the key, as yyyy-m-d
     */
    private static String step(Taghvim taghvim, int year, int month, int day, int key) {
        Host.show(taghvim, year, month, day);
        Host.key(taghvim, key);
        return Host.shown(taghvim);
    }

    /** Job 3: today filled green; in Esfand 1389, day 1 a Sunday and 29 days, the displayed day framed. */
    @Test
    public void persianGrid() {
        Taghvim taghvim = Host.calendar();
        Canvas grid = (Canvas) Host.access(taghvim).getCurrent();
        assertTrue(count(Host.paint(grid), TODAY) > 0);
        Host.show(taghvim, 2011, 2, 20);
        assertEquals("1389/12/29", Host.shownPersian(taghvim));
        int[][] pixels = Host.paint(grid);
        // Saturday's cell before day 1 stays empty; day 1 stands in the second column from the right.
        assertEquals(0, count(pixels, 1, 1, 0));
        assertTrue(count(pixels, 1, 2, 0) > 0);
        // Day 29 in row 5 is framed, and no day 30 follows it.
        assertTrue(count(pixels, 5, 2, FRAME) > 0);
        assertEquals(0, count(pixels, 5, 3, 0));
        // Friday the 6th is red, and today is not in this month.
        assertTrue(count(pixels, 1, 7, RED) > 0);
        assertEquals(0, count(pixels, TODAY));
    }

    /** Job 4: the English command and key 0 switch to the Gregorian grid, Farsi and key 0 back. */
    @Test
    public void gregorianGrid() {
        Taghvim taghvim = Host.calendar();
        Canvas grid = (Canvas) Host.access(taghvim).getCurrent();
        Host.command(taghvim, "English");
        assertEquals(1, taghvim.getCalendarType());
        assertTrue(count(Host.paint(grid), TODAY) > 0);
        // March 2011 begins on a Tuesday: Sunday the 20th is in row 4, the rightmost column.
        Host.show(taghvim, 2011, 2, 20);
        int[][] pixels = Host.paint(grid);
        assertTrue(count(pixels, 4, 1, FRAME) > 0);
        assertEquals(0, count(pixels, 1, 2, 0));
        assertTrue(count(pixels, 1, 3, 0) > 0);
        Host.command(taghvim, "Farsi");
        assertEquals(0, taghvim.getCalendarType());
        Host.key(taghvim, Canvas.KEY_NUM0);
        assertEquals(1, taghvim.getCalendarType());
        Host.key(taghvim, Canvas.KEY_NUM0);
        assertEquals(0, taghvim.getCalendarType());
    }

    /** Job 5: the arrows and keys 4, 6, 2 and 8 across the ends of months and years. */
    @Test
    public void dayAndWeekSteps() {
        Taghvim taghvim = Host.calendar();
        assertEquals("2010-1-31", step(taghvim, 2010, 1, 1, -4));
        assertEquals("2010-3-31", step(taghvim, 2010, 3, 1, Canvas.KEY_NUM6));
        assertEquals("2009-12-31", step(taghvim, 2010, 0, 1, -4));
        assertEquals("2010-1-29", step(taghvim, 2010, 1, 5, -1));
        assertEquals("2009-12-27", step(taghvim, 2010, 0, 3, Canvas.KEY_NUM2));
        assertEquals("2010-2-1", step(taghvim, 2010, 0, 31, -3));
        assertEquals("2011-1-1", step(taghvim, 2010, 11, 31, Canvas.KEY_NUM4));
        assertEquals("2010-3-4", step(taghvim, 2010, 1, 25, -2));
        assertEquals("2011-1-3", step(taghvim, 2010, 11, 27, Canvas.KEY_NUM8));
    }

    /** Job 6: `*` and `#` by the Persian month across the new year, and by the Gregorian month. */
    @Test
    public void monthSteps() {
        Taghvim taghvim = Host.calendar();
        Host.show(taghvim, 2010, 2, 6);
        assertEquals("1388/12/15", Host.shownPersian(taghvim));
        Host.key(taghvim, Canvas.KEY_STAR);
        assertEquals("1389/1/15", Host.shownPersian(taghvim));
        Host.key(taghvim, Canvas.KEY_POUND);
        assertEquals("1388/12/15", Host.shownPersian(taghvim));
        Host.command(taghvim, "English");
        assertEquals("2011-1-15", step(taghvim, 2010, 11, 15, Canvas.KEY_STAR));
        Host.key(taghvim, Canvas.KEY_POUND);
        assertEquals("2010-12-15", Host.shown(taghvim));
        // The day is cut to the length of the month stepped to.
        assertEquals("2011-2-28", step(taghvim, 2011, 0, 31, Canvas.KEY_STAR));
        assertEquals("2011-4-30", step(taghvim, 2011, 4, 31, Canvas.KEY_POUND));
    }

    /** Job 7: the year commands keep the Persian day through each leap adjustment, and step Gregorian years. */
    @Test
    public void yearSteps() {
        Taghvim taghvim = Host.calendar();
        Host.show(taghvim, 2011, 8, 1);
        assertEquals("1390/6/10", Host.shownPersian(taghvim));
        Host.command(taghvim, "Next Year");
        assertEquals("1391/6/10", Host.shownPersian(taghvim));
        Host.command(taghvim, "Next Year");
        assertEquals("1392/6/10", Host.shownPersian(taghvim));
        Host.command(taghvim, "Previous Year");
        assertEquals("1391/6/10", Host.shownPersian(taghvim));
        Host.command(taghvim, "Previous Year");
        assertEquals("1390/6/10", Host.shownPersian(taghvim));
        Host.show(taghvim, 2010, 1, 1);
        Host.command(taghvim, "Previous Year");
        assertEquals("1387/11/12", Host.shownPersian(taghvim));
        Host.command(taghvim, "English");
        Host.command(taghvim, "Next Year");
        assertEquals("2010-1-31", Host.shown(taghvim));
        Host.command(taghvim, "Previous Year");
        assertEquals("2009-1-31", Host.shown(taghvim));
    }

    /** Job 8: after steps, Today brings back the startup date. */
    @Test
    public void today() {
        Taghvim taghvim = Host.calendar();
        String start = Host.shown(taghvim);
        Host.key(taghvim, -2);
        Host.command(taghvim, "Next Year");
        Host.key(taghvim, Canvas.KEY_STAR);
        Host.command(taghvim, "Today");
        assertEquals(start, Host.shown(taghvim));
    }
}
