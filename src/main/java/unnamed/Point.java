/*
 * Mutable pair of int coordinates; the no-argument constructor starts at zero.
 */
package unnamed;

public class Point {
    public int x;
    public int y;

    public Point() {
        this.x = 0;
        this.y = 0;
    }

    public Point(int xVal, int yVal) {
        this.x = xVal;
        this.y = yVal;
    }
}
