/*
 * Opens the Info menu and checks its labels, the high score page and the help page. The help text
 * must wrap within the screen, and the left soft key must return from each page to the Info menu.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InfoTest extends MidletHost {
	@Test
	public void highScoreAndHelpAreTextPagesAndOkGoesBackToTheInfoMenu() throws Exception {
		game.gameData.highScore = 700;
		press(DOWN, DOWN, FIRE);
		assertArrayEquals(new String[] { "High Score", "Help", "About Us", "Disclaimer" },
				labels(game.settingsMenu));
		press(FIRE);
		assertSame(game.highscoreScreen, game.display.getCurrent());
		// The text page ends each wrapped line with a space, so the score reads "700 ".
		assertEquals("700 ", game.highscoreScreen.lines[0]);
		press(LEFT_SOFT);
		assertSame(game.settingsMenu, game.display.getCurrent());
		assertEquals(3, game.currentScreen);
		press(DOWN, FIRE);
		TextScreen help = game.helpScreen;
		assertSame(help, game.display.getCurrent());
		assertTrue(help.lineCount > 5);
		for (int i = 0; i < help.lineCount; i++)
			assertTrue(help.lines[i], TextRenderer.stringWidth(help.lines[i].trim()) <= 240 - 20);
		press(LEFT_SOFT);
		assertEquals("INFO", game.settingsMenu.title);
		assertSame(game.settingsMenu, game.display.getCurrent());
	}
}
