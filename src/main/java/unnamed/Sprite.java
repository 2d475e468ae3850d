package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one frame centred on position. hydra keeps the pixels from under the last draw so the next
 * draw can put them back.
 */
public class Sprite implements Collider {
    public Point position = new Point();
    public Image[] frames = new Image[1];
    public int frameIndex = 0;
    public int halfWidth;
    public int halfHeight;

    public Image hydra;
    public Sprite(Image frame) {
        frames[0] = frame;
        halfWidth = frames[0].getWidth() / 2;
        halfHeight = frames[0].getHeight() / 2;
        frames[0].getHeight();
        hydra = null;
    }

    public final int collide(Vec3 pos, long collisionRadius, Vec3 velocity, PointList out) {
        return World.stateReady;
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
        // Converts the centre point to the top-left corner. In the drawImage calls, 4 | 16 is
        // Graphics.LEFT | Graphics.TOP, so they place images by that corner.
        int drawX = this.position.x - this.halfWidth;
        int drawY = this.position.y - this.halfHeight;

        g.setColor(0xff0000);
        hydra.getGraphics().drawImage(world, -drawX, -drawY, 4 | 16);
        g.drawImage(hydra, drawX, drawY, 4 | 16);
    }

    public final void drawAt(Point oldPos, Graphics g, Image buffer) {
        int drawX = this.position.x - this.halfWidth;
        int drawY = this.position.y - this.halfHeight;

        if (hydra == null) {
            hydra = Image.createImage(6, 6);
        }
        // An x of Integer.MIN_VALUE means nothing was drawn before, so there is nothing to
        // restore.
        if (oldPos.x > Integer.MIN_VALUE) {
            g.drawImage(hydra, oldPos.x, oldPos.y, 4 | 16);
        }
        g.drawImage(this.frames[this.frameIndex], drawX, drawY, 4 | 16);
        // Copies buffer's pixels at the draw position into hydra. The next call draws hydra at
        // oldPos.
        hydra.getGraphics().drawImage(buffer, -drawX, -drawY, 4 | 16);
        oldPos.x = drawX;
        oldPos.y = drawY;
    }
}
