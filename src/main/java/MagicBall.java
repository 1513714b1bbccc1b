/*
 * Runs the game as a MIDlet: the constructor loads saved GameData, shows the splash, creates the
 * sound players, the menus and the game canvas, and reports loading progress to the splash.
 * showScreen switches the display by a numeric screen id and records currentScreen, which
 * commandAction then uses to decide what a command means. The settingsMenu list is emptied and
 * refilled by populateScreen for the settings, sound, levels and info screens, so only one of
 * those lists exists at a time. gameData is shared with the canvas and saved after each sound
 * setting change and on destroy.
 */
import java.io.DataInputStream;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

public class MagicBall extends MIDlet implements CommandListener {

	
	public Display display;
	public BallGameCanvas gameScreen;
	
	/**
	 * Splash canvas shown first by showScreen(0); the constructor adds 5, 2, 1 and 1 to its
	 * progress as each part is built.
	 */
	SplashCanvas progress;

	// Game state variables
	GameData gameData;
	Image backgroundImage;
	Image iconImage;
	Player congratulationsPlayer;
	Player gameOverPlayer;
	Player welcomePlayer;
	Player stageClearPlayer;

	/**
	 * Set only by showScreen and commandAction: -1 splash, 0 main menu, 1 text screens, 2 game, 3
	 * info list, 31 settings, 32 sound, 33 music, 41 levels; commandAction ignores ids it has no
	 * case for.
	 */
	int currentScreen;
	/**
	 * When true the main menu gets "Resume" as its first entry, and commandAction shifts every
	 * selected index down by one to match.
	 */
	boolean previousGameExists = false;
	/**
	 * The main menu is rebuilt only while this is set; populateScreen clears it, and pauseGame and
	 * endGame set it when the Resume entry has to appear or disappear.
	 */
	boolean refreshMenu = true;
	boolean initialized = false;
	boolean gameScreenReady = false;
	int nextScreen = 0;

	MenuScreen mainMenu = null;
	/**
	 * One list serves the settings, sound, levels and info screens; populateScreen clears and
	 * refills it each time one of them is opened.
	 */
	MenuScreen settingsMenu = null;
	MenuScreen levelMenu = null;

	Command okCommand = new Command("Ok", Command.OK, 2);
	Command backCommand = new Command("Back", Command.CANCEL, 1);
	Command selectCommand = new Command("Select", Command.OK, 1);
	Command exitCommand = new Command("Exit", Command.CANCEL, 2);

	TextScreen helpScreen = null;
	TextScreen aboutScreen = null;
	TextScreen highscoreScreen = null;
	TextScreen disclaimerScreen = null;

	/**
	 * The order fixes the sound ids used by playSound: id n plays soundFiles[n - 1], so 1 is
	 * welcome and 4 is game over.
	 */
	String soundFiles[] = { "welcome.mid", "congratulations.mid", "stage_clear.mid",
			"game_over.mid" };
	/**
	 * Parallel to soundFiles; entries can be null if loadSounds failed part way.
	 */
	Player playerArray[] = new Player[soundFiles.length];
	VolumeControl volumeControls[] = new VolumeControl[soundFiles.length];
	boolean soundMuted = false;
	boolean exitRequested = false;
	
