/*
 * Full-screen canvas that shows a title and word-wrapped text over a background image or plain
 * white, scrolled by keys and touch. setText splits the text into the lines array; paint draws
 * from scrollOffset downward and records visibleEnd, which the key and pointer handlers compare
 * with totalLines before scrolling down. The left and right soft keys pass the commands set by
 * setCommand to the listener given to the constructor. Layout and touch regions assume a fixed 240
 * by 400 screen.
 */
import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TextScreen extends Canvas {

	/**
	 * Drawn in place of the text when lineCount is 0.
	 */
	String emptyMessage = "No Data ";
	String title;
	/**
	 * Starts with room for five lines and grows by five through growLines.
	 */
	String lines[] = new String[5];
	int lineCount;
	int scrollOffset;
	int totalLines;
	/**
	 * Index just past the last line drawn by paint; scrolling down is allowed only while it is
	 * below totalLines, so it is meaningful only after a paint.
	 */
	int visibleEnd;
	int screenWidth;
	int screenHeight;
	int lineHeight;
	int padding = 6;
	int backgroundColor[] = { 255, 255, 255 };
	int textColor[] = new int[3];
	Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	Command leftCommand;
	Command rightCommand;

	CommandListener listener;

	Image background;
	Image upArrow;
	Image downArrow;

	public TextScreen(CommandListener listener, String title, Image background) {
		this.title = title;
		// Fixed sizes are used instead of getWidth and getHeight, and every touch region below is
		// measured against them.
		screenWidth = 240;
		screenHeight = 400;
		lineHeight = font.getHeight() + padding;
		this.listener = listener;
		setFullScreenMode(true);
		try {
			this.background = background;
		} catch (Exception e) {
		}

		try {

			upArrow = Image.createImage("/Up-arrow.png");
			downArrow = Image.createImage("/Down-arrow.png");

		} catch (IOException e) {

		}
	}

	/**
	 * Commands always go to the listener passed to the constructor; this method leaves it
	 * unchanged.
	 */
	public void setCommandListener(CommandListener listener) {

	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void paint(Graphics g) {
		int y = 0;
		int anchor = Graphics.TOP | Graphics.LEFT;
		g.setFont(font);
		if (background == null) {
			g.setColor(backgroundColor[0], backgroundColor[1],
					backgroundColor[2]);
			g.fillRect(0, y, screenWidth, screenHeight);
		} else {

			g.drawImage(background, 0, 0, anchor);
		}

		g.setColor(0, 0, 0);
		if (title != null) {
			TextRenderer.drawAligned(g, title,
					(screenWidth - font.stringWidth(title)) / 2, y + padding
							/ 2, anchor, 1);
			y += TextRenderer.getLineHeight() + padding / 2;
		}
		// The body text starts 90 px below the title area.
		y += 90;

		if (lineCount == 0) {
			g.setColor(textColor[0], textColor[1], textColor[2]);
			g.drawString(emptyMessage,
					(screenWidth - font.stringWidth(emptyMessage)) / 2 - 20, y
							+ padding / 2, anchor);
		} else {
			g.setColor(textColor[0], textColor[1], textColor[2]);
			int i;
			// Stops at the last line or when the next line would reach within 10 px of the bottom
			// edge.
			for (i = scrollOffset; i < lineCount
					&& y + lineHeight < screenHeight - 10; i++, y += lineHeight) {
				System.out.println("aform" + lines[i]);
				// Compares references; a "HIGH SCORE" literal passed in is the same interned
				// string, so the high score screen gets centred text.
				if (title == "HIGH SCORE")
					TextRenderer.drawAligned(g, lines[i], getWidth()/2,
							y - 7, Graphics.TOP | Graphics.HCENTER, 1);
				else
					TextRenderer.drawAligned(g, lines[i], 20, y - 7, anchor,
							1);
			}
			visibleEnd = i;
		}

		g.setColor(0, 0, 0);

		if (leftCommand != null)
			TextRenderer.drawAligned(g, leftCommand.getLabel(), 0,
					screenHeight + 1, Graphics.BOTTOM | Graphics.LEFT, 1);
		if (rightCommand != null)
			TextRenderer.drawAligned(g, rightCommand.getLabel(), screenWidth
					- TextRenderer.stringWidth(rightCommand.getLabel()),
					screenHeight + 1, Graphics.BOTTOM | Graphics.LEFT, 1);

		// Up arrow while lines are hidden above, down arrow while lines remain below the last one
		// drawn.
		if (scrollOffset > 0)
			g.drawImage(upArrow, screenWidth / 2 + 5, screenHeight,
					Graphics.BOTTOM | Graphics.LEFT);
		if (visibleEnd < lineCount)
			g.drawImage(downArrow, screenWidth / 2 - 15, screenHeight,
					Graphics.BOTTOM | Graphics.LEFT);

	}

	/**
	 * Priority 0 sets the left soft key command; any other value sets the right one.
	 */
	public void setCommand(Command cmd, int priority) {
		if (priority == 0)
			leftCommand = cmd;
		else
			rightCommand = cmd;
	}

	/**
	 * A space is appended so the last word is flushed. Each word adds its pixel width plus 10 to
	 * width; it starts a new line when wider than 240 - width - 20. Example: at width 150, a 75 px
	 * word is wider than 70, so it begins the next line.
	 */
	public void setText(String text) {
		int length = 0;
		int width = 0;

		int height = 0;
		scrollOffset = 0;
		lineCount = 0;
		lines[lineCount] = "";

		String str;
		char chars[] = (new StringBuffer(String.valueOf(text))).append(" ").toString()
				.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			if ((chars[i] != ' ') && chars[i] != '\n')
				length++;
			else {

				str = String.valueOf(chars, i - length, length);
				// length now holds the word's pixel width rather than its character count.
				length = TextRenderer.stringWidth(str);

				if (length > screenWidth - width - 2 * 10) {
					width = 0;
					lineCount++;
					growLines(lineCount);
					lines[lineCount] = "";
				}

				lines[lineCount] = (new StringBuffer(String
						.valueOf(lines[lineCount]))).append(str).append(" ")
						.toString();
				width += length + 5 * 2;
				// A newline ends the line after its word has been added.
				if (chars[i] == '\n') {
					width = 0;
					lineCount++;
					growLines(lineCount);
					lines[lineCount] = "";
				}

				length = 0;
			}

		}

		// Counts the last partial line; text ending in a newline has already counted its last
		// line.
		if (width > 0)
			lineCount++;
		growLines(lineCount);
		totalLines = lineCount;
	}

	/**
	 * Grows only when index equals the array length; callers raise lineCount by one at a time, so
	 * the length is always reached exactly before it could be exceeded.
	 */
	public void growLines(int index) {
		if (index == lines.length) {
			String elements[] = new String[lines.length + 5];
			System.arraycopy(lines, 0, elements, 0, lines.length);
			lines = null;
			lines = elements;
			System.gc();
		}
	}

	public void pointerDragged(int x, int y) {
		// A drag in the left region scrolls down and one in the right region scrolls up; where the
		// two overlap the left region wins. No repaint is requested here.
		if (x > 17 && x < 120 && y > 125 && y < 230) {

			if (totalLines > visibleEnd) {
				scrollOffset++;

			}
		} else if (x > 111 && x < 231 && y > 125 && y < 230) {

			if (scrollOffset > 0) {
				scrollOffset--;
			}
		}
	}

	public void pointerPressed(int x, int y) {

		// A press in the left half of the text area scrolls down one line and the right half
		// scrolls up.
		if (x > 17 && x < 111 && y > 105 && y < 270) {

			if (totalLines > visibleEnd)
				scrollOffset++;

		} else if (x > 111 && x < 211 && y > 105 && y < 270) {

			if (scrollOffset > 0)
				scrollOffset--;
		}

		repaint();
	}

	public void pointerReleased(int x, int y) {

		// The bottom-left corner acts like the left soft key (-6), which sends leftCommand to the
		// listener.
		if (x > 0 && x < 30 && y > 386 && y < 400) {
			keyPressed(-6);
		} else if (x > 17 && x < 170 && y > 270 && y < 320) {
			// Only below the band that pointerPressed scrolls, so that a tap scrolls once.
		
			if (totalLines > visibleEnd) {
				scrollOffset++;

			}

		} else if (x > 125 && x < 211 && y > 270 && y < 320) {

			if (scrollOffset > 0) {
				scrollOffset--;

			}
		}

		repaint();

	}

	public void keyPressed(int keyCode) {

		// Scrolls one line per key press, within the same limits as the touch handlers.
		if (getGameAction(keyCode) == DOWN) {
				if (totalLines > visibleEnd)
					scrollOffset++;
		}
		else if (getGameAction(keyCode) == UP) {
				if (scrollOffset > 0)
					scrollOffset--;
		}

		else {
			// Code -6 sends the left command and -7 the right command; other keys only repaint.
			if (keyCode == -6) {
					if (leftCommand != null) {
					listener.commandAction(leftCommand, this);
				}
			}

			else if (keyCode == -7) {

					if (rightCommand != null) {
					listener.commandAction(rightCommand, this);
				}

			}
		}
		repaint();
	}

	public void showNotify() {

		repaint();

	}
}
