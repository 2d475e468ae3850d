/*
 * Keeps a static tick counter that the constructor and reset both zero; paint draws nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class HudLayer {
    public static long tick = 0;

    public HudLayer(int screenWidth, int screenHeight) {
        HudLayer.tick = 0;
    }

    public final void reset() {
        HudLayer.tick = 0;
    }

    public final void paint(Graphics graphics, int mapWidth, int orientation) {
    }
}
