import java.util.Calendar;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

/**
 * Starts a MIDlet in MicroEmulator without a display, and hands it keys and commands by the host's
 * own routes.
 */
final class Host {

    private Host() {}

    /**
     * Starts the named MIDlet afresh: the host constructs it and calls startApp.
     * @param name The MIDlet's class
     * @return The running MIDlet
     */
    static MIDlet start(String name) {
        System.setProperty("java.awt.headless", "true");
        Headless.main(new String[] {"--appclassloader", "system", name});
        return MIDletBridge.getCurrentMIDlet();
    }

    /**
     * Starts the calendar and passes its About screen, as its key does, to the grid.
     * @return The running calendar
     */
    static Taghvim calendar() {
        Taghvim taghvim = (Taghvim) start("Taghvim");
        taghvim.showCalendar();
        waitFor(taghvim, CalendarCanvas.class);
        return taghvim;
    }

    /**
     * Sets the date that the grid shows, then lets the grid paint it.
     * @param taghvim The calendar
     * @param year Gregorian year
     * @param month Gregorian month, 0-based
     * @param day Gregorian day
     */
    static void show(Taghvim taghvim, int year, int month, int day) {
        taghvim.getCalendar().set(year, month, day);
        access(taghvim).repaint();
        access(taghvim).serviceRepaints();
    }

    /**
     * @param taghvim The calendar
     * @return The Gregorian date that the grid shows, as yyyy-m-d, unpadded, with a 1-based month
     */
    static String shown(Taghvim taghvim) {
        Calendar calendar = taghvim.getCalendar();
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-"
                + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param taghvim The calendar
     * @return The Persian date that the grid last painted, as yyyy/mm/dd without padding
     */
    static String shownPersian(Taghvim taghvim) {
        return taghvim.getPersianYear() + "/" + taghvim.getPersianMonth() + "/" + taghvim.getPersianDay();
    }

    /**
     * Paints a screen into an image, as the host paints it on the display.
     * @param canvas The calendar grid or an info screen
     * @return The pixels as 0xRRGGBB, indexed [x][y]
     */
    static int[][] paint(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        Image image = Image.createImage(width, height);
        if (canvas instanceof CalendarCanvas) {
            ((CalendarCanvas) canvas).paint(image.getGraphics());
        } else {
            ((InfoCanvas) canvas).paint(image.getGraphics());
        }
        int[] rgb = new int[width * height];
        image.getRGB(rgb, 0, width, 0, 0, width, height);
        int[][] pixels = new int[width][height];
        for (int i = 0; i < rgb.length; i++) {
            pixels[i % width][i / width] = rgb[i] & 0xFFFFFF;
        }
        return pixels;
    }

    /**
     * @param midlet A MIDlet
     * @return The host's access to its display
     */
    static DisplayAccess access(MIDlet midlet) {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /**
     * Presses a key on the current screen and waits until the screen has painted.
     * @param midlet The running MIDlet
     * @param code The key code
     */
    static void key(MIDlet midlet, int code) {
        DisplayAccess access = access(midlet);
        access.keyPressed(code);
        // The key waits in the host's event queue: a call queued behind it runs once it is handled.
        CountDownLatch handled = new CountDownLatch(1);
        access.getDisplay().callSerially(handled::countDown);
        try {
            handled.await(5, TimeUnit.SECONDS);
        } catch (InterruptedException exception) {
            throw new AssertionError(exception);
        }
        access.serviceRepaints();
    }

    /**
     * Chooses a command of the current screen as the host's menu does, and waits for the paint.
     * @param midlet The running MIDlet
     * @param label The command's label
     */
    static void command(MIDlet midlet, String label) {
        DisplayAccess access = access(midlet);
        Vector commands = access.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command command = ((CommandUI) commands.elementAt(i)).getCommand();
            if (command.getLabel().equals(label)) {
                access.commandAction(command, access.getCurrent());
                access.serviceRepaints();
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /**
     * Waits until the MIDlet shows a screen of the given type.
     * @param midlet The running MIDlet
     * @param type The screen's class
     * @return The screen
     */
    static Displayable waitFor(MIDlet midlet, Class type) {
        for (int i = 0; i < 200; i++) {
            Displayable current = access(midlet).getCurrent();
            if (type.isInstance(current)) {
                return current;
            }
            pause();
        }
        throw new AssertionError("not shown: " + type.getName());
    }

    /**
     * Waits until the host no longer runs the MIDlet.
     * @param midlet The MIDlet that should have ended
     * @return Whether it ended
     */
    static boolean ended(MIDlet midlet) {
        for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            pause();
        }
        return MIDletBridge.getCurrentMIDlet() != midlet;
    }

    /** Waits a moment for the host's event thread. */
    private static void pause() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException exception) {
            throw new AssertionError(exception);
        }
    }
}
