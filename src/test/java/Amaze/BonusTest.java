/*
 * Drives the bonus power-up of the running game through the Player helpers and checks what each
 * bonus number does. Each test first calls newGame, then either moves the power-up onto the ball
 * or calls setBonus directly with a number from 0 to 5. It then watches the effect on the clock,
 * the ball, the holes, the checkpoint, the score or the lives. The MIDlet starts once for the
 * class, so the static GameSettings and World fields carry over from one test to the next. The
 * last test paints the screen into an image to check the row of life icons.
 */
package Amaze;

import static Amaze.Player.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.Fixed;
import unnamed.GameScreen;
import unnamed.GameSettings;
import unnamed.World;

public class BonusTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		// start returns only once the main menu is shown, so every test can begin with newGame
		// from that menu.
		start();
	}

	@Test
	public void thePowerUpGivesABonusFromStageTwoOnly() throws Exception {
		newGame();
		// Only a touch moves the power-up during this test.
		World.powerup.timer.cancel();
		// At stage 1 the ball sits on the power-up, yet half a second later the power-up's x is
		// unchanged, because no bonus is taken there.
		World.powerup.setPosition(World.player.position.x, 0, World.player.position.z);
		Thread.sleep(500);
		assertEquals(World.player.position.x, World.powerup.position.x);
		// Off the start that every level shares, so that no load ends on a touch.
		World.powerup.setPosition(0, 0, 0);
		// Three nextLevel calls go from level 1 to level 4, which is stage 2, since stage is (4 -
		// 1) / 3 + 1.
		for (int i = 0; i < 3; i++) {
			screen().nextLevel();
			// Each load must finish before the next nextLevel call, otherwise the level count
			// could drift.
			waitFor(() -> screen().state == GAME && !screen().loading, 5000);
		}
		assertEquals(2, GameSettings.stage);
		// The ball's x is copied into an effectively final local so the lambda below can compare
		// against it.
		long x = World.player.position.x;
		World.powerup.setPosition(x, 0, World.player.position.z);
		// The power-up moving off the ball is the sign that the touch was taken as a bonus at
		// stage 2.
		waitFor(() -> World.powerup.position.x != x, 2000);
	}

	@Test
	public void bonusZeroFreezesTheClock() throws Exception {
		newGame();
		// This waits for one tick first, so the frozen check below runs on a clock that was
		// already counting.
		waitFor(() -> GameSettings.time >= 1, 5000);
		screen().setBonus(0);
		int time = GameSettings.time;
		Thread.sleep(2000);
		assertEquals(time, GameSettings.time);
		// The freeze ends by itself within 12 s, and after that the clock counts again.
		waitFor(() -> !GameScreen.timeFrozen, 12000);
		waitFor(() -> GameSettings.time > time, 5000);
	}

	@Test
	public void bonusOneLetsTheBallRollOverAHole() throws Exception {
		newGame();
		screen().setBonus(1);
		// Holding RIGHT for 1 s from the start at x -80 rolls the ball into the hole that PlayTest
		// shows costs a life. With bonus 1, the ball instead passes x 20 with all 3 lives.
		hold(Canvas.RIGHT, 1000);
		waitFor(() -> ballX() > 20, 5000);
		assertEquals(3, GameSettings.life);
		assertFalse(World.player.falling);
	}

	@Test
	public void bonusTwoTakesAHoleAway() {
		newGame();
		int holes = World.holeEntities.size();
		screen().setBonus(2);
		waitFor(() -> World.holeEntities.size() == holes - 1, 6000);
	}

	@Test
	public void bonusThreeSetsACheckpointTheNextLifeStartsFrom() throws Exception {
		newGame();
		// RIGHT stays pressed across setBonus, so the checkpoint is taken while the ball rolls
		// past x -50.
		int right = screen().getKeyCode(Canvas.RIGHT);
		screen().keyPressed(right);
		waitFor(() -> ballX() > -50, 5000);
		screen().setBonus(3);
		screen().keyReleased(right);
		// The checkpoint is read right after setBonus(3), before the ball reaches the hole and
		// loses a life.
		long checkpoint = World.player.checkpoint.x;
		waitFor(() -> GameSettings.life == 2, 8000);
		waitFor(() -> !World.player.falling && World.player.position.x == checkpoint, 8000);
		// The checkpoint lies past x -75, so the ball came back there and not to the start at x
		// -80.
		assertTrue(Fixed.toInt(checkpoint) > -75);
		// The checkpoint is used up by that one lost life.
		assertFalse(World.player.hasCheckpoint);
	}

	@Test
	public void bonusFourAddsPointsShownForAWhile() {
		newGame();
		screen().setBonus(4);
		int bonus = screen().bonusCount;
		assertTrue(bonus == 100 || bonus == 150 || bonus == 200);
		// newGame leaves the score at 0, so the score now equals the bonus exactly.
		assertEquals(bonus, GameSettings.currentScore);
		// The score display is hidden at first and comes back within 6 s.
		assertFalse(screen().showScore);
		waitFor(() -> screen().showScore, 6000);
	}

	@Test
	public void bonusFiveAddsALifeUpToEight() {
		newGame();
		screen().setBonus(5);
		assertEquals(4, GameSettings.life);
		assertEquals(4, screen().lifeCount);
		// At 8 lives, bonus 5 adds nothing, so 8 is the cap.
		GameSettings.life = 8;
		screen().setBonus(5);
		assertEquals(8, GameSettings.life);
	}

	@Test
	public void theLifeRowErasesAllEightIcons() {
		newGame();
		// no bonus runs (bonus 7), so no icon blinks
		waitFor(() -> screen().timerThread.bonus == 7, 6000);
		Image shot = Image.createImage(128, 128);
		// These three fields force the life row to be drawn with all eight icons.
		screen().lifeDisappear = false;
		screen().lifeFlag = true;
		screen().lifeCount = 8;
		screen().paint(shot.getGraphics());
		// the eighth icon sits at x 81 to 84
		assertNotEquals(0, pixel(shot, 82, 119));
		screen().lifeCount = 7;
		screen().paint(shot.getGraphics());
		// With seven lives, the eighth icon's pixel must come out black, so the old icon was
		// painted over.
		assertEquals(0, pixel(shot, 82, 119));
	}

	private static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// The mask drops the alpha byte, so 0 means a black pixel whatever its alpha.
		return rgb[0] & 0xFFFFFF;
	}
}
