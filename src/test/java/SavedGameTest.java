import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class SavedGameTest extends MidletHost {
	@Test
	public void aStartBeforeAnySaveReadsTheDefaultsAndTheHostsDestroySavesAllTwelveFields() throws Exception {
		start();
		GameData d = game.gameData;
		assertEquals(0, d.score);
		assertEquals(1, d.level);
		assertEquals(0, d.correctGuesses);
		assertEquals("New Game", game.mainMenu.items[0].label);
		d.score = 900;
		d.level = 3;
		d.correctGuesses = 400;
		d.wrongGuesses = 300;
		d.ballIndex = 7;
		d.paused = true;
		d.state = 2;
		d.tempo = 2;
		d.volume = 1;
		d.difficulty = 1;
		d.soundDisabled = true;
		d.musicDisabled = true;
		MIDletBridge.getMIDletAccess().destroyApp(true);
		start();
		d = game.gameData;
		assertEquals(900, d.score);
		assertEquals(3, d.level);
		assertEquals(400, d.correctGuesses);
		assertEquals(300, d.wrongGuesses);
		assertEquals(7, d.ballIndex);
		assertTrue(d.paused);
		assertEquals(2, d.state);
		assertEquals(2, d.tempo);
		assertEquals(1, d.volume);
		assertEquals(1, d.difficulty);
		assertTrue(d.soundDisabled);
		assertTrue(d.musicDisabled);
		assertEquals("Resume", game.mainMenu.items[0].label);
	}
}
