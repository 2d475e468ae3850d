/*
 * Plays the game screen through key presses and checks the clock, the tilt limits, holes and
 * lives, level exits and scoring, the level intros, pausing, and the in-game menu. Each test
 * begins with newGame, which waits until level 1 runs with its clock at 0. Tests then poll the
 * static GameSettings and World fields with waitFor, because the game runs on its own threads. The
 * ball position is read in whole units through Fixed.toInt.
 */
package Amaze;

import static Amaze.Player.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.AnimatedSprite;
import unnamed.ArrowHud;
import unnamed.GameScreen;
import unnamed.GameSettings;
import unnamed.LoadingScreen;
import unnamed.MapObject;
import unnamed.World;

public class PlayTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	@Test
	public void newGameStartsLevelOneAndTheClockRuns() {
		newGame();
		assertSame(screen(), current());
		assertEquals(1, GameSettings.level);
		assertEquals(1, GameSettings.stage);
		assertEquals(1, GameSettings.part);
		assertEquals(3, GameSettings.life);
		assertEquals(0, GameSettings.currentScore);
		// Every new game starts the ball at x -80, z 80.
		assertEquals(-80, ballX());
		assertEquals(80, ballZ());
		waitFor(() -> GameSettings.time >= 2, 5000);
	}

	@Test
	public void aHeldKeyKeepsTiltingAndAWallStopsTheBall() throws Exception {
		newGame();
		int down = screen().getKeyCode(Canvas.DOWN);
		screen().keyPressed(down);
		Thread.sleep(500);
		// more than the one step of the press itself
		assertTrue(screen().world.getTiltX() < -ArrowHud.tiltSpeed);
		screen().keyReleased(down);
		// The ball may still be rolling after the key is released, so this waits for it to stop
		// before checking where it is.
		waitStill();
		// stopped on the wall that runs along z = 0, still in its column
		assertTrue(ballZ() > 0 && ballZ() < 15);
		// A delta of 1 lets the ball drift one unit inside its column.
		assertEquals(-80, ballX(), 1);
	}

	@Test
	public void theTiltStopsAtItsLimit() throws Exception {
		newGame();
		// Two seconds of UP is enough to reach the limit, and the tilt then stays there.
		hold(Canvas.UP, 2000);
		assertEquals(ArrowHud.maxTilt, screen().world.getTiltX());
		hold(Canvas.LEFT, 2000);
		assertEquals(ArrowHud.maxTilt, screen().world.getTiltY());
		// DOWN has to cover twice the span, from +maxTilt to -maxTilt, so it is held for 4 s.
		hold(Canvas.DOWN, 4000);
		assertEquals(-ArrowHud.maxTilt, screen().world.getTiltX());
	}

	@Test
	public void aHoleCostsALifeAndReturnsTheBall() throws Exception {
		newGame();
		hold(Canvas.RIGHT, 1000);
		waitFor(() -> GameSettings.life == 2, 8000);
		// After the fall, the ball returns near the start column, so its x is back below -75.
		waitFor(() -> ballX() < -75 && !World.player.falling, 8000);
		assertEquals(80, ballZ());
		assertEquals(GAME, screen().state);
	}

	@Test
	public void theLastLifeEndsTheGameAndFireStartsANewOne() throws Exception {
		newGame();
		// With only one life left, the next hole ends the game.
		GameSettings.life = 1;
		hold(Canvas.RIGHT, 1000);
		waitFor(() -> screen().state == GAME_OVER, 8000);
		assertEquals(0, GameSettings.life);
		// FIRE is key code -7. On the game-over screen it starts a fresh game at level 1 with 3
		// lives.
		press(FIRE);
		waitFor(() -> screen().state == GAME && !screen().loading, 8000);
		assertEquals(1, GameSettings.level);
		assertEquals(3, GameSettings.life);
	}

	@Test
	public void eachExitScoresAndTheNinthShowsTheEnd() throws Exception {
		newGame();
		for (int level = 1; level <= 9; level++) {
			assertEquals(level, GameSettings.level);
			// Stage and part come from the level in threes. For example, level 5 gives stage 2 and
			// part 2.
			assertEquals((level - 1) / 3 + 1, GameSettings.stage);
			assertEquals((level - 1) % 3 + 1, GameSettings.part);
			int score = GameSettings.currentScore;
			// In every level, DOWN and then RIGHT reach the exit from the start.
			hold(Canvas.DOWN, 1000);
			waitStill();
			hold(Canvas.RIGHT, 1000);
			final int next = level + 1;
			// After the ninth exit no level follows, so THE_END ends the wait instead.
			waitFor(() -> GameSettings.level == next && !screen().loading || screen().state == THE_END, 15000);
			// Each exit adds at least 100 points, which is the lowest level score.
			assertTrue(GameSettings.currentScore >= score + 100);
		}
		assertEquals(THE_END, screen().state);
		// Reaching the end saves the final score as the high score.
		assertEquals(GameSettings.currentScore, GameSettings.loadHighScore());
	}

	@Test
	public void eachLevelOpensWithAnIntroOfItsStageAndPart() throws Exception {
		newGame();
		// The loader waits on the ball's animation when it creates the ball, so holding it keeps
		// the intro on screen.
		Object ballAnimation = ((AnimatedSprite) MapObject.getBallImage()).animations[0];
		// Three nextLevel calls from level 1 give levels 2, 3 and 4.
		int[][] stageAndPart = { { 1, 2 }, { 1, 3 }, { 2, 1 } };
		for (int[] expected : stageAndPart) {
			// While this thread holds the ball animation's monitor, the loader blocks on it, so
			// the INTRO state can be read while it is still showing.
			synchronized (ballAnimation) {
				screen().nextLevel();
				// A progress above 0 means the loader has started.
				waitFor(() -> LoadingScreen.loadProgress > 0, 5000);
				assertEquals(INTRO, screen().state);
				assertEquals(expected[0], screen().loadingScreen.digitHigh);
				assertEquals(expected[1], screen().loadingScreen.digitLow);
			}
			// Releasing the monitor lets the load finish. The loading screen is then dropped.
			waitFor(() -> screen().state == GAME, 5000);
			assertNull(screen().loadingScreen);
		}
	}

	@Test
	public void firePausesAndResumesTheClock() throws Exception {
		newGame();
		waitFor(() -> GameSettings.time >= 1, 5000);
		// press sends the key's press and release at once, and the FIRE press pauses the game.
		press(FIRE);
		assertTrue(GameScreen.paused);
		int time = GameSettings.time;
		Thread.sleep(2500);
		assertEquals(time, GameSettings.time);
		press(FIRE);
		waitFor(() -> GameSettings.time > time, 3000);
	}

	@Test
	public void clearGoesToAMenuWithContinueThatResumes() throws Exception {
		newGame();
		// The key is held first so that the tilt reset to 0 can be seen after CLEAR.
		hold(Canvas.DOWN, 1000);
		// CLEAR is key code -6. It opens the main menu, which now starts with a Continue entry.
		Displayable shown = change(() -> press(CLEAR));
		assertSame(AmazeGame.menuList, shown);
		assertEquals("-Continue Game", AmazeGame.menuList.getString(0));
		assertTrue(GameScreen.paused);
		assertEquals(0, screen().world.getTiltX());
		// Continue returns to the same game screen and unpauses it, still on level 1.
		assertSame(screen(), change(() -> select("-Continue Game")));
		assertFalse(GameScreen.paused);
		assertEquals(1, GameSettings.level);
	}
}
