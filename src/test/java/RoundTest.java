/*
 * Plays one correct pick and two wrong ones from a new game, checking the score after each. The
 * hit gives 100, and each miss takes 100 off, until a score below zero ends the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class RoundTest extends MidletHost {
	@Test
	public void aCorrectPickScoresAndAMissBelowZeroEndsTheGame() throws Exception {
		press(FIRE);
		assertSame(game.gameScreen, game.display.getCurrent());
		pick(true);
		// Either state may follow a finished round, so both are accepted.
		waitFor("the next round", () -> game.gameData.state == 0 || game.gameData.state == 10);
		assertEquals(100, game.gameData.runningScore);
		assertEquals(100, game.gameData.bestRunningScore);
		assertEquals(100, game.gameData.highScore);
		// The hit also moves the game on to the second ball.
		assertEquals(2, game.gameData.ballIndex);
		pick(false);
		waitFor("the round after", () -> game.gameData.state == 0 || game.gameData.state == 10);
		assertEquals(0, game.gameData.runningScore);
		pick(false);
		waitFor("game over", () -> game.gameData.state == 5);
		waitFor("the main menu", () -> game.display.getCurrent() == game.mainMenu);
		assertEquals(-100, game.gameData.runningScore);
		// The best scores stay; there is no game to resume.
		assertEquals(100, game.gameData.highScore);
		assertFalse(game.previousGameExists);
		assertEquals("New Game", game.mainMenu.items[0].label);
	}
}
