package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Static model definition and transforms
 */
public class StaticModel implements Model
{
    /**
     * A single still image centred on the projected point.
     */
    public Image[] frames;                 //!< image frames
    public Size offset = new Size();       //!< translation components
    public int originX;                    //!< half frame width
    public int originY;                    //!< half frame height
    public int frameIndex = 0;          //!< current frame id
    public Image buffer;                   //!< wipe-out buffer

    /**
     * Create an object model
     */
    public StaticModel(Image pic0)
    {
        frames = new Image[1];
        frames[0] = pic0;
        // Half-size origin: a 10x6 image gives an origin of (5, 3).
        originX = frames[0].getWidth() / 2;
        originY = frames[0].getHeight() / 2;

        frames[0].getHeight();

        buffer = null;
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
     * Draws static images
     */
    public final void render(Vec3 center, Offset offset, Size reuse, Camera view, Graphics g, Image reticle)
    {
        view.project(center, this.offset);
        drawFrame(reuse, g, reticle);
    }

    /**
     * Render the game element, with position offset, or pivot point
     */
    public final void renderHighlight(Vec3 center, Offset offset, Size reuse,
        Camera view, Graphics g, Image reticle)
    {
        // Needs the buffer that an earlier drawFrame created; before any drawFrame it is null.
        view.project(center, this.offset);

        int cornerX = this.offset.width - originX;
        int cornerY = this.offset.height - originY;

        g.setColor(0xFF0000);
        // The buffer is refilled with the reticle background at this corner and then drawn over
        // the image.
        buffer.getGraphics().drawImage(reticle, -cornerX, -cornerY,
            Graphics.TOP | Graphics.LEFT);
        g.drawImage(buffer, cornerX, cornerY, Graphics.TOP | Graphics.LEFT);
    }


    /**
     * Draws a sprite
     */
    public final void drawFrame(Size v, Graphics g, Image reticle)
    {
        int cornerX = this.offset.width - originX;
        int cornerY = this.offset.height - originY;

        if(buffer == null)
        {
            // The buffer is always 6x6, so only a 6x6 area is restored on erase, whatever the
            // image size. The first draw has nothing to erase.
            buffer = Image.createImage(6, 6);
        } else
        {
            //clear old image
            g.drawImage(buffer, v.width, v.height, Graphics.TOP | Graphics.LEFT);
        }
        
        g.drawImage(frames[frameIndex], cornerX, cornerY, Graphics.TOP | Graphics.LEFT);
        // Background under the new position is captured from the reticle, not the screen, so the
        // frame is never copied into the buffer.
        buffer.getGraphics().drawImage(reticle, -cornerX, -cornerY, Graphics.TOP | Graphics.LEFT); // 0,0 in buffer

        // Stores the corner in the caller's Size for the next erase.
        v.width = cornerX;
        v.height = cornerY;
    }
}
