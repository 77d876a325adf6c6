import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

/** Jobs 1, 2, 9, 10 and 11: the Today form, the start, Help, About and Exit. */
public class ScreensTest {

    /** Job 1: today's Persian date and weekday; Exit ends the MIDlet. */
    @Test
    public void todayForm() {
        Main main = (Main) Host.start("Main");
        Form form = (Form) Host.waitFor(main, Form.class);
        Calendar now = Calendar.getInstance();
        String[] parts = new JalaliDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH)).formatPersian();
        String text = ((StringItem) form.get(0)).getText();
        assertEquals(parts[0] + "/" + parts[1] + "/" + parts[2] + "\n"
                + CalendarTables.weekdayNames[now.get(Calendar.DAY_OF_WEEK) - 1], text);
        assertTrue(text.matches("14\\d\\d/\\d\\d/\\d\\d\n.+"));
        Host.command(main, "\u062e\u0631\u0648\u062c");
        assertTrue(Host.ended(main));
    }

    /** Job 2: with the placeholder art the integrity check shows the warning, and a key ends the MIDlet. */
    @Test
    public void startShowsWarning() {
        Taghvim taghvim = (Taghvim) Host.start("Taghvim");
        InfoCanvas about = (InfoCanvas) Host.waitFor(taghvim, InfoCanvas.class);
        assertSame(taghvim.aboutScreen, about);
        // The warning's first line is black text at the top; no image covers the middle.
        int[][] pixels = Host.paint(about);
        boolean text = false;
        for (int x = 3; x < 60; x++) {
            for (int y = 10; y < 25; y++) {
                text |= pixels[x][y] == 0;
            }
        }
        assertTrue(text);
        assertEquals(0x5BAADF, pixels[88][120]);
        // The warning paints as well with the screen's anchor at the centre.
        assertEquals(0x5BAADF, Host.paint(new InfoCanvas(taghvim, "", Graphics.HCENTER | Graphics.VCENTER,
                0x5BAADF, false))[88][120]);
        Host.key(taghvim, Canvas.KEY_NUM5);
        assertTrue(Host.ended(taghvim));
    }

    /** Job 9: Help shows its image, and a key returns to the grid. */
    @Test
    public void help() {
        Taghvim taghvim = Host.calendar();
        Host.command(taghvim, "Help");
        InfoCanvas help = (InfoCanvas) Host.waitFor(taghvim, InfoCanvas.class);
        assertSame(taghvim.helpScreen, help);
        assertEquals(0xFFFFFF, Host.paint(help)[88][88]);
        Host.key(taghvim, Canvas.KEY_NUM5);
        Host.waitFor(taghvim, CalendarCanvas.class);
    }

    /** Job 10: About shows the screen made at start; with the placeholder art a key ends the MIDlet. */
    @Test
    public void about() {
        Taghvim taghvim = Host.calendar();
        Host.command(taghvim, "About");
        assertSame(taghvim.aboutScreen, Host.waitFor(taghvim, InfoCanvas.class));
        Host.key(taghvim, Canvas.KEY_NUM5);
        assertTrue(Host.ended(taghvim));
    }

    /** Job 11: the grid's Exit command ends the MIDlet. */
    @Test
    public void exit() {
        Taghvim taghvim = Host.calendar();
        Host.command(taghvim, "Exit");
        assertTrue(Host.ended(taghvim));
    }
}
