/*
 * Draws the two steering gauges: a horizontal track along the bottom and a vertical track on the
 * right, each with an arrow showing the current tilt. applyTheme sets the shared static track
 * length, step and position from SaveData.difficulty, and the per-instance ratio, so it must run
 * before drawTrack or drawArrows. drawArrows turns the world's two fixed-point angles into pixel
 * offsets along the tracks. Each frame it erases last frame's arrows with saved background, draws
 * the new ones, and saves the background under their new spots.
 */
package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Class for the steering wheel control

public class ControlPad {
    // Maximum steering angle (left or right)

    public static final long steerLimit = Geometry.toFixedAngle(FixedMath.fromInt(2));

    // Angle step per key press (according to difficulty)

    public static long step;

    // The starting point (x-axis) of the drawn track

    public static int trackX;

    // The starting point (y-axis) of the drawn track

    public static int trackY;

    // The length of the drawn track

    public static int trackLength;

    // Half-length of the track

    public static int trackHalf;

    // Half-length of the track expressed in fixed-point

    public static long offsetSeed;

    public Image arrowUpImage;

    public Image arrowLeftImage;

    /**
     * Background saved from under each arrow on the previous frame; both stay null until the first
     * drawArrows call, which only allocates them.
     */
    public Image leftBuffer;

    public Image upBuffer;

    /**
     * Arrow offsets of the previous frame, used to put the saved background back; the initial -10
     * is never read, because the buffers do not exist yet on the first frame.
     */
    public int lastY;

    public int lastX;

    /**
     * Pixels per unit of fixed-point angle, set only by applyTheme.
     */
    public long ratio;

    public GameWorld world;

    static {
        // Starts at the easiest difficulty's step, until applyTheme picks one for the saved
        // difficulty.
        step = Geometry.toFixedAngle(FixedMath.div(FixedMath.fromInt(4),
                FixedMath.fromInt(10)));

        FixedMath.toInt(steerLimit);
    }

    public ControlPad(GameWorld gameWorld) {
        this.lastX = -10;

        this.lastY = -10;

        world = gameWorld;

        try {

            arrowUpImage = Image.createImage("/ArrowUp.png");

            arrowLeftImage = Image.createImage("/ArrowLeft.png");

            Image.createImage(5, 3);

            Image.createImage(3, 5);

        } catch (Exception e) {

            System.out.println("Can't load arrow");

        }

    }

    // Draw the track for the steering wheel image

    public final void drawTrack(Graphics g) {
        // The rims use fixed coordinates, while the track segments depend on trackX, trackY and
        // trackLength from applyTheme, so a difficulty change moves only the tracks.
        g.setColor(0xa6acae);

        g.drawLine(6, 119, 109, 119); // outer rim

        g.drawLine(6, 120, 109, 120); // outer rim

        g.drawLine(115, 6, 115, 109); // outer rim

        g.drawLine(116, 6, 116, 109); // outer rim

        g.setColor(0x202020);

        g.drawLine(trackX + 1, 118, trackX + trackLength - 2, 118); // outer

        // border

        g.drawLine(trackX + trackLength - 1, 119, trackX + trackLength - 1, 121);

        g.setColor(0xd0d0d0);

        g.drawLine(trackX + 1, 121, trackX + trackLength - 1, 121); // inner

        // border

        g.drawLine(trackX, 119, trackX, 121); // inner border

        // The fill colour is chosen by difficulty; the same choice is repeated for the vertical
        // track below.
        if (SaveData.difficulty == 0)

            g.setColor(0x0000ff);

        else if (SaveData.difficulty == 1)

            g.setColor(0x44dd5d);

        else

            g.setColor(0xfddc01);

        g.drawLine(trackX + 1, 119, trackX + trackLength - 2, 119); // center

        g.drawLine(trackX + 1, 120, trackX + trackLength - 2, 120); // center

        // Small mark at the middle of the track, where an angle of zero puts the arrow.
        g.fillRect(trackX + trackHalf - 2, 117, 2, 2);

        g.setColor(0x202020);

        g.drawLine(114, trackY + 1, 114, trackY + trackLength - 2); // outer

        g.drawLine(115, trackY, 116, trackY);

        g.setColor(0xd0d0d0);

        g.drawLine(117, trackY + 1, 117, trackY + trackLength - 2); // inner

        g.drawLine(115, trackY + trackLength - 1, 117,

                trackY + trackLength - 1);

        if (SaveData.difficulty == 0)

            g.setColor(0x0000ff);

        else if (SaveData.difficulty == 1)

            g.setColor(0x44dd5d);

        else

            g.setColor(0xfddc01);

        g.drawLine(115, trackY + 1, 115, trackY + trackLength - 2); // center

        g.drawLine(116, trackY + 1, 116, trackY + trackLength - 2); // center

        g.fillRect(113, trackY + trackHalf - 1, 2, 2);

    }

