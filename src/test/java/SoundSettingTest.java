/*
 * Turns sound off through the Settings menu. The choice must be in the record store at once, the
 * Sound menu must then preselect Off, and a played sound must not start its player.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundSettingTest extends MidletHost {
	@Test
	public void offIsSavedAtOnceSilencesSoundsAndIsPreselectedNextTime() throws Exception {
		// Up wraps to Settings, then Fire opens it and Fire again opens its first entry, Sound.
		press(UP, FIRE, FIRE);
		assertEquals("SOUND", game.settingsMenu.title);
		assertArrayEquals(new String[] { "On", "Off" }, labels(game.settingsMenu));
		assertEquals(0, game.settingsMenu.getSelectedIndex());
		press(DOWN, FIRE);
		assertTrue(game.gameData.soundDisabled);
		assertEquals("SETTINGS", game.settingsMenu.title);
		assertTrue(SaveStore.load(new GameData()).soundDisabled);
		press(FIRE);
		assertEquals("SOUND", game.settingsMenu.title);
		assertEquals(1, game.settingsMenu.getSelectedIndex());
		game.playSound(2);
		assertNotEquals(Player.STARTED, game.playerArray[1].getState());
	}
}
