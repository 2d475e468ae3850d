/*
 * Mutable pair of long coordinates; set assigns both at once.
 */
package unnamed;

public class Vec2 {
    public long x;
    public long y;

    public final void set(long px, long py) {
        this.x = px;
        this.y = py;
    }
}
