/*
 * Forces the ball index to 10 so that one correct pick raises the level. It then checks the bonus
 * round that follows: its swap speed and count, that a wrong pick there leaves the score at 100,
 * and that it ends at the same level.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LevelTest extends MidletHost {
	@Test
	public void theTenthBallRaisesTheLevelAndBringsABonusRoundWithoutPenalty() throws Exception {
		press(FIRE);
		waitFor("the shuffle", () -> game.gameData.state == 2);
		game.gameData.ballIndex = 10;
		pick(true);
		waitFor("the level screen", () -> game.gameData.state == 6);
		assertEquals(2, game.gameData.level);
		assertEquals(1, game.gameData.ballIndex);
		assertTrue(game.gameData.bonusRound);
		// Level 2, ball 1: 300 / 2 ms a swap and 10 + 0 + 3 swaps.
		assertEquals(150, game.gameScreen.swapDelay);
		assertEquals(13, game.gameScreen.stepCount);
		pick(false);
		// A wrong pick in a bonus round must not land on the second ball's slot either.
		assertNotEquals(game.gameData.ballSlot, game.gameData.secondBallSlot);
		waitFor("the end of the bonus round", () -> !game.gameData.bonusRound);
		assertEquals(100, game.gameData.runningScore);
		assertEquals(2, game.gameData.level);
		assertFalse(game.gameData.bonusRound);
	}
}
