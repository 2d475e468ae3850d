package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Contract shared by meshes, sprites and static images: collision evaluation against Phase
 * constants, a pickup test, and drawing.
 */
public interface Model
{
    /**
     * Evaluates the game element
     *
     * @param center player center
     * @param facing player facing direction
     * @param frame array to populate with each colliding surface
     *
     * @return Phase status
     */
    public int evaluate(Vec3 center, long tolerance, Vec3 facing, Collider2 frame);
    
    /**
     * Checks if the game element was caught/collected
     *
     * @param center player center
     *
     * @return Yes: when player touches the object, No: otherwise
     */
    public boolean tryCatch(Vec3 center, long tolerance);

    /**
     * Render the game element
     */
    public void render(Vec3 center, Offset offset, Size sizes, Camera view,
            Graphics g, Image reference);

    /**
     * Render the game element, with position offset, or pivot point
     */
    public void renderHighlight(Vec3 center, Offset offset, Size sizes,
            Camera view, Graphics g, Image reference);
}