	public MagicBall() {
		display=Display.getDisplay(this);
		TextRenderer.loadStrips();
		gameData=new GameData();
		// The GameData returned by load replaces the fresh object, so every later reference uses
		// the loaded values.
		gameData=SaveStore.load(gameData);
			
		// A negative runningScore from the save means there is no game to resume; zero or more
		// puts "Resume" at the top of the main menu.
		if(gameData.runningScore>=0){
			previousGameExists=true;
	}
		// The splash is created and shown before the images, sounds and screens below are built.
		progress=new SplashCanvas(this);
		loadSounds();
		showScreen(0);
		
		try {
			// A failed load is swallowed and leaves the remaining images null; TextScreen then
			// paints a plain white background instead.
			backgroundImage = Image.createImage("/I-dont-know-which-screen.jpg");
			iconImage=Image.createImage("/Icon.png");
		}catch (Exception e) { }
		
		try {
            // These four players are kept apart from playerArray, which is the only set playSound
            // uses.
            welcomePlayer = javax.microedition.media.Manager.createPlayer
            ((new DataInputStream(getClass().getResourceAsStream
            ("/sound/welcome.mid"))), "audio/midi");
            stageClearPlayer = javax.microedition.media.Manager
            .createPlayer((new DataInputStream(getClass().getResourceAsStream
            ("/sound/stage_clear.mid"))), "audio/midi");
            congratulationsPlayer = javax.microedition.media.Manager
            .createPlayer((new DataInputStream(getClass().getResourceAsStream
            ("/sound/congratulations.mid"))), "audio/midi");
            gameOverPlayer = javax.microedition.media.Manager.createPlayer((new 
            DataInputStream(getClass().getResourceAsStream
            ("/sound/game_over.mid"))), "audio/midi");
			
        } catch (Throwable t) {}
		    // Create and configure main menu
			mainMenu = new MenuScreen(this, "MENU", backgroundImage,
					iconImage, this);
			// Exit and Select on the main menu are both handled in commandAction under
			// currentScreen 0.
			mainMenu.setCommand(exitCommand, 1);
			mainMenu.setCommand(selectCommand, 0);
			mainMenu.setCommandListener(this);
			
			
			progress.addProgress(5);

			// Create game canvas
			gameScreen = new BallGameCanvas(this,gameData);
			progress.addProgress(2);
			
			
			// Create and configure settings menu
			settingsMenu = new MenuScreen(this, "submenu", backgroundImage, iconImage,this);
			settingsMenu.setCommand(backCommand, 1);
			settingsMenu.setCommand(selectCommand, 0);
			settingsMenu.setCommandListener(this);
			
			
			progress.addProgress(1);
            // Create and configure level menu
			
			levelMenu =new MenuScreen(this, "submenu", backgroundImage, iconImage,this);
			levelMenu.setCommand(backCommand, 1);
			levelMenu.setCommand(selectCommand, 0);
			levelMenu.setCommandListener(this);
			
			progress.addProgress(1);
			// Set only after every screen above exists.
			initialized = true;
		
	}

	/**
	 * Acts only while a game is running; the state returned by the canvas becomes gameData, so a
	 * later Resume (showScreen 21) continues from it. The first pause makes the Resume entry
	 * appear.
	 */
	public void pauseGame() {
		if (!gameData.stopped) {
			gameData = gameScreen.stopAndGetState();
			if (!previousGameExists) {
				previousGameExists=true;
				refreshMenu = true;
			}
			showScreen(1);
		}
	}

	/**
	 * Removes the Resume entry and stops the canvas; the state the canvas returns is not kept.
	 */
	public void endGame() {
		if (previousGameExists) {
			previousGameExists=false;
			refreshMenu = true;
		}
		gameScreen.stopAndGetState();
		showScreen(1);
	}

	protected void startApp() {
	}

	protected void pauseApp() {
		
			// Stops the canvas whenever the platform pauses the application.
			gameScreen.stopAndGetState();
	}

	/**
	 * Marks the game stopped, saves gameData, then stops the canvas thread and tells the platform
	 * the MIDlet is finished.
	 */
	protected void destroyApp(boolean unconditional) {
		gameData.stopped = true;
		// give a running game a moment to settle before saving
		if (gameData.state == 4) {
			try {
				Thread.sleep(1000);
			} catch (Exception e) {
			}
		}
		SaveStore.save(gameData);
		if (gameScreen != null)
			gameScreen.stopThread();
		notifyDestroyed();
	}

	// Utilities
	public void onEvent(int event) {
	}

	/**
	 * One player per soundFiles entry; an exception ends the loop, leaving the remaining entries
	 * null.
	 */
	void loadSounds() {
		try {
			for (int i = 0; i < playerArray.length; i++) {
				playerArray[i] = javax.microedition.media.Manager.createPlayer
                ((new DataInputStream(getClass().getResourceAsStream
                ("/sound/" + soundFiles[i]))), "audio/midi");
			}

		} catch (Exception e) {
		}
	}

