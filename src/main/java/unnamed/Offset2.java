/*
 * Mutable x/y pair of longs that reset zeroes in place.
 */
package unnamed;

public class Offset2 {
    public long x;
    public long y;

    public final void reset() {
        this.x = 0;
        this.y = 0;
    }
}
