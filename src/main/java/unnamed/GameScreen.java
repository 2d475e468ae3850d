/*
 * Runs the game screen as a single shared canvas whose run loop, about every 80 ms, advances world
 * physics and the clock while not loading, then requests a repaint. paint copies a pre-rendered
 * buffer of background and static objects when a full redraw is flagged, then draws lives, score,
 * time, the moving actors and the tilt arrows on top, or the intro, game-over or end panel
 * depending on state. Key presses tilt the world, toggle pause or leave for the menu. Bonuses set
 * and clear display and timing flags, with durations registered on the timer thread. init must run
 * before the screen is shown or the loop started, since world, hud and buffer are created there.
 */
package unnamed;

import Amaze.AmazeGame;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameScreen extends FullCanvas implements Runnable {

    public ArrowHud hud;
    public Font font;
    /**
     * Start of the level clock, reset by startLevel; setBonus case 0 moves it forward by the
     * freeze length so the frozen span is left out of the elapsed time.
     */
    public long startTime = System.currentTimeMillis();
    /**
     * Created on first getInstance call and kept for the life of the program.
     */
    public static GameScreen instance = null;
    public Display display;
    public SpriteHolder startPose;
    public AmazeGame midlet;
    /**
     * Static flags shared between this screen, the world and helper threads. World.levelComplete
     * is kept separately and means a level has been completed.
     */
    public static boolean keyRepeat = false, paused = false, pauseSet = false, vanishHole = false, timeFrozen = false, needBuffer = false;
    public TimedMessageThread timerThread;
    public KeyRepeatThread keyHandler;
    /**
     * totalPausedTime sums every pause span and is subtracted in run; pauseStartTime marks when
     * the current pause began.
     */
    public long totalPausedTime = 0, pauseStartTime = 0;
    /**
     * Seconds added to the computed time; loadLevel sets it to 0.
     */
    public int timeOffset = 0;
    /**
     * Compared with INTRO, GAME, GAME_OVER and THE_END; its default 0 means INTRO.
     */
    public byte state;
    public boolean running;
    /**
     * When true, the next paint copies the whole buffer over the screen and then clears it.
     */
    public boolean toDraw;
    /**
     * While true, run skips physics and paint skips in-play drawing, because the level is being
     * filled on another thread.
     */
    public boolean loading;
    public boolean timeHidden;
    public boolean scoreHidden;
    /**
     * While true, paint redraws the score each frame; displayScore clears it once the main score
     * is drawn.
     */
    public boolean scoreFlag;
    /**
     * lifeFlag makes paint redraw the life icons each frame; lifeDisappear lets displayLifes clear
     * lifeFlag after one more draw.
     */
    public boolean lifeFlag;
    public boolean lifeDisappear;
    public int bonusCount;
    /**
     * Index of the life icon left out by displayLifes, or -1 to draw all icons.
     */
    public byte blinkingLife;
    /**
     * False while the bonus points from setBonus case 4 are shown in place of the score.
     */
    public boolean showScore;
    public byte lifeCount;
    private static final int INTRO = 0;
    private static final int GAME = 1;
    private static final int GAME_OVER = 2, THE_END = 3;
    // Soft key codes of the Nokia full canvas.
    private static final int FIRE_KEY = -7, CLEAR_KEY = -6;
    public World world;
    public Viewport view;
    public LoadingScreen loadingScreen;
    public Image buffer;
    public Image lifeIcon;
    public Image bg, gameOver, theEnd;
    public Font bigFont;

    /**
     * Private, so the only instance comes from getInstance.
     */
    private GameScreen() {

        running = true;
        toDraw = true;
        loading = false;
        timeHidden = false;
        scoreHidden = false;
        scoreFlag = true;
        lifeFlag = true;
        lifeDisappear = true;
        showScore = true;
        bonusCount = 0;
        blinkingLife = -1;
        lifeCount = 3;

    }

    public static GameScreen getInstance() {
        if (instance == null) {
            instance = new GameScreen();
        }
        return instance;
    }

    /**
     * The order matters here. The hud must exist before setDifficulty, which calls
     * hud.setDifficulty. The buffer is still null at that call, so the gauge track is not drawn
     * into it yet.
     */
    public final void init(final Display display, final boolean keyRepeat, final World world, final Viewport view, final AmazeGame midlet, Image bg) {

        this.world = world;
        this.view = view;
        this.display = display;
        // keyRepeat is static, so this sets the flag shared by every use of the class.
        this.keyRepeat = keyRepeat;
        this.midlet = midlet;
        if (this.keyRepeat) {
            keyHandler = new KeyRepeatThread(GameScreen.this);
            keyHandler.start();
        }

        timerThread = new TimedMessageThread(GameScreen.this);
        timerThread.start();

        hud = new ArrowHud(this.world);

        // false, because the difficulty was just loaded and needs no saving.
        setDifficulty(GameSettings.loadDifficulty(), false);

        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
        bigFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        // Off-screen image the size of the canvas, holding background, gauge and static objects.
        buffer = Image.createImage(this.getWidth(), this.getHeight());
        buffer.getGraphics().setFont(font);
        // If an image fails to load, the error is printed and the remaining fields stay unset.
        try {
            this.bg = bg;
            lifeIcon = Image.createImage("/Life.png");
            gameOver = Image.createImage("/GameOver.png");
            theEnd = Image.createImage("/TheEnd.png");
        } catch (Exception e) {

            System.out.println("Error loading  image " + e);

        }
        resetGame();

    }

    /**
     * Must run after the level is loaded: drawStatic draws every exit, wall and hole into the
     * buffer and advances the loading progress.
     */
    public final void setupBuffer() {

        Graphics g = buffer.getGraphics();

        g.drawImage(bg, 0, 0, g.TOP | g.LEFT);

        world.drawStatic(g, view, buffer);

    }

    /**
     * Clears a 31x9 box, then writes the time as mm:ss; for time 125, minutes is 2 and seconds 5,
     * giving "02:05", and the 3600 cap shows "60:00". With timeHidden set only the box is cleared,
     * which blinks the time when toggleBonuses flips it.
     */
    private final void displayTime(Graphics g) {
        g.setColor(0x00000000);

        g.fillRect(4, 116, 31, 9);

        if (!timeHidden) {
            g.setColor(0x0000FF00);
            g.setFont(font);
            int minutes = GameSettings.time / 60;
            String time;
            if (minutes < 10) {
                time = "0" + minutes + ":";
            } else {
                time = "" + minutes + ":";
            }
            int seconds = GameSettings.time - (minutes * 60);
            if (seconds < 10) {
                time = time + "0" + seconds;
            } else {
                time = time + seconds;
            }

            g.drawString(time, 20, 116, g.TOP | g.HCENTER);
        }

    }

    /**
     * While showScore is false the bonus count is drawn and scoreFlag stays set, so paint keeps
     * redrawing it and toggling scoreHidden makes it blink.
     */
    private final void displayScore(Graphics g) {
        g.setColor(0x00000000);

        g.fillRect(88, 116, 34, 9);

        g.setColor(0x0000FF00);
        g.setFont(font);
        if (showScore) {
            g.drawString(Integer.toString(GameSettings.currentScore), 104, 116, g.TOP | g.HCENTER);
            scoreFlag = false;
        } else {
            if (!scoreHidden) {
                g.drawString(Integer.toString(bonusCount), 104, 116, g.TOP | g.HCENTER);
            }
        }
    }

    /**
     * Draws a 100x50 panel clipped to itself, then the score twice, black one pixel lower right
     * and white on top, to give it a shadow.
     */
    private final void gameOver(Graphics g) {
        g.setColor(0);
        g.drawRect(10, 30, 100, 50);
        g.setClip(10, 30, 100, 50);
        g.drawImage(bg, 5, 10, g.TOP | g.LEFT);
        g.drawRect(10, 30, 99, 49);
        g.drawImage(gameOver, this.getWidth() / 2 - 3, this.getHeight() / 2 - 20, g.HCENTER | g.VCENTER);
        g.setFont(bigFont);
        g.setColor(0);
        g.drawString("" + GameSettings.currentScore, this.getWidth() / 2 - 2, this.getHeight() / 2 - 9, g.HCENTER | g.TOP);
        g.setColor(0xFFFFFF);
        g.drawString("" + GameSettings.currentScore, this.getWidth() / 2 - 3, this.getHeight() / 2 - 10, g.HCENTER | g.TOP);

    }

    private final void theEnd(Graphics g) {
        g.setColor(0);
        g.drawRect(10, 30, 100, 50);
        g.setClip(10, 30, 100, 50);
        g.drawImage(bg, 5, 10, g.TOP | g.LEFT);
        g.drawRect(10, 30, 99, 49);
        g.drawImage(theEnd, this.getWidth() / 2 - 2, this.getHeight() / 2 - 20, g.HCENTER | g.VCENTER);
        g.setFont(bigFont);
        g.setColor(0);
        g.drawString("" + GameSettings.currentScore, this.getWidth() / 2 - 2, this.getHeight() / 2 - 9, g.HCENTER | g.TOP);
        g.setColor(0xFFFFFF);
        g.drawString("" + GameSettings.currentScore, this.getWidth() / 2 - 3, this.getHeight() / 2 - 10, g.HCENTER | g.TOP);

    }

    public final void displayPaused(Graphics g) {

        g.setColor(0x000000);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString("PAUSED ", getWidth() >> 1, (this.getHeight() >> 1) - 19, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Draws one life icon per life, 5 px apart from x=46, so three lives sit at x 46, 51 and 56.
     * The icon at index blinkingLife is skipped so that it can blink. When lifeDisappear is set,
     * this draw is the last one before lifeFlag stops the per-frame redraw.
     */
    private final void displayLifes(Graphics g) {
        g.setColor(0x00000000);
        // The strip is cleared first so that a lost or blinking icon disappears.
        g.fillRect(45, 117, 40, 5);
        for (int i = 0; i < lifeCount; i++) {
            if (i != blinkingLife) {
                g.drawImage(lifeIcon, 46 + (i * 5), 118, g.TOP | g.LEFT);
            }
        }
        if (lifeDisappear) {
            lifeFlag = false;
            lifeDisappear = false;
        }
    }

    public final void paint(Graphics g) {

        // The buffer copy covers the whole screen, so lives and score are drawn again right after
        // it. needBuffer is set by resumeGame so that this copy removes the pause text.
        if (toDraw || needBuffer) {

            hud.paint(buffer.getGraphics());

            g.drawImage(buffer, 0, 0, g.TOP | g.LEFT);

            displayLifes(g);
            displayScore(g);
            needBuffer = false;
            toDraw = false;
        }

        if (state == INTRO) {

            if (loadingScreen != null) {

                loadingScreen.paint(g, this.getWidth(), this.getHeight());
            }
        } else if (state == THE_END) {
            theEnd(g);

        } else if (state == GAME_OVER) {
            gameOver(g);
        } else {
            // A completed level (set by World.completeLevel) is advanced from inside paint on the
            // next frame.
            if (World.levelComplete) {
                nextLevel();
            } else if (!loading) {
                // Set by setBonus case 2 and handled once here.
                if (vanishHole) {
                    world.vanishRandomHole(g, view, buffer, bg);
                    vanishHole = false;
                }
                if (scoreFlag) {
                    displayScore(g);
                }
                if (lifeFlag) {
                    displayLifes(g);
                }
                // The arrows come last, and paintCurrent saves the buffer pixels under them to
                // erase them on the next frame.
                displayTime(g);
                world.drawActors(g, view, buffer);
                hud.paintCurrent(g, buffer);
            }

            // Drawn after everything else so the pause text stays on top.
            if (paused) {
                displayPaused(g);
            }
        }

    }

    /**
     * The local startTime shadows the field, which is why the clock uses this.startTime. Each pass
     * sleeps for what is left of 80 ms; if the work takes 30 ms it sleeps 50, and if it takes
     * longer it does not sleep.
     */
    public final void run() {

        while (running) {
            long startTime = System.currentTimeMillis();
            if (!loading) {
                world.updatePhysics();
            }

            // Elapsed play time in seconds, limited to one hour.
            if (!paused && !World.levelComplete && !timeFrozen) {
                // For example 95000 ms since startTime with 5000 ms paused and no offset gives 90
                // seconds.
                GameSettings.time = (int) ((System.currentTimeMillis() - this.startTime - totalPausedTime) / 1000) + timeOffset;

                if (GameSettings.time < 0) {
                    GameSettings.time = 0;
                } else if (GameSettings.time > 3600) {
                    GameSettings.time = 3600;
                }
            }
            this.repaint();

            try {
                Thread.sleep(Math.max(0L, (startTime + 80) - System.currentTimeMillis()));
            } catch (InterruptedException ie) {
                System.out.println(ie);
            }
        }
    }

    /**
     * Level 0 and part 0 make the first nextLevel load level 1, stage 1, part 1.
     */
    public final void resetGame() {

        GameSettings.level = 0;
        GameSettings.part = 0;
        GameSettings.stage = 1;
        GameSettings.time = 0;
        GameSettings.levelScore = 0;
        GameSettings.currentScore = 0;
        GameSettings.life = 3;
    }

    /**
     * Restarts from the beginning: three lives drawn again, any pause ended and the user pause
     * flag cleared.
     */
    public final void reset() {

        resetGame();
        lifeCount = 3;
        lifeFlag = true;
        pauseSet = false;
        resumeGame();
    }

    /**
     * Switches from the level intro to play. The static objects are rendered into the buffer, the
     * held pose is moved to the player, and the clock restarts at zero. loadingScreen must be
     * non-null here.
     */
    public final void startLevel() {

        // The static objects go into the buffer before play, because paint only draws actors over
        // the buffer.
        setupBuffer();
        if (startPose != null) {
            World.applyPose(startPose.position);
            startPose = null;
        }

        // Nulling the loading screen stops paint drawing it.
        loadingScreen.stop();
        loadingScreen = null;
        state = GAME;
        toDraw = true;
        loading = false;
        startTime = System.currentTimeMillis();

    }

    /**
     * Each stage has three parts: levels 1 to 3 are stage 1, and level 4 makes part 4, which rolls
     * over to stage 2, part 1. Level 10 passes the limit of 9 and shows the end panel. The high
     * score is saved at every level change.
     */
    public final void nextLevel() {
        GameSettings.level++;
        GameSettings.saveHighScore();
        if (GameSettings.level <= 9) {
            GameSettings.part++;
            if (GameSettings.part > 3) {
                GameSettings.stage++;
                GameSettings.part = 1;
            }

            loadLevel();

        } else {
            state = THE_END;
        }
    }

    /**
     * Setting loading stops physics and in-play drawing while LevelLoader fills the world on its
     * own thread. World.levelComplete is cleared so that paint does not advance a second level.
     */
    private final void loadLevel() {

        // Asks for a full redraw and switches to the intro, so paint draws the loading screen
        // instead of play.
        redraw();
        loading = true;
        state = INTRO;
        totalPausedTime = 0;
        timeOffset = 0;
        GameSettings.time = 0;

        // Clears the tilt before the new level.
        world.reset();
        World.levelComplete = false;

        loadingScreen = new LoadingScreen(GameSettings.stage, GameSettings.part);
        LevelLoader loader = new LevelLoader();
        // The loader gets the level number, the world and this screen, and runs on its own thread
        // so drawing continues.
        loader.configure(GameSettings.level, world, this);
        Thread t = new Thread(loader);
        t.start();
    }

    /**
     * Adds the level score to the score when a level is completed.
     */
    public final void scoreLevel() {
        // GameSettings computes levelScore, which is then added to the running score.
        GameSettings.computeLevelScore();
        GameSettings.currentScore += GameSettings.levelScore;
        if (GameSettings.soundOn) {
            AlertType.INFO.playSound(display);
        }
    }

    /**
     * Ends the frame loop and the helper threads. keyHandler exists only with key repeat.
     */
    public final void shutdown() {

        // The run loop stops after its current pass; keyHandler exists only when keyRepeat is set.
        running = false;
        if (keyRepeat) {
            keyHandler.stopThread();
        }
        timerThread.stopThread();
    }

    /**
     * A second call while paused does nothing, so the first start time is kept.
     */
    public final void pause() {
        if (!paused) {
            pauseStartTime = System.currentTimeMillis();

            paused = true;

        }

    }

    /**
     * A pause from 1000 ms to 5500 ms adds 4500 ms to totalPausedTime, which run then leaves out
     * of the time.
     */
    public final void resumeGame() {

        if (paused) {
            totalPausedTime = totalPausedTime + (System.currentTimeMillis() - pauseStartTime);
            paused = false;

            needBuffer = true;

        }

    }

    public final void redraw() {
        toDraw = true;
    }

    /**
     * A pause chosen with the fire key sets pauseSet and survives a refresh; the pause made when
     * leaving for the menu does not set it, so refresh resumes play.
     */
    public final void refresh() {
        if (!pauseSet) {
            resumeGame();
        }
        redraw();

    }

    /**
     * difficulty must be set before the hud reads it in setDifficulty. The gauge track is repainted
     * into the buffer only once the buffer exists.
     */
    public final void setDifficulty(byte i, boolean save) {
        // Set first, since hud.setDifficulty reads GameSettings.difficulty and not its argument.
        GameSettings.difficulty = i;
        Monster.setSpeedLevel(i);
        if (buffer != null) {
            hud.paintTracks(buffer.getGraphics());
        }

        hud.setDifficulty(GameSettings.difficulty);
        if (save) {
            GameSettings.saveDifficulty();
        }
    }

    /**
     * On the last life the count drops to 0, the high score is saved and the game ends. Otherwise
     * lifeCount takes the value before the loss, so the lost icon is still drawn and blinks as the
     * last index; with life 3, lifeCount becomes 3 and life 2, and clearBonus(6) later sets
     * lifeCount to 2.
     */
    public final void loseLife() {
        if (GameSettings.soundOn) {
            AlertType.INFO.playSound(display);
        }
        if (GameSettings.life == 1) {
            GameSettings.life--;
            GameSettings.saveHighScore();
            state = GAME_OVER;

            world.reset();
            World.player.reset();

        } else {
            blinkingLife = -1;
            timerThread.setBonus(6, 4000);
            lifeFlag = true;
            lifeDisappear = false;
            lifeCount = (byte) GameSettings.life;
            GameSettings.life--;
        }
    }

    /**
     * Every call plays the sound when sound is on. Case 0 freezes the clock for 3000 ms plus
     * RandomUtil.randomBelow(7000) and moves startTime forward by the same amount. Case 1 makes
     * the player immortal for such a span. Case 3 stores the player's position as a checkpoint.
     * Case 4 adds 50 times (randomBelow(3) + 2) points, so a draw of 1 gives 150, and shows them
     * for 4000 ms. Case 5 adds a life only below 8.
     */
    public final void setBonus(int i) {
        if (GameSettings.soundOn) {
            AlertType.CONFIRMATION.playSound(display);
        }
        switch (i) {
            case 0:
                int rnd = RandomUtil.randomBelow(7000) + 3000;
                timerThread.setBonus(i, rnd);
                startTime = startTime + rnd;
                timeFrozen = true;
                break;
            case 1:
                rnd = RandomUtil.randomBelow(7000) + 3000;
                timerThread.setBonus(i, rnd);
                World.player.setImmortal(true);
                break;
            case 2:
                vanishHole = true;
                break;
            case 3:
                World.player.saveCheckpoint(World.player.position);
                break;
            case 4:
                timerThread.setBonus(i, 4000);
                bonusCount = 50 * (RandomUtil.randomBelow(3) + 2);
                GameSettings.currentScore += bonusCount;
                scoreFlag = true;
                showScore = false;
                break;
            case 5:
                if (GameSettings.life < 8) {
                    GameSettings.life++;
                    lifeCount = (byte) GameSettings.life;
                    lifeFlag = true;
                    lifeDisappear = false;
                    timerThread.setBonus(i, 4000);
                }
                break;
        }
    }

    /**
     * Undoes the bonus with the same id. Cases 5 and 6 set lifeDisappear so the icons are drawn
     * once more and then left alone. Ids 2 and 3 have nothing to undo.
     */
    public final void clearBonus(int i) {
        switch (i) {
            case 0:
                timeHidden = false;
                timeFrozen = false;
                break;
            case 1:
                World.player.setImmortal(false);
                break;
            case 4:
                scoreHidden = false;
                showScore = true;
                break;
            case 5:
                blinkingLife = -1;
                lifeDisappear = true;
                break;
            case 6:
                blinkingLife = -1;
                lifeCount = (byte) GameSettings.life;
                lifeDisappear = true;
                break;
        }
    }

    /**
     * Flips what is shown so the bonus blinks: time for 0, score for 4, and for 5 and 6 the last
     * life icon, at index lifeCount - 1.
     */
    public final void toggleBonuses(int i) {
        switch (i) {
            case 0:
                timeHidden = !timeHidden;
                break;

            case 4:
                scoreHidden = !scoreHidden;
                break;
            case 5:
            case 6:
                if (blinkingLife > -1) {
                    blinkingLife = -1;
                    break;
                } else {
                    blinkingLife = (byte) (lifeCount - 1);
                    break;
                }
        }
    }

    /**
     * The values are MIDP game actions: UP and DOWN move the X tilt, LEFT and RIGHT move the Y
     * tilt. The World tilt methods clamp each axis to ±maxTilt.
     */
    public final void tilt(int gameAction) {
        // Tilt keys are ignored while paused.
        if (paused) {

            return;
        }

        switch (gameAction) {
            case UP:
                // The guard checks the value before the step, and the World methods clamp the
                // result, so another UP at maxTilt leaves the tilt at maxTilt.
                if (world.getTiltX() <= ArrowHud.maxTilt) {
                    world.tiltX(ArrowHud.tiltSpeed);
                }
                break;
            case LEFT:
                if (world.getTiltY() <= ArrowHud.maxTilt) {
                    world.tiltY(ArrowHud.tiltSpeed);
                }
                break;
            case RIGHT:
                if (world.getTiltY() >= -ArrowHud.maxTilt) {
                    world.tiltY(-ArrowHud.tiltSpeed);
                }
                break;
            case DOWN:
                if (world.getTiltX() >= -ArrowHud.maxTilt) {
                    world.tiltX(-ArrowHud.tiltSpeed);
                }
                break;
        }
    }

    /**
     * Keys are ignored unless this screen is showing. The fire key moves to the next level after a
     * win, after game over resets and loads level 1, and otherwise toggles a user pause. The clear
     * key pauses, clears the tilt and returns to the menu. Any other key is handed to tilt. With
     * key repeat, every key is also passed to keyHandler.
     */
    public final void keyPressed(int keyCode) {

        if (display.getCurrent() != this) {
            return;
        }

        int gameAction = this.getGameAction(keyCode);
        if (keyCode == FIRE_KEY) {
            if (World.levelComplete) {
                nextLevel();
            } else if (state == GAME_OVER) {
                reset();
                nextLevel();
                redraw();
            } else if (pauseSet) {
                resumeGame();
                pauseSet = false;
            } else {
                pause();
                pauseSet = true;
            }
        } else if (keyCode == CLEAR_KEY) {
            if (!pauseSet) {
                pause();
            }
            world.reset();
            midlet.returnToMenu();
        } else {
            tilt(gameAction);
        }
        if (keyRepeat) {
            keyHandler.press(keyCode);
        }
    }

    public final void keyReleased(int keyCode) {
        if (keyRepeat) {
            keyHandler.release(keyCode);
        }
    }
}
