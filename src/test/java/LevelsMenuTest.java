/*
 * Picks the third entry of the Levels menu and checks that a game starts at once at level 3, with
 * that level's swap speed and swap count.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class LevelsMenuTest extends MidletHost {
	@Test
	public void level3StartsAGameAtLevel3() throws Exception {
		press(DOWN, FIRE);
		assertArrayEquals(new String[] { "Level1", "Level2", "Level3", "Level4", "Level5" },
				labels(game.settingsMenu));
		// Two steps down from Level1 selects Level3.
		press(DOWN, DOWN, FIRE);
		assertSame(game.gameScreen, game.display.getCurrent());
		assertEquals(3, game.gameData.level);
		// Level 3, ball 1: 300 / 3 ms a swap and 20 + 0 + 3 swaps.
		assertEquals(100, game.gameScreen.swapDelay);
		assertEquals(23, game.gameScreen.stepCount);
		waitFor("the first round", () -> game.gameData.state == 10);
	}
}
