/*
 * Shows a centred splash image on white while a Runnable loop steps a size countdown and step
 * counter about every 113 ms, beeping once at step 14. Once step passes 16 the loop ends and the
 * static finished flag becomes true.
 */
package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The game splash animation and sequence
 */
public class SplashCanvas extends Canvas implements Runnable
{
    public AmazeGame game;
    public Image splash;
    public int size;
    public int minSize;
    public int step = -1;
    public boolean running = true;
    public static boolean finished = false;
    
    public SplashCanvas(AmazeGame game)
    {
        this.game = game;
        
        try
        {
            // If loading fails, size and minSize stay 0, so run counts steps from the first pass.
            splash = Image.createImage("/SplashDemo.png");
            size = 55;
            minSize = 34;
            
        } catch (Exception e)
        {
            System.out.println("Unable to load splash screen");
        }
    }
    
    /**
     * Draws the animated splash screen
     */
    public final void paint(Graphics g)
    {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        
        if (splash != null)
        {
            g.drawImage(splash, getWidth() >> 1, getHeight() >> 1,
                Graphics.VCENTER | Graphics.HCENTER);
        }
    }
    
    /**
     * Steps the splash sequence until it is finished
     */
    public final void run()
    {
        while (running)
        {
            
            long nowtime = System.currentTimeMillis();
            
            // Step to animate the splash screen
            if (size > minSize)
            {
                size -= 2;
            } else
            {
                // 13 is below minSize, so every later pass only counts steps; 55 shrinks in 11
                // passes to 33, then step runs -1 to 17.
                size = 13;
                ++step;
                
                if (step > 16)
                {
                    running = false;
                    finished = true;
                }
            }
            
            repaint();
            
            try
            {
                // Beep on a frame
                if (step == 14)
                {
                    // Step equals 14 for exactly one pass, so the sound plays once.
                    AlertType.INFO.playSound(Display.getDisplay(game));
                }
                
                // Sleeps what remains of the 113 ms frame, clamped to zero when the work ran long.
                Thread.sleep(Math.max(0, 113 + nowtime - System.currentTimeMillis()));
            } catch (InterruptedException e)
            {
                System.out.println(e);
            }
        }
    }
}
