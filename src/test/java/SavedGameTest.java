/*
 * Starts the MIDlet again before anything is saved and checks the defaults. It then sets all
 * twelve saved fields, lets the host destroy the MIDlet, and checks that the next start reads each
 * field back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SavedGameTest extends MidletHost {
	@Test
	public void aStartBeforeAnySaveReadsTheDefaultsAndTheHostsDestroySavesAllTwelveFields() throws Exception {
		// This restart still finds no save, so the defaults come back.
		start();
		GameData d = game.gameData;
		assertEquals(0, d.highScore);
		assertEquals(1, d.level);
		assertEquals(0, d.bestRunningScore);
		assertEquals("New Game", game.mainMenu.items[0].label);
		d.highScore = 900;
		d.level = 3;
		d.bestRunningScore = 400;
		d.runningScore = 300;
		d.ballIndex = 7;
		d.bonusRound = true;
		d.state = 2;
		d.ballSlot = 2;
		d.secondBallSlot = 1;
		d.pickedSlot = 1;
		d.soundDisabled = true;
		d.musicDisabled = true;
		// No menu key is pressed, so the host's destroy call is the only path here by which the
		// fields reach the store.
		MIDletBridge.getMIDletAccess().destroyApp(true);
		start();
		d = game.gameData;
		assertEquals(900, d.highScore);
		assertEquals(3, d.level);
		assertEquals(400, d.bestRunningScore);
		assertEquals(300, d.runningScore);
		assertEquals(7, d.ballIndex);
		assertTrue(d.bonusRound);
		assertEquals(2, d.state);
		assertEquals(2, d.ballSlot);
		assertEquals(1, d.secondBallSlot);
		assertEquals(1, d.pickedSlot);
		assertTrue(d.soundDisabled);
		assertTrue(d.musicDisabled);
		assertEquals("Resume", game.mainMenu.items[0].label);
	}
}