	/**
	 * soundId is 1-based. For playSound(3) the players at indexes 0, 1 and 3 are released, then
	 * index 2 is rebuilt from stage_clear.mid and started. An id outside 1 to 4 throws inside the
	 * try and is swallowed, so nothing plays.
	 */
	public void playSound(int soundId) {

		if (gameData.soundDisabled == true)
			return;
		try {
			for (int i = 0; i < playerArray.length; i++) {
				// Every other player is released first, so only one sound is held at a time; one
				// that closed itself at the end of its sound is released already.
				if (soundId - 1 != i && playerArray[i] != null && playerArray[i].getState() != Player.CLOSED) {
					playerArray[i].deallocate();
					playerArray[i].stop();
				}
			}

			// A sound that is already playing is left alone; otherwise its player is closed and
			// rebuilt so it always starts from the beginning.
			int state = playerArray[soundId - 1].getState();
			if (state != Player.STARTED) {
				playerArray[soundId - 1].close();
				playerArray[soundId - 1] = Manager.createPlayer(new DataInputStream(
						getClass().getResourceAsStream(
								"/sound/" + soundFiles[soundId - 1])), "audio/midi");
				playerArray[soundId - 1].realize();
				// get volume control for player and set volume to max
				volumeControls[soundId - 1] = (VolumeControl) 
                playerArray[soundId - 1].getControl("VolumeControl");
				if (volumeControls[soundId - 1] != null)
					volumeControls[soundId - 1].setLevel(100);

				playerArray[soundId - 1].start();
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Fills the list for a screen id: 1 main menu, 2 settings, 3 sound on/off, 5 levels, 6 info.
	 * Any other id, such as 4 from showScreen(33), matches no case and leaves the list as it was.
	 */
	void populateScreen(int id) {
		System.out
				.println("  com in screen id=====================" + id);
		switch (id) {
		case 1:

			if (refreshMenu) {
				// Removing index 0 n times empties the list, because the remaining items shift
				// down after each removal.
				int n = mainMenu.size();
				for (int i = 0; i < n; i++)
					mainMenu.removeItem(0);
				System.gc();
				try {
					if (previousGameExists)
						mainMenu.append("Resume", Image.createImage("/Icon/resume.png"));
					mainMenu.append("New Game", Image.createImage("/Icon/play.png"));
					mainMenu.append("Levels", Image.createImage("/Icon/level.png"));
					mainMenu.append("Info", Image.createImage("/Icon/Info.png"));
					mainMenu.append("Settings", Image.createImage("/Icon/setting.png"));
				} catch (Exception e) {}
				refreshMenu = false;
			} 
			break;
			
		case 2:{

			int n = settingsMenu.size();
			for (int i = 0; i < n; i++)
				settingsMenu.removeItem(0);
			System.gc();
			settingsMenu.setTitle("SETTINGS");
			try {
				settingsMenu.append("Sound", Image.createImage("/Icon/sound.png"));
				
			} catch (Exception e) {
			}
		  }  
			break;

		case 3:
			int n = settingsMenu.size();
			for (int i = 0; i < n; i++)
				settingsMenu.removeItem(0);
			System.gc();
			settingsMenu.setTitle("SOUND");
			try {
				settingsMenu.append("On", Image.createImage("/Icon/on.png"));
				settingsMenu.append("Off", Image.createImage("/Icon/off.png"));
			} catch (Exception e) {
			}
			// Moves the selection to "Off" when sound is disabled, so the list opens on the
			// current setting.
			if (gameData.soundDisabled ==true)
				settingsMenu.setSelectedIndex(1, true);
			
				break;

		case 5:
			n = settingsMenu.size();
			for (int i = 0; i < n; i++)

				settingsMenu.removeItem(0);

			System.gc();
			settingsMenu.setTitle("LEVELS");

			try {
					// commandAction under 41 turns the selected index into a level by adding one,
					// so "Level3" at index 2 starts level 3.
					settingsMenu.append("Level1", null);
					settingsMenu.append("Level2", null);
					settingsMenu.append("Level3", null);
					settingsMenu.append("Level4", null);
					settingsMenu.append("Level5", null);
			} catch (Exception e) {
			}
			break;
		case 6:
			n = settingsMenu.size();
			for (int i = 0; i < n; i++)
				settingsMenu.removeItem(0);
			System.gc();
			settingsMenu.setTitle("INFO");
			try {
				settingsMenu.append("High Score", Image.createImage("/Icon/score.png"));
				settingsMenu.append("Help", Image.createImage("/Icon/help.png"));
				settingsMenu.append("About Us", Image.createImage("/Icon/about_us.png"));
				settingsMenu.append("Disclaimer", Image.createImage("/Icon/disclaimer.png"));
			} catch (Exception e) {
			}
			break;
			}
	}

	/**
	 * Displays the screen for an id and sets currentScreen so commandAction can interpret the next
	 * command.
	 */
	public void showScreen(int id) {
		System.out.println("  com in ShowWindow screen id==================" + id);
		switch (id) {
		case 0: // splash
				onEvent(0);
				display.setCurrent(progress);
				currentScreen = -1;
			break;
			

		case 1: // main menu
				onEvent(1);
				populateScreen(1);
				// The selection always returns to the top entry when the main menu is shown.
				mainMenu.setSelectedIndex(0, true);
				display.setCurrent(mainMenu);
				currentScreen = 0;
				
			break;
			
		case 10: // HELP
				onEvent(1);
				// Text screens are created on first use and cached; returning with Ok clears the
				// help, about and high score screens so they are built again next time.
				if (helpScreen == null) {
					helpScreen = new TextScreen(this, "HELP", backgroundImage);
					String text="Theme: You see three coconut shells and one of them has a ball beneath it. As the shells are shuffled, you have to guess which of them has the ball. This will gain you points.\nOnce you\u00ef\u00bf\u00bdre correct for 10 times, you move to the next level.";
					helpScreen.setText(text);
					helpScreen.setCommand(okCommand, 0);
					helpScreen.setCommandListener(this);
				}
				display.setCurrent(helpScreen);
				
				currentScreen = 1;
			break;
			

		case 11: // ABOUT US
				onEvent(1);
				if (aboutScreen == null) {
					aboutScreen = new TextScreen(this, "ABOUT US", backgroundImage);
					String detailedinfo="Copyright 2013. Example Studio, Sample City.\n\nDivision of \nExample Training, \nSample City \nFor more details please contact us \nat info@studio.example";
					aboutScreen.setText(detailedinfo);
					aboutScreen.setCommand(okCommand, 0);
					aboutScreen.setCommandListener(this);
				}
				display.setCurrent(aboutScreen);
				currentScreen = 1;
			break;
			

		case 12: // HIGHSCORE
				onEvent(1);
				if (highscoreScreen==null) {
					highscoreScreen = new TextScreen(this, "HIGH SCORE", backgroundImage);
					
					// A high score of zero or below is shown as 0.
					if (gameData.highScore<=0)
						highscoreScreen.setText(String.valueOf(0));
	
					else
						{
					highscoreScreen.setText(String.valueOf(gameData.highScore));
						}
					highscoreScreen.setCommand(okCommand, 0);
					highscoreScreen.setCommandListener(this);
				}
				display.setCurrent(highscoreScreen);
				currentScreen = 1;
			break;
			

		case 13: // DISCLAIMER
				onEvent(1);
				if (disclaimerScreen == null) {
					disclaimerScreen = new TextScreen(this, "DISCLAIMER", backgroundImage);
					String text = "By running this application, you do acknowledge that you have read and accepted this disclaimer. Developed with the sole aim to entertain, our gaming applications are exclusively inventive and creative endeavors of ours. Any resemblance with our applications should be considered as merely coincidental and unintentional. ";
					disclaimerScreen.setText(text);
					disclaimerScreen.setCommand(okCommand, 0);
					disclaimerScreen.setCommandListener(this);
				}
				display.setCurrent(disclaimerScreen);
				currentScreen = 1;
			break;
			

		case 14: // info
				onEvent(0);
				populateScreen(6);
				currentScreen = 3;
				display.setCurrent(settingsMenu);
			
			break;

		case 20: // game start
				onEvent(0);
				System.out.println("in Show window 20");
				// reset sets level 1, so New Game always starts from the first level.
				gameData.reset();
				gameScreen.start(gameData);
				display.setCurrent(gameScreen);
				currentScreen = 2;
		
			break;

		case 21: // resume

				onEvent(0);
				// Resumes with the gameData kept by pauseGame.
				gameScreen.resume(gameData);
				display.setCurrent(gameScreen);
				currentScreen = 2;
			

			break;

		case 31: // SETTINGS
				onEvent(1);
				System.out.println("in Show window 31");
				populateScreen(2);
				display.setCurrent(settingsMenu);
				currentScreen = 31;
			
			break;

		case 32: // SOUND

				onEvent(1);
				System.out.println("in Show window 32");
				populateScreen(3);
				display.setCurrent(settingsMenu);
				currentScreen = 32;
			break;

		case 33: // music
				onEvent(1);
				System.out.println("in Show window 33");
				populateScreen(4);
				display.setCurrent(settingsMenu);
				currentScreen = 33;
			break;

		case 41: // LEVELS
				
				System.out.println("in Show window 41");
				onEvent(1);
				populateScreen(5);
				display.setCurrent(settingsMenu);
				currentScreen = 41;
		break;

	}
	}

	/**
	 * Dispatches on currentScreen rather than on the Displayable passed in, since settingsMenu
	 * serves several screens.
	 */
	public void commandAction(Command cmd, Displayable d) {
		switch (currentScreen) {
		case 0: // main menu
			if (cmd == List.SELECT_COMMAND || cmd == selectCommand) {
				int index= mainMenu.getSelectedIndex();
				// Example with Resume shown: picking Resume gives 0 - 1 = -1 (resume) and "New
				// Game" gives 1 - 1 = 0; without Resume no shift is applied.
				if (previousGameExists)
					index--;
				switch (index) {
				  case 0:
					showScreen(20);
					break;

				  case 1:
					showScreen(41);
					break;

				  case 2:

					showScreen(14);

					break;

				  case 3:
					showScreen(31);
					break;

				  case -1:
					showScreen(21);
					break;

				}
			}
			if (cmd == exitCommand) {
				// Exits through destroyApp, so gameData is saved on this path too.
				destroyApp(true);
				return;
			}
			break;

		case 1: // Help

			// Text screens are reached from the info list, so Ok goes back there; the cached
			// screens are dropped afterwards so they are rebuilt on the next visit.
			if (cmd == okCommand) {

				showScreen(14);
				helpScreen = null;
				aboutScreen = null;
				highscoreScreen = null;
				System.gc();

			}
			break;
			
		case 3: // info menu
			if (cmd == List.SELECT_COMMAND || cmd == selectCommand) {
				int selected=settingsMenu.getSelectedIndex();
				switch (selected) {

				  case 0:
					showScreen(12);
					break;

				  case 1:

					showScreen(10);
					break;

				  case 2:
					showScreen(11);
					break;

				  case 3:
					showScreen(13);
					break;

				}
			} else

				showScreen(1);
			break;
		case 31: // SETTINGS menu
			if (cmd == List.SELECT_COMMAND || cmd == selectCommand) {
				// Index 0 opens the sound on/off list; any other index opens the music screen
				// (33).
				if (settingsMenu.getSelectedIndex() == 0)

					showScreen(32);
				
				else
					showScreen(33);
				
			} else
				showScreen(1);
			break;

		case 32: // ON OFF MENU
			if (cmd == List.SELECT_COMMAND || cmd == selectCommand) {
				if (settingsMenu.getSelectedIndex() == 0) {
					gameData.soundDisabled = false;
				} else {
					gameData.soundDisabled = true;
				}
				// Saved at once so the choice persists even if the application is not closed
				// through destroyApp.
				SaveStore.save(gameData);
				// Returns to the settings list directly, setting currentScreen by hand instead of
				// through showScreen(31).
				populateScreen(2);
				currentScreen = 31;
				display.setCurrent(settingsMenu);
			} else
				showScreen(31);
			break;

		case 33: // music on/off menu
			if (cmd == List.SELECT_COMMAND || cmd == selectCommand) {
				if (settingsMenu.getSelectedIndex() == 0) {
					gameData.musicDisabled = false;
				} else {
					gameData.musicDisabled = true;
				}
				SaveStore.save(gameData);
				populateScreen(2);
				currentScreen = 31;
				display.setCurrent(settingsMenu);
			} else
				showScreen(31);
			break;

		case 41: // level menu
				if (cmd == List.SELECT_COMMAND || cmd == selectCommand) {
					// Example: "Level2" at index 1 gives level 2.
					int level = settingsMenu.getSelectedIndex() + 1;
					onEvent(0);
					// reset runs first because it sets level to 1; the chosen level is written
					// afterwards.
					gameData.reset();
					gameData.level = level;
					gameScreen.start(gameData);
					display.setCurrent(gameScreen);
					currentScreen = 2;
					} else
						showScreen(1);
				break;

			
		}
	}
}
