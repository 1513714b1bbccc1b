/*
 * Checks that the game screen's boat and water frame change within 0.7 s while a game runs. They
 * must stay still for as long once the right soft key stops the game.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class SceneryTest extends MidletHost {
	@Test
	public void theSceneryMovesWhileAGameRunsAndStandsStillWhileItIsStopped() throws Exception {
		press(FIRE);
		int boatX = game.gameScreen.boatX;
		int waterFrame = game.gameScreen.waterFrame;
		Thread.sleep(700);
		assertNotEquals(boatX, game.gameScreen.boatX);
		assertNotEquals(waterFrame, game.gameScreen.waterFrame);
		press(RIGHT_SOFT);
		// The short wait lets a frame already under way finish before the still positions are
		// read.
		Thread.sleep(200);
		boatX = game.gameScreen.boatX;
		waterFrame = game.gameScreen.waterFrame;
		Thread.sleep(700);
		assertEquals(boatX, game.gameScreen.boatX);
		assertEquals(waterFrame, game.gameScreen.waterFrame);
	}
}
