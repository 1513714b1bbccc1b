/*
 * Drives the text page, the menu and the text renderer directly, painting on 240 by 400 images.
 * The tests cover wrapping and scrolling, the menu's visible window as items are selected and
 * removed, and where each anchor places a W.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class ScreensTest extends MidletHost {
	@Test
	public void setTextWrapsWithinTheWidthBreaksAtNewlinesAndScrolls() {
		TextScreen page = new TextScreen(game, "PAGE", null);
		page.setText("one\ntwo");
		assertEquals(2, page.lineCount);
		assertEquals("one ", page.lines[0]);
		assertEquals("two ", page.lines[1]);
		// Each word counts its width and 10 more, within 240 less 20: four of these fit on a line.
		String text = "shuffle";
		for (int i = 1; i < 80; i++)
			text += " shuffle";
		page.setText(text);
		// 80 words at four a line give 20 lines.
		assertEquals(20, page.lineCount);
		for (int i = 0; i < 20; i++)
			assertEquals("shuffle shuffle shuffle shuffle ", page.lines[i]);
		// Painting works out how many lines fit, and 20 do not fit in 400 px.
		page.paint(Image.createImage(240, 400).getGraphics());
		assertTrue(page.visibleEnd < page.lineCount);
		// A tap, pressed and released, scrolls one line: down on the left, up on the right.
		page.keyPressed(DOWN);
		page.pointerPressed(50, 150);
		page.pointerReleased(50, 150);
		assertEquals(2, page.scrollOffset);
		page.keyPressed(UP);
		page.pointerPressed(150, 150);
		page.pointerReleased(150, 150);
		assertEquals(0, page.scrollOffset);
	}

	@Test
	public void removeItemKeepsTheListDenseAndTheWindowAroundTheSelection() {
		MenuScreen menu = new MenuScreen(game, "MENU", null, null, game);
		for (int i = 0; i < 12; i++)
			menu.append("Item" + i, null);
		int rows = menu.visibleRows;
		assertEquals(rows - 1, menu.windowEnd);
		// Up from the first item wraps to the last, and the window slides so that it ends there.
		menu.keyPressed(UP);
		assertEquals(11, menu.getSelectedIndex());
		assertEquals(12 - rows, menu.windowStart);
		assertEquals(11, menu.windowEnd);
		menu.removeItem(11);
		assertEquals(10, menu.getSelectedIndex());
		assertEquals(10, menu.windowEnd);
		// Removing the first item shifts the rest down and clears the freed slot. The selection
		// follows its item from index 10 to 9.
		menu.removeItem(0);
		assertEquals(10, menu.size());
		assertEquals("Item1", menu.items[0].label);
		assertEquals("Item10", menu.items[9].label);
		assertNull(menu.items[10]);
		assertEquals(9, menu.getSelectedIndex());
		// Down from the last item wraps to the first, and the window returns to the top.
		menu.keyPressed(DOWN);
		assertEquals(0, menu.getSelectedIndex());
		assertEquals(0, menu.windowStart);
		assertEquals(rows - 1, menu.windowEnd);
	}

	@Test
	public void drawAlignedPlacesTheTextByItsAnchor() {
		int[] topLeft = ink(Graphics.TOP | Graphics.LEFT);
		assertTrue(topLeft[0] >= 100 && topLeft[0] < 113 && topLeft[1] >= 30 && topLeft[1] < 44);
		// Right anchoring moves the ink left by the full 13 px, and HCENTER by 6. BOTTOM moves it
		// up by the 14 px height, and VCENTER by 7.
		assertArrayEquals(new int[] { topLeft[0] - 13, topLeft[1] }, ink(Graphics.TOP | Graphics.RIGHT));
		assertArrayEquals(new int[] { topLeft[0] - 6, topLeft[1] - 14 }, ink(Graphics.BOTTOM | Graphics.HCENTER));
		assertArrayEquals(new int[] { topLeft[0], topLeft[1] - 7 }, ink(Graphics.VCENTER | Graphics.LEFT));
		// Space and tab have fixed widths, characters past ASCII none.
		assertEquals(13 + 4 + 8 + 13, TextRenderer.stringWidth("W \tW\u00ef"));
	}

	@Test
	public void paintDrawsWholeGlyphsDrawsDownToTheFootAndShowsAnEmptyMenuWithNoTitle() {
		Image image = Image.createImage(240, 400);
		Graphics g = image.getGraphics();
		// "!" is the first glyph of the strip, at offset 0.
		TextRenderer.drawString(g, "!", 0, 0, 0);
		g.setColor(0);
		g.fillRect(0, 390, 240, 10);
		int[] rgb = new int[240 * 400];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 400);
		int ink = 0;
		for (int i = 0; i < 240 * 14; i++)
			if ((rgb[i] & 0xffffff) != 0xffffff)
				ink++;
		assertTrue(ink > 0);
		assertEquals(0, rgb[240 * 395 + 120] & 0xffffff);
		// A menu with a null title and no items must paint without throwing.
		new MenuScreen(game, null, null, null, game).paint(g);
	}

	/** The left and top edges of the ink of a "W" (13 px wide) drawn at 100, 30. */
	static int[] ink(int anchor) {
		Image image = Image.createImage(240, 60);
		TextRenderer.drawAligned(image.getGraphics(), "W", 100, 30, anchor, 0);
		int[] rgb = new int[240 * 60];
		image.getRGB(rgb, 0, 240, 0, 0, 240, 60);
		int left = 240, top = 60;
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) != 0xffffff) {
				left = Math.min(left, i % 240);
				top = Math.min(top, i / 240);
			}
		return new int[] { left, top };
	}
}
