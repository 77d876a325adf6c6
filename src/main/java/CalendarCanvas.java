import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main canvas for the Persian/Gregorian calendar (تقویم) MIDlet.
 * Handles graphical display, user commands, and navigation logic for the calendar grid.
 */
public final class CalendarCanvas extends Canvas implements CommandListener {

    // --- UI Commands for navigation, mode switching, etc. ---
    private Command exitCommand;
    private Command todayCommand;
    private Command farsiCommand;
    private Command englishCommand;
    private Command nextYearCommand;
    private Command previousYearCommand;
    private Command helpCommand;
    private Command aboutCommand;

    /** Reference to parent MIDlet (used for shared state and navigation). */
    private Taghvim taghvim;

    /** Image representing the month header (month name). */
    private Image monthImage;
    /** Images of the four digits of the displayed year. */
    private Image digitImage1, digitImage2, digitImage3, digitImage4;

    /**
     * Constructs a new CalendarCanvas for the given parent MIDlet.
     * Sets up all UI commands and associates listeners.
     * @param taghvim The parent Taghvim MIDlet
     */
    public CalendarCanvas(Taghvim taghvim) {
        this.taghvim = taghvim;

        // Create standard UI commands.
        exitCommand = new Command("Exit", Command.EXIT, 1);
        // All commands share priority 1, so the device chooses their menu order.
        todayCommand = new Command("Today", Command.ITEM, 1);
        englishCommand = new Command("English", Command.ITEM, 1);
        farsiCommand = new Command("Farsi", Command.ITEM, 1);
        nextYearCommand = new Command("Next Year", Command.ITEM, 1);
        previousYearCommand = new Command("Previous Year", Command.ITEM, 1);
        helpCommand = new Command("Help", Command.ITEM, 1);
        aboutCommand = new Command("About", Command.ITEM, 1);

        // Add commands and set this canvas as the command listener.
        addCommand(todayCommand);
        addCommand(exitCommand);
        addCommand(englishCommand);
        addCommand(farsiCommand);
        addCommand(nextYearCommand);
        addCommand(previousYearCommand);
        addCommand(helpCommand);
        addCommand(aboutCommand);
        setCommandListener(this);
    }

    /**
     * Paints the calendar grid and month name on the canvas.
     * @param graphics The Graphics context for drawing.
     */
    protected final void paint(Graphics graphics) {
        // Recalculate all date-related data before painting.
        taghvim.refresh(false);

        // Clear the screen.
        graphics.setColor(255, 255, 255);
        graphics.fillRect(0, 0, getWidth(), getHeight());
        graphics.setColor(0, 0, 0);

        // Draw the main (Persian/Gregorian) calendar grid.
        drawMonth(graphics, taghvim.getCalendarType());

        // Show month name and year with images.
        if (taghvim.getCalendarType() == 1) {
            // Gregorian mode: show month name and year from English resource.
            String language = "en";
            try {
                // The Gregorian month is 0-based, so files run from /en/mo/0.jpg to 11.jpg;
                // Persian months load /fa/mo/1.jpg to 12.jpg.
                monthImage = Image.createImage("/" + language + "/mo/" + taghvim.getGregMonth() + ".jpg");
                String gregYear = Integer.toString(taghvim.getGregYear());
                // Needs a four-digit year; each digit picks its own image, so 2011 loads 2, 0, 1
                // and 1.
                digitImage1 = Image.createImage("/" + language + "/fig/" + gregYear.charAt(0) + ".jpg");
                digitImage2 = Image.createImage("/" + language + "/fig/" + gregYear.charAt(1) + ".jpg");
                digitImage3 = Image.createImage("/" + language + "/fig/" + gregYear.charAt(2) + ".jpg");
                digitImage4 = Image.createImage("/" + language + "/fig/" + gregYear.charAt(3) + ".jpg");
            } catch (IOException e) { e.printStackTrace(); }
            // Draw month and year.
            graphics.drawImage(monthImage, 0, 0, 0);
            // Each x offset uses the width of the first digit image, so all digit images must
            // share one width.
            graphics.drawImage(digitImage1, monthImage.getWidth(), 0, 0);
            graphics.drawImage(digitImage2, monthImage.getWidth() + digitImage1.getWidth(), 0, 0);
            graphics.drawImage(digitImage3, monthImage.getWidth() + digitImage1.getWidth() * 2, 0, 0);
            graphics.drawImage(digitImage4, monthImage.getWidth() + digitImage1.getWidth() * 3, 0, 0);
        } else {
            // Persian mode: show month name and year from Persian resource.
            String language = "fa";
            try {
                monthImage = Image.createImage("/" + language + "/mo/" + taghvim.getPersianMonth() + ".jpg");
                String persianYear = Integer.toString(taghvim.getPersianYear());
                // Digits load last to first because they are laid out leftwards from the month
                // image: for 1390, digitImage1 is 0 and sits next to the month name, so the screen
                // reads 1390 left to right.
                digitImage1 = Image.createImage("/" + language + "/fig/" + persianYear.charAt(3) + ".jpg");
                digitImage2 = Image.createImage("/" + language + "/fig/" + persianYear.charAt(2) + ".jpg");
                digitImage3 = Image.createImage("/" + language + "/fig/" + persianYear.charAt(1) + ".jpg");
                digitImage4 = Image.createImage("/" + language + "/fig/" + persianYear.charAt(0) + ".jpg");
            } catch (IOException e) { e.printStackTrace(); }
            // Draw month and year (right-aligned for Persian).
            graphics.drawImage(monthImage, getWidth() - monthImage.getWidth(), 0, 0);
            graphics.drawImage(digitImage1, getWidth() - (monthImage.getWidth() + digitImage1.getWidth()), 0, 0);
            graphics.drawImage(digitImage2, getWidth() - (monthImage.getWidth() + digitImage1.getWidth() + digitImage2.getWidth()), 0, 0);
            graphics.drawImage(digitImage3, getWidth() - (monthImage.getWidth() + digitImage1.getWidth() + digitImage2.getWidth() + digitImage3.getWidth()), 0, 0);
            graphics.drawImage(digitImage4, getWidth() - (monthImage.getWidth() + digitImage1.getWidth() + digitImage2.getWidth() + digitImage3.getWidth() + digitImage4.getWidth()), 0, 0);
        }
    }

