/*
 * Models a wall that switches on and off on a repeating cycle, driven by a timer that starts at
 * startTime. It is shown and solid only while the timer is strictly between 3 and 6. Its segment
 * is a Beam, drawn as a line when visible and erased with the cached background otherwise.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Pulser extends Actor {
    public long timer;
    public boolean visible;
    public boolean needsInit = true;
    public Size anchor = new Size();

    public Pulser(long length, byte orientation, byte startTime) {
        super(length, orientation);
        this.needsInit = true;
        this.visible = false;
        this.timer = FixedMath.fromInt(startTime);
        super.segment = new Beam(length, orientation);
    }

    public final void update(long delta, Entity player) {
        this.timer += delta;

        // A timer of exactly 3 or exactly 6 matches neither branch and leaves visible unchanged;
        // past 6 the timer restarts at 0 without carrying the excess.
        if (this.timer > FixedMath.fromInt(3L) && this.timer < FixedMath.fromInt(6L)) {
            this.visible = true;
        } else if (this.timer > FixedMath.fromInt(6L)) {
            this.visible = false;
            this.timer = 0L;
        }
    }

    public final int collide(Vec3 queryPoint, long radius, Vec3 velocity, Collider2 samples) {
        if (this.visible) {
            return super.collide(queryPoint, radius, velocity, samples);
        }
        return Phase.START;
    }

    public final void draw(Camera camera, Graphics graphics, Image image) {
        // Projection runs only on the first draw, and the beam's screen ends are reused from then
        // on.
        if (this.needsInit) {
            ((Mesh) super.renderer).transform(super.position, super.offset, camera);
            camera.project(super.position, this.anchor);
            super.segment.computeEnds(super.head, super.offset, camera);
            this.needsInit = false;
        }
        ((Beam) super.segment).draw(graphics, image, this.visible);
    }
}
