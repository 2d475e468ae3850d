package Amaze;

import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import unnamed.Fixed;
import unnamed.GameScreen;
import unnamed.GameSettings;
import unnamed.World;

/**
 * Starts the real MIDlet in MicroEmulator's headless mode, in this JVM, and plays it: the menu
 * through AmazeGame's commandAction, other screens through the display, keys through GameScreen.
 */
public class Player {

	public static final int INTRO = 0, GAME = 1, GAME_OVER = 2, THE_END = 3;
	public static final int FIRE = -7, CLEAR = -6;

	public static AmazeGame game;
	public static Displayable firstScreen;

	public static void start() throws Exception {
		launch();
		waitFor(() -> current() != null, 3000);
		firstScreen = current();
		waitFor(() -> AmazeGame.menuList != null && current() == AmazeGame.menuList, 10000);
	}

	/** Starts the MIDlet and returns at once, while its splash shows. */
	public static void launch() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "Amaze.AmazeGame" });
		game = (AmazeGame) MIDletBridge.getCurrentMIDlet();
	}

	public static Displayable current() {
		return AmazeGame.display.getCurrent();
	}

	public static GameScreen screen() {
		return AmazeGame.gameCanvas;
	}

	/** Picks a main menu entry by its text. */
	public static void select(String item) {
		List menu = AmazeGame.menuList;
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getString(i).equals(item)) {
				menu.setSelectedIndex(i, true);
				game.commandAction(List.SELECT_COMMAND, menu);
				return;
			}
		}
		throw new AssertionError("no menu entry " + item);
	}

	/** Picks entry index of the List on screen (a sub-menu), as its Select key would. */
	public static void choose(int index) {
		List list = (List) current();
		list.setSelectedIndex(index, true);
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
	}

	/** Does action, then waits until the display shows another screen, and returns that. */
	public static Displayable change(Runnable action) {
		Displayable before = current();
		action.run();
		waitFor(() -> current() != before, 3000);
		return current();
	}

	/** Starts a new game and waits until level 1 plays on its own clock, back at 0. */
	public static void newGame() {
		select("-New Game");
		waitFor(() -> current() == screen() && screen().state == GAME && !screen().loading
				&& GameSettings.time == 0, 10000);
	}

	public static void press(int keyCode) {
		screen().keyPressed(keyCode);
		screen().keyReleased(keyCode);
	}

	/** Holds the key of a game action (Canvas.UP, ...) for ms. */
	public static void hold(int gameAction, long ms) throws InterruptedException {
		int code = screen().getKeyCode(gameAction);
		screen().keyPressed(code);
		Thread.sleep(ms);
		screen().keyReleased(code);
	}

	public static int ballX() {
		return (int) Fixed.toInt(World.player.position.x);
	}

	public static int ballZ() {
		return (int) Fixed.toInt(World.player.position.z);
	}

	/** Waits until the ball has not moved for half a second. */
	public static void waitStill() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			int x = ballX(), z = ballZ();
			Thread.sleep(500);
			if (x == ballX() && z == ballZ()) {
				return;
			}
		}
		throw new AssertionError("the ball never stops");
	}

	public static void waitFor(BooleanSupplier condition, long ms) {
		long end = System.currentTimeMillis() + ms;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
