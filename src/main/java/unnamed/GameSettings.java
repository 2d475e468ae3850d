/*
 * Holds game progress and options in static fields and stores two of them in record stores. The
 * difficulty is one byte in record 1 of AmazeLevel, and the high score is four big-endian bytes in
 * record 1 of AmazeScore. Each save tries setRecord and falls back to addRecord when record 1 does
 * not exist. Each load gives a default when the store or record is missing. computeLevelScore
 * derives levelScore from the elapsed time, the difficulty and constants held in World.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class GameSettings {
	 // game settings
    public static byte stage = 1;
    public static byte level = 0;
    public static byte part = 0;
    
    public static int levelScore=0;
    public static int time = 0;
    public static int currentScore = 0;
    public static int highScore = 0;
    public static int life = 3;
    
    public static boolean soundOn = true;
    public static byte difficulty = 0;
    
    /**
     * Time allowance is doubled at difficulty 0, raised by a third at 1, and left unchanged
     * otherwise. For example 60 s becomes 120, 80 or 60. Each second over the allowance subtracts
     * latePenaltyPerSecond, and a negative result becomes 100.
     */
    public static void computeLevelScore() {
    	
    	// The level loader sets timeAllowance from the first int of each level file.
    	int levelTime = World.timeAllowance;
   		if(difficulty == 0) {
	   		levelTime *= 2;
	   }else 
	   if(difficulty == 1) {levelTime += (levelTime/3);}
    	
    	// Example: an allowance of 60 at difficulty 0 becomes 120, and a time of 130 gives
    	// levelScoreBase minus 10 penalties. A time of exactly 120 takes the else branch with no
    	// bonus, which leaves levelScoreBase.
    	if (time > levelTime) {
    		levelScore = World.levelScoreBase
    				- ((time - levelTime) * World.latePenaltyPerSecond);
    		// Only a negative result is replaced, so a score of exactly 0 stays 0.
    		if (levelScore < 0) {
    			levelScore = 100;
    		}
    	} else {
    		levelScore = World.levelScoreBase
    				+ ((levelTime - time) * World.earlyBonusPerSecond);
    	}

    }
    
    
    public static void saveDifficulty() {
		RecordStore recordStore = null;
		byte[] scoreData = new byte[1];
		
		try {
			recordStore = RecordStore.openRecordStore("AmazeLevel", true);
			
			
			scoreData[0] = difficulty;
			
			try {
				// If record 1 is missing, addRecord is used instead. In a newly created, empty
				// store, that record gets ID 1, so later loads find it.
				recordStore.setRecord(1, scoreData, 0, 1);
			} catch (InvalidRecordIDException e) {
				recordStore.addRecord(scoreData, 0, 1);
			}

		} catch (Exception e) {
			System.out.println("Error Saving Difficulty level " + e);
		} finally {
			closeStore(recordStore);
		}

	}
    
    public static byte loadDifficulty() {

		RecordStore r = null;
		
		try {
			// With create set to false, a missing store throws, and difficulty keeps its current
			// value.
			r = RecordStore.openRecordStore("AmazeLevel", false);
			
			difficulty= (r.getRecord(1))[0];
		} catch (Exception e) {
			System.out.println("WARNING: Unable to load Difficulty level");
		} finally {
			closeStore(r);
		}
		return difficulty;
	}
    
    public static boolean saveHighScore() {
		boolean newHighscore = false;
		RecordStore recordStore = null;
		byte[] scoreData = new byte[4];
		// Reads the stored score first, so the comparison is against what is saved and not the
		// in-memory field.
		highScore = loadHighScore();

		// A tie is not a new high score. The store is written only when currentScore is strictly
		// greater.
		if (currentScore > highScore) {
			highScore = currentScore;
			newHighscore = true;
			try {
				recordStore = RecordStore.openRecordStore("AmazeScore", true);

				// Big-endian layout: 1000 is 0x000003E8 and is stored as the bytes 0, 0, 3, 0xE8.
				scoreData[0] = (byte)((currentScore >> 24) & 0xFF);
				scoreData[1] = (byte)((currentScore >> 16) & 0xFF);
				scoreData[2] = (byte)((currentScore >> 8) & 0xFF);
				scoreData[3] = (byte)(currentScore & 0xFF);
				try {
					recordStore.setRecord(1, scoreData, 0, scoreData.length);
				} catch (InvalidRecordIDException e) {
					recordStore.addRecord(scoreData, 0, scoreData.length);
				}

			} catch (Exception e) {
				System.out
						.println("Error Saving High Score data " + e);
			} finally {
				closeStore(recordStore);
			}
		}
		return newHighscore;
	}
    
    public static int loadHighScore() {

		RecordStore r = null;
		byte[] scoreData = null;
		int d = 0;
		try {
			r = RecordStore.openRecordStore("AmazeScore", false);
			scoreData = r.getRecord(1);
			// Masking with 0xFF stops sign extension of each byte, undoing the layout written by
			// saveHighScore. Any failure returns 0.
			d = ((int)(scoreData[0] & 0xFF) << 24);
			d |= ((int)(scoreData[1] & 0xFF) << 16);
			d |= ((int)(scoreData[2] & 0xFF) << 8);
			d |= (int)(scoreData[3] & 0x00FF);
			
		} catch (Exception e) {
			System.out.println("Warning: Reading Saved High Score " + e);
		} finally {
			closeStore(r);
		}
		return d;
	}
    
    /**
     * Accepts null, so finally blocks can call it even when opening the store threw.
     */
    private static void closeStore(RecordStore store){
		try {
			if (store != null)
				store.closeRecordStore();
		} catch (Exception e) {
			System.out.println("Error closing the record store: "
					+ e.getMessage());
		}
	}
}
