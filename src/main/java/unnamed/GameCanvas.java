/*
 * Runs the game: a single canvas whose run loop updates the world, advances the play-time counter
 * and asks for repaints about every 80 ms. paint picks what to show from screenMode: 0 is the
 * loading screen, 2 is game over, 3 is the end screen, and any other value is play. The off-screen
 * frame holds the background and world; it is copied whole for a few paints after redrawFrame is
 * set, and after that only the changed HUD parts are drawn. Level changes, lives, bonuses and
 * pauses swap the soft-key commands and schedule timer tasks that toggle shared flags read by
 * paint. initialize must run before run or paint, because world, controlPad and frame are null
 * until then.
 */
package unnamed;

import Amaze.AmazeGame;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements CommandListener, Runnable {

	/**

	 * The menu, next, pause, continue and restart buttons (soft keys).

	 */

	public Command menuCommand = new Command("MENU", Command.BACK, 1);

	public Command nextCommand = new Command("NEXT", Command.OK, 1);

	public Command pauseCommand = new Command("PAUSE", Command.OK, 1);

	public Command continueCommand = new Command("CONTINUE", Command.OK, 1);

	public Command restartCommand = new Command("RESTART", Command.OK, 1);

	public static GameCanvas instance = null;

	public GameWorld world;

	public Camera camera;

	public Display display;

	public ControlPad controlPad;

	public Font font;

	public boolean running;

	public boolean redrawFrame;

	public boolean loadingLevel;

	public boolean hideTimer;

	public boolean hideScore;

	public boolean showScoreBar;

	public boolean lifeBarDirty;

	public boolean lifeFirstDraw;

	public boolean bonusShown;

	public int bonusPoints;

	public byte hiddenLife;

	public byte screenMode;

	public byte lifeCount;

	public byte flashFrames;

	public byte introFrames;

	public static boolean keyPollingEnabled = false;

	public static boolean paused = false;

	public static boolean manuallyPaused = false;

	public static boolean spawnPending = false;

	public static boolean needsBackdrop = false;

	public static boolean flashing = false;

	public static Timer timer = new Timer();

	public static TimerTask spawnTask;

	public static TimerTask bonusTask;

	public static TimerTask blinkTask;

	public static TimerTask eventTask;

	public static Timer eventTimer = new Timer();

	public Image frame;

	public Image lifeIcon;

	public Image pauseImage;

	public Image background;

	public Image scoreScreen;

	public Image gameOverTitle;

	public Image box1Title;

	public Image box2Title;

	public AmazeGame game;

	public GameSession session;

	public LoadingScreen level;

	public EffectThread keyPoller;

	/**
	 * Play time in seconds is (now - startTime - pausedTotal) / 1000 + baseSeconds. For example,
	 * start 10000, now 25000, paused 3000 gives 12.
	 */
	public long pausedTotal = 0, pauseStart = 0, startTime;

	public int baseSeconds;

	/**
	 * Private, so the one instance comes from getInstance, which creates it lazily on first use.
	 */
	private GameCanvas() {

		this.startTime = System.currentTimeMillis();

		this.baseSeconds = 0;

		this.running = true;

		this.redrawFrame = true;

		this.loadingLevel = false;

		this.hideTimer = false;

		this.hideScore = false;

		this.showScoreBar = true;

		this.lifeBarDirty = true;

		this.lifeFirstDraw = true;

		this.bonusShown = true;

		this.bonusPoints = 0;

		this.hiddenLife = -1;

		this.lifeCount = 3;

		this.flashFrames = 0;

		this.introFrames = 0;

	}

	public static GameCanvas getInstance() {

		if (instance == null) {

			instance = new GameCanvas();

		}

		return instance;

	}

	public final void initialize(Display display, boolean touchSupport,

			GameWorld gameWorld, Camera camera, AmazeGame game) {

		this.world = gameWorld;

		this.camera = camera;

		this.display = display;

		keyPollingEnabled = touchSupport;

		this.game = game;

		if (keyPollingEnabled) {

			keyPoller = new EffectThread(this);

			keyPoller.start();

		}

		// Must be created before setTheme, because setTheme calls controlPad.applyTheme.
		controlPad = new ControlPad(world);

		// Passing false applies the saved difficulty without saving it again.
		setTheme(SaveData.loadDifficulty(), false);

		font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN,

				Font.SIZE_SMALL);

		// Off-screen buffer the size of the canvas; captureSnapshot renders into it and paint
		// copies it out.
		frame = Image.createImage(this.getWidth(), this.getHeight());

		frame.getGraphics().setFont(font);

		try {

			background = Image.createImage("/Background.png");

			lifeIcon = Image.createImage("/Life.png");

			scoreScreen = Image.createImage("/ScoreScreen.png");

			gameOverTitle = Image.createImage("/GameOverTitle.png");

			box1Title = Image.createImage("/Box1Title.png");

			box2Title = Image.createImage("/Box2Title.png");

		} catch (Exception e) {

			System.out.println("Error loading Life image " + e);

		}

		resetScores();

		this.setCommandListener(this);

		captureSnapshot();

	}

	// Render the frame and keep a copy of the area covered by the pause label

	public final void captureSnapshot() {

		// Rebuilds frame from the background, the world lists and the level label, then keeps a
		// copy of the 55x13 area at (30,40), which is exactly what drawPaused covers.
		Graphics g = frame.getGraphics();

		g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

		g.setColor(0x000000);

		g.fillRect(39, 128, 37, 8);

		this.world.renderLists(g, camera, frame);

		g.setFont(font);

		g.setColor(0x00ff00);

		g.drawString("level ", 37, 129, Graphics.TOP | Graphics.LEFT);

		g.drawString(Integer.toString(SaveData.DEFAULT_MARK), 72, 129,

				Graphics.TOP | Graphics.HCENTER);

		if (pauseImage == null)

			pauseImage = Image.createImage(55, 13);

		pauseImage.getGraphics().drawImage(frame, -30, -40,

				Graphics.TOP | Graphics.LEFT);

	}

	// Draw the elapsed play time

	private final void drawTimer(Graphics g) {

		// Each HUD field first blacks out its own box, so a shorter number does not leave old
		// digits showing.
		g.setColor(0x000000);

		g.fillRect(5, 136, 28, 8);

		if (!hideTimer) {

			g.setColor(0x00ff00);

			g.setFont(font);

			g.drawString(Integer.toString(SaveData.parTime), 19, 136,

					Graphics.TOP | Graphics.HCENTER);

		}

	}

	// Draw the score, or the bonus points just collected

	private final void drawScore(Graphics g) {

		g.setColor(0x000000);

		g.fillRect(83, 136, 32, 9);

		g.setColor(0x00ff00);

		g.setFont(font);

		// After showing the score once, showScoreBar is cleared so paint stops redrawing it every
		// frame. When bonusShown is false, bonusPoints is drawn instead, and it is skipped while
		// hideScore is set.
		if (bonusShown) {

			g.drawString(Integer.toString(SaveData.highScore), 100, 136,

					Graphics.TOP | Graphics.HCENTER);

			showScoreBar = false;

		} else {

			if (!hideScore)

				g.drawString(Integer.toString(bonusPoints), 100, 136,

						Graphics.TOP | Graphics.HCENTER);

		}

	}

	// Draw the scores screen

	public final void drawScoreScreen(Graphics g) {

		g.drawImage(scoreScreen, 5, 6, Graphics.TOP | Graphics.LEFT);

		g.setColor(0xffffff);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,

				Font.SIZE_LARGE));

		g.drawString(Integer.toString(SaveData.timeLimit), 52, 46,

				Graphics.TOP | Graphics.HCENTER);

		g.drawString(Integer.toString(SaveData.highScore), 52, 86,

				Graphics.TOP | Graphics.HCENTER);

	}

	// Draw the game over screen

	private final void drawGameOver(Graphics g) {

		g.drawImage(scoreScreen, 5, 6, Graphics.TOP | Graphics.LEFT);

		g.drawImage(gameOverTitle, 15, 9, Graphics.TOP | Graphics.LEFT);

		g.drawImage(box1Title, 24, 28, Graphics.TOP | Graphics.LEFT);

		g.drawImage(box2Title, 18, 67, Graphics.TOP | Graphics.LEFT);

		g.setColor(0xffffff);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,

				Font.SIZE_LARGE));

		g.drawString(Integer.toString(SaveData.highScore), 52, 46,

				Graphics.TOP | Graphics.HCENTER);

		g.drawString(Integer.toString(SaveData.savedHighScore), 52, 86,

				Graphics.TOP | Graphics.HCENTER);

	}

	// Draw the end screen

	private final void drawMessage(Graphics g) {

		EndScreen.getInstance().draw(g);

	}

	// Draw the paused label

	public final void drawPaused(Graphics g) {

		g.setColor(0x000000);

		g.fillRect(30, 40, 55, 13);

		g.setColor(0xffffff);

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,

				Font.SIZE_SMALL));

		g.drawString("PAUSED ", 60, 43, Graphics.TOP | Graphics.HCENTER);

	}

	// Restore the area covered by the pause label

	public final void drawSnapshot(Graphics g) {

		if (pauseImage != null) {

			g.drawImage(pauseImage, 30, 40,

Graphics.TOP | Graphics.LEFT);

		}

	}

	// Draw the remaining lives

	private final void drawLives(Graphics g) {

		g.setColor(0x000000);

		g.fillRect(40, 140, 34, 5);

		// The icon at index hiddenLife is skipped. BlinkTask flips hiddenLife between -1 and
		// lifeCount - 1 every 400 ms, which makes the last icon blink.
		for (int i = 0; i < lifeCount; i++) {

			if (i != hiddenLife)

				g.drawImage(lifeIcon, 40 + i * 5, 140,

Graphics.TOP | Graphics.LEFT);

		}

		// Only the very first draw clears lifeBarDirty. loseLife and the extra-life event set
		// lifeFirstDraw to false, so the lives are then redrawn on every paint, which the blinking
		// needs.
		if (lifeFirstDraw) {

			lifeBarDirty = false;

			lifeFirstDraw = false;

		}

	}

	// Paint the game

	public final void paint(Graphics g) {

		// introFrames runs 0 to 3, so the full frame is copied on four paints in a row before
		// redrawFrame is cleared. The track is drawn into frame, so it shows up in those later
		// copies.
		if (redrawFrame) {

			g.drawImage(frame, 0, 0, Graphics.TOP | Graphics.LEFT);

			drawLives(g);

			drawScore(g);

			controlPad.drawTrack(frame.getGraphics());

			if (introFrames > 2) {

				redrawFrame = false;

				introFrames = 0;

			} else

				introFrames++;

		}

		if (screenMode == 0) {

			level.paint(g, getWidth(), getHeight());

		} else if (screenMode == 3) {

			drawMessage(g);

		} else if (screenMode == 2) {

			drawGameOver(g);

		} else {

			if (GameWorld.gameOver)

				drawScoreScreen(g);

			else if (!loadingLevel) {

				// After a resume, the saved snapshot is drawn over four paints to erase the PAUSED
				// label.
				if (flashing) {

					drawSnapshot(g);

					flashFrames++;

					if (flashFrames > 3) {

						flashFrames = 0;

						flashing = false;

					}

				}

				// A one-shot request set by event 2; it is cleared once served.
				if (needsBackdrop) {

					this.world.spawnItem(g, camera, frame, background);

					needsBackdrop = false;

				}

				if (showScoreBar)

					drawScore(g);

				if (lifeBarDirty)

					drawLives(g);

				drawTimer(g);

				// World and arrows are drawn after the HUD; drawArrows copies its erase buffers
				// from frame.
				world.render(g, camera, frame);

				controlPad.drawArrows(g, frame);

			}

			// The label is drawn last so nothing painted this frame covers it.
			if (paused)

				drawPaused(g);

		}

	}

	// Game loop

	public final void run() {

		while (running) {

			long startFrame = System.currentTimeMillis();

			// The world is not updated while a level is loading in the background.
			if (!loadingLevel)

				this.world.update();

			// The clock stands still while paused, after game over, or while a spawn is pending.
			// It is clamped at 0 in case startTime has been pushed ahead of now by triggerEvent.
			if (!paused && !GameWorld.gameOver && !spawnPending) {

				// Compute the current play time
				SaveData.parTime = (int) ((System.currentTimeMillis() - startTime

						- pausedTotal) / 1000)+ baseSeconds;

				if (SaveData.parTime < 0)

					SaveData.parTime = 0;
				
			}

			repaint();

			// Sleeps for whatever remains of the 80 ms frame; Math.max keeps the argument
			// non-negative when a frame runs long, since Thread.sleep rejects negatives.
			try {

				// Limit to 12 fps

				Thread.sleep(Math.max(0, startFrame + 80

						- System.currentTimeMillis()));

			} catch (InterruptedException e) {

				System.out.println(e);

			}

			long fps = 1000

					/ (System.currentTimeMillis() - startFrame);

		}

	}

	// Reset scores, lives and level counters

