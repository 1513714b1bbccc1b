/*
 * Pauses a game in the shuffle that follows a correct first pick. The main menu should then offer
 * Resume among five items, and Resume should go on with the same score, level and ball index.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseResumeTest extends MidletHost {
	@Test
	public void theRightSoftKeyPausesAndResumeGoesOnWithTheSameGame() throws Exception {
		press(FIRE);
		pick(true);
		waitFor("the next shuffle", () -> game.gameData.state == 2);
		press(RIGHT_SOFT);
		assertSame(game.mainMenu, game.display.getCurrent());
		assertTrue(game.gameData.stopped);
		assertEquals("Resume", game.mainMenu.items[0].label);
		assertEquals(5, game.mainMenu.size());
		// Fire selects the first item, which is now Resume.
		press(FIRE);
		assertSame(game.gameScreen, game.display.getCurrent());
		assertFalse(game.gameData.stopped);
		// The interrupted shuffle starts over after the level screen, and the game goes on.
		waitFor("the pick after resume", () -> game.gameData.state == 3);
		assertEquals(100, game.gameData.runningScore);
		assertEquals(1, game.gameData.level);
		assertEquals(2, game.gameData.ballIndex);
	}
}
