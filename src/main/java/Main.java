import java.util.Calendar;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The main MIDlet class for the Persian calendar application.
 * It displays a form with the current Persian (Jalali) date, along with the day name,
 * and the creator's information.  Provides an exit command to quit the application.
 */
public class Main extends MIDlet implements CommandListener {

    /** MIDP Display instance for showing screens. */
    private Display display;

    /** Form displayed on the main screen. */
    Form form;

    /** Exit command for the user to terminate the application. */
    private Command exitCommand;

    /**
     * Constructs the MIDlet, sets up the form and components.
     */
    public Main() {
        display = Display.getDisplay(this);
        form = new Form("\u062a\u0642\u0648\u064a\u0645 \u0641\u0627\u0631\u0633\u0650");

        // === Calculate and display current Jalali date ===
        // Get the current system date based on user's device.
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based; JalaliDate adds one itself, so the value is passed on
        // unchanged.
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        // Convert the current date to Jalali (Persian) format.
        JalaliDate todayJalali = new JalaliDate(year, month, day);

        exitCommand = new Command("\u062e\u0631\u0648\u062c", Command.OK, 2);
        form.addCommand(exitCommand);
        form.setCommandListener(this);

        // === Show day name of the week ===
        int currentWeekday = now.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index from
        // 0 to 6.
        String currentWeekdayName = CalendarTables.weekdayNames[currentWeekday - 1];

        // The parts come back as year, month and day, with month and day padded to two digits, so
        // the text reads like yyyy/mm/dd.
        String[] jalaliParts = todayJalali.formatPersian();
        StringItem todayField = new StringItem("Today :",
                jalaliParts[0] + "/" + jalaliParts[1] + "/" + jalaliParts[2] + "\n" + currentWeekdayName);
        form.append(todayField);

        StringItem infoField = new StringItem("\nCreated by : ", "Jane Doe");
        form.append(infoField);

        // The form is made current from the constructor, so startApp has nothing left to do.
        display.setCurrent(form);
    }

    /**
     * Called when the MIDlet is started.
     */
    protected void startApp() throws MIDletStateChangeException {
        // Intentionally left empty.
    }

    /**
     * Called when the MIDlet is paused.
     */
    protected void pauseApp() {
        // Intentionally left empty.
    }

    /**
     * Called when the MIDlet is being destroyed.
     */
    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        // Intentionally left empty.
    }

    /**
     * Handles user commands (e.g., exit).
     */
    public void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            try {
                // notifyDestroyed does not call destroyApp, so it is called first; its declared
                // exception is what forces the catch.
                destroyApp(false);
                notifyDestroyed();
            } catch (MIDletStateChangeException exception) {
                exception.printStackTrace();
            }
        }
    }
}