    /**
     * Draws the table/grid for the calendar, including shading, day numbers, and lines.
     * @param graphics The Graphics context
     * @param calendarType 0 for the Persian calendar, 1 for the Gregorian calendar
     */
    private void drawMonth(Graphics graphics, int calendarType) {

        // The top 30 pixels hold the month and year; the rest is split into seven rows, one for
        // weekday names and six for weeks. On a 176 by 208 screen: width 174, gap 25, cellWidth
        // 24, table width 168.
        int calendarWidth = getWidth() * 99 / 100;
        int height = getHeight();

        int gap = (height - 30) / 7;
        int cellWidth = calendarWidth / 7;
        int tableHeight = gap * 7;
        int tableWidth = cellWidth * 7;
        // Centres the pixels lost to integer division; in the example, (174 - 168) / 2 = 3.
        int x = (calendarWidth - tableWidth) / 2;

        // Shade even-numbered rows.
        graphics.setColor(220, 220, 220);
        for (int i = 1; i < 4; i++) {
            // i from 1 to 3 shades rows 2, 4 and 6, counting the weekday header as row 0.
            graphics.fillRect(x, 30 + 2 * i * gap, tableWidth, gap);
        }
        graphics.setColor(0, 0, 0);

        // Draw vertical lines.
        for (int i = 0; i < 8; i++) {
            graphics.drawLine(x + i * cellWidth, 30, x + i * cellWidth, 30 + tableHeight);
        }

        // Draw horizontal lines and weekday names.
        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                // Draw weekday headers (images).
                for (int j = 0; j < 7; j++) {
                    try {
                        Image weekdayImage = null;
                        if (taghvim.getCalendarType() == 1) {
                            // Column j shows name 6 - j, so the week runs from right to left in
                            // both modes.
                            weekdayImage = Image.createImage("/en/we/" + CalendarTables.englishWeekdayNames[6 - j] + ".jpg");
                        } else if (taghvim.getCalendarType() == 0) {
                            weekdayImage = Image.createImage("/fa/we/" + CalendarTables.persianWeekdayNames[6 - j] + ".jpg");
                        }
                        if (weekdayImage != null) {
                            graphics.drawImage(weekdayImage, x + j * cellWidth + (cellWidth - weekdayImage.getWidth()) / 2,
                                    30 + i * gap + (gap - weekdayImage.getHeight()) / 2, 0);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Eight lines bound the seven rows.
            graphics.drawLine(x, i * gap + 30, x + tableWidth, i * gap + 30);
        }

        // Fill in dates for the current mode.
        if (calendarType == 0) { // Persian mode.
            // Row 1 is the first week under the header. Column j = 1 is drawn at the right edge,
            // because cells sit at 7 - j.
            for (int i = 1, dayCounter = 1; i <= 8; i++) {
                for (int j = 1; j <= 7; j++) {
                    // Skipped cells still advance j, so days before the first weekday stay blank
                    // and dayCounter starts at that column.
                    if ((i == 1 && j < taghvim.getFirstWeekdayOffset()) || dayCounter > taghvim.getPersianMonthLength()) {
                        continue;
                    }
                    // Highlight today's date.
                    if (dayCounter == taghvim.getTodayPersianDay() && taghvim.getPersianMonth() == taghvim.getTodayPersianMonth()
                            && taghvim.getPersianYear() == taghvim.getTodayPersianYear()) {
                        graphics.setColor(100, 255, 100);
                        // The one-pixel inset keeps the fill off the grid lines.
                        graphics.fillRect(x + (7 - j) * cellWidth + 1, 30 + i * gap + 1, cellWidth - 1, gap - 1);
                        graphics.setColor(0, 0, 0);
                    }
                    // Frame the displayed day.
                    if (dayCounter == taghvim.getPersianDay()) {
                        graphics.setColor(255, 100, 100);
                        // Two nested rectangles give a frame two pixels wide.
                        graphics.drawRect(x + (7 - j) * cellWidth + 1, 30 + i * gap + 1, cellWidth - 2, gap - 2);
                        graphics.drawRect(x + (7 - j) * cellWidth + 2, 30 + i * gap + 2, cellWidth - 4, gap - 4);
                        graphics.setColor(0, 0, 0);
                    }
                    // Draw the numbers of the leftmost column in red.
                    if (j == 7) {
                        graphics.setColor(255, 0, 0);
                    }
                    String text = Integer.toString(dayCounter++);
                    // (8 - j) * cellWidth - cellWidth / 2 is the centre of the cell at 7 - j; the
                    // baseline sits 3 pixels below the row's middle.
                    graphics.drawString(text,
                            x + (8 - j) * cellWidth - cellWidth / 2,
                            gap + 30 + i * gap - gap / 2 + 3,
                            Graphics.BASELINE | Graphics.HCENTER);
                    graphics.setColor(0, 0, 0);
                }
            }
        } else if (calendarType == 1) { // Gregorian mode.
            for (int i = 1, dayCounter = 1; i <= 8; i++) {
                for (int j = 1; j <= 7; j++) {
                    // The Gregorian weekday, 1 for Sunday, is used directly, so Sunday takes the
                    // rightmost column.
                    if ((i == 1 && j < taghvim.getFirstDayOfWeek()) || dayCounter > taghvim.getMonthLength()) {
                        continue;
                    }
                    // Highlight today's date.
                    if (dayCounter == taghvim.getStartDay() && taghvim.getGregMonth() == taghvim.getTodayMonth()
                            && taghvim.getGregYear() == taghvim.getTodayYear()) {
                        graphics.setColor(100, 255, 100);
                        graphics.fillRect(x + (7 - j) * cellWidth + 1, 30 + i * gap + 1, cellWidth - 1, gap - 1);
                        graphics.setColor(0, 0, 0);
                    }
                    // Frame the displayed day.
                    if (dayCounter == taghvim.getGregDay()) {
                        graphics.setColor(255, 100, 100);
                        graphics.drawRect(x + (7 - j) * cellWidth + 1, 30 + i * gap + 1, cellWidth - 2, gap - 2);
                        graphics.drawRect(x + (7 - j) * cellWidth + 2, 30 + i * gap + 2, cellWidth - 4, gap - 4);
                        graphics.setColor(0, 0, 0);
                    }
                    if (j == 7) {
                        graphics.setColor(255, 0, 0);
                    }
                    String text = Integer.toString(dayCounter++);
                    graphics.drawString(text,
                            x + (8 - j) * cellWidth - cellWidth / 2,
                            gap + 30 + i * gap - gap / 2 + 3,
                            Graphics.BASELINE | Graphics.HCENTER);
                    graphics.setColor(0, 0, 0);
                }
            }
        }
    }

    /**
     * Handles all application-level UI commands (menu actions).
     * @param command The Command selected
     * @param displayable The Displayable that triggered the command
     */
    public final void commandAction(Command command, Displayable displayable) {
        // The checks have no else, but each command object is distinct, so only one branch runs.
        if (command == exitCommand) {
            taghvim.exit();
        }
        if (command == todayCommand) {
            taghvim.resetToToday();
            repaint();
        }
        if (command == englishCommand) {
            taghvim.setCalendarType(1);
            repaint();
        }
        if (command == farsiCommand) {
            taghvim.setCalendarType(0);
            repaint();
        }
        if (command == previousYearCommand) {
            // true applies the Persian leap adjustment in nextYear and previousYear.
            taghvim.previousYear(taghvim.getCalendar(), true);
            repaint();
        }
        if (command == nextYearCommand) {
            taghvim.nextYear(taghvim.getCalendar(), true);
            repaint();
        }
        if (command == helpCommand) {
            // Help is rebuilt on each request, while About reuses the screen made in startApp.
            taghvim.helpScreen = new InfoCanvas(taghvim, "help", 0, 0x5BAADF, false);
            taghvim.display.setCurrent(taghvim.helpScreen);
        }
        if (command == aboutCommand) {
            taghvim.aboutScreen.repaint();
            taghvim.display.setCurrent(taghvim.aboutScreen);
        }
    }

    /**
     * Handles keypad navigation and calendar movement.
     * @param key The code of the pressed key
     */
    public final void keyPressed(int key) {
        // Navigation and toggling calendar mode with keypad; left moves to the next day, right to the previous one.
        // The arrows are matched by their game action, whatever key codes the device gives them.
        int action = getGameAction(key);
        if (action == LEFT || action == RIGHT || action == UP || action == DOWN) key = action;
        switch (key) {
            // Left steps forward because the grid runs right to left.
            case Canvas.KEY_NUM4: case -3: case Canvas.LEFT:
                taghvim.nextDay(taghvim.getCalendar());
                break;
            case Canvas.KEY_NUM6: case -4: case Canvas.RIGHT:
                taghvim.previousDay(taghvim.getCalendar());
                break;
            // Up goes back a week, one row higher.
            case Canvas.KEY_NUM2: case -1: case Canvas.UP:
                taghvim.previousWeek(taghvim.getCalendar());
                break;
            case Canvas.KEY_NUM8: case -2: case Canvas.DOWN:
                taghvim.nextWeek(taghvim.getCalendar());
                break;
            // In Persian mode # steps back by the length of the previous Persian month, so month 1
            // of 1391 uses month 12 of 1390.
            case Canvas.KEY_POUND:
                if (taghvim.getCalendarType() == 1)
                    taghvim.previousMonth(taghvim.getCalendar());
                else if (taghvim.getCalendarType() == 0)
                    taghvim.shiftDays(taghvim.getCalendar(), -CalendarTables.persianMonthLength(
                            taghvim.getPersianMonth() == 1 ? taghvim.getPersianYear() - 1 : taghvim.getPersianYear(),
                            taghvim.getPersianMonth() == 1 ? 12 : taghvim.getPersianMonth() - 1));
                break;
            // In Persian mode * steps forward by the displayed Persian month's length.
            case Canvas.KEY_STAR:
                if (taghvim.getCalendarType() == 1)
                    taghvim.nextMonth(taghvim.getCalendar());
                else if (taghvim.getCalendarType() == 0)
                    taghvim.shiftDays(taghvim.getCalendar(), taghvim.getPersianMonthLength());
                break;
            // 0 toggles between the two modes.
            case Canvas.KEY_NUM0:
                if (taghvim.getCalendarType() == 1)
                    taghvim.setCalendarType(0);
                else
                    taghvim.setCalendarType(1);
                break;
            default:
                // Other keys return without a repaint.
                return;
        }
        repaint();
    }

    // Pointer event handlers left blank (no action).
    protected final void pointerDragged(int x, int y) {}
    protected final void pointerPressed(int x, int y) {}
}
