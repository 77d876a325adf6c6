import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class InfoCanvas extends Canvas {


	private Image image = null;
	private Taghvim owner;
	private int anchor = 0;
	private int backgroundColor = 0xFFFFFF;
	private boolean layoutPending = true;

	/**
	 * Creates a new info screen that shows the "about" or "help" image,
	 * falling back to a smaller variant when the full one does not fit.
	 *
	 * @param owner The Taghvim midlet that owns this screen.
	 * @param imageName Which image to show: "about", "help" or "" for none.
	 * @param anchor Where the image is supposed to be on the screen
	 * @param backgroundColor The color of the background.
	 * @param scrollableImages Not used.
	 */
	public InfoCanvas(Taghvim owner, String imageName, int anchor,int backgroundColor,boolean scrollableImages) {
		this.owner = owner;
		this.anchor = anchor;
		this.backgroundColor = backgroundColor;
		loadImage(imageName);
	}

	private void layout() {
		int atX = 0;
		int atY = 0;

		// The computed position is not used; paint() always centers the image.
		if ((anchor & Graphics.HCENTER) == Graphics.HCENTER) {
			atX = (getWidth() / 2) - (image.getWidth() / 2);
		}
		if ((anchor & Graphics.RIGHT) == Graphics.RIGHT) {
			atX = getWidth() - image.getWidth();
		}

		if ((anchor & Graphics.VCENTER) == Graphics.VCENTER) {
			atY = (getHeight() / 2) - (image.getHeight() / 2);
		}
		if ((anchor & Graphics.BOTTOM) == Graphics.BOTTOM) {
			atY = getHeight() - image.getHeight();
		}

		layoutPending = false;
	}

	/**
	 * Any key press is handled like a key repeat.
	 *
	 * @param keyCode The code of the pressed key.
	 */
	protected final void keyPressed(int keyCode) {
		keyRepeated(keyCode);
	}

	/**
	 * Returns to the calendar on any key; exits first when no image was loaded.
	 *
	 * @param keyCode The code of the pressed key.
	 */
	protected final void keyRepeated(int keyCode) {
		// With no image, exit() is called before showCalendar().
		if(image==null)owner.exit();
		owner.showCalendar();
	}

	/**
	 * Pointer drag events are ignored.
	 *
	 * @param x The pixel position on the screen.
	 * @param y The pixel position on the screen.
	 */
	protected final void pointerDragged(int x, int y) {
	}

	/**
	 * Pointer press events are ignored.
	 *
	 * @param x The pixel position on the screen.
	 * @param y The pixel position on the screen.
	 */
	protected final void pointerPressed(int x, int y) {
	}

	/**
	 * Loads the info image for the given name into memory.
	 *
	 * @param imageName "about" or "help"; any other name loads nothing.
	 */
	private void loadImage(String imageName) {

		try {
			// An empty name leaves image null. paint() then draws text instead, and any key calls
			// exit().
			if(imageName.equals("")) return;
			if (imageName.equals("about"))
			{
				image = Image.createImage("/menu/first.png");
				// The smaller variant is used if either dimension is too large. It is not checked
				// again, so it may still overflow the canvas.
				if (image.getWidth() > this.getWidth() || image.getHeight() > this.getHeight()) {
					image = Image.createImage("/menu/first_s.png");
				}
			}
			if (imageName.equals("help"))
			{
				image = Image.createImage("/menu/help.png");
				if (image.getWidth() > this.getWidth() || image.getHeight() > this.getHeight()) {
					image = Image.createImage("/menu/help_s.png");
				}
			}
			layoutPending = true;
		} catch (IOException e) {
			System.err.println("Error: Cannot load " + imageName);
			e.printStackTrace();
		}

	}

	/**
	 * Draws the background color, and the content for the InfoCanvas image.
	 *
	 * @param g The graphics object.
	 */
	public final void paint(Graphics g) {
		if (layoutPending && image != null) {
			layout();
		}
		// Filling the whole canvas first clears whatever the previous screen left around the
		// image.
		g.setColor(backgroundColor);
		g.fillRect(0, 0, getWidth(), getHeight());
		if(image!=null)
		{
			// Always center the splash image for now.
			int atX = (getWidth() - image.getWidth()) / 2;
			int atY = (getHeight() - image.getHeight()) / 2;
			// atX and atY give the image's top-left corner.
			g.drawImage(image, atX, atY, Graphics.TOP | Graphics.LEFT);
		}
		else
		{
			g.setColor(0,0,0);
			g.drawString("Hacking attempt !",3,10,0);
			g.drawString("Contact me",3,40,0);
			g.drawString("contact@mail.example",3,70,0);
		}
	}
}
