package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Sprite frames loaded from numbered image files, with a current index and a timer that is created
 * with the sheet.
 */
public class SpriteSheet
{
    public Image[] frames;      //!< image frames
    public int frameIndex;      //!< current frame
    public int frameCount;      //!< maximum frames
    public boolean loop = false;               //!< loop animation
    /**
     * ACTIVE is the initial state, and draw shows nothing while the sheet is in it.
     */
    public byte state = State.ACTIVE;          //!< state
    public Timer timer = new Timer();          //!< animation timer
    public TimerTask task;
    public Repositionable listener;         //!< a callback function
    public int runCount = 0;
    
    /**
     * Loads the sprite sheet
     */
    public SpriteSheet(String file, int frames)
    {
        this.frames = Obstacle.loadNumberedFrames(file, frames);
        frameCount = frames;
    }
    
    /**
     * Draws the sprite
     */
    public final void draw(Graphics g, int x, int y)
    {
        // Only IDLE or STOPPED sheets are drawn, so a sheet stays invisible until startAnimation
        // or setFrame has run once.
        if(state != State.ACTIVE)
        {
            // An index equal to frameCount is one past the last frame and would be out of bounds.
            // The sheet goes back to frame 0 and stops, and the listener is asked to reposition.
            if(frameIndex == frameCount)
            {
                setFrame(0);
                if(listener != null) listener.requestReposition();
            } else
            {
                g.drawImage(frames[frameIndex], x, y,
                    Graphics.TOP | Graphics.LEFT);
            }
        }
    }
    
    /**
     * Sets up animation parameters (for animated frame sets) with the given timer period
     */
    public final void startAnimation(boolean flag, int timerMs, Repositionable action)
    {
        // A task is scheduled only while the state is ACTIVE. Since the state then becomes IDLE,
        // later calls only reset the index, loop flag and listener.
        if(state == State.ACTIVE)
        {
            ++runCount;
            task = new TickTask(this);
            // A zero delay makes the first tick run at once.
            timer.schedule(task, 0, timerMs);
        }
        
        frameIndex = 0;
        loop = flag;
        listener = action;
        state = State.IDLE;
    }
    
    /**
     * Sets up animation parameters (for animated frame sets)
     */
    public final void startAnimation(boolean flag, int timerMs)
    {
        startAnimation(flag, timerMs, null);
    }
    
    /**
     * Sets up animation parameters (for reposition frame) - a 200ms timer
     */
    public final void startAnimation(boolean flag, Repositionable action)
    {
        startAnimation(flag, 200, action);
    }
    
    /**
     * Sets up animation parameters (for animated frame sets) - a 200ms timer
     */
    public final void startAnimation(boolean flag)
    {
        startAnimation(flag, 200, null);
    }
    
    /**
     * Sets the current frame and stops animation
     */
    public final synchronized void setFrame(int i)
    {
        // A sheet that was never started is first started with a 200 ms period and then forced to
        // STOPPED.
        if(state == State.IDLE || state == State.STOPPED)
        {
            state = State.STOPPED;
            frameIndex = i;
            return;
        }
        startAnimation(false);
        state = State.STOPPED;
        frameIndex = i;
    }
    
    /**
     * Gets the width of a animation frame
     */
    public final int getFrameWidth()
    {
        return frames[0].getWidth();
    }
    
    /**
     * Gets the width of a animation frame (used as its height)
     */
    public final int getFrameWidthAlt()
    {
        return frames[0].getWidth();
    }
}
