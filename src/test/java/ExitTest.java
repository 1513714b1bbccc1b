/*
 * Checks that the right soft key on the main menu ends the MIDlet, and that a restart still offers
 * the game that was left paused.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletHost {
	@Test
	public void theExitSoftKeyOnTheMainMenuEndsTheMidletAndKeepsAPausedGame() throws Exception {
		press(FIRE);
		press(RIGHT_SOFT);
		waitFor("the main menu", () -> game.display.getCurrent() == game.mainMenu);
		press(RIGHT_SOFT);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MagicBall);
		// The new host reads the saved game back, so Resume heads the main menu.
		start();
		assertEquals("Resume", game.mainMenu.items[0].label);
	}
}
