package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the two tilt gauges and the arrows that mark the current tilt of each axis.
 */
public class ArrowHud {
    /**
     * The tilt limit is 2 degrees in fixed-point radians. Both axes are clamped to this value.
     */
    public static final long maxTilt = Geometry.degreesToRadians(Fixed.fromInt(2));
    public static int gaugeSize;
    public static int gh;
    public static long gp;
    public static long tiltSpeed;
    public static int hudX, hudY;
    public long offset;
    public Image direcUp;
    public Image direcLeft;
    public Image buffer, buffer2;
    public int lastY = -10, lastX = -10;
    public boolean first = false;
    public World world;

    static {
        Fixed.toInt(maxTilt);
    }

    public ArrowHud(World world) {
        this.world = world;
        try {
            direcUp = Image.createImage("/ArrowUp.png");
            direcLeft = Image.createImage("/ArrowLeft.png");
            Image.createImage(12, 7);
            Image.createImage(7, 12);
        } catch (Exception e) {
            System.out.println("Can't load arrow");
        }
    }

    /**
     * Draws grey tracks, then the gauge in the colour for the current title, with a 2x2 mark at
     * its centre gh.
     */
    public final void paint(final Graphics g) {

        g.setColor(0xA6ACAE);
        g.drawLine(10, 109, 104, 109);
        g.drawLine(10, 110, 104, 110);
        g.drawLine(123, 6, 123, 103);
        g.drawLine(124, 6, 124, 103);

        if (GameSettings.title == 0) {
            g.setColor(0x0000FF);
        } else if (GameSettings.title == 1) {
            g.setColor(0x10FF10);
        } else {
            g.setColor(0xFDDC01);
        }
        g.drawLine(hudX + 1, 109, hudX + gaugeSize - 2, 109);
        g.drawLine(hudX + 1, 110, hudX + gaugeSize - 2, 110);
        g.fillRect(hudX + gh + 1, 107, 2, 2);

        g.drawLine(123, hudY + 1, 123, hudY + gaugeSize - 2);
        g.drawLine(124, hudY + 1, 124, hudY + gaugeSize - 2);
        g.fillRect(121, hudY + gh + 1, 2, 2);

    }

    public final void paintSecond(final Graphics g) {

        g.setColor(0xA6ACAE);

        g.drawLine(12, 109, 110, 109);
        g.drawLine(12, 110, 110, 110);
        g.drawLine(123, 5, 123, 104);
        g.drawLine(124, 5, 124, 104);

        first = true;

    }

    /**
     * The arrow position is gh minus tilt times offset, and offset equals gp/maxTilt. With title 0
     * (gh 51), full positive tilt puts the arrow at 0, no tilt at 51, and full negative tilt at
     * 102. The background under each new arrow is saved to erase it on the next frame. This is
     * skipped after paintSecond, because the track has just been redrawn.
     */
    public final void paintCurrent(Graphics g, Image bg) {

        int a, b;
        a = gh - (int) Fixed.toIntRounded(Fixed.mul(world.getTiltY(), offset), false);
        b = gh - (int) Fixed.toIntRounded(Fixed.mul(world.getTiltX(), offset), false);
        // Restore the background saved under the arrows on the previous frame.
        if (buffer != null && !first) {

            g.drawImage(buffer, 122, hudY + lastY - 4, g.TOP | g.LEFT);
            g.drawImage(buffer2, hudX + lastX - 4, 108, g.TOP | g.LEFT);
        } else {
            buffer = Image.createImage(7, 12);
            buffer2 = Image.createImage(12, 7);
        }

        g.drawImage(direcLeft, 122, hudY + b - 4, g.TOP | g.LEFT);
        g.drawImage(direcUp, hudX + a - 4, 108, g.TOP | g.LEFT);

        buffer.getGraphics().drawImage(bg, -122, -(hudY + b - 4), g.TOP | g.LEFT);
        buffer2.getGraphics().drawImage(bg, -(hudX + a - 4), -108, g.TOP | g.LEFT);

        lastY = b;
        lastX = a;
        first = false;

    }

    /**
     * Reads GameSettings.title, not i. Titles 0, 1 and 2 give gauges of 102, 63 and 31 px (gh 51,
     * 31, 15) and steps of 0.2, 0.3 and 4/9 degrees per key press. Other titles keep the previous
     * values.
     */
    public final void setTheme(final byte i) {

        if (GameSettings.title == 0) {
            tiltSpeed = Geometry.degreesToRadians(Fixed.div(Fixed.fromInt(2), Fixed.fromInt(10)));
            gaugeSize = 102;
            gh = gaugeSize >> 1;
            gp = Fixed.fromInt(gh);
        } else if (GameSettings.title == 1) {
            tiltSpeed = Geometry.degreesToRadians(Fixed.div(Fixed.fromInt(3), Fixed.fromInt(10)));
            gaugeSize = 63;
            gh = gaugeSize >> 1;
            gp = Fixed.fromInt(gh);
        } else if (GameSettings.title == 2) {
            tiltSpeed = Geometry.degreesToRadians(Fixed.div(Fixed.fromInt(4), Fixed.fromInt(9)));
            gaugeSize = 31;
            gh = gaugeSize >> 1;
            gp = Fixed.fromInt(gh);

        }
        // Evaluated as half the width, minus gh, plus 5.
        hudX = AmazeGame.WORLD_SCREEN_WIDTH / 2 - gh+5;
        hudY = AmazeGame.WORLD_SCREEN_HEIGHT / 2 - gh+5;
        offset = Fixed.div(gp, maxTilt);
    }
}
