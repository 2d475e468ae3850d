/*
 * Converts angles on Fixed values and tests whether a point lies in a band around an axis-aligned
 * line.
 */
package unnamed;

public abstract class Geometry {

    public static long degreesToRadians(long deg) {
        return Fixed.mul(deg, Fixed.div(Fixed.piConst, Fixed.fromInt(180)));
    }

    /**
     * True when y lies between the corners' y values, inclusive, and x is within halfWidth of
     * topLeft.x; the horizontal test swaps the axes.
     */
    public static boolean isInVerticalBand(Vec2 point, long halfWidth, Vec2 topLeft, Vec2 bottomRight) {
        if (point.y >= topLeft.y && point.y <= bottomRight.y && Math.abs(point.x - topLeft.x) <= halfWidth) {
            return true;
        }
        return false;
    }

    public static boolean isInHorizontalBand(Vec2 point, long halfHeight, Vec2 topLeft, Vec2 bottomRight) {
        if (point.x >= topLeft.x && point.x <= bottomRight.x && Math.abs(point.y - topLeft.y) <= halfHeight) {
            return true;
        }
        return false;
    }
}
