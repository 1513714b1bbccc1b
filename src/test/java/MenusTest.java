/*
 * Walks the main menu with keys. It checks that the selection wraps at both ends, that Fire and
 * the left soft key open the selected submenu, that the right soft key returns, and that a touch
 * selects a row.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenusTest extends MidletHost {
	@Test
	public void keysMoveWrapAndSelectAndTheRightSoftKeyGoesBack() throws Exception {
		press(UP);
		assertEquals(3, game.mainMenu.getSelectedIndex());
		press(DOWN);
		assertEquals(0, game.mainMenu.getSelectedIndex());
		press(UP, FIRE);
		assertSame(game.settingsMenu, game.display.getCurrent());
		assertEquals("SETTINGS", game.settingsMenu.title);
		press(RIGHT_SOFT);
		assertSame(game.mainMenu, game.display.getCurrent());
		// The left soft key selects like Fire; Info is two rows below New Game.
		press(DOWN, DOWN, LEFT_SOFT);
		assertEquals("INFO", game.settingsMenu.title);
		press(RIGHT_SOFT);
		// A touch on the Levels row selects it.
		MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(100, 170);
		waitFor("the levels menu", () -> game.currentScreen == 41);
		assertEquals("LEVELS", game.settingsMenu.title);
	}
}
