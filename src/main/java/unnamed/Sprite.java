package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one frame centred on position. savedBackground keeps the pixels from under the last draw
 * so the next draw can put them back.
 */
public class Sprite implements Collider {
    public Point position = new Point();
    public Image[] frames = new Image[1];
    public int frameIndex = 0;
    public int halfWidth;
    public int halfHeight;

    public Image savedBackground;
    public Sprite(Image frame) {
        frames[0] = frame;
        halfWidth = frames[0].getWidth() / 2;
        halfHeight = frames[0].getHeight() / 2;
        savedBackground = null;
    }

    public final int collide(Vec3 pos, long collisionRadius, Vec3 velocity, PointList out) {
        return World.hitNone;
    }

    public final boolean isNear(Vec3 nextPos, long minClearance) {
        return false;
    }

    public final void paint(Vec3 pos, Offset2 speed, Point screenPos, Viewport viewport, Graphics g, Image world) {
        viewport.worldToScreen(pos, this.position);
        drawAt(screenPos, g, world);
    }

    public final void paintBack(Vec3 pos, Offset2 speed, Point screenPos, Viewport viewport, Graphics g, Image world) {
        viewport.worldToScreen(pos, this.position);
        // Converts the centre point to the top-left corner, by which the drawImage calls place
        // images.
        int drawX = this.position.x - this.halfWidth;
        int drawY = this.position.y - this.halfHeight;

        g.setColor(0xff0000);
        savedBackground.getGraphics().drawImage(world, -drawX, -drawY, Graphics.LEFT | Graphics.TOP);
        g.drawImage(savedBackground, drawX, drawY, Graphics.LEFT | Graphics.TOP);
    }

    public final void drawAt(Point oldPos, Graphics g, Image buffer) {
        int drawX = this.position.x - this.halfWidth;
        int drawY = this.position.y - this.halfHeight;

        if (savedBackground == null) {
            savedBackground = Image.createImage(6, 6);
        }
        // An x of Integer.MIN_VALUE means nothing was drawn before, so there is nothing to
        // restore.
        if (oldPos.x > Integer.MIN_VALUE) {
            g.drawImage(savedBackground, oldPos.x, oldPos.y, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(this.frames[this.frameIndex], drawX, drawY, Graphics.LEFT | Graphics.TOP);
        // Copies buffer's pixels at the draw position into savedBackground. The next call draws
        // savedBackground at oldPos.
        savedBackground.getGraphics().drawImage(buffer, -drawX, -drawY, Graphics.LEFT | Graphics.TOP);
        oldPos.x = drawX;
        oldPos.y = drawY;
    }
}
