/**
 * Starts itself from the constructor and steps background animation frames every 150 ms while the
 * game runs.
 */
class AnimationThread extends Thread {
	BallGameCanvas game = null;
	int tick = 0;
	volatile boolean running = true;

	AnimationThread(BallGameCanvas canvas) {
		game = canvas;
		start();
	}

	public void run() {
		while (running) {
			// While stopped the loop spins without sleeping, until halt() is called or the game
			// resumes.
			if (!game.state.stopped) {
				if (game.boatFrame == 1) {
					game.boatX -= 5;
					game.boatFrame = 0;
					// Wraps the boat to x = 176 after it moves off the left edge.
					if (game.boatX < 0)
						game.boatX = game.boatStartX;
				} else
					game.boatFrame = 1;

				if (game.birdFrame == 2)
					game.birdX -= 10;
				// The bird moves 10 px once every three ticks, on frame 2.
				game.birdFrame = (game.birdFrame + 1) % 3;
				if (game.birdX < 0)
					game.birdX = game.screenWidth;
				if (tick % 2 == 0) {
					game.leavesFrame = (game.leavesFrame + 1) % 2;
				}
				if (tick % 2 == 0) {
					game.waterFrame = (game.waterFrame + 1) % 5;
				}
				try {
					Thread.sleep(150);
				} catch (Exception e) {
				}
				// tick cycles 0..9, so the leaves and water advance every second tick.
				tick = (tick + 1) % 10;
			}
		}
	}

	public void halt() {
		running = false;
	}
}
