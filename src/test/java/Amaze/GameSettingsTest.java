package Amaze;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.GameSettings;
import unnamed.World;

public class GameSettingsTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		// The record stores need the running emulator.
		Player.start();
	}

	private static int score(int difficulty, int par, int time) {
		GameSettings.difficulty = (byte) difficulty;
		World.timeAllowance = par;
		GameSettings.time = time;
		GameSettings.computeLevelScore();
		return GameSettings.levelScore;
	}

	@Test
	public void theLevelScoreWeighsTheTimeAgainstTheParForEachDifficulty() {
		// easy doubles the par: 10 s of 60 left, 40 points each
		assertEquals(2000 + 50 * 40, score(0, 30, 10));
		// medium adds a third: 10 s over 40, 20 points off each
		assertEquals(2000 - 10 * 20, score(1, 30, 50));
		// hard keeps the par
		assertEquals(2000 + 5 * 40, score(2, 30, 25));
		assertEquals(2000 - 5 * 20, score(2, 30, 35));
		// far over the par the score does not go below 100
		assertEquals(100, score(2, 30, 200));
	}

	@Test
	public void theHighScoreOnlyGrows() {
		GameSettings.currentScore = 500;
		assertTrue(GameSettings.saveHighScore());
		GameSettings.currentScore = 300;
		assertFalse(GameSettings.saveHighScore());
		assertEquals(500, GameSettings.loadHighScore());
	}
}
