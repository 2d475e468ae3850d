/*
 * Models a wall that slides back and forth along its own axis between minPos and maxPos. When
 * follow is set, it instead rides with another patroller at a fixed x and z offset. setPosition
 * fixes the patrol range from the start point, and update moves the wall on each tick and rebuilds
 * head and tail through refreshShape. draw erases the old image by pasting a cached copy of the
 * background over the whole track, then draws the wall again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Patroller extends Actor {
    public long span;
    public long minPos;
    public long maxPos;
    public long speed;
    public Anchor follow;
    public boolean forward = true;
    public Image cachedImage = null;
    public Size startPoint = new Size();
    public Size endPoint = new Size();

    public Patroller(long length, byte orientation, long span, long speed) {
        super(length, orientation);
        new Vec2();
        this.span = span;
        this.speed = speed;
    }

    /**
     * The range starts at the given x for side 0 and at z otherwise, with maxPos = minPos + span;
     * this must run before update uses the range.
     */
    public final void setPosition(long x, long y, long z) {
        if (super.side == 0) {
            this.minPos = x;
            this.maxPos = this.minPos + this.span;
        } else {
            this.minPos = z;
            this.maxPos = this.minPos + this.span;
        }

        super.setPosition(x, y, z);
    }

    /**
     * delta is not used; the wall moves by speed on every call.
     */
    public final void update(long delta, Entity player) {
        // A follow target overrides patrolling entirely, and y is copied from it without an
        // offset.
        if (this.follow != null) {
            super.position.x = this.follow.target.position.x + this.follow.offsetX;
            super.position.y = this.follow.target.position.y;
            super.position.z = this.follow.target.position.z + this.follow.offsetY;
        } else if (super.side == 0) {
            if (this.forward) {
                super.position.x += this.speed;
                // Clamping to maxPos - length keeps the whole wall inside [minPos, maxPos].
                // Example: minPos 0, span 10, length 4, speed 3 move x through 0, 3, 6; then 9 is
                // cut to 6 and the wall turns back through 3 and 0, until -3 is cut to 0 and it
                // turns again.
                if (super.position.x > this.maxPos - super.length) {
                    super.position.x = this.maxPos - super.length;
                    this.forward = false;
                }
            } else {
                super.position.x -= this.speed;
                if (super.position.x < this.minPos) {
                    super.position.x = this.minPos;
                    this.forward = true;
                }
            }
        } else if (this.forward) {
            super.position.z += this.speed;
            if (super.position.z > this.maxPos - super.length) {
                super.position.z = this.maxPos - super.length;
                this.forward = false;
            }
        } else {
            super.position.z -= this.speed;
            if (super.position.z < this.minPos) {
                super.position.z = this.minPos;
                this.forward = true;
            }
        }

        super.refreshShape();
    }

    public final void draw(Camera camera, Graphics graphics, Image image) {
        // Runs once, on the first draw: the ends of the track are projected, and the 4-pixel-thick
        // background strip between them is copied from image so each later draw can wipe the
        // wall's previous spot.
        if (this.cachedImage == null) {
            Vec3 start = new Vec3();

            if (super.side == 0) {
                start.x = this.minPos;
                start.y = super.position.y;
                start.z = super.position.z;
                camera.project(start, this.startPoint);
                start.x = this.maxPos;
                start.y = super.position.y;
                start.z = super.position.z;
                camera.project(start, this.endPoint);
                int width = Math.abs(this.endPoint.width - this.startPoint.width);
                this.cachedImage = Image.createImage(width, 4);
            } else {
                start.x = super.position.x;
                start.y = super.position.y;
                // For this orientation endPoint comes from minPos and startPoint from maxPos, so
                // the cache starts at the maxPos end and its height is endPoint minus startPoint.
                start.z = this.minPos;
                camera.project(start, this.endPoint);
                start.x = super.position.x;
                start.y = super.position.y;
                start.z = this.maxPos;
                camera.project(start, this.startPoint);
                int height = this.endPoint.height - this.startPoint.height;
                this.cachedImage = Image.createImage(4, height);
            }

            Graphics cacheGraphics = this.cachedImage.getGraphics();
            cacheGraphics.drawImage(image, -this.startPoint.width, -this.startPoint.height, 20);
        }

        // The track's background is pasted first, then the wall is drawn at its new head on top.
        graphics.drawImage(this.cachedImage, this.startPoint.width, this.startPoint.height, 20);
        super.segment.render(super.head, super.offset, camera, graphics);
    }
}
