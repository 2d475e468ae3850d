/*
 * Holds shared game state in static fields: a player entity, a camera, and lists that sort level
 * objects by role. reset must run before objects are added, since addObject writes into the lists
 * it creates. update steps every solid once per call with a clamped time step. render draws active
 * items, then solids, with the last solid on top. renderLists draws the other lists once while
 * advancing the loading bar, and spawnItem moves a random pooled item into play. The nudge methods
 * keep the player's offset within ±ControlPad.steerLimit.
 */
package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameWorld {
    public static long maxStep = FixedMath.fromInt(100L);
    public static long gravity = FixedMath.fromInt(-3800L);
    public static Entity player;
    public static int tickCount = 0;
    public static int capacity = 2000;
    public static int levelCols = 20;
    public static int levelRows = 40;
    public static boolean gameOver = false;
    public static Ball hud;
    public static Camera2 camera;
    public static ObjectList others;
    public static ObjectList solids;
    public static ObjectList actors;
    public static ObjectList itemPool;
    public static ObjectList activeItems;
    public long lastTime = System.currentTimeMillis();

    public GameWorld() {
        player = new Entity(0);
        player.setPosition(0L, 0L, 0L);
        player.setOffset(0L, 0L, 0L);
        camera = new Camera2(AmazeGame.WORLD_WIDTH / 2, AmazeGame.WORLD_HEIGHT / 2);
        camera.setPosition(0L, 0L, 0L);
    }

    /**
     * Every list is replaced, so objects from the previous level are dropped; others gets one
     * extra slot for the player, added here first.
     */
    public final void reset(int actorCount, int solidCount) {
        activeItems = new ObjectList(1);
        solids = new ObjectList(solidCount);
        others = new ObjectList(actorCount + 1);
        actors = new ObjectList(actorCount);
        itemPool = new ObjectList(actorCount);
        others.add(player);
        System.gc();
    }

    // Sorts a level object into the lists it takes part in.
    public static void addObject(Obstacle object) {
        // Patroller and Pulser both extend Actor, so they must be tested before Actor; otherwise
        // they would land only in actors and never be updated or drawn as solids.
        if (object instanceof Patroller) {
            solids.add(object);
            actors.add(object);
        } else if (object instanceof Pulser) {
            solids.add(object);
            actors.add(object);
        } else if (object instanceof Actor) {
            actors.add(object);
        } else if (object instanceof LevelScene) {
            itemPool.add(object);
        } else if (object instanceof Ball) {
            solids.add(object);
            hud = (Ball) object;
        } else {
            others.add(object);
        }
    }

    /**
     * Returns the first solid whose state equals the argument, cast to Patroller, or null when
     * none matches.
     */
    public static Patroller findById(int state) {
        for (int i = 0; i < solids.size(); i++) {
            Obstacle object = solids.get(i);
            if (object.state == state) {
                return (Patroller) object;
            }
        }
        return null;
    }

    public static Ball findHud() {
        for (int i = 0; i < solids.size(); i++) {
            Obstacle object = solids.get(i);
            if (object instanceof Ball) {
                return (Ball) object;
            }
        }
        return null;
    }

    public static void moveHudTo(Vec3 position) {
        findHud().setPosition(position.x, position.y, position.z);
    }

    public final void update() {
        if (solids == null) {
            return;
        }
        long current = System.currentTimeMillis();
        // Example: 250 ms since the last call becomes fromInt(250) and is cut to maxStep,
        // fromInt(100); dividing by 1000 then gives about 0.1 of a second in the same fixed-point
        // form. The cap keeps a long pause from producing one huge step.
        long delta = FixedMath.fromInt(current - this.lastTime);
        if (delta > maxStep) {
            delta = maxStep;
        }
        delta /= 1000L;
        this.lastTime = current;

        if (solids == null) {
            return;
        }
        for (int i = 0; i < solids.size(); i++) {
            Obstacle object = solids.get(i);
            object.update(delta, player);
        }
    }

    public final void render(Graphics graphics, Camera camera, Image image) {
        if (solids == null) {
            return;
        }
        for (int i = 0; i < activeItems.size(); i++) {
            Obstacle object = activeItems.get(i);
            object.draw(camera, graphics, image);
        }
        // Stops one short, so the last solid is drawn after the camera and ends up on top.
        for (int i = 0; i < solids.size() - 1; i++) {
            Obstacle object = solids.get(i);
            object.draw(camera, graphics, image);
        }
        if (SaveData.DIFFICULTY_NORMAL > 1) {
            GameWorld.camera.draw(camera, graphics, image);
        }
        // The last solid is drawn on top of everything else.
        Obstacle hud = solids.get(solids.size() - 1);
        hud.draw(camera, graphics, image);
    }

    public final void renderLists(Graphics logic, Camera logic1, Image logic2) {
        if (others == null) {
            return;
        }
        // Each drawn object adds 15/size, so after all three lists loadProgress has grown by about
        // 15 in total; size is at least 1 once reset has added the player.
        int size = others.size() + actors.size() + itemPool.size();
        long increment = FixedMath.div(FixedMath.fromInt(15L), FixedMath.fromInt(size));

        for (int i = 0; i < others.size(); i++) {
            Obstacle object = others.get(i);
            object.draw(logic1, logic, logic2);
            LoadingScreen.loadProgress += increment;
        }
        for (int i = 0; i < actors.size(); i++) {
            Obstacle object = actors.get(i);
            object.draw(logic1, logic, logic2);
            LoadingScreen.loadProgress += increment;
        }
        for (int i = 0; i < itemPool.size(); i++) {
            Obstacle object = itemPool.get(i);
            object.draw(logic1, logic, logic2);
            LoadingScreen.loadProgress += increment;
        }
    }

    /**
     * Picks a pooled item at random, draws its overlay onto drawable's graphics and starts its
     * fade. The item also stays in itemPool, and removeItem takes it out of both lists.
     */
    public final void spawnItem(Graphics logicUnused, Camera camera, Image drawable, Image logic) {
        if (itemPool == null || itemPool.size() == 0) {
            return;
        }

        int index = Random.nextInt(itemPool.size());
        LevelScene item = (LevelScene) itemPool.get(index);
        item.drawOverlay(camera, drawable.getGraphics(), logic);
        item.startFade();
        activeItems.add(item);
    }

    public static void removeItem(LevelScene item) {
        activeItems.remove(item);
        itemPool.remove(item);
    }

    /**
     * Adjusts the player's offsetY and clamps it to ±ControlPad.steerLimit; getX reads the same
     * field, while nudgeY and getY use offsetX in the same way.
     */
    public final void nudgeX(long amount) {
        player.offset.offsetY += amount;
        if (player.offset.offsetY > ControlPad.steerLimit) {
            player.offset.offsetY = ControlPad.steerLimit;
        } else if (player.offset.offsetY < -ControlPad.steerLimit) {
            player.offset.offsetY = -ControlPad.steerLimit;
        }
    }

    public final void nudgeY(long amount) {
        player.offset.offsetX += amount;
        if (player.offset.offsetX > ControlPad.steerLimit) {
            player.offset.offsetX = ControlPad.steerLimit;
        } else if (player.offset.offsetX < -ControlPad.steerLimit) {
            player.offset.offsetX = -ControlPad.steerLimit;
        }
    }

    public final long getX() {
        return player.offset.offsetY;
    }

    public final long getY() {
        return player.offset.offsetX;
    }

    /**
     * The bonus is collected on the canvas before gameOver is raised.
     */
    public static void endGame() {
        GameCanvas.getInstance().collectBonus();
        gameOver = true;
    }

    public final void resetPlayer() {
        player.offset.reset();
    }
}
