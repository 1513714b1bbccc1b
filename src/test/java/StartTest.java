import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends MidletHost {
	@Test
	public void theSplashFillsItsBarThenTheMainMenuShowsItsFourItems() {
		// The menus and the game canvas add 59 units of progress, 4 px each, once every image loaded.
		assertTrue(game.progress.loaded);
		assertEquals(236, game.progress.targetWidth);
		assertArrayEquals(new String[] { "New Game", "Levels", "Info", "Settings" }, labels(game.mainMenu));
		assertEquals(0, game.mainMenu.getSelectedIndex());
		// A fresh store holds no game to resume.
		assertTrue(game.gameData.runningScore < 0);
		assertTrue(game.gameScreen.imagesLoaded);
	}
}
