/*
 * Fixed-point 4x4 matrix held in sixteen fields m<row><col>, where FixedMath.ONE stands for 1.0.
 * It starts as the identity and reset restores it. rotateAboutX, rotateAboutY and accumulateAngles
 * change it in place. transformPoint applies it and divides by the fourth row's result.
 */
package unnamed;

// Util matrix with fixed point math 
public class Matrix4 {

    // transformation values
    public long m00;
    public long m01;
    public long m02;
    public long m03;
    public long m10;
    public long m11;
    public long m12;
    public long m13;
    public long m20;
    public long m21;
    public long m22;
    public long m23;
    public long m30;
    public long m31;
    public long m32;
    public long m33;

    // Create a new matrix instance set to the identity
    public Matrix4() {
        this.m00 = FixedMath.ONE;
        this.m01 = 0;
        this.m02 = 0;
        this.m03 = 0;
        this.m10 = 0;
        this.m11 = FixedMath.ONE;
        this.m12 = 0;
        this.m13 = 0;
        this.m20 = 0;
        this.m21 = 0;
        this.m22 = FixedMath.ONE;
        this.m23 = 0;
        this.m30 = 0;
        this.m31 = 0;
        this.m32 = 0;
        this.m33 = FixedMath.ONE;
    }

    /**
     * Adds xAngle, yAngle and zAngle times the fourth row to rows 0, 1 and 2. With row 3 still (0,
     * 0, 0, ONE), only m03, m13 and m23 change, which is a translation. Example:
     * accumulateAngles(ONE, 0, 0) on the identity sets m03 to ONE, and mul(ONE, ONE) returns ONE
     * exactly.
     */
    public final void accumulateAngles(long xAngle, long yAngle, long zAngle) {
        m00 += FixedMath.mul(xAngle, m30);
        m01 += FixedMath.mul(xAngle, m31);
        m02 += FixedMath.mul(xAngle, m32);
        m03 += FixedMath.mul(xAngle, m33);
        m10 += FixedMath.mul(yAngle, m30);
        m11 += FixedMath.mul(yAngle, m31);
        m12 += FixedMath.mul(yAngle, m32);
        m13 += FixedMath.mul(yAngle, m33);
        m20 += FixedMath.mul(zAngle, m30);
        m21 += FixedMath.mul(zAngle, m31);
        m22 += FixedMath.mul(zAngle, m32);
        m23 += FixedMath.mul(zAngle, m33);
    }
    
    /**
     * Mixes columns 1 and 2 of every row. The new column 1 is column 1 times sin plus column 2
     * times cos. The new column 2 is column 2 times sin minus column 1 times cos. Results are
     * staged in temporaries because each formula reads both old columns. For theta 0 the shown
     * FixedMath gives cos exactly 0 and sin close to ONE, so the matrix stays nearly unchanged.
     */
    public final void rotateAboutY(long theta) {

        long sin = FixedMath.sinFixed(theta);
        long cos = FixedMath.cosFixed(theta);
        
        long fNewM01 = FixedMath.mul(m01, sin) + FixedMath.mul(m02, cos);
        long fNewM11 = FixedMath.mul(m11, sin) + FixedMath.mul(m12, cos);
        long fNewM21 = FixedMath.mul(m21, sin) + FixedMath.mul(m22, cos);
        long fNewM31 = FixedMath.mul(m31, sin) + FixedMath.mul(m32, cos);

        long fNewM02 = FixedMath.mul(m02, sin) - FixedMath.mul(m01, cos);
        long fNewM12 = FixedMath.mul(m12, sin) - FixedMath.mul(m11, cos);
        long fNewM22 = FixedMath.mul(m22, sin) - FixedMath.mul(m21, cos);
        long fNewM32 = FixedMath.mul(m32, sin) - FixedMath.mul(m31, cos);

        this.m01 = fNewM01;
        this.m11 = fNewM11;
        this.m21 = fNewM21;
        this.m31 = fNewM31;

        this.m02 = fNewM02;
        this.m12 = fNewM12;
        this.m22 = fNewM22;
        this.m32 = fNewM32;
        return;
    }

    /**
     * Same scheme as rotateAboutY, applied to columns 0 and 1, again staged in temporaries before
     * any field is overwritten.
     */
    public final void rotateAboutX(long theta) {

        long sin = FixedMath.sinFixed(theta);
        long cos = FixedMath.cosFixed(theta);

        long fNewM00 = FixedMath.mul(m00, sin) + FixedMath.mul(m01, cos);
        long fNewM10 = FixedMath.mul(m10, sin) + FixedMath.mul(m11, cos);
        long fNewM20 = FixedMath.mul(m20, sin) + FixedMath.mul(m21, cos);
        long fNewM30 = FixedMath.mul(m30, sin) + FixedMath.mul(m31, cos);

        long fNewM01 = FixedMath.mul(m01, sin) - FixedMath.mul(m00, cos);
        long fNewM11 = FixedMath.mul(m11, sin) - FixedMath.mul(m10, cos);
        long fNewM21 = FixedMath.mul(m21, sin) - FixedMath.mul(m20, cos);
        long fNewM31 = FixedMath.mul(m31, sin) - FixedMath.mul(m30, cos);

        this.m00 = fNewM00;
        this.m10 = fNewM10;
        this.m20 = fNewM20;
        this.m30 = fNewM30;

        this.m01 = fNewM01;
        this.m11 = fNewM11;
        this.m21 = fNewM21;
        this.m31 = fNewM31;
    }

    /**
     * Sets this matrix to the identity matrix
     */
    public final void reset() {
        this.m00 = FixedMath.ONE;
        this.m01 = 0;
        this.m02 = 0;
        this.m03 = 0;
        this.m10 = 0;
        this.m11 = FixedMath.ONE;
        this.m12 = 0;
        this.m13 = 0;
        this.m20 = 0;
        this.m21 = 0;
        this.m22 = FixedMath.ONE;
        this.m23 = 0;
        this.m30 = 0;
        this.m31 = 0;
        this.m32 = 0;
        this.m33 = FixedMath.ONE;
    }

    /**
     * Applies the perspective transform to the specified point
     * @param in location to transform
     * @param out Vec3 instance to store result
     */
    public final Vec3 transformPoint(Vec3 in, Vec3 out) {
        // The inputs are copied into locals before out is written, so in and out may be the same
        // object.
        long x = in.x;
        long y = in.y;
        long z = in.z;

        // The fourth row gives the divisor. With row 3 at its identity value it equals ONE, div
        // returns the sums unchanged, and the transform is affine. A divisor of 0 reaches value /
        // 0 in div and throws ArithmeticException.
        long scale = FixedMath.mul(x, this.m30) + FixedMath.mul(y, this.m31) + FixedMath.mul(z, this.m32) + this.m33;
        out.x = FixedMath.div(FixedMath.mul(x, this.m00) + FixedMath.mul(y, this.m01) + FixedMath.mul(z, this.m02) + this.m03, scale);
        out.y = FixedMath.div(FixedMath.mul(x, this.m10) + FixedMath.mul(y, this.m11) + FixedMath.mul(z, this.m12) + this.m13, scale);
        out.z = FixedMath.div(FixedMath.mul(x, this.m20) + FixedMath.mul(y, this.m21) + FixedMath.mul(z, this.m22) + this.m23, scale);
        return out;
    }
}
