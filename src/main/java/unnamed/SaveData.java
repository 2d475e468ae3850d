/*
 * Static game settings plus persistence in MIDP record stores. The difficulty is stored as one
 * byte in "JBallLevel" and the high score as four big-endian bytes in "JBallScore", each as record
 * 1. computeTimeLimit derives timeLimit from GameWorld's tick count, the par time and the
 * difficulty. Each store access closes the store in a finally block through closeStore, and errors
 * are printed, not thrown.
 */
package unnamed;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public class SaveData {

    public static byte DIFFICULTY_NORMAL = 1;
    public static byte DIFFICULTY_EASY = 0;
    /**
     * The int literal equals -3, a constant that fits in a byte, so no cast is needed.
     */
    public static byte DEFAULT_MARK = 0xFFFFFFFD;

    public static int timeLimit = 0;
    public static int parTime = 0;
    public static int highScore = 0;
    public static int savedHighScore = 0;
    public static int startLives = 3;
    public static boolean soundOn = true;
    public static byte difficulty = DIFFICULTY_EASY;

    /**
     * Example: tickCount 30 on easy gives limit 60, so a parTime of 40 yields capacity + 20 *
     * levelRows. On normal the limit is 30 + 10 = 40, so a parTime of 50 yields capacity - 10 *
     * levelCols. Any other difficulty keeps the raw tick count.
     */
    public static void computeTimeLimit() {
        int limit = GameWorld.tickCount;
        if (SaveData.difficulty == SaveData.DIFFICULTY_EASY) {
            // allow slower progress
            limit *= 2;
        } else if (SaveData.difficulty == SaveData.DIFFICULTY_NORMAL) {
            // Integer division truncates, so a tick count of 31 gives 31 + 10 = 41.
            limit += limit / 3;
        }

        if (SaveData.parTime > limit) {
            SaveData.timeLimit = GameWorld.capacity - (SaveData.parTime - limit) * GameWorld.levelCols;
            // A negative limit is replaced by 100, not 0.
            if (SaveData.timeLimit < 0) {
                SaveData.timeLimit = 100;
            }
        } else {
            SaveData.timeLimit = GameWorld.capacity + (limit - SaveData.parTime) * GameWorld.levelRows;
        }
    }

    /**
     * Saves the difficulty of the current saved game
     *
     */
    public static void saveDifficulty() {
        RecordStore scoreStore = null;
        byte[] buffer = new byte[1];
        try {
            // Passing true creates the store if it is absent. setRecord throws
            // InvalidRecordIDException when record 1 does not exist, and addRecord then writes the
            // byte instead.
            scoreStore = RecordStore.openRecordStore("JBallLevel", true);
            buffer[0] = SaveData.difficulty;
            try {
                scoreStore.setRecord(1, buffer, 0, 1);
            } catch (InvalidRecordIDException e) {
                scoreStore.addRecord(buffer, 0, 1);
            }
        } catch (Exception e) {
            System.out.println("Error Saving Difficulty level " + e);
        } finally {
            closeStore(scoreStore);
        }
    }

    public static byte loadDifficulty( ) {
        RecordStore scoreStore = null;
        try {
            // Passing false makes opening a missing store throw. Before the first save, the
            // current difficulty is therefore kept and returned.
            scoreStore = RecordStore.openRecordStore("JBallLevel", false);
            byte[] buffer = scoreStore.getRecord(1);
            SaveData.difficulty = buffer[0];
        } catch (Exception e) {
            System.out.println("WARNING: Unable to load Difficulty level");
        } finally {
            closeStore(scoreStore);
        }
        return SaveData.difficulty;
    }

    /**
     * Writes only when highScore beats the stored value, and returns whether it did;
     * savedHighScore ends as the larger of the two. saved becomes true before the write, so it
     * reports the comparison, not whether the write succeeded.
     */
    public static boolean saveHighScore() {
        boolean saved = false;
        RecordStore scoreStore = null;
        byte[] buffer = new byte[4];
        int previous = 0;
        savedHighScore = loadHighScore();
        if (SaveData.highScore > savedHighScore) {
            savedHighScore = SaveData.highScore;
            saved = true;
            try {
                scoreStore = RecordStore.openRecordStore("JBallScore", true);
                // Big-endian order, matching loadHighScore. For example, 1000 is stored as the
                // bytes 0, 0, 3 and 232.
                buffer[0] = (byte) ((SaveData.highScore >> 24) & 0xFF);
                buffer[1] = (byte) ((SaveData.highScore >> 16) & 0xFF);
                buffer[2] = (byte) ((SaveData.highScore >> 8) & 0xFF);
                buffer[3] = (byte) (SaveData.highScore & 0xFF);
                try {
                    scoreStore.setRecord(1, buffer, 0, 4);
                } catch (InvalidRecordIDException e) {
                    scoreStore.addRecord(buffer, 0, 4);
                }
            } catch (Exception e) {
                System.out.println("Error Saving High Score data " + e);
            } finally {
                closeStore(scoreStore);
            }
        }
        return saved;
    }


    /**
     * Returns 0 when the store or the record is missing or unreadable, so any positive score beats
     * it.
     */
    private static int loadHighScore() {
        int highScore = 0;
        RecordStore scoreStore = null;
        try {
            scoreStore = RecordStore.openRecordStore("JBallScore", false);
            byte[] buffer = scoreStore.getRecord(1);
            // Masking with 0xFF stops the sign extension of Java's signed bytes, so a byte of 232
            // is not read as -24.
            highScore = highScore | (buffer[0] & 0xFF) << 24;
            highScore = highScore | (buffer[1] & 0xFF) << 16;
            highScore = highScore | (buffer[2] & 0xFF) << 8;
            highScore = highScore | (buffer[3] & 0xFF);
        } catch (Exception e) {
            System.out.println("Warning: Reading Saved High Score " + e);
        } finally {
            closeStore(scoreStore);
        }
        return highScore;
    }

    /**
     * Accepts null so the finally blocks can call it even when opening the store failed.
     */
    private static void closeStore(RecordStore scoreStore) {
        try {
            if (scoreStore != null) {
                scoreStore.closeRecordStore();
            }
        } catch (Exception e) {
            System.out.println("Error closing the record store: " + e.getMessage());
        }
    }
}
