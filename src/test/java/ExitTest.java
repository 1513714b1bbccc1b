import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest extends MidletHost {
	@Test
	public void theExitSoftKeyOnTheMainMenuEndsTheMidlet() throws Exception {
		press(RIGHT_SOFT);
		waitFor("the MIDlet to end", () -> MIDletBridge.getCurrentMIDlet() != game);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof MagicBall);
	}
}
