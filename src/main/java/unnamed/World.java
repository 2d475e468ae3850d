/*
 * Keeps one level's objects in static lists: walls, holes, the player and the remaining objects.
 * addEntity sorts each object into a list by its type. createLevel must run first to allocate the
 * lists, and then adds four boundary walls. updatePhysics advances the objects in entities by a
 * capped frame time. drawStatic renders exits, walls and holes once into the screen's buffer.
 * drawActors draws the vanishing holes, entities and power-up every frame. Tilt and level
 * completion live in static fields that GameScreen reads and changes.
 */
package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The content of a single level.
 *
 */
public class World {

    /**
     * Time of the previous physics step, used to compute the frame delta.
     */
    public long lastTickMillis = System.currentTimeMillis();
    public static int hitNone = 0;
    public static int hitContact = 1;
    public static int hitBlocked = 2;

    /**
     * Upper limit on a frame step, 100 ms in fixed point.
     */
    public static long maxFrameTime = Fixed.fromInt(100);
    public static long gravity = Fixed.fromInt(-3800);
    public static int timeAllowance = 0;
    public static int levelScoreBase = 2000;
    public static int latePenaltyPerSecond = 20;
    public static int earlyBonusPerSecond = 40;
    /**
     * Set by completeLevel, which GameScreen detects in paint and on the fire key; cleared by
     * GameScreen.loadLevel.
     */
    public static boolean levelComplete = false;
    public static GameController player;
    public static Teleporter powerup;
    /**
     * x holds the Y tilt and y the X tilt, each clamped to plus or minus ArrowHud.maxTilt.
     */
    public static Offset2 controls = new Offset2();
    public static ObjectList exitEntities;
    public static ObjectList entities, wallEntities, holeEntities, vanishingHoles;

    public World() {

        powerup = new Teleporter(AmazeGame.WORLD_WIDTH/2,AmazeGame.WORLD_HEIGHT/2);
        powerup.setPosition(0, 0, 0);

    }

    public final void createLevel(final int spawnCount, final int maxPowerupCount) {

        // Create storage for level objects.
        vanishingHoles = new ObjectList(1);
        // Capacities follow the arguments; exitEntities gets one slot more than spawnCount.
        entities = new ObjectList(maxPowerupCount);
        exitEntities = new ObjectList(spawnCount + 1);
        wallEntities = new ObjectList(spawnCount);
        holeEntities = new ObjectList(spawnCount);

        // Create game objects.
        createBounds();
        System.gc();
    }

    public final void createBounds() {

        // Each wall spans the world plus one unit; byte 0 is used for the top and bottom walls and
        // 1 for the sides. The bottom and left walls sit 2 units further out than the top and
        // right ones.
        Gate e = new Gate(Fixed.fromInt(AmazeGame.WORLD_WIDTH + 1),(byte) 0);

        // Top
        e.setPosition(-Fixed.fromInt(AmazeGame.WORLD_WIDTH/2), 0, Fixed.fromInt(AmazeGame.WORLD_HEIGHT/2) );

        addEntity(e);

        // Bottom
        e = new Gate(Fixed.fromInt(AmazeGame.WORLD_WIDTH + 1),(byte) 0);
        e.setPosition(-Fixed.fromInt(AmazeGame.WORLD_WIDTH/2), 0, -Fixed.fromInt(AmazeGame.WORLD_HEIGHT/2+2));

        addEntity(e);

        // Left
        e = new Gate(Fixed.fromInt(AmazeGame.WORLD_HEIGHT+1),(byte) 1);

        e.setPosition(-Fixed.fromInt(AmazeGame.WORLD_WIDTH/2+2), 0, -Fixed.fromInt(AmazeGame.WORLD_HEIGHT/2));

        addEntity(e);

        // Right
        e = new Gate(Fixed.fromInt(AmazeGame.WORLD_HEIGHT+1), (byte)1);
        e.setPosition(Fixed.fromInt(AmazeGame.WORLD_WIDTH/2), 0, -Fixed.fromInt(AmazeGame.WORLD_HEIGHT/2));

        addEntity(e);

    }

    /**
     * Each object goes into exactly one list; a GameController also becomes player, replacing any
     * earlier one.
     */
    public static void addEntity(final MapObject e) {
		if ( e instanceof Gate) {
            wallEntities.add(e);
        }
		else if ( e instanceof Monster) {
			holeEntities.add(e);
		}
		else if ( e instanceof  GameController) {
            entities.add(e);
            player = (GameController) e;
        }
		else {
			exitEntities.add(e);
		}

    }

    /**
     * Returns the first GameController in entities, or null if there is none.
     */
    public static GameController findPlayer() {

        for (int c = 0; c < entities.getCount(); ++c) {

			MapObject e = entities.get(c);

            if (e instanceof GameController) {
                return (GameController) e;
            }
        }
        return null;

    }

	public static void applyPose(Vec3 pose) {
	GameController player = World.findPlayer();

			player.setPosition(pose.x, pose.y, pose.z);

		}

