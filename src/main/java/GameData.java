// this class contains all the variable field of game

class GameData {

	public int highScore;
	public int level;
	public int bestRunningScore;
	public int runningScore;
	public byte ballIndex;
	public boolean bonusRound;
	public byte state;
	public volatile boolean stopped;

	public byte ballSlot;
	public byte secondBallSlot;
	public byte pickedSlot;
	public boolean soundDisabled;
	public boolean musicDisabled;

	/**
	 * Clears progress for a new round but keeps highScore and the sound and music settings.
	 */
	public void reset() {
		level = 1;
		bestRunningScore = 0;
		runningScore = 0;
		ballIndex = 1;
		bonusRound = false;
		state = 0;
		stopped = true;
	}
	
	/**
	 * Also clears highScore and turns sound and music back on.
	 */
	public void resetAll() {
		highScore=0;
		level = 1;
		bestRunningScore = 0;
		runningScore = 0;
		ballIndex = 1;
		bonusRound = false;
		state = 0;
		stopped = true;
		soundDisabled=false;
		musicDisabled=false;
	}
}
