import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs MagicBall in MicroEmulator with no display, as the phone does. Each test class has a JVM of
 * its own (surefire's reuseForks is off), so a host and a record store of its own, in a home folder
 * under target.
 */
public abstract class MidletHost {
	static final int UP = -1, DOWN = -2, FIRE = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
	static MagicBall game;

	@BeforeClass
	public static void startHost() throws Exception {
		System.setProperty("user.home",
				Files.createTempDirectory(Files.createDirectories(Paths.get("target")), "home").toString());
		start();
	}

	/** Starts the MIDlet and waits through the splash to the main menu. */
	static void start() throws Exception {
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "file", "--resizableDevice", "240",
				"400", "MagicBall" });
		game = (MagicBall) MIDletBridge.getCurrentMIDlet();
		waitFor("the main menu", () -> game.display.getCurrent() == game.mainMenu);
	}

	/**
	 * Sends each key as the phone does, one after another, each once the event thread has run it and
	 * the screen change that it queued.
	 */
	static void press(int... codes) throws InterruptedException {
		for (int code : codes) {
			MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(code);
			Thread.sleep(150);
			for (int i = 0; i < 2; i++) {
				CountDownLatch done = new CountDownLatch(1);
				game.display.callSerially(done::countDown);
				done.await(2, TimeUnit.SECONDS);
			}
		}
	}

	static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			assertTrue("waited for " + what, System.currentTimeMillis() < end);
			Thread.sleep(10);
		}
	}

	/** Waits for the pick (state 3) and presses the key of the ball's character, or of another one. */
	static void pick(boolean correct) throws InterruptedException {
		waitFor("the pick", () -> game.gameData.state == 3);
		int slot = correct ? game.gameData.ballSlot : (game.gameData.ballSlot + 1) % 3;
		if (!correct && game.gameData.bonusRound && slot == game.gameData.secondBallSlot)
			slot = (slot + 1) % 3;
		press(BallGameCanvas.KEY_NUM1 + slot);
	}

	static String[] labels(MenuScreen menu) {
		String[] labels = new String[menu.size()];
		for (int i = 0; i < labels.length; i++)
			labels[i] = menu.items[i].label;
		return labels;
	}
}
