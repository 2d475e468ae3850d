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
    public static int gaugeCenter;
    public static long fixedGaugeCenter;
    public static long tiltSpeed;
    public static int gaugeX, gaugeY;
    public long pixelsPerTilt;
    public Image arrowUp;
    public Image arrowLeft;
    public Image underLeftArrow, underUpArrow;
    public int lastY = -10, lastX = -10;
    public boolean tracksRepainted = false;
    public World world;

    public ArrowHud(World world) {
        this.world = world;
        try {
            arrowUp = Image.createImage("/ArrowUp.png");
            arrowLeft = Image.createImage("/ArrowLeft.png");
        } catch (Exception e) {
            System.out.println("Can't load arrow");
        }
    }

    /**
     * Draws grey tracks, then the gauge in the colour for the current difficulty, with a 2x2 mark
     * at its centre gaugeCenter.
     */
    public final void paint(final Graphics g) {

        g.setColor(0xA6ACAE);
        g.drawLine(10, 109, 104, 109);
        g.drawLine(10, 110, 104, 110);
        g.drawLine(123, 6, 123, 103);
        g.drawLine(124, 6, 124, 103);

        if (GameSettings.difficulty == 0) {
            g.setColor(0x0000FF);
        } else if (GameSettings.difficulty == 1) {
            g.setColor(0x10FF10);
        } else {
            g.setColor(0xFDDC01);
        }
        g.drawLine(gaugeX + 1, 109, gaugeX + gaugeSize - 2, 109);
        g.drawLine(gaugeX + 1, 110, gaugeX + gaugeSize - 2, 110);
        g.fillRect(gaugeX + gaugeCenter + 1, 107, 2, 2);

        g.drawLine(123, gaugeY + 1, 123, gaugeY + gaugeSize - 2);
        g.drawLine(124, gaugeY + 1, 124, gaugeY + gaugeSize - 2);
        g.fillRect(121, gaugeY + gaugeCenter + 1, 2, 2);

    }

    public final void paintTracks(final Graphics g) {

        g.setColor(0xA6ACAE);

        g.drawLine(12, 109, 110, 109);
        g.drawLine(12, 110, 110, 110);
        g.drawLine(123, 5, 123, 104);
        g.drawLine(124, 5, 124, 104);

        tracksRepainted = true;

    }

    /**
     * The arrow position is gaugeCenter minus tilt times pixelsPerTilt, and pixelsPerTilt equals
     * fixedGaugeCenter/maxTilt. With difficulty 0 (gaugeCenter 51), full positive tilt puts the
     * arrow at 0, no tilt at 51, and full negative tilt at 102. The background under each new
     * arrow is saved to erase it on the next frame. This is skipped after paintTracks, because the
     * track has just been redrawn.
     */
    public final void paintCurrent(Graphics g, Image bg) {

        int upArrowX, leftArrowY;
        upArrowX = gaugeCenter - (int) Fixed.toIntRounded(Fixed.mul(world.getTiltY(), pixelsPerTilt), false);
        leftArrowY = gaugeCenter - (int) Fixed.toIntRounded(Fixed.mul(world.getTiltX(), pixelsPerTilt), false);
        // Restore the background saved under the arrows on the previous frame.
        if (underLeftArrow != null && !tracksRepainted) {

            g.drawImage(underLeftArrow, 122, gaugeY + lastY - 4, g.TOP | g.LEFT);
            g.drawImage(underUpArrow, gaugeX + lastX - 4, 108, g.TOP | g.LEFT);
        } else {
            underLeftArrow = Image.createImage(7, 12);
            underUpArrow = Image.createImage(12, 7);
        }

        g.drawImage(arrowLeft, 122, gaugeY + leftArrowY - 4, g.TOP | g.LEFT);
        g.drawImage(arrowUp, gaugeX + upArrowX - 4, 108, g.TOP | g.LEFT);

        underLeftArrow.getGraphics().drawImage(bg, -122, -(gaugeY + leftArrowY - 4), g.TOP | g.LEFT);
        underUpArrow.getGraphics().drawImage(bg, -(gaugeX + upArrowX - 4), -108, g.TOP | g.LEFT);

        lastY = leftArrowY;
        lastX = upArrowX;
        tracksRepainted = false;

    }

    /**
     * Reads GameSettings.difficulty, not i. Difficulties 0, 1 and 2 give gauges of 102, 63 and
     * 31 px (gaugeCenter 51, 31, 15) and steps of 0.2, 0.3 and 4/9 degrees per key press. Other
     * difficulties keep the previous values.
     */
    public final void setDifficulty(final byte i) {

        if (GameSettings.difficulty == 0) {
            tiltSpeed = Geometry.degreesToRadians(Fixed.div(Fixed.fromInt(2), Fixed.fromInt(10)));
            gaugeSize = 102;
            gaugeCenter = gaugeSize >> 1;
            fixedGaugeCenter = Fixed.fromInt(gaugeCenter);
        } else if (GameSettings.difficulty == 1) {
            tiltSpeed = Geometry.degreesToRadians(Fixed.div(Fixed.fromInt(3), Fixed.fromInt(10)));
            gaugeSize = 63;
            gaugeCenter = gaugeSize >> 1;
            fixedGaugeCenter = Fixed.fromInt(gaugeCenter);
        } else if (GameSettings.difficulty == 2) {
            tiltSpeed = Geometry.degreesToRadians(Fixed.div(Fixed.fromInt(4), Fixed.fromInt(9)));
            gaugeSize = 31;
            gaugeCenter = gaugeSize >> 1;
            fixedGaugeCenter = Fixed.fromInt(gaugeCenter);

        }
        // Evaluated as half the width, minus gaugeCenter, plus 5.
        gaugeX = AmazeGame.WORLD_SCREEN_WIDTH / 2 - gaugeCenter+5;
        gaugeY = AmazeGame.WORLD_SCREEN_HEIGHT / 2 - gaugeCenter+5;
        pixelsPerTilt = Fixed.div(fixedGaugeCenter, maxTilt);
    }
}
