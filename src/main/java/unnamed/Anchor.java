/*
 * Pairs a Patroller to follow with the x and z offsets Patroller.update adds to its position.
 */
package unnamed;

public class Anchor {
    public Patroller target;
    public long offsetX;
    public long offsetY;

    public Anchor(Patroller target, long offsetX, long offsetY) {
        this.target = target;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
