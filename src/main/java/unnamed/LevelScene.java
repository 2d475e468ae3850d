/*
 * Hole entity drawn with the hole model. collide and collidesWith test the ball with a square
 * bounding check on x and z. startFade swaps in a blinking model and schedules a DelayedMenuTask
 * three seconds out. That task sets exitScheduled, so the next draw removes the hole from
 * GameWorld.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LevelScene extends Entity implements Repositionable {

    static {
        FixedMath.fromInt(5);
    }
    public Vec2 tempVec = new Vec2();
    public Timer timer;

    public static void setBallPower(byte fixedRadius) {
        if (fixedRadius == 0) {
            FixedMath.fromInt(3);
        } else if (fixedRadius == 1) {
            FixedMath.fromInt(4);
        } else if (fixedRadius == 2) {
            FixedMath.fromInt(5);
        }
    }

    public LevelScene() {
        // hole model
        super.setRenderer(Obstacle.holeModel());
    }
    public LevelScene(long y) {
        // hole model
        super.setRenderer(Obstacle.holeModel());
    }

    public boolean exitScheduled = false;

    /**
     * A hit needs both axis distances below ballRadius, so the ball centre must lie in a square of
     * half-side ballRadius around the hole. Example: ball at (10, 5), hole at (12, 4) and radius 3
     * give distances 2 and 1, which is a hit. Equal to the radius is a miss.
     */
    public int collide(Vec3 ballL, long ballRadius, Vec3 ballMoveVec, Collider2 level) {
        // Absolute differences go into the shared tempVec, with tempVec.y holding the z distance,
        // so calls on one scene must not overlap.
        if (ballL.x > this.position.x) {
            tempVec.x = ballL.x - this.position.x;
        } else {
            tempVec.x = this.position.x - ballL.x;
        }
        if (ballL.z > this.position.z) {
            tempVec.y = ballL.z - this.position.z;
        } else {
            tempVec.y = this.position.z - ballL.z;
        }
        if (tempVec.x < ballRadius && tempVec.y <  ballRadius) {
            return CollisionResult.HIT;
        }
        return CollisionResult.NONE;
    }


    /**
     * Same square test as collide, returning a boolean instead of a CollisionResult code.
     */
    public boolean collidesWith(Vec3 ballL, long ballRadius) {
        if (ballL.x > this.position.x) {
            tempVec.x = ballL.x - this.position.x;
        } else {
            tempVec.x = this.position.x - ballL.x;
        }
        if (ballL.z > this.position.z) {
            tempVec.y = ballL.z - this.position.z;
        } else {
            tempVec.y = this.position.z - ballL.z;
        }
        if (tempVec.x < ballRadius && tempVec.y <  ballRadius) {
            return true;
        }
        return false;
    }

    public void startFade() {
        super.setRenderer(Obstacle.blinkHoleModel());
        ((AnimatedModel) this.renderer).startAnimation(true, 400, this);
        timer = new Timer();
        // flag the hole for removal three seconds after the fade starts
        timer.schedule(new DelayedMenuTask( this, this), 3 * 1000);
    }

    public void draw(Camera camera, Graphics g, Image buffer) {
        // When removal is pending, the hole is drawn once more into the off-screen buffer's own
        // graphics before it is removed from the world.
        if (exitScheduled) {
            renderer.draw(this.position, this.offset, this.extent, camera, buffer.getGraphics(), buffer);
            GameWorld.removeItem(this);
        }
        renderer.draw(this.position, this.offset, this.extent, camera, g, buffer);
    } 
    
    /**
     * Repositioning a hole removes it from the world instead of moving it.
     */
    public void requestReposition() {
        GameWorld.removeItem(this);
    }
}
