/*
 * Follows a whole shuffle, finding each swap by the two characters that leave their base slots.
 * After each swap it checks that the ball's slot moved with its character, and at the end that the
 * swaps number stepCount.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class ShuffleTest extends MidletHost {
	@Test
	public void theBallFollowsItsCharacterThroughEverySwap() throws Exception {
		press(FIRE);
		waitFor("the shuffle", () -> game.gameData.state == 2);
		BallGameCanvas canvas = game.gameScreen;
		int swaps = 0;
		while (game.gameData.state == 2) {
			// The two characters of a swap leave their base slots; the third stays.
			int a = -1, b = -1;
			for (int i = 0; i < 3; i++)
				if (canvas.characterX[i] != canvas.baseX[i]) {
					if (a < 0) a = i;
					else b = i;
				}
			// No swap is under way yet, so the loop polls again.
			if (b < 0) {
				Thread.sleep(5);
				continue;
			}
			int before = game.gameData.ballSlot;
			waitFor("the end of the swap", () -> Arrays.equals(canvas.characterX, canvas.baseX));
			Thread.sleep(50);
			assertEquals(before == a ? b : before == b ? a : before, game.gameData.ballSlot);
			swaps++;
		}
		assertEquals(canvas.stepCount, swaps);
	}
}