public final void resetScores() {
	// The level number starts at -3 so the first advanceLevel adds 4 and lands on 1.
	SaveData.DEFAULT_MARK = -3;
	SaveData.DIFFICULTY_EASY = 0;
	SaveData.DIFFICULTY_NORMAL = 1;
			SaveData.parTime = 0;

			SaveData.timeLimit = 0;

			SaveData.highScore = 0;

			SaveData.startLives = 3;

		}

		// Reset the game and go back to the first level

		public final void resetLevel() {

			// resumeGame also sets flashing if the game was paused, so the PAUSED label gets
			// erased.
			resetScores();

			lifeCount = 3;

			lifeBarDirty = true;

			manuallyPaused = false;

			resumeGame();

		}

		// Leave the loading screen and continue with the game

		public final void returnToGame() {

			// Re-renders frame for the newly loaded level. Resetting startTime at the end keeps
			// loading time out of the play time.
			captureSnapshot();

			if (session != null) {

				// Hands any saved session data back to the HUD once, then drops it.
				GameWorld.moveHudTo(session.levelData);

				session = null;

			}

			if (paused)

				this.addCommand(continueCommand);

			else

				this.addCommand(pauseCommand);

			this.addCommand(menuCommand);

			level.stop();

			level = null;

			screenMode = 1;

			redrawFrame = true;

			loadingLevel = false;

			startTime = System.currentTimeMillis();

		}

		// Advance to the next level, or show the end screen after the last one

		public final void advanceLevel() {

			// Levels go 1, 5, 9; the fourth call reaches 13, which is past 12, and shows the end
			// screen. The two values passed to LoadingScreen go (1,4), then (2,1), then (3,1):
			// EASY rolls over to 1 and NORMAL is bumped whenever EASY exceeds 4.
			SaveData.DEFAULT_MARK += 4;

			if (SaveData.DEFAULT_MARK <= 12) {

				SaveData.DIFFICULTY_EASY += 4;

				if (SaveData.DIFFICULTY_EASY > 4) {

					SaveData.DIFFICULTY_NORMAL++;

					SaveData.DIFFICULTY_EASY = 1;

				}

				startLevel();

			} else {

				this.removeCommand(pauseCommand);

				this.removeCommand(nextCommand);

				screenMode = 3;

			}

		}

		// Load and display the selected game level

		private final void startLevel() {

			// loadingLevel stops world updates and drawing until returnToGame. All commands are
			// removed so none can act while loading, and the loader runs on its own thread.
			loadingLevel = true;

			screenMode = 0;

			this.pausedTotal = 0;

			this.baseSeconds = 0;

			SaveData.parTime = 0;

			this.world.resetPlayer();

			GameWorld.gameOver = false;

			this.removeCommand(menuCommand);

			this.removeCommand(nextCommand);

			this.removeCommand(pauseCommand);

			this.removeCommand(continueCommand);

			this.removeCommand(restartCommand);

			level = new LoadingScreen(

					SaveData.DIFFICULTY_NORMAL, SaveData.DIFFICULTY_EASY);

			LevelLoader loader = new LevelLoader();

			loader.setup(SaveData.DEFAULT_MARK, this.world, this);

			new Thread(loader).start();

		}

		// Compute the score obtained by finishing a level

		public final void collectBonus() {

			// The time bonus is added to the running score, and NEXT replaces PAUSE.
			SaveData.computeTimeLimit();

			SaveData.highScore += SaveData.timeLimit;

			this.removeCommand(pauseCommand);

			this.removeCommand(menuCommand);

			this.addCommand(nextCommand);

			this.addCommand(menuCommand);

			if (SaveData.soundOn)

AlertType.INFO.playSound(display);

		}

		// Stop the game loop

		public final void stopGame() {

			// The loop ends after its current pass; the key poller only exists when polling is on.
			running = false;

			if (keyPollingEnabled)

				keyPoller.requestStop();

		}

		// Pause the game

		public final void pauseGame() {

			// Repeated calls keep the first pauseStart, so the paused time is counted once.
			if (!paused) {

				pauseStart = System.currentTimeMillis();

				paused = true;

			}

		}

		// Resume the paused game

		public final void resumeGame() {

			// Adds the length of the pause to pausedTotal so it is left out of the play time.
			if (paused) {

				pausedTotal += System.currentTimeMillis() - pauseStart;

				paused = false;

				flashing = true;

			}

		}

		// Request a full redraw of the frame

		public final void requestRedraw() {

			redrawFrame = true;

		}

		// Resume unless the player paused the game, then redraw

		public final void resumeIfNotPaused() {

			if (!manuallyPaused) {

				resumeGame();

			}

			requestRedraw();

		}

		// Set level difficulty

		public final void setTheme(byte difficulty, boolean firstCall) {

			// Saves to storage only when firstCall is true.
			SaveData.difficulty = difficulty;

			LevelScene.applyDifficulty(SaveData.difficulty);

			controlPad.applyTheme(SaveData.difficulty);

			if (firstCall)

SaveData.saveDifficulty();

		}

		// Actions for when you lose a life

		public final void loseLife() {

			if (SaveData.soundOn)

AlertType.INFO.playSound(display);

			// On the last life, the game-over screen is shown and RESTART is offered. Otherwise,
			// any pending event task and blink are cancelled before new ones are scheduled, so
			// only one of each is running.
			if (SaveData.startLives == 1) {

				SaveData.startLives--;

				this.removeCommand(pauseCommand);

				this.removeCommand(nextCommand);

				this.removeCommand(menuCommand);

				this.addCommand(restartCommand);

				this.addCommand(menuCommand);

				SaveData.saveHighScore();

				screenMode = 2;

				world.resetPlayer();

				GameWorld.hud.reset();

			} else {

				if (eventTask != null) {

					eventTask.cancel();

					if (blinkTask != null) {

						blinkTask.cancel();

						blinkTask = null;

						hiddenLife = -1;

					}

				}

				// Follow-up action 6 runs 4 seconds later.
				eventTask = new DelayedActionTask(this, 6);

				eventTimer.schedule(eventTask, 4000l);

				// lifeCount takes the count from before the decrement. For example, with 3 lives,
				// three icons stay on screen and the third blinks, while startLives drops to 2.
				lifeCount = (byte) SaveData.startLives;

				SaveData.startLives--;

				lifeBarDirty = true;

				lifeFirstDraw = false;

				if (blinkTask != null)

					blinkTask.cancel();

				blinkTask = new BlinkTask(this);

				timer.schedule(blinkTask, 0l, 400l);

			}

		}

		// Handle a game event of the given type

		public final void triggerEvent(int eventType) {

			if (SaveData.soundOn)

AlertType.CONFIRMATION.playSound(display);

			int delay;

			switch (eventType) {

			case 0:

				// The delay until the follow-up action is added to startTime, and spawnPending
				// stops the clock, so the wait does not count as play time.
				delay = Random.nextInt(7000) + 3000;

				eventTimer.schedule(new DelayedActionTask(this,

						eventType), delay);

				startTime+=delay;

				spawnPending = true;

				spawnTask = new FlashToggleTask(this);

				timer.schedule(spawnTask, 0l, 400l);

				break;

			case 1:

				delay = Random.nextInt(7000) + 3000;

				eventTimer.schedule(new DelayedActionTask(this,

						eventType), delay);

				GameWorld.hud.setEffectActive(true);

				break;

			case 2:

				needsBackdrop = true;

				break;

			case 3:

				GameWorld.hud.applyState(GameWorld.hud.state);

				break;

			case 4:

				delay = Random.nextInt(4000);

				eventTimer.schedule(new DelayedActionTask(this,

						eventType), delay);

				// A multiple of 50 goes straight into the score, and the score field switches to
				// showing these points.
				bonusPoints = 50 * (Random.nextInt(3) + 2);

				SaveData.highScore += bonusPoints;

				bonusTask = new PulseToggleTask(this);

				timer.schedule(bonusTask, 0l, 400l);

				// Show the bonus points in the score label

				showScoreBar = true;

				bonusShown = false;

				break;

			case 5:

				// Extra lives stop at 5. The new count blinks, using the same
				// cancel-and-reschedule steps as loseLife.
				if (SaveData.startLives < 5) {

					SaveData.startLives++;

					lifeCount = (byte) SaveData.startLives;

					lifeBarDirty = true;

					lifeFirstDraw = false;

					delay = 4000;

					if (eventTask != null) {

						eventTask.cancel();

						if (blinkTask != null) {

							blinkTask.cancel();

							blinkTask = null;

							hiddenLife = -1;

						}

					}

					eventTask = new DelayedActionTask(this, eventType);

					eventTimer.schedule(eventTask, delay);

					blinkTask = new BlinkTask(this);

					timer.schedule(blinkTask, 0l, 400l);

				}

				break;

		}

	}

	// Steer the wheel for a game action

	public final void steer(int direction) {

		if (paused)

			return;

		switch (direction) {

		case Canvas.UP:

			// The limit is checked before the nudge, so the angle can end up to one step past
			// steerLimit.
			if (this.world.getX() <= ControlPad.steerLimit)

				this.world.nudgeX(ControlPad.step);

			break;

		case Canvas.LEFT:

			if (this.world.getY() <= ControlPad.steerLimit)

				this.world.nudgeY(ControlPad.step);

			break;

		case Canvas.RIGHT:

			if (this.world.getY() >= -ControlPad.steerLimit)

				this.world.nudgeY(-ControlPad.step);

			break;

		case Canvas.DOWN:

			if (this.world.getX() >= -ControlPad.steerLimit)

				this.world.nudgeX(-ControlPad.step);

			break;

		default:

			break;

		}

	}

	// Called by the event system for each pressed key

	public final void keyPressed(int keycode) {

		int direction = this.getGameAction(keycode);

		// Steers at once on the press. With polling on, the poller is also told which direction is
		// held.
		steer(this.getGameAction(keycode));

		if (keyPollingEnabled) {

			keyPoller.setPending(direction);

		}

	}

	// Called by the event system for each key released

	public final void keyReleased(int keycode) {

		int direction = this.getGameAction(keycode);

		if (keyPollingEnabled) {

			keyPoller.clearPending(direction);

		}

	}

	// Called by the event system for each key held

	public final void keyRepeated(int keycode) {

		// With polling on, held keys are handled by the poller, so repeats are ignored here to
		// avoid steering twice.
		if (this.hasRepeatEvents() && !keyPollingEnabled) {

			steer(this.getGameAction(keycode));

		}

	}

	// Called by the event system for each command

	public final void commandAction(Command c, Displayable d) {

		if (c == nextCommand) {

			advanceLevel();

		} else if (c == menuCommand) {

			// Pauses before going to the menu, unless the player has already paused.
			if (!manuallyPaused)

				pauseGame();

			if (screenMode == 3)

				EndScreen.getInstance().dispose();

			world.resetPlayer();

			game.returnToMenu();

		} else if (c == pauseCommand) {

			pauseGame();

			manuallyPaused = true;

			this.removeCommand(pauseCommand);

			this.removeCommand(menuCommand);

			this.addCommand(continueCommand);

			this.addCommand(menuCommand);

		} else if (c == continueCommand) {

			manuallyPaused = false;

			resumeGame();

			this.removeCommand(continueCommand);

			this.removeCommand(menuCommand);

			this.addCommand(pauseCommand);

			this.addCommand(menuCommand);

		} else if (c == restartCommand) {

			// resetScores sets the level number to -3, so advanceLevel starts over at level 1.
			resetLevel();

			advanceLevel();

			requestRedraw();

		}

	}

}
