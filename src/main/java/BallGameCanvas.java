/*
 * Runs a three-character shell game on an MIDP Canvas. A ball flies to one character (two in a
 * bonus round), the characters shuffle, and the player picks a slot by number key or touch. One
 * worker thread, started by start or resume, drives a state machine kept in GameData's state
 * field: 0 picks the slot, 10 flies the ball in, 1 places the characters, 2 shuffles, 3 waits for
 * a pick, 4 shows the result, 5 is game over and 6 is the info screen. The worker sleeps between
 * steps and writes fields such as frameIndex, ballX and characterX, which paint and drawCharacter
 * read to choose what to draw.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BallGameCanvas extends Canvas implements Runnable {

    // ── Assets ────────────────────────────────────────────────────────────
    Image[] boatImages = new Image[2]; // [0] boat
    Image treeImage = null;
    Image background = null;

    /**
     * characterImage is the plain pose used in states 0, 1, 2 and 10. characterWithBall is drawn
     * for each slot holding a ball, with bigBall laid over it.
     */
    Image characterImage = null;
    Image characterWithBall = null;
    Image bigBall = null;
    /**
     * Panel drawn at (20, 20) behind the game-over and info text.
     */
    Image menuImage = null;
    /**
     * Owning app, used here for loading progress, sounds, pausing and ending the game.
     */
    MagicBall magicBall;

    // ── Animation state ───────────────────────────────────────────────────
    GameData state = null;
    /**
     * Worker thread. run loops only while this field still refers to it, so setting it to null
     * ends the loop.
     */
    Thread thread = null;
    /**
     * Refreshed from the Graphics on every paint.
     */
    Font font = null;
    /**
     * randomInt reseeds this from the clock on each call; randomIntUnseeded continues from the
     * last seed.
     */
    Random random = new Random();

    // ── Images ────────────────────────────────────────────────────────────
    Image[] characterFrames = new Image[10];

    // Frames resolved for the current pick result
    Image[] activeFrames = new Image[6];
    /**
     * Four frames shown after a correct pick: entries 0-1 for the picked slot and 2-3 for the
     * others.
     */
    Image[] correctPickFrames = new Image[4];
    /**
     * Six frames shown after a wrong pick: entries 0-1 for the picked slot, and 2-3 or 4-5 for
     * each other slot, chosen by pairValues.
     */
    Image[] wrongPickFrames = new Image[6];

    /**
     * Set only after every character frame has loaded; start and resume call loadImages again
     * while it is false.
     */
    boolean imagesLoaded = false;

    // ── Timing ────────────────────────────────────────────────────────────
    public int baseDelay = 300;
    /**
     * Fixed logical screen size, used for layout, touch hit tests and the ball's start point.
     */
    public int screenWidth = 240;
    public int screenHeight = 400;
    public int drawAnchor = Graphics.TOP | Graphics.LEFT;
    /**
     * Toggles between 0 and 1 in states 3 and 4 to choose between the two poses of a pair.
     */
    public int frameIndex = 0;
    /**
     * Fly-in position of the first ball; ball2X and ball2Y track the second ball in a bonus round.
     */
    public int ballX, ballY;
    public int ball2X, ball2Y;
    /**
     * Where the red "100" is drawn in state 4; run's state 4 moves it upward.
     */
    public int pointsTextX, pointsTextY;

    /**
     * Latched by the first number key in state 3. It is cleared only at the end of a shuffle, so
     * each round accepts exactly one pick.
     */
    boolean keyChosen = false;
    /**
     * State that the info screen (state 6) switches to when it finishes.
     */
    byte savedState = 0;
    /**
     * Milliseconds per swap. swapCharacters sleeps a third of this after each stage.
     */
    int swapDelay;
    /**
     * Random range for slot choices. computeTiming always sets it to 3.
     */
    short characterCount;
    /**
     * Number of swaps in one shuffle.
     */
    int stepCount;
    boolean refreshPending = false;

    // ── Scene layout ──────────────────────────────────────────────────────
    final short[] baseX = {32, 95, 160};
    /**
     * All three slots share top edge 210. baseX holds their left edges: 32, 95 and 160.
     */
    final short[] baseY = {210, 210, 210};
    /**
     * Added to baseY to give the bottom line that state 3 and 4 frames sit on: 210 + 45 = 255.
     */
    final short yOffset = 45;

    /**
     * Drawn positions during the shuffle (state 2) only. State 1 sets them to the base positions
     * and swapCharacters moves them.
     */
    short[] characterX = new short[3];
    short[] characterY = new short[3];
    /**
     * Per-slot pose pair in state 3, filled by randomizeSlots(3). Value 2 is only reached when
     * drawCharacter advances a 1.
     */
    short[] slotValues = new short[3];
    /**
     * Per-slot pose pair for the slots not picked after a wrong pick. Values alternate between 1
     * and 2.
     */
    short[] pairValues = new short[3];

    // ── Boat ──────────────────────────────────────────────────────────────
    public final int boatStartX = 176;
    /**
     * Scenery positions and frame indexes, read by paint for the boat, leaves, tree, birds and
     * water. Each frame value must stay within its image array's length.
     */
    public int boatX = boatStartX;
    public int boatY = 70;
    public int boatFrame = 0;

    // ── Tree / falling leaves ─────────────────────────────────────────────
    public int treeX = 155;
    public int treeY = 90;
    public int leavesX = 140;
    public int leavesY = 70;
    public int leavesFrame = 0;
    Image[] leavesImages = new Image[2]; // [0] Leaves1, [1] Leaves2

    // ── Bird flock ────────────────────────────────────────────────────────
    public final int birdStartX = 100;
    public int birdX = birdStartX;
    public int birdY = 10;
    public int birdFrame = 0;
    Image[] birdImages = new Image[3]; // [0..2] bird animation frames

    // ── Water ripple ──────────────────────────────────────────────────────
    public int waterY = 40;
    /**
     * Indexes waterImages, so it must stay within 0..4.
     */
    public int waterFrame = 0;
    public Image[] waterImages = new Image[5];

    // ── Public API ────────────────────────────────────────────────────────
    public void start(GameData data) {
        // Begins a fresh session. Timing comes from data's level and ballIndex, and then the info
        // screen plays and returns to state 0 through savedState.
        state = data;
        computeTiming();
        savedState = 0;
        state.state = 6;
        // Retries loading the character frames if the constructor's load failed part way.
        if (!imagesLoaded) loadImages();
        state.stopped = false;
        // A thread is created only when none is recorded, so a second start does not run two
        // loops.
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Pauses the worker without ending it and returns the same GameData. An info screen in
     * progress is turned into state 0 so that the saved state names a playable step.
     */
    public GameData stopAndGetState() {
        if (state.state == 6) state.state = 0;
        state.stopped = true;
        return state;
    }

    /**
     * Ends the worker. The loop sees the cleared field on its next check and then halts the
     * animator.
     */
    public void stopThread() {
        if (state != null)
            state.stopped = true;
        thread = null;
    }

    /**
     * Restores a saved game. The info screen is always shown first, and play then continues in
     * savedState.
     */
    public void resume(GameData data) {
        state = data;
        computeTiming();
        // States 1 and 2 restart from state 0, because positions and ball tracking from the middle
        // of a swap are not kept. States 3 and 4 keep their step but draw new cycling pose values.
        if (state.state >= 1 && state.state < 3) {
            state.state = 0;
        } else if (state.state == 3 || state.state == 4) {
            randomizeSlots(3);
            frameIndex = 0;
        }
        // A saved info screen maps to 0; otherwise the info screen would hand control back to
        // itself.
        if (state.state == 6) state.state = 0;
        savedState = state.state;
        state.state = 6;
        if (!imagesLoaded) loadImages();
        state.stopped = false;
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Worked values: level 1 with ballIndex 1 gives swapDelay 300 / 1 = 300 ms and 0 + 0 + 3 = 3
     * swaps. Level 2 with ballIndex 6 gives 300 / 3 = 100 ms and 10 + 5 + 3 = 18 swaps. level is
     * expected to be at least 1 so the divisor stays positive.
     */
    public void computeTiming() {
        swapDelay = baseDelay / (state.level + state.ballIndex / 6);
        stepCount = (state.level - 1) * 10 + (state.ballIndex - 1) + 3;
        // The rest of the canvas assumes exactly three slots: baseX and baseY, characterX and
        // characterY, and the three drawCharacter calls. Changing this alone would index past those
        // arrays.
        characterCount = 3;
    }

    /**
     * Loads the scenery and base character images, reporting progress in steps of 5 after each
     * group. It then loads the animation frames and flags the app's game screen as ready.
     * state.stopped is left true, so paint draws only scenery until start or resume runs.
     */
    public BallGameCanvas(MagicBall app, GameData data) {
        state = data;
        state.stopped = true;
        magicBall = app;


        super.setFullScreenMode(true);

        // An IOException skips every load after the failing one and leaves those images null.
        // paint's catch then ends any frame that reaches a null image.
        try {
            background = Image.createImage("/BG1.jpg");
            magicBall.progress.addProgress(5);
            characterImage = Image.createImage("/Carecters/2.png");
            characterWithBall = Image.createImage("/Carecters/1.png");
            bigBall = Image.createImage("/Big-ball.png");

            // ── Boat ──────────────────────────────────────────────────────────
            boatImages[0] = Image.createImage("/Boat.png");
            magicBall.progress.addProgress(5);
            // ── Falling leaves sprites ────────────────────────────────────────
            leavesImages[0] = Image.createImage("/Leaves1.png");
            magicBall.progress.addProgress(5);
            leavesImages[1] = Image.createImage("/Leaves2.png");
            // ── Tree background ───────────────────────────────────────────────
            treeImage = Image.createImage("/Tree.png");
            magicBall.progress.addProgress(5);
            // ── Bird flock ────────────────────────────────────────────────────
            birdImages[0] = Image.createImage("/Bird1.png");
            birdImages[1] = Image.createImage("/Bird2.png");
            birdImages[2] = Image.createImage("/Bird3.png");
            magicBall.progress.addProgress(5);
            // ── Water ripple sprites ──────────────────────────────────────────

            waterImages[0] = Image.createImage("/Water1.png");
            waterImages[1] = Image.createImage("/Water2.png");
            waterImages[2] = Image.createImage("/Water3.png");
            waterImages[3] = Image.createImage("/Water4.png");
            waterImages[4] = Image.createImage("/Water5.png");
            menuImage = Image.createImage("/Menu.png");
            magicBall.progress.addProgress(5);
         

        } catch (IOException e) {
        }

        // imagesLoaded becomes true only if every frame loads, so start and resume can retry.
        loadImages();
   
        magicBall.gameScreenReady = true;
    }

    /**
     * Turns touches into the key codes keyPressed handles. The bottom 12-pixel strip right of x
     * 190 acts as -7 (pause). Three boxes between y 209 and 258, over the slots at baseX 32, 95
     * and 160, act as keys 1 to 3. All bounds are strict, so a touch exactly on an edge does
     * nothing.
     */
    public void pointerReleased(int x, int y) {
        System.out.println("pointerReleased ===================");
        if (x > 190 && x < 396 && y > screenHeight - 12 && y < screenHeight)
            this.keyPressed(-7);
        else if (x > 24 && x < 72 && y > 209 && y < 258)
            this.keyPressed(KEY_NUM1);
        else if (x > 90 && x < 135 && y > 209 && y < 258)
            this.keyPressed(KEY_NUM2);
        else if (x > 156 && x < 204 && y > 209 && y < 258)
            this.keyPressed(KEY_NUM3);

    }

    /**
     * Code -7 pauses in every state except game over. This branch does not return, so the same
     * press also reaches the pick test below, where it matches no case.
     */
    public void keyPressed(int code) {
        if (code == -7 && state.state != 5){
            magicBall.pauseGame();
        }
        // Picks count only in state 3 and only once per round. Any code other than keys 1 to 3
        // leaves the pick unchanged.
        if (state.state != 3 || keyChosen)
            return;
        switch (code) {
            case KEY_NUM1:
                state.pickedSlot = 0;
                keyChosen = true;
                break;
            case KEY_NUM2:
                state.pickedSlot = 1;
                keyChosen = true;
                break;
            case KEY_NUM3:
                state.pickedSlot = 2;
                keyChosen = true;
                break;
        }
    }

    /**
     * Runs when the canvas leaves the screen. It pauses a running game, but not a stopped one or
     * the game-over screen.
     */
    public void hideNotify() {
        if (!state.stopped && state.state != 5)
           magicBall.pauseGame();
    }

    // ── Arc helper: 0 = below the midpoint, 1 = above ────────────────────
    short computeArcPoint(int fromX, int toX, int fromY, int toY, int mode) {
        // midY is the average of the two Y values. The result is a Y coordinate
        // offset by a quarter of the X distance plus 5. From X -88 to 32 (distance 120), the
        // offset is 30 + 5 = 35 below or above that mid Y.
        int midY = (fromY + toY) / 2;
        int bend = 5;
        // Mode 0 returns the larger Y, which is lower on screen; any other mode returns the
        // smaller Y. Division by 4 truncates toward zero before abs, so a distance of 63 gives 15.
        if (mode == 0)
            return (short) (midY + Math.abs((fromX - toX) / 4) + bend);
        return (short) (midY - Math.abs((fromX - toX) / 4) - bend);
    }

    // ── Random helpers ────────────────────────────────────────────────────
    int randomInt(int range) {
        // Because the generator is reseeded from the clock on each call, calls within the same
        // millisecond return the same value. State 0 handles a clash by moving to the next slot,
        // and the shuffle seeds once and then uses randomIntUnseeded.
        random.setSeed(System.currentTimeMillis());
        int n = random.nextInt();
        // For non-negative n the result falls in 0..range-1.
        if (n < 0) n = -n;
        return n % range;
    }

    /**
     * Like randomInt but without reseeding, so successive calls walk one sequence. The second
     * argument is not read.
     */
    int randomIntUnseeded(int range, int ignored) {
        int n = random.nextInt();
        if (n < 0) n = -n;
        return n % range;
    }

    // ── Picks the result frames depending on whether the pick was correct ──
    void chooseFrames(int mode) {
        // A pick is correct when it matches ballSlot, or secondBallSlot in a bonus round. The mode
        // argument is not read. After a correct pick, entries 4 and 5 keep earlier frames, but
        // state 4 draws only entries 0..3 in that case.
        if (state.ballSlot == state.pickedSlot || (state.bonusRound && state.secondBallSlot == state.pickedSlot)) {
            for (int i = 0; i <= 3; i++)
                activeFrames[i] = correctPickFrames[i];
        } else {
            for (int i = 0; i <= 5; i++)
                activeFrames[i] = wrongPickFrames[i];
        }
    }

    /**
     * Loads the ten cycling poses and both result sets, reporting progress in steps of 5. The
     * order within each array matters, because drawCharacter reads the frames by computed index.
     */
    void loadImages() {
        try {
           
            characterFrames[0] = Image.createImage("/Carecters/4.png");
            characterFrames[1] = Image.createImage("/Carecters/3.png");
            characterFrames[2] = Image.createImage("/Carecters/8.png");
            characterFrames[3] = Image.createImage("/Carecters/7.png");
            magicBall.progress.addProgress(5);
            characterFrames[4] = Image.createImage("/Carecters/14.png");
            characterFrames[5] = Image.createImage("/Carecters/13.png");
            characterFrames[6] = Image.createImage("/Carecters/12.png");
            characterFrames[7] = Image.createImage("/Carecters/11.png");
            characterFrames[8] = Image.createImage("/Carecters/6.png");
            characterFrames[9] = Image.createImage("/Carecters/5.png");
            magicBall.progress.addProgress(5);

            // ── Frames used after a correct pick (4 frames) ──

            correctPickFrames[0] = Image.createImage("/Carecters/21.png");
            correctPickFrames[1] = Image.createImage("/Carecters/20.png");
            correctPickFrames[2] = Image.createImage("/Carecters/15.png");
            correctPickFrames[3] = Image.createImage("/Carecters/16.png");
            magicBall.progress.addProgress(5);
            // ── Frames used after a wrong pick ────────────────────────────────
            wrongPickFrames[0] = Image.createImage("/Carecters/23.png");
            wrongPickFrames[1] = Image.createImage("/Carecters/22.png");
            wrongPickFrames[2] = Image.createImage("/Carecters/19.png");
            wrongPickFrames[3] = Image.createImage("/Carecters/18.png");
            wrongPickFrames[4] = Image.createImage("/Carecters/10.png");
            magicBall.progress.addProgress(5);
            wrongPickFrames[5] = Image.createImage("/Carecters/9.png");
            // Reached only when every load above succeeded.
            imagesLoaded = true;
        } catch (IOException e) {
        }
    }

    // ── Slot randomisation ────────────────────────────────────────────────
    void randomizeSlots(int mode) {
        // Mode 3 fills slotValues and mode 4 fills pairValues; any other mode changes nothing.
        switch (mode) {
            case 3: // cycling phase — any value except 2
                // Slot 0 gets 0..3, slot 1 gets 0..4 and slot 2 gets 1..4, each with 2 excluded.
                // This keeps 2 * value + 1 inside characterFrames' ten entries.
                for (int i = 0; i <= 2; i++) {
                    switch (i) {
                        case 0:
                            slotValues[i] = (short) randomInt(4);
                            break;
                        case 1:
                            slotValues[i] = (short) randomInt(5);
                            break;
                        case 2:
                            slotValues[i] = (short) (randomInt(4) + 1);
                            break;
                    }
                    // Stepping i back draws the same slot again. Because randomInt reseeds from
                    // the clock, a 2 can repeat until the millisecond changes.
                    if (slotValues[i] == 2) i--;
                }
                break;

            case 4: // result phase — alternating values 1 and 2
            {
                // Offset 1 gives {2, 1, 2} and offset 2 gives {1, 2, 1}, so neighbouring slots
                // always differ.
                short offset = (short) (randomInt(2) + 1);
                for (int i = 0; i <= 2; i++)
                    pairValues[i] = (short) ((i + offset) % 2 + 1);
            }
            break;
        }
    }
    //Main thread logic
	public void run() {
        // The loop runs until thread no longer refers to this worker. While state.stopped is true
        // it keeps looping and repainting without advancing the state.
        Thread current = Thread.currentThread();
        // Created when the worker starts and halted after its loop ends.
        AnimationThread animator = new AnimationThread(this);
        while (current == thread) {
            if (!state.stopped) {
                switch (state.state) {

                    case 0: // Pick the ball's slot (target character)
                        // In a bonus round a clash moves the second ball to the next slot, so the
                        // two balls never share a slot; a clash on slot 2 wraps to slot 0.
                        state.ballSlot = (byte) randomInt(characterCount);
                        if (state.bonusRound) {
                            state.secondBallSlot = (byte) randomInt(characterCount);
                            if (state.ballSlot == state.secondBallSlot)
                                state.secondBallSlot = (byte) ((state.ballSlot + 1) % characterCount);
                        }
                        try { Thread.sleep(150L); } catch (Exception e) {}
                        // Both balls start at the left edge, 5 pixels above the bottom, for the
                        // fly-in of state 10.
                        ballX = 0;
                        ballY = screenHeight - 5;
                        if (state.bonusRound) {
                            ball2X = 0;
                            ball2Y = screenHeight - 5;
                        }
                        state.state = 10;
                        break;
                    case 1: // Place characters at base positions
                        // Characters return to their base positions because the shuffle draws them
                        // from characterX and characterY.
                        try { Thread.sleep(150L); } catch (Exception e) {}
                        for (int i = 0; i <= 2; i++) {
                            characterX[i] = baseX[i];
                            characterY[i] = baseY[i];
                        }
                        state.state = 2;
                        try { Thread.sleep(150L); } catch (Exception e) {}
                        break;
                    case 2: { // Shuffle animation
                        // Seeds the generator once from the clock. The unseeded draws below
                        // continue from that seed instead of repeating within one millisecond.
                        randomInt(10);
                        for (int i = 0; i < stepCount && !state.stopped; i++) {
                            int srcA = randomIntUnseeded(characterCount, 0);
                            int srcB = randomIntUnseeded(characterCount, 0);
                            // A clash takes the next slot, so each swap always involves two
                            // different slots.
                            if (srcB == srcA) srcB = (srcB + 1) % characterCount;
                            try { Thread.sleep(150L); } catch (Exception e) {}
                            swapCharacters(srcB, srcA);
                            // Each ball index follows its character through the swap, so ballSlot and
                            // secondBallSlot always name the slot now holding that ball.
                            if (state.ballSlot == srcB) state.ballSlot = (byte) srcA;
                            else if (state.ballSlot == srcA) state.ballSlot = (byte) srcB;
                            if (state.secondBallSlot == srcB) state.secondBallSlot = (byte) srcA;
                            else if (state.secondBallSlot == srcA) state.secondBallSlot = (byte) srcB;
                            // State 3 is set only after the last swap. If a stop cuts the loop
                            // short, the state stays 2 and the next pass through this case starts
                            // a full shuffle again.
                            if (i == stepCount - 1) {
                                keyChosen = false;
                                randomizeSlots(3);
                                frameIndex = 0;
                                state.state = 3;
                            }
                        }
                        break;
                    }
                    case 3: // Wait for player choice
                        // Each cycle toggles frameIndex between 0 and 1 for 4 to 13 frames of 200
                        // ms, then draws new poses. Cycles repeat until a pick arrives or the game
                        // stops.
                        while (!state.stopped && !keyChosen) {
                            int spins = randomInt(10) + 4;
                            int frameCount = 0;
                            frameIndex = 0;
                            while (frameCount < spins && !state.stopped && !keyChosen) {
                                repaint();
                                try { Thread.sleep(200L); } catch (Exception e) {}
                                frameCount++;
                                frameIndex = frameCount % 2;
                            }
                            randomizeSlots(3);
                        }
                        // A stop leaves the game in state 3, so the wait resumes later.
                        if (state.stopped || !keyChosen) break;
                        // Result frames and the alternating poses must be ready before state 4 is
                        // set, because paint draws state 4 from them as soon as it sees that
                        // state.
                        chooseFrames(4);
                        randomizeSlots(4);
                        frameIndex = 0;
                        state.state = 4;
                        break;

                    case 4: { // Result display
                        int wasBonusRound = 0;
                        // The pick is wrong only if it misses the first ball and, in bonus rounds,
                        // the second ball as well.
                        if (state.ballSlot != state.pickedSlot && (!state.bonusRound || state.secondBallSlot != state.pickedSlot)) {
                            // ── WRONG GUESS ───────────────────────────
                            // Normal mode:
                            if (!state.bonusRound) {
                                // The running score loses 100 for a miss
                                // in normal play. It can go below zero, which ends the game
                                // further down.
                                state.runningScore -= 100;
                                for (int i = 0; i <= 4 && !state.stopped; i++) {
                                    repaint();
                                    try { Thread.sleep(200L); } catch (Exception e) {}
                                    frameIndex = (frameIndex + 1) % 2;
                                }
                            }
                            // Bonus mode — no penalty
                        } else {
                            // ── CORRECT GUESS ─────────────────────────
                            magicBall.playSound(2);// play sound for correct score 
                            // activeFrames is indexed by the picked slot here, so one of entries
                            // 0..2 of the chosen set supplies the height.
                            pointsTextX = baseX[state.pickedSlot];
                            pointsTextY = baseY[state.pickedSlot] - activeFrames[state.pickedSlot].getHeight() + yOffset;
                            // This is the total rise spread over five steps of (i+1)/5 each. For
                            // example, pointsTextY 205 gives 205 + 0 - 20 = 185.
                            int liftStep = pointsTextY + pointsTextY % 5 - 20;
                            for (int i = 0; i <= 4 && !state.stopped; i++) {
                                repaint();
                                try { Thread.sleep(200L); } catch (Exception e) {}
                                frameIndex = (frameIndex + 1) % 2;
                                // Each step subtracts (i+1) * liftStep / 5 after the repaint, so
                                // the first frame shows the text at its start. With liftStep 185,
                                // the first two steps subtract 37 and 74.
                                pointsTextY -= (i + 1) * liftStep / 5;
                            }
                            // The points are added after the lift animation, so the header keeps
                            // the old score while "100" rises.
                            state.runningScore += 100;
                            this.repaint();
                            // bestRunningScore keeps the best running score of this game and highScore
                            // keeps the overall best. Both are shown on the game-over screen.
                            if (state.runningScore > state.bestRunningScore)
                                state.bestRunningScore = state.runningScore;
                            if (state.bestRunningScore > state.highScore)
                                state.highScore = state.bestRunningScore;
                            this.repaint();
                        }
                        // Remember that this was a bonus round
                        if (state.bonusRound) wasBonusRound = 1;
                        // Only a correct pick in a normal round advances. After ten balls, when
                        // ballIndex would be 11, it wraps to 1, the level rises and a bonus round
                        // begins. A bonus round ends after one pick, right or wrong.
                        if (!state.bonusRound && state.ballSlot == state.pickedSlot) {
                            // Correct → advance ball index
                            state.ballIndex++;
                            if (state.ballIndex > 10) {
                                state.ballIndex = 1;
                                state.level++;
                                state.bonusRound = true; // offer bonus round
                            }
                        } else {
                            // Wrong guess or bonus round over → leave bonus mode
                            state.bonusRound = false;
                        }
                        // Five more 200 ms frames hold the result on screen before the next step.
                        for (int i = 0; i <= 4 && !state.stopped; i++) {
                            repaint();
                            try { Thread.sleep(200L); } catch (Exception e) {}
                            frameIndex = (frameIndex + 1) % 2;
                        }
                        // Only a negative score ends the game; a score of exactly 0 continues.
                        if (state.runningScore < 0) {
                            state.state = 5; // Game over
                        } else {
                            // Timing is recomputed so the next shuffle uses the new level and
                            // ballIndex.
                            computeTiming();
                            // Precedence reads this as (wasBonusRound != 1 && !bonusRound) || stopped. A
                            // plain round goes straight to state 0. Entering or leaving a bonus
                            // round shows the info screen first.
                            if (wasBonusRound != 1 && !state.bonusRound || state.stopped) {
                                state.state = 0;
                            } else {
                                // The info screen then returns to state 0.
                                savedState = 0;
                                state.state = 6;
                            }
                        }
                        break;
                    }
                    case 5: // Game over screen
                        magicBall.playSound(4);// game-over sound
                        // Ten 300 ms frames show the game-over panel for about three seconds
                        // before the app is told to end the game.
                        for (int i = 0; i <= 9 && !state.stopped; i++) {
                            repaint();
                            try { Thread.sleep(300L); } catch (Exception e) {}
                        }
                        // The state is not changed here, so endGame is relied on to move the game
                        // out of state 5.
                        magicBall.endGame();
                        break;

                    case 6: // Level / bonus round info screen
                        magicBall.playSound(3);// info screen sound
                        // Ten 200 ms frames show the info screen for about two seconds. A stop
                        // cuts the wait short, but savedState is still restored.
                        for (int i = 0; i <= 9 && !state.stopped; i++) {
                            try {
                                repaint();
                                Thread.sleep(200L);
                            } catch (Exception e) {}
                        }
                        state.state = savedState;
                        break;

                    case 10: // Ball fly-in animation
                        for (int i = 0; i <= 9 && !state.stopped; i++) {
                            repaint();
                            try { Thread.sleep(70L); } catch (Exception e) {}
                            // The ball steps linearly toward its slot. ballX reaches baseX + 8 on
                            // the tenth frame; for slot 1 that is 10, 20, ... 103. ballY blends
                            // from screenHeight - 5 to the ball's resting height in state 1. The
                            // repaint comes before each update, so the first frame shows the start
                            // point.
                            ballX = ((i + 1) * (baseX[state.ballSlot] + 8)) / 10;
                            ballY = ((i + 1) * (baseY[state.ballSlot] + characterWithBall.getHeight() - bigBall.getHeight())
                                     + (screenHeight - 5) * (10 - i - 1)) / 10;
                            // bonus round: also animate ball-2 toward its target
                            if (state.bonusRound) {
                                ball2X = ((i + 1) * (baseX[state.secondBallSlot] + 8)) / 10;
                                ball2Y = ((i + 1) * (baseY[state.secondBallSlot] + characterWithBall.getHeight() - bigBall.getHeight())
                                          + (screenHeight - 5) * (10 - i - 1)) / 10;
                            }
                        }
                        // The balls have landed; the next step places the characters for the
                        // shuffle.
                        state.state = 1;
                        break;
                }
                repaint();
            }
            // This repaint runs even while the game is stopped, when paint draws only the scenery
            // layers.
            repaint();
        }
        // Runs once the loop ends, so the animator stops together with the worker.
        animator.halt();
    }

    // ── Character draw modes ──────────────────────────────────────────────
    void drawCharacter(int index, Graphics g) {
        // Draws one slot's character for the current state. States 5 and 6 never reach here
        // because paint draws panels for them, and any other unlisted state draws nothing.
        switch (state.state) {

            case 0: // Idle — static standing pose
                g.drawImage(characterImage, baseX[index], baseY[index], drawAnchor);
                break;
            case 1: // Balls shown at the characters holding them
                // Either ball marks its slot, so a bonus round shows two characters holding balls.
                if (state.ballSlot == index || (state.bonusRound && state.secondBallSlot == index)) {
                    g.drawImage(characterWithBall, baseX[index], baseY[index], drawAnchor);
                    // The +1 and -1 cancel. The ball's bottom lines up with the bottom of
                    // characterWithBall, 10 pixels in from its left edge.
                    g.drawImage(
                        bigBall,
                        baseX[index] + 10,
                        1 + baseY[index] + characterWithBall.getHeight() - bigBall.getHeight() - 1,
                        drawAnchor);
                } else {
                    g.drawImage(characterImage, baseX[index], baseY[index], drawAnchor);
                }
                break;
            case 2: // Shuffle — characters at their moving positions
                // Only state 2 draws from characterX and characterY.
                g.drawImage(characterImage, characterX[index], characterY[index], drawAnchor);
                break;

            case 3: { // Cycling animation while waiting for the pick
                int frame = frameIndex;
                // For example, slotValues 4 with frameIndex 1 draws characterFrames[9].
                int frameIdx = 2 * slotValues[index] + frame;
                int slotW = characterFrames[frameIdx].getWidth();
                // Lays out three equal cells with padX on each side. A 60-pixel frame gives padX
                // (240 - 180) / 6 = 10 and x positions 10, 90 and 170. Frames rest on the line
                // baseY + yOffset.
                int padX = (screenWidth - 3 * slotW) / 6;
                int offsetX = padX + index * (slotW + 2 * padX);
                // Pair 1 advances to pair 2 once its second frame is drawn, so the next frames
                // come from characterFrames 4 and 5. This is the only place slotValues becomes 2.
                if (frameIdx == 3) slotValues[index] = 2;
                if (characterFrames[frameIdx] != null)
                    g.drawImage(characterFrames[frameIdx], offsetX, baseY[index] + yOffset - characterFrames[frameIdx].getHeight(),
                                drawAnchor);
                break;
            }
            case 4: { // Result — success or failure
                int frame = frameIndex;
                // The width of the current frame sets the same cell layout for all three slots.
                int slotW = activeFrames[frame].getWidth();
                int padX = (screenWidth - 3 * slotW) / 6;
                int offsetX = padX + index * (slotW + 2 * padX);
                // The picked slot uses frames 0-1 of the active set. After a wrong pick, every
                // other slot uses frames 2-5 chosen by pairValues; after a correct pick, they use
                // frames 2-3.
                if (state.pickedSlot == index) {
                    // This slot is the player's pick
                    g.drawImage(activeFrames[frame], offsetX, baseY[index] + yOffset - activeFrames[frame].getHeight(),
                                drawAnchor);
                    // Since index equals the picked slot here, this tests whether either ball sits
                    // in it. The ball is drawn 11 pixels in, with its bottom 2 pixels above the
                    // frame's bottom line.
                    if (state.pickedSlot == state.ballSlot || (state.bonusRound && state.secondBallSlot == index)) { // correct guess — ball on character's head
                        g.drawImage(bigBall, offsetX + 11, baseY[index] + 2 + yOffset - bigBall.getHeight() - 4, drawAnchor);
                    }
                } else if (state.pickedSlot != state.ballSlot && (!state.bonusRound || state.secondBallSlot != state.pickedSlot)) {
                    // Wrong guess — other slots
                    int failFrame = pairValues[index] * 2 + frame;
                    // pairValues 1 selects wrong-pick frames 2-3 and pairValues 2 selects frames
                    // 4-5.
                    g.drawImage(activeFrames[failFrame], offsetX, baseY[index] + yOffset - activeFrames[failFrame].getHeight(),
                                drawAnchor);
                } else {
                    // Correct guess — other slots
                    g.drawImage(activeFrames[frame + 2], offsetX, baseY[index] + yOffset - activeFrames[frame + 2].getHeight(),
                                drawAnchor);
                }
                break;
            }
            case 10: // Ball fly-in sequence
                // The slot receiving a ball already shows the holding pose while the ball sprite
                // is still in flight.
                if (state.ballSlot == index) {
                    g.drawImage(characterWithBall, baseX[index], baseY[index], drawAnchor);
                    g.drawImage(bigBall, ballX, ballY, drawAnchor);
                } else if (state.bonusRound && state.secondBallSlot == index) {
                    // Also animate the second ball during the fly-in
                    g.drawImage(characterWithBall, baseX[index], baseY[index], drawAnchor);
                    g.drawImage(bigBall, ball2X, ball2Y, drawAnchor);
                } else {
                    g.drawImage(characterImage, baseX[index], baseY[index], drawAnchor);
                }
                break;
        }
    }

    /**
     * Flags refreshPending and queues a repaint; swapCharacters calls this after each stage.
     */
    void requestRepaint() {
        refreshPending = true;
        repaint();
    }

    // ── Main paint ────────────────────────────────────────────────────────
    public void paint(Graphics g) {
        // The font is read from the Graphics on each paint, and the panel layouts below depend on
        // its height.
        font = g.getFont();
        // Any exception ends the frame without a message, including the NullPointerException that
        // drawImage throws for an image that failed to load.
        try {
            //DRAW LAYER 1: Background river
            g.drawImage(background, 0, 0, drawAnchor);

            // DRAW LAYER 2: River ripple
            
            g.drawImage(waterImages[waterFrame], 0, waterY + 40, drawAnchor);
            // DRAW LAYER 3: BOAT LAYER
            g.drawImage(boatImages[0], boatX, boatY, drawAnchor);

            // DRAW LAYER 4: FALLING LEAVES
            g.drawImage(leavesImages[leavesFrame], leavesX, leavesY, drawAnchor);

            // DRAW LAYER 5: BACKGROUND TREE
            g.drawImage(treeImage, treeX, treeY, drawAnchor);
             
            // DRAW LAYER 6: Distant bird flock
            g.drawImage(birdImages[birdFrame], birdX, birdY, drawAnchor);
            // The flock is two copies of the same frame, the second drawn 10 pixels left and 10
            // pixels lower.
            g.drawImage(birdImages[birdFrame], birdX - 10, birdY + 10, drawAnchor);
           

            // A stopped game shows only the scenery.
            if (state.stopped) return;

            if (state.state == 5) {
                int lineH = font.getHeight();
                g.drawImage(menuImage, 20,20, drawAnchor);
                g.setColor(0, 0, 0);
                // Example with a 20-pixel font: gap = (400 - 80 - 100) / 5 = 44, which places the
                // five lines at y 104, 158, 192, 236 and 280.
                int gap = (screenHeight -20- 60 - lineH * 5) / 5;
                int w = font.stringWidth("Game-Over");
                g.drawString("Game-Over", 20+(screenWidth - w) / 2, gap + 60, drawAnchor);
                w = font.stringWidth("Your-Score");
                g.drawString("Your-Score", 40+(screenWidth - 40 - w) / 2, lineH + gap * 2 + 50,
                             drawAnchor);
                // The game-over score is bestRunningScore, the highest point reached in this game,
                // not the final running score.
                w = font.stringWidth(String.valueOf(state.bestRunningScore));
                g.drawString(String.valueOf(state.bestRunningScore), 10+20+(screenWidth - 40 - w) / 2,
                             lineH * 4 + gap * 3 - 20, drawAnchor);
                w = font.stringWidth("High-Score");
                g.drawString("High-Score", 40+(screenWidth - 40 - w) / 2,
                             lineH * 3 + gap * 4, drawAnchor);
                w = font.stringWidth(String.valueOf(state.highScore));
                g.drawString(String.valueOf(state.highScore), 10+20+(screenWidth - 40 - w) / 2,
                             lineH * 4 + gap * 5 - 20, drawAnchor);

            } else if (state.state == 6) {
                int lineH = font.getHeight();
                g.drawImage(menuImage, 20,20, drawAnchor);
                g.setColor(0, 0, 0);
                if (!state.bonusRound) {
                    // With a 20-pixel font, rowH is (400 - 80 - 80) / 4 = 60, which places Level,
                    // its value, Score and the score at y 120, 170, 220 and 280.
                    int rowH = (screenHeight - 20- 60 - lineH * 4) / 4;
                    int labelW = font.stringWidth("Level");
                    g.drawString("Level", (screenWidth - labelW) / 2, 20+rowH + 40, drawAnchor);
                    int w = font.stringWidth(String.valueOf(state.level));
                    g.drawString(String.valueOf(state.level), 20+(screenWidth - 40 - w) / 2, lineH + rowH * 2 + 30,drawAnchor);
                    w = font.stringWidth("Score");
                    g.drawString("Score", 20+(screenWidth - 40 - w) / 2, lineH * 2 + rowH * 3, drawAnchor);
                    if (state.runningScore <= 0) {// show zero instead of a negative score
                        w = font.stringWidth("0");
                        g.drawString("0", 20+(screenWidth - 40 - w) / 2, lineH * 3 + rowH * 4 - 20, drawAnchor);
                    } else {
                        w = font.stringWidth(String.valueOf(state.runningScore));
                        g.drawString(String.valueOf(state.runningScore), 20+(screenWidth - 40 - w) / 2,lineH * 3 + rowH * 4 - 20,drawAnchor);
                    }
                } else {
                    // With the same 20-pixel font, Bonus and Round land at y 140 and 220.
                    int rowH = (screenHeight - 20 - 60 - lineH * 4) / 4;
                    int w = font.stringWidth("Bonus");
                    g.drawString("Bonus", (screenWidth - w) / 2, lineH + rowH * 2, drawAnchor);
                    w = font.stringWidth("Round");
                    g.drawString("Round", (screenWidth - w) / 2, lineH * 2 + rowH * 3, drawAnchor);
                }
            } else {
                //DRAW LAYER 7: CHARACTERS 
                drawCharacter(0, g);
                drawCharacter(1, g);
                drawCharacter(2, g);
                String scoreStr;
                // The Bonus-Round title replaces the score in every state except 4; during the
                // result the score is shown.
                if (state.bonusRound && state.state != 4) {//show bonus round title after level completes
                    g.setColor(255, 255, 255);

                    scoreStr = "Bonus-Round";
                    int w = font.stringWidth(scoreStr);
                    g.drawString(scoreStr, (screenWidth - w - 8) / 2, 1, drawAnchor);
                } else {
                    if (state.runningScore <= 0) {// show zero instead of a negative score
                        scoreStr = String.valueOf(0);
                    } else {
                        scoreStr = String.valueOf(state.runningScore);
                    }
                    g.setColor(255, 255, 255);

                    int w = font.stringWidth(scoreStr);
                    g.drawString("Score ", 1, 1, drawAnchor);
                    // The score is right-aligned 3 pixels from the edge, opposite the "Score "
                    // label.
                    g.drawString(scoreStr, screenWidth - w - 3, 1, drawAnchor);
                }
            }
            // Black is set for the Pause label, which is drawn at the bottom right through
            // TextRenderer and placed using the main menu's font height.
            g.setColor(0,0,0);
            // Pause label (bottom right)
            TextRenderer.drawAligned(
               g, "Pause", screenWidth -TextRenderer.stringWidth("Pause"),screenHeight-magicBall.mainMenu.fontHeight+5, drawAnchor, 1);
            //shows 100 txt on screen on correct score
            if (state.state == 4 && (state.ballSlot == state.pickedSlot || (state.bonusRound && state.secondBallSlot == state.pickedSlot))) {
                // Uses the same correctness test as chooseFrames, so the red "100" appears only
                // for a hit on either ball.
                g.setColor(255, 0, 0);
                g.drawString("100", pointsTextX, pointsTextY, drawAnchor);
            }
        } catch (Exception e) {}
    }

    // ── Swap animation of two characters ──────────────────────────────────
    void swapCharacters(int from, int to) {
        // Moves the two slots toward each other in two or three stages, sleeping swapDelay / 3 ms
        // after each stage, and then snaps them back. With direction 1 the from character starts
        // three quarters of the way over; with direction 0 it starts a quarter of the way.
        int direction = randomInt(2);
        // Coordinates are made relative to the screen centre for the arc maths and shifted back
        // when stored.
        int fromX = baseX[from] - screenWidth / 2;
        int fromY = baseY[from] - screenHeight / 2;
        int toX = baseX[to] - screenWidth / 2;
        int toY = baseY[to] - screenHeight / 2;
        short arcOut, arcIn;

        // ── Stage 1: a quarter of the way ─────────────────────────────────
        if (!state.stopped) {
            // Example, slots 0 and 1: fromX is -88 and toX is -25. Direction 0 puts from at (3 *
            // -88 - 25) / 4 = -72, screen x 48, and to at (-88 - 75) / 4 = -40, screen x 80.
            if (direction == 1) {
                arcOut = (short) ((fromX + 3 * toX) / 4);
                arcIn = (short) ((3 * fromX + toX) / 4);
            } else {
                arcOut = (short) ((3 * fromX + toX) / 4);
                arcIn = (short) ((fromX + 3 * toX) / 4);
            }
            // The Y offsets depend only on the endpoints, so they are the same at every stage:
            // from is drawn below the shared line and to above it. With baseY 210 for every slot,
            // slots 0 and 1 differ by 63, giving an offset of 15 + 5 = 20 and screen y 230 and
            // 190.
            short peakA = computeArcPoint(fromX, toX, fromY, toY, 0);
            short peakB = computeArcPoint(fromX, toX, fromY, toY, 1);
            characterX[from] = (short) (arcOut + screenWidth / 2);
            characterY[from] = (short) (peakA + screenHeight / 2);
            characterX[to] = (short) (arcIn + screenWidth / 2);
            characterY[to] = (short) (peakB + screenHeight / 2);
            requestRepaint();
        }
        if (!state.stopped) {
            try { Thread.sleep(swapDelay / 3); } catch (Exception e) {}
        }

        // ── Stage 2: midpoint (levels 1-4 only) ───────────────────────────
        if (state.level <= 4) {
            if (!state.stopped) {
                if (direction == 1) {
                    arcOut = (short) ((fromX + toX) / 2);
                    arcIn = (short) ((fromX + toX) / 2);
                } else {
                    arcOut = (short) ((fromX + toX) / 2);
                    arcIn = (short) ((fromX + toX) / 2);
                }
                short peakA = computeArcPoint(fromX, toX, fromY, toY, 0);
                short peakB = computeArcPoint(fromX, toX, fromY, toY, 1);
                characterX[from] = (short) (arcOut + screenWidth / 2);
                characterY[from] = (short) (peakA + screenHeight / 2);
                characterX[to] = (short) (arcIn + screenWidth / 2);
                characterY[to] = (short) (peakB + screenHeight / 2);
                requestRepaint();
            }
            if (!state.stopped) {
                try { Thread.sleep(swapDelay / 3); } catch (Exception e) {}
            }
        }
        // The last stage mirrors the first: each character takes the other's quarter or
        // three-quarter position.
        if (!state.stopped) {
            if (direction == 1) {
                arcOut = (short) ((3 * fromX + toX) / 4);
                arcIn = (short) ((fromX + 3 * toX) / 4);
            } else {
                arcOut = (short) ((fromX + 3 * toX) / 4);
                arcIn = (short) ((3 * fromX + toX) / 4);
            }
            short peakA = computeArcPoint(fromX, toX, fromY, toY, 0);
            short peakB = computeArcPoint(fromX, toX, fromY, toY, 1);
            characterX[from] = (short) (arcOut + screenWidth / 2);
            characterY[from] = (short) (peakA + screenHeight / 2);
            characterX[to] = (short) (arcIn + screenWidth / 2);
            characterY[to] = (short) (peakB + screenHeight / 2);
            requestRepaint();
        }
        if (!state.stopped) {
            try { Thread.sleep(swapDelay / 3); } catch (Exception e) {}
        }
        // Characters are snapped back to their base slots; the swap itself lives only in ballSlot and
        // secondBallSlot. After a stop they are left mid-arc.
        if (!state.stopped) {
            characterX[from] = baseX[from];
            characterY[from] = baseY[from];
            characterX[to] = baseX[to];
            characterY[to] = baseY[to];
        }
        // Repaints even after a stop, so the last stored positions are shown.
        requestRepaint();
    }
}
