// this class contains all the variable field of game

class GameData {

	public int score;
	public int level;
	public int correctGuesses;
	public int wrongGuesses;
	public byte ballIndex;
	public boolean paused;
	public byte state;
	public volatile boolean stopped;

	public byte tempo;
	public byte volume;
	public byte difficulty;
	public boolean soundDisabled;
	public boolean musicDisabled;

	/**
	 * Clears progress for a new round but keeps score and the sound and music settings.
	 */
	public void reset() {
		level = 1;
		correctGuesses = 0;
		wrongGuesses = 0;
		ballIndex = (byte) 1;
		paused = false;
		state = 0;
		stopped = true;
	}
	
	/**
	 * Also clears score and turns sound and music back on.
	 */
	public void resetAll() {
		score=0;
		level = 1;
		correctGuesses = 0;
		wrongGuesses = 0;
		ballIndex = (byte) 1;
		paused = false;
		state = 0;
		stopped = true;
		soundDisabled=false;
		musicDisabled=false;
	}
}
