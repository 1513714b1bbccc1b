/*
 * Checks that a correct first pick starts the second player in playerArray.
 */
import javax.microedition.media.Player;

import org.junit.Test;

public class SoundsTest extends MidletHost {
	@Test
	public void aCorrectPickStartsTheCongratulationsPlayer() throws Exception {
		press(FIRE);
		pick(true);
		waitFor("the congratulations sound", () -> game.playerArray[1].getState() == Player.STARTED);
	}
}