   public final void updatePhysics() {

		if (entities == null)
			return;

		MapObject enti;

		final long currentTime = System.currentTimeMillis();
		// Capped at 100 before dividing, so a 250 ms gap counts as 100 ms; dividing the
		// fixed-point value by 1000 gives seconds, 0.1 here.
		long delta = Fixed.fromInt(currentTime - lastTickMillis);

		if (delta > maxFrameTime)
			delta = maxFrameTime;

		delta /= 1000;
		lastTickMillis = currentTime;

		if (entities == null) return;

		for (int c = 0; c < entities.getCount(); ++c) {
			enti = entities.get(c);
			// Update the entity (method overridden on individual entity types).
			enti.setTime(delta);
		}

	}

    /**
     * Vanishing holes are drawn first. The last entity is drawn after the power-up (shown from
     * stage 2), so it appears on top.
     */
    public final void drawActors(Graphics g, Viewport v,
            Image buffer) {

        if (entities == null) {
            return;
        }

        for (int i = 0; i < vanishingHoles.getCount(); ++i) {
            MapObject e = vanishingHoles.get(i);
            e.draw(v, g, buffer);
        }

        // Stops one short of the end, so the last entity is drawn after the power-up.
        for (int i = 0; i < entities.getCount() - 1; ++i) {
            MapObject e = entities.get(i);
            e.draw(v, g, buffer);
        }

        if (GameSettings.stage > 1) {
            powerup.draw(v, g, buffer);
        }

        MapObject e = entities.get(entities.getCount() - 1);
        e.draw(v, g, buffer);

    }

    public final void drawStatic(Graphics g, Viewport v,
            Image buffer) {

        if (exitEntities == null) {
            return;
        }

        // createBounds adds four walls, so count is at least 4. All drawn objects together add 15
        // to the progress; with 30 objects each adds 0.5.
        int count = exitEntities.getCount() + wallEntities.getCount() + holeEntities.getCount();
        // Share of the intro progress added for each drawn object.
        long step = Fixed.div(Fixed.fromInt(15), Fixed.fromInt(count));
        for (int i = 0; i < exitEntities.getCount(); ++i) {
            MapObject e = exitEntities.get(i);
            e.draw(v, g, buffer);
            LoadingScreen.loadProgress = LoadingScreen.loadProgress + step;
        }
        for (int i = 0; i < wallEntities.getCount(); ++i) {
            MapObject e = wallEntities.get(i);
            e.draw(v, g, buffer);
            LoadingScreen.loadProgress = LoadingScreen.loadProgress + step;
        }
        for (int i = 0; i < holeEntities.getCount(); ++i) {
            MapObject e = holeEntities.get(i);
            e.draw(v, g, buffer);
            LoadingScreen.loadProgress = LoadingScreen.loadProgress + step;
        }
    }

    /**
     * Draws a random hole's shape into the buffer and adds it to vanishingHoles. It stays in
     * holeEntities until removeHole.
     */
    public final void vanishRandomHole(Graphics g, Viewport v, Image buffer, Image bg) {
        if ( holeEntities == null ||holeEntities.getCount()==0 ) {
			return;
		}

        // Any hole can be chosen, including one already vanishing.
        int index = RandomUtil.randomBelow(holeEntities.getCount());

		Monster e = (Monster) holeEntities.get(index);
		e.drawOverlay(v, buffer.getGraphics(), bg);
        e.startVanishing();
        vanishingHoles.add(e);

    }

    /**
     * Removes the hole from both lists, so it is neither drawn as vanishing nor drawn statically
     * again.
     */
    public static void removeHole(final Monster e) {
        vanishingHoles.remove(e);
		holeEntities.remove(e);

    }

    /**
     * Adds f to the X tilt, kept in controls.y; a step that would pass maxTilt stops exactly at
     * maxTilt.
     */
    public final void tiltX(long f) {

        controls.y += f;
        if (controls.y > ArrowHud.maxTilt) {
            controls.y = ArrowHud.maxTilt;
        } else if (controls.y < -ArrowHud.maxTilt) {
            controls.y = -ArrowHud.maxTilt;
        }

    }

    public final void tiltY(long f) {

        controls.x += f;
        if (controls.x > ArrowHud.maxTilt) {
            controls.x = ArrowHud.maxTilt;
        } else if (controls.x < -ArrowHud.maxTilt) {
            controls.x = -ArrowHud.maxTilt;
        }

    }

    public final long getTiltX() {
        return controls.y;
    }

    public final long getTiltY() {
        return controls.x;
    }

    /**
     * Scores the level first, then sets the flag that makes GameScreen advance.
     */
    public static void completeLevel() {
        GameScreen.getInstance().scoreLevel();
        World.levelComplete = true;

    }

    /**
     * Resets the tilt offsets through controls.reset.
     */
    public final void reset() {

        controls.reset();
    }
}
