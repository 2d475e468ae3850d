/*
 * Loading screen that draws a progress bar, a cycling row of dots and two digit images. The
 * constructor starts a FrameTickTask that advances dotCount every 400 ms and loads the shared
 * images into statics. paint draws only while active, and stop clears the flags and cancels the
 * timer.
 */
package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LoadingScreen {

    /**
     * Fixed-point pixel width of the red progress bar. Both the constructor and stop reset it to
     * 0.
     */
    public static long loadProgress = 0;
    public static Image loadingImage;
    public static Image dotImage;
    public static Image[] numberImages;
    public int dotCount = 0;
    /**
     * One-based indexes into numberImages, so each must be at least 1; paint subtracts 1.
     */
    public int digitHigh = 1;
    public int digitLow = 1;
    public boolean showLoading = false;
    public boolean active = false;
    public Timer timer;

    public LoadingScreen(int high, int low) {
        timer = new Timer();
        timer.schedule(new FrameTickTask( this), 100, 400);
        showLoading = true;
        loadProgress = 0;
        active = true;
        digitHigh = high;
        digitLow = low;
        // The images are static, so only the first screen loads them. If loading the first image
        // fails, loadingImage stays null and the next screen retries.
        if (loadingImage == null) {
            try {
                loadingImage = Image.createImage("/Loading.png");
                dotImage = Image.createImage("/Dot.png");
                numberImages = MapObject.loadFrames("/Numbers.png", 15, 23, 4);
            } catch (Exception e) {
                System.out.println("Error loading background");
            }
        }
    }

    public void stop() {
        active = false;
        showLoading = false;
        loadProgress = 0;
        timer.cancel();
    }

    public void paint(Graphics g, int width, int height) {
        if (active) {
            g.setColor(0xa0a0a0);
            g.fillRect(0, 148, 120, 12);
            g.setColor(0);
            g.drawLine(0, 147, 120, 147);
            if (showLoading == true) {
                g.drawImage(loadingImage, 5, 6, Graphics.TOP | Graphics.LEFT);
                g.drawImage(numberImages[digitHigh - 1], 81, 48, Graphics.TOP | Graphics.LEFT);
                g.drawImage(numberImages[digitLow - 1], 81, 84, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0x999ea0);
            // The strip is cleared before the dots are drawn, so old dots vanish when dotCount
            // wraps to 0. At most four dots fit, 5 pixels apart.
            g.fillRect(71, 22, 25, 6);
            for (int i = 0; i < dotCount; i++) {
                g.drawImage(dotImage, 71 + (5 * i), 23, Graphics.TOP | Graphics.LEFT);
            }
            g.setColor(0xaf0000);
            // toInt rounds half away from zero, so a progress of 2.5 fills 3 pixels.
            g.fillRect(11, 35, (int) FixedMath.toInt(loadProgress), 5);
        }
    }
}
