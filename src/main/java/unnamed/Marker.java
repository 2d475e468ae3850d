package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A map marker object
 */
public class Marker extends Obstacle
{
    /**
     * Creates a map marker object
     */
    public Marker()
    {
        new Vec3();
        // The renderer comes from Obstacle.resetModel; the position is set only through
        // copyPosition.
        super.setRenderer(Obstacle.resetModel());
    }
    
    /**
     * Does nothing, position is provided by the application
     */
    public final void onReset()
    {
    }
    
    /**
     * Sets the position from a vector
     */
    public final void copyPosition(Vec3 v)
    {
        // Components are copied, not the reference, so later changes to v do not move the marker.
        position.x = v.x;
        position.y = v.y;
        position.z = v.z;
    }
    
    /**
     * Draws the object
     */
    public final void draw(Camera view, Graphics g, Image reticle)
    {
        super.draw(view, g, reticle);
    }
}
