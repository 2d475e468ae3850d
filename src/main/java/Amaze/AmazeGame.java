/*
 * Runs the application lifecycle. On first start, startApp reads the keyRepeat property, loads the
 * background image, shows the splash screen, calls init to build the viewport and world, and
 * schedules a MenuReturnTask to run after 3000 ms. displayMainMenu builds the menu list and starts
 * the game screen's thread, both only once. commandAction handles each menu choice by its index.
 * After returnToMenu sets menuBuilt, the list gains a leading Continue Game entry, so every other
 * choice moves up by one index. The display, menu list, game canvas and splash screen are static
 * and shared with the other screens.
 */
package Amaze;

import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

import unnamed.Viewport;
import unnamed.GameSettings;
import unnamed.GameScreen;
import unnamed.World;
import unnamed.MenuReturnTask;
import unnamed.SoundMenu;
import unnamed.DifficultyMenu;
import unnamed.Fixed;

public class AmazeGame extends MIDlet implements CommandListener {
	
	/**
	 * These are integer world sizes, which init converts with Fixed.fromInt. The viewport's scale
	 * is world size over screen size: 195 / 113 wide and 200 / 100 = 2 high.
	 */
	public static int WORLD_WIDTH = 195;
	public static int WORLD_HEIGHT = 200;
	public static int WORLD_SCREEN_WIDTH = 113;
	public static int WORLD_SCREEN_HEIGHT = 100;
	/**
	 * Cleared by displayMainMenu and backToMenu once the menu is shown, which drops the reference
	 * to the splash canvas.
	 */
	public static SplashScreen splashScreen;
	public String[] menuItems;
	/**
	 * Set only by returnToMenu. Once true, the list holds six entries and commandAction uses its
	 * six-way index map.
	 */
	public boolean menuBuilt = false;
	/**
	 * Filled in startApp from the keyRepeat application property and handed to the game screen in
	 * startGame.
	 */
	public boolean keyRepeat;

	public static javax.microedition.lcdui.Display display;
	public static GameScreen gameCanvas;
	// The menuList
	public static List menuList;

	public World world;
	public Viewport viewport;

	// The menu's commands
	public Command selectCommand = new Command("Select", Command.OK, 1);
	public Command exitCommand = new Command("Exit", Command.EXIT, 1);
	public Image backgroundImage;
	public Timer timer;

	public final void init() {
		// Builds a screen region of 113 x 100 drawn at pixel offset (3, 4) over a world of 195 x
		// 200, with every size in fixed point.
		viewport = new Viewport(Fixed.fromInt(WORLD_SCREEN_WIDTH),
				Fixed.fromInt(WORLD_SCREEN_HEIGHT), 3, 4, Fixed
						.fromInt(WORLD_WIDTH), Fixed.fromInt(WORLD_HEIGHT));
		world = new World();

	}
	
	/**
	 * The item order from createMenuItems must match the index cases in commandAction.
	 */
	public final void createMenuList(boolean continueGame) {

		createMenuItems(continueGame);
		// commandAction handles any command other than exitCommand by the selected index. An
		// implicit selection and selectCommand therefore lead to the same action.
		menuList = new List("Amaze", List.IMPLICIT, menuItems, null);
		
		menuList.addCommand(selectCommand);
		menuList.addCommand(exitCommand);
		
		menuList.setCommandListener(this);
	}

	private final void startNewGame(javax.microedition.lcdui.Display display) {
		gameCanvas.redraw();
		gameCanvas.reset();
		gameCanvas.refresh();
		gameCanvas.nextLevel();
		display.setCurrent(gameCanvas);		
		// serviceRepaints flushes any pending paint of the canvas, which was just made current,
		// before this method returns.
		gameCanvas.serviceRepaints();

	}

	public final void returnToMenu() {
		// The list is rebuilt only on the first return, which adds Continue Game. Later returns
		// reuse the same list.
		if(!menuBuilt){
			menuBuilt = true;
			createMenuList(true);
		}	
		display.setCurrent(menuList);		
	}
	/**
	 * Static, so screens without an AmazeGame reference can switch back. It needs menuList to have
	 * been built first.
	 */
	public static void backToMenu(){
		display.setCurrent(menuList);
		splashScreen = null;
	}
	public static void backToGameScreen(){
		display.setCurrent(gameCanvas);
		gameCanvas.refresh();
	}
	private final void showHelp() {

		Alert alert = new Alert(
				"Help.Amaze(v1.5.0)",
				"Use the 4-way navigation button to manoeuvre the ball through the maze. Avoid holes and find the path to the finish. Roll over the flashing power-ups to gain special abilities. Visit www.mazeworks.example for more information.",		
				null,

				javax.microedition.lcdui.AlertType.INFO);
		
		// The alert stays up until dismissed. Because it is set directly with setCurrent, the
		// display then returns to the screen that was current before, here the menu.
		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
		
	}

