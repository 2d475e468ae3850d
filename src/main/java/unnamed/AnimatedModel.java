package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Animated model definition and transforms
 */
public class AnimatedModel implements Model
{
    /**
     * One or two sprite sheets; frameIndex picks the one that is animated and drawn.
     */
    public SpriteSheet[] frames;
    public Size offset = new Size();
    public int originX;
    public int originY;
    public byte frameIndex = 0;
    public Image buffer;

    public AnimatedModel(SpriteSheet pic0)
    {
        frames = new SpriteSheet[1];
        frames[0] = pic0;
        // The origin is half the frame size and centres the sprite on the projected point. Height
        // is taken from the width, so frames are treated as square.
        originX = pic0.getFrameWidth() >> 1;
        originY = pic0.getFrameWidthAlt() >> 1;
        pic0.getFrameWidthAlt();
    }

    /**
     * Create an object model
     */
    public AnimatedModel(SpriteSheet pic0, SpriteSheet pic1)
    {
        frames = new SpriteSheet[2];
        frames[0] = pic0;
        frames[1] = pic1;
        originX = pic0.getFrameWidth() >> 1;
        originY = pic0.getFrameWidthAlt() >> 1;
        pic0.getFrameWidthAlt();
    }

    /**
     * Sets up animation parameters (image frame) - 200ms timer
     */
    public final void startAnimation(boolean Loop, Repositionable Action)
    {
        // Only the currently selected sheet is started. Sheets selected later keep their own
        // state.
        frames[frameIndex].startAnimation(Loop, Action);
    }
    
    /**
     * Sets up animation parameters (image frame)
     */
    public final void startAnimation(boolean Loop, int intervalMs, Repositionable Action)
    {
        frames[frameIndex].startAnimation(Loop, intervalMs, Action);
    }
    
    /**
     * Sets up animation parameters (image frame) with the given timer period
     */
    public final void startAnimation(boolean Loop, int intervalMs)
    {
        frames[frameIndex].startAnimation(Loop, intervalMs);
    }
    
    /**
     * Sets image frame
     */
    public final void setFrame(int i)
    {
        frames[frameIndex].setFrame(i);
    }

    /**
     * Toggle animation action
     */
    public final void selectAnimation(byte i)
    {
        // No bounds check: i must be below frames.length, which is 1 or 2.
        if(i != frameIndex)
        {
            frameIndex = i;
        }
    }
    
    /**
     * Clips the object
     *
     * @param center player center
     * @param facing player facing direction)
     * @param frame array to populate with each colliding surface
     *
     * @return Phase enum
     */
    public final int evaluate(Vec3 center, long tolerance, Vec3 facing, Collider2 frame)
    {
        return Phase.START;
    }
    
    /**
     * Checks if the game element was caught/collected
     *
     * @param center player origin
     *
     * @return Yes: when player touches the object, No: when otherwise
     */
    public final boolean tryCatch(Vec3 center, long tolerance)
    {
        return false;
    }

    /**
     * Draws an animation sprite
     */
    public final void render(Vec3 center, Offset offset, Size reuse, Camera view, Graphics g, Image reticle)
    {
        // The projection goes into this model's own offset field; the offset argument is not used.
        view.project(center, this.offset);
        drawFrame(reuse, g, reticle);
    }

    /**
     * Draws a sprite
     */
    public final void drawFrame(Size v, Graphics g, Image reticle)
    {

        // Top-left corner for a centred sprite. A 16-pixel frame gives an origin of 8, so a point
        // at (50, 40) gives a corner of (42, 32).
        int cornerX = offset.width - originX;
        int cornerY = offset.height - originY;

        // Created once, sized from the sheet selected at the first draw. Selecting a different
        // sheet later keeps the same buffer.
        if (buffer == null)
        {
            buffer = Image.createImage(frames[frameIndex].getFrameWidth(),
                frames[frameIndex].getFrameWidthAlt());
        }

        //rubbing out the old image
        g.drawImage(buffer, v.width, v.height, Graphics.TOP | Graphics.LEFT);
        // The old position is erased first, so the new sprite is drawn over clean background.
        frames[frameIndex].draw(g, cornerX, cornerY);
        // The reticle is drawn at the negative corner so its pixel under the sprite lands at
        // buffer (0,0). The buffer keeps background only, never the sprite, for the next erase.
        buffer.getGraphics().drawImage(reticle, -cornerX, -cornerY, Graphics.TOP | Graphics.LEFT); // 0,0 in buffer

        // The caller's Size keeps this corner so the next draw erases at this spot.
        v.width = cornerX;
        v.height = cornerY;
    }

    /**
     * Render the game element highlighted (does nothing)
     */
    public final void renderHighlight(Vec3 center, Offset offset, Size reuse,
        Camera view, Graphics g, Image reticle)
    {
        
    }
}
