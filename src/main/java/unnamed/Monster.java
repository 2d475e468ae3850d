/*
 * A hole entity drawn with the hole image. startVanishing swaps in a blinking animated sprite and
 * schedules a TimeoutTask 3000 ms later on a Timer thread, which stops the animation and sets
 * timedOut. The hole then leaves World through onAnimationEnd or through the next draw after the
 * timeout. Both distance tests use the delta field as scratch and overwrite it on every call.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Monster extends Entity implements AnimationListener {
    public Vec2 delta = new Vec2();

    static {
        Fixed.fromInt(5L);
    }

    public Timer timer;

    public boolean timedOut = false;
    
    public Monster(long angle) {
        super.setSprite(MapObject.getHoleImage());
    }

    public static void setSpeedLevel(byte level) {
        if (level == 0) {
            Fixed.fromInt(3L);
        } else if (level == 1) {
            Fixed.fromInt(4L);
        } else if (level == 2) {
            Fixed.fromInt(5L);
        }
    }

    /**
     * Uses absolute distances on x and z only, and y is ignored. A hit needs both below radiusSq,
     * which is a square test compared directly against the distances. A hit returns
     * World.hitContact.
     */
    public final int checkCollision(Vec3 pos, long radiusSq, Vec3 dir, PointList col) {
        if (pos.x > position.x) {
            delta.x = pos.x - position.x;
        } else {
            delta.x = position.x - pos.x;
        }
        if (pos.z > position.z) {
            delta.y = pos.z - position.z;
        } else {
            delta.y = position.z - pos.z;
        }
        if (delta.x < radiusSq && delta.y < radiusSq) {
            return World.hitContact;
        }
        return World.hitNone;
    }

    /**
     * Same per-axis x/z test as checkCollision, with a strict less-than: position (0, 0) and
     * centre (2, 5) at radius 5 give delta (2, 5), and 5 < 5 fails.
     */
    public final boolean isNear(Vec3 proxCenter, long detectionRadius) {
        if (proxCenter.x > position.x) {
            delta.x = proxCenter.x - position.x;
        } else {
            delta.x = position.x - proxCenter.x;
        }
        if (proxCenter.z > position.z) {
            delta.y = proxCenter.z - position.z;
        } else {
            delta.y = position.z - proxCenter.z;
        }
        if (delta.x < detectionRadius && delta.y < detectionRadius) {
            return true;
        }
        return false;
    }

    /**
     * The cast after setSprite throws ClassCastException unless the new sprite is an
     * AnimatedSprite.
     */
    public final void startVanishing() {
        super.setSprite(MapObject.getBlinkHoleImage());
        ((AnimatedSprite) this.sprite).play(true, 400, this);
        this.timer = new Timer();
        this.timer.schedule(new TimeoutTask(this, this), 3000L);
    }


    /**
     * The end of the animation and the timeout in draw both remove this hole.
     */
    public final void onAnimationEnd() {
        World.removeHole(this);
    }

    /**
     * After a timeout the frame is also painted into backBuffer before removal, and the paint onto
     * g below still runs in that same call.
     */
    public final void draw(Viewport vp, Graphics g, Image backBuffer) {
        if (this.timedOut) {
            this.sprite.paint(this.position,speed, this.screenPos, vp, backBuffer.getGraphics(), backBuffer);
            World.removeHole(this);

        }
        this.sprite.paint(this.position, speed, this.screenPos, vp, g, backBuffer);
    }
}