    // Draw the arrows for the steering wheel image

    public final void drawArrows(Graphics g, Image frame) {
        // With a fixed-point mul and div, an angle of zero gives trackHalf (the middle) and
        // +steerLimit gives 0. For example, at difficulty 1, trackHalf is 35, so the arrow moves
        // between 0 and 70. The horizontal arrow follows the world's Y angle and the vertical one
        // follows X.
        int x = trackHalf - (int) FixedMath.toIntRounded(FixedMath.mul(this.world

                .getY(), ratio), false);

        int y = trackHalf - (int) FixedMath.toIntRounded(FixedMath.mul(this.world

                .getX(), ratio), false);

        // Restore the pixels under last frame's arrows before drawing the new ones, so no trail is
        // left.
        if (leftBuffer != null) {

            g.drawImage(leftBuffer, 114, trackY + lastY - 4,

                    Graphics.TOP | Graphics.LEFT);

            g.drawImage(upBuffer, trackX + lastX - 4, 118,

                    Graphics.TOP | Graphics.LEFT);

        } else {

            // First frame: there is nothing to erase yet, so only the buffers are created, sized
            // to the arrow's drawn area with its 4-pixel centring offset.
            leftBuffer = Image.createImage(5, 8);

            upBuffer = Image.createImage(8, 5);

        }

        // Arrows go onto the target graphics only, not into frame, so frame keeps a clean
        // background to copy from.
        g.drawImage(arrowLeftImage, 114, trackY + y - 4,

                Graphics.TOP | Graphics.LEFT);

        g.drawImage(arrowUpImage, trackX + x - 4, 118,

                Graphics.TOP | Graphics.LEFT);

        // Keep the background under the arrows for erasing them next frame

        leftBuffer.getGraphics().drawImage(frame, -114, -(trackY + y - 4),

                Graphics.TOP | Graphics.LEFT);

        // Copying from frame rather than from g is what keeps the arrows themselves out of the
        // saved background.
        upBuffer.getGraphics().drawImage(frame, -(trackX + x - 4), -118,

                Graphics.TOP | Graphics.LEFT);

        lastY = y;

        lastX = x;

    }

    // Call if level difficulty changes

    public final void applyTheme(byte theme) {
        // A harder difficulty gives a larger step per key press and a shorter track: 106, 70 or 34
        // pixels. Any other difficulty value leaves the previous settings unchanged.
        if (SaveData.difficulty == 0) {

            step = Geometry.toFixedAngle(FixedMath.div(FixedMath.fromInt(4),
                    FixedMath.fromInt(10)));

            trackLength = 106;

            trackHalf = trackLength >> 1;

            offsetSeed = FixedMath.fromInt(trackHalf);

        } else if (SaveData.difficulty == 1) {

            step = Geometry.toFixedAngle(FixedMath.div(FixedMath.fromInt(6),
                    FixedMath.fromInt(10)));

            trackLength = 70;

            trackHalf = trackLength >> 1;

            offsetSeed = FixedMath.fromInt(trackHalf);

        } else if (SaveData.difficulty == 2) {

            step = Geometry.toFixedAngle(FixedMath.div(FixedMath.fromInt(7),
                    FixedMath.fromInt(9)));

            trackLength = 34;

            trackHalf = trackLength >> 1;

            offsetSeed = FixedMath.fromInt(trackHalf);

        }

        // Centres each track on the world screen, with a small fixed shift, by subtracting half
        // its length.
        trackX = AmazeGame.WORLD_SCREEN_WIDTH / 2 - trackHalf + 5;

        trackY = AmazeGame.WORLD_SCREEN_HEIGHT / 2 - trackHalf + 4;

        // Maps the full steering range onto half the track. For example, at difficulty 2, an angle
        // of steerLimit scales to 17 pixels from the middle.
        ratio = FixedMath.div(offsetSeed, steerLimit);

    }

}