	/**
	 * Continue Game is at index 0 only when continueGame is true, which moves every other entry
	 * down one. The two switches in commandAction must match both orders.
	 */
	public final void createMenuItems(boolean continueGame) {

		if (continueGame) {
			menuItems = new String[] { "-Continue Game", "-New Game",
					"-High Scores", "-Set Difficulty", "-Sound", "-Help" };
		} else {
			menuItems = new String[] { "-New Game", "-High Scores",
					"-Set Difficulty", "-Sound", "-Help" };
		}
	}

	private final void showHighScore() {

		// loadHighScore yields 0 when no score has been stored yet.
		Alert alert = new Alert("Amaze", "High Score:            "
				+ GameSettings.loadHighScore(), null,
				javax.microedition.lcdui.AlertType.INFO);

		alert.setTimeout(Alert.FOREVER);
		display.setCurrent(alert);
	}

	public final void commandAction(Command c, Displayable d) {
		// Exit is checked before the selected index is read, so it works from either form of the
		// menu.
		if (c == exitCommand) {
			notifyDestroyed();
			return;
		}
		if (menuBuilt) {
			// In this form, index 1 means New Game. In the shorter list, index 1 is High Scores.
			switch (menuList.getSelectedIndex()) {
			case 0:
				display.setCurrent(gameCanvas);
				gameCanvas.refresh();
				break;
			case 1:
				startNewGame(display);
				break;
			case 2:
				showHighScore();
				break;
			case 3:
				@SuppressWarnings("unused")
				DifficultyMenu difficultyMenu = new DifficultyMenu(display);
				break;
			case 4:
				@SuppressWarnings("unused")
				SoundMenu soundMenu = new SoundMenu(display);
				break;
			case 5:
				showHelp();
				break;

			}
		} else {
			switch (menuList.getSelectedIndex()) {
			case 0:
				startNewGame(display);
				break;
			case 1:
				showHighScore();
				break;
			case 2:
				@SuppressWarnings("unused")
				DifficultyMenu difficultyMenu = new DifficultyMenu(display);
				break;
			case 3:
				@SuppressWarnings("unused")
				SoundMenu soundMenu = new SoundMenu(display);
				break;
			case 4:
				showHelp();
				break;

			}
		}

	}
	public final void startGame() {
		// One shared GameScreen instance runs on a new thread started here. displayMainMenu's null
		// check on menuList keeps this to a single call.
		gameCanvas = GameScreen.getInstance();
		gameCanvas.init(display, keyRepeat, world, viewport,this,backgroundImage);
		new Thread(gameCanvas).start();
	}

	public final void displayMainMenu() {
		// The first call builds the short menu and starts the game. Later calls only switch back
		// to the list.
		if (menuList == null) {
			createMenuList(false);
			
			startGame();
		}
		display.setCurrent(menuList);	
		splashScreen = null;
		System.gc();
	}

	
	public final void startApp() throws MIDletStateChangeException {
		// On a resume after pauseApp the canvas is only refreshed. The full setup below runs only
		// while gameCanvas is still null.
		if (gameCanvas != null) {
			gameCanvas.refresh();
		} else {
			
			String keyRepeatValue = getAppProperty("keyRepeat");
			if (keyRepeatValue != null) {
				// Any value other than "true" turns key repeat off. A missing property turns it
				// on.
				keyRepeat = keyRepeatValue.equals("true");
			} else {
				keyRepeat = true;
			}

			display = javax.microedition.lcdui.Display.getDisplay(this);
			try {
				// If this or the splash creation throws, the catch below skips init and the timer.
				backgroundImage = Image.createImage("/Background.png");
				splashScreen = new SplashScreen(this, backgroundImage);
						
				display.setCurrent(splashScreen);

				init();
				timer = new Timer();
				// The task runs once, 3000 ms later, on the timer's own thread.
				timer.schedule(new MenuReturnTask(this), 3000);
			} catch (Exception e) {

			}
		}
	}

	public final void pauseApp() {
		// gameCanvas is still null while the splash shows.
		if (gameCanvas != null) {
			gameCanvas.pause();
		}
	}

	public final void destroyApp(boolean conditional) {
		if (gameCanvas != null) {
			gameCanvas.shutdown();
		}
	}
}
