/*
 * Mutable three-component vector of Fixed values. Length, dot product, scaling and normalize all
 * go through Fixed.mul, div and sqrt, so they keep Fixed's rounding and its ArithmeticException
 * cases.
 */
package unnamed;

public class Vec3 {

    public long x;
    public long y;
    public long z;

    public Vec3() {
    }

    public Vec3(long xVal, long yVal, long zVal) {
        this.x = xVal;
        this.y = yVal;
        this.z = zVal;
    }

    /**
     * Displacement from start to end: start (1, 2, 3) and end (4, 4, 4) give (3, 2, 1).
     */
    public Vec3(Vec3 start, Vec3 end) {
        this.x = end.x - start.x;
        this.y = end.y - start.y;
        this.z = end.z - start.z;
    }

    public final void reset() {
        this.x = 0;
        this.y = 0;
        this.z = 0;
    }

    public final void copyFrom(Vec3 src) {
        this.x = src.x;
        this.y = src.y;
        this.z = src.z;
    }

    public final long length() {
        return Fixed.sqrt(Fixed.mul(this.x, this.x) + Fixed.mul(this.y, this.y) + Fixed.mul(this.z, this.z));
    }

    /**
     * A zero vector has length 0, so each Fixed.div takes its whole-divisor branch and throws
     * ArithmeticException.
     */
    public final void normalize() {
        long len = length();
        this.x = Fixed.div(this.x, len);
        this.y = Fixed.div(this.y, len);
        this.z = Fixed.div(this.z, len);
    }

    /**
     * result may be out itself, since each component is read before it is written.
     */
    public static void scaleInto(Vec3 out, long scale, Vec3 result) {
        result.x = Fixed.mul(out.x, scale);
        result.y = Fixed.mul(out.y, scale);
        result.z = Fixed.mul(out.z, scale);
    }

    public final void scale(long scalar) {
        this.x = Fixed.mul(this.x, scalar);
        this.y = Fixed.mul(this.y, scalar);
        this.z = Fixed.mul(this.z, scalar);
    }

    /**
     * out may alias a or b, because each component is read before it is written.
     */
    public static void subtractInto(Vec3 a, Vec3 b, Vec3 out) {
        out.x = a.x - b.x;
        out.y = a.y - b.y;
        out.z = a.z - b.z;
    }

    public static long dot(Vec3 a, Vec3 b) {
        return Fixed.mul(a.x, b.x) + Fixed.mul(a.y, b.y) + Fixed.mul(a.z, b.z);
    }

    public final String toString() {
        return new StringBuffer().append("x = ").append(Fixed.formatFixed(this.x)).append("\n").append("y = ").append(Fixed.formatFixed(this.y)).append("\n").append("Z = ").append(Fixed.formatFixed(this.z)).toString();
    }
}
