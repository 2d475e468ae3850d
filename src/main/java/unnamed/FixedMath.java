package unnamed;

/**
 * Signed fixed point in a long with FRAC_BITS fraction bits: ONE = 1 << 24 = 16777216, so 1.5 is
 * 25165824.
 */
public abstract class FixedMath {

    public static int FRAC_BITS = 24;
    public static int DECIMAL_DIGITS = 8;

    public static long ONE = (long) (0x1L << FRAC_BITS);
    /**
     * 0x0FFFFFFF >> 4 = 0xFFFFFF, the low 24 bits. It only matches FRAC_BITS while FRAC_BITS is at
     * most 28.
     */
    public static long FRAC_MASK = 0x0FFFFFFFL >> (28 - FRAC_BITS);
    public static long SCALE_1E8 = 100000000L;
    public static long ZERO_SHIFT = 0;

    /**
     * Conversion from int to fixed point
     * @param value integer value to convert
     */
    public final static long fromInt(long value) {
        return (long) (value << FRAC_BITS);
    }

    /**
     * Convert fixed point integer to decimal string, accurate to {@link #DECIMAL_DIGITS}
     */
    public final static String toDecimalString(long val) {
        boolean neg = false;
        if (val < 0) {
            val = -val;
            neg = true;
        }
        long integral = val >> FRAC_BITS;
        // The fraction is scaled by 1e8 and shifted back to an integer, so 0.25 (4194304) gives
        // 25000000. Smaller fractions give fewer digits and are padded with leading zeros below.
        String decimals = Long.toString((SCALE_1E8 * (val & FRAC_MASK)) >> FRAC_BITS);
        while (decimals.length() < DECIMAL_DIGITS) {
            decimals = "0" + decimals;
        }
        String res = (neg ? "-" : "") + Long.toString(integral) + "." + decimals;
        return res;
    }

    /**
     * Convert fixed point integer back to integer value without flooring
     */
    public final static long toInt(long val) {
        // Adds half a unit in the direction of the sign, then the division truncates toward zero,
        // so 2.5 becomes 3 and -2.0 stays -2.
        return ((addHalfUnit(val, 0)) / ONE);
    }

    /**
     * Convert fixed point integer back to integer value
     * @param val value to convert
     * @param roundOn when true value is rounded on conversion
     */
    public final static long toIntRounded(long val, boolean roundOn) {
        if (roundOn) {
            return addHalfUnit(val, 0) / ONE;
        }
        return (val >> FRAC_BITS);
    }


    /**
     * Half a unit at the given decimal place, signed like val: digit 0 gives 0.5, digit 1 gives
     * 0.05.
     */
    public final static long addHalfUnit(long val, int digit) {
        long scale = 10;
        for (int i = 0; i < digit; i++) {
            scale = 10 * scale;
        }
        long frac = div( fromInt(5), fromInt(scale));
        if (val < 0) {
            frac = -frac;
        }
        return val + frac;
    }

    
    public final static long mul(long value, long value2) {
        boolean neg = false;
        int shift = FRAC_BITS;
        long mask = FRAC_MASK;

        // check for int like 50.0
        if ((value & mask) == 0) {
            // One operand is whole, so its integer part times the other is already the product:
            // 2.0 * 1.5 = 2 * 25165824 = 3.0. No overflow check is made on these paths.
            return (value >> shift) * value2;
        }
        if ((value2 & mask) == 0) {
            return value * (value2 >> shift);
        }

        if ((value < 0 && value2 > 0) || (value > 0 && value2 < 0)) {
            neg = true;
        }
        if (value < 0) {
            value = -value;
        }
        if (value2 < 0) {
            value2 = -value2;
        }
        // Halves both until each is below 2^(63 - shift), so the partial products cannot overflow.
        // The final shift restores 24 fraction bits; the dropped low bits are lost.
        while (Math.max(value, value2) >= (0x1L << (63 - shift))) {
            value = value >> 1;
            value2 = value2 >> 1;
            mask = mask >> 1;
            shift--;
        }
        long highVBits = (value >> shift);
        long highV2Bits = (value2 >> shift);
        long lowVBits = (value & mask);
        long lowV2Bits = (value2 & mask);
        long ack = (((((lowVBits * lowV2Bits) >> shift)
                    + ((value & ~mask) * lowV2Bits >> shift)) + ((lowVBits * (value2 & ~mask) >> shift)))
                    + ((highVBits * highV2Bits << shift))) << (FRAC_BITS - shift);
        // Overflow is only detected as a sign flip of the positive result.
        if (ack < 0) {
            throw new ArithmeticException("Overflow");
        }
        if (neg) {
            ack = -ack;
        }
        return ack;
    }

    public final static long div(long value, long value2) {
        boolean neg = false;
        int shift = FRAC_BITS;
        // check for int like 50.0
        if (value2 == ONE) {
            return value;
        }
        if ((value2 & FRAC_MASK) == 0) {
            // A whole divisor means plain long division: 3.0 / 2.0 = 50331648 / 2 = 1.5. A zero
            // divisor throws ArithmeticException here.
            return value / (value2 >> shift);
        }
        if ((value < 0 && value2 > 0) || (value > 0 && value2 < 0)) {
            neg = true;
        }
        if (value < 0) {
            value = -value;
        }
        if (value2 < 0) {
            value2 = -value2;
        }
        // Keeps value below 2^(63 - shift), so value << shift stays positive.
        while (Math.max(value, value2) >= (long) (0x1L << (63 - shift))) {
            value = value >> 1;
            value2 = value2 >> 1;
            shift--;
        }
        long ack = ((value << shift) / value2) << (FRAC_BITS - shift);
        if (neg) {
            ack = -ack;
        }
        return ack;
    }

    /**
     * Fixed point square root which uses the simple iterative average to approximate
     * @param value a Positive fixed point value
     * @param iterations how many iterations to apply to increase accuracy
     * @return square root of value, ArithmeticException if value is negative
     */
    public final static long sqrt(long value, int iterations) {
        if (value < 0) {
            throw new ArithmeticException("Bad Input");
        }
        if (value == 0) {
            return 0;
        }
        // Newton averaging from (value + 1) / 2. For 4.0 the guesses go 2.5, 2.05, then about
        // 2.0006.
        long guess = (value + ONE) >> 1;

        for (int i = 0; i < iterations; ++i) {
            guess = (guess + div(value, guess)) >> 1;
        }
        if (guess < 0) {
            throw new ArithmeticException("Overflow");
        }
        return guess;
    }

    /**
     * Fixed point square root function using 24 iterations
     * @param value value to find square root of 
     * @return square root of value, negative values throw an ArithmeticException
     */
    public final static long sqrt(long value) {
        return sqrt(value, 24);
    }

    /**
     * Fixed point odd polynomial approximation on an angle in radians,
     * after mapping the angle into the range -90 to 90 degrees
     */
    public final static long cosFixed(long fixedAngle) {
        // Convert angle to degrees
        long degrees = FixedMath.mul(fixedAngle, FixedMath.div(FixedMath.ONE * 180, baseAngle)) % (FixedMath.ONE * 360);

        // Ensure positive
        if (degrees < 0) {
            // The remainder keeps the sign of the dividend, so negative angles need one full turn
            // added.
            degrees += FixedMath.ONE * 360;
        }

        // Remap the angle into the range -90 to 90 degrees
        if (degrees >= (FixedMath.ONE * 90) && degrees < (FixedMath.ONE * 270)) {
            // Folds the angle into -90..90 degrees so adjIndex stays within -1..1.
            degrees = FixedMath.ONE * 180 - degrees;
        } else if (degrees >= (FixedMath.ONE * 270) && degrees < FixedMath.ONE * 360) {
            degrees = -(FixedMath.ONE * 360 - degrees);
        }

        // Fixed degrees divided by a plain int stays fixed point, so 90 degrees gives ONE.
        long adjIndex = degrees / 90;
        long adjIndex2 = FixedMath.mul(adjIndex, adjIndex);

        // The coefficients sum to 16777200, about ONE, so 90 degrees yields about 1.0 and 0
        // degrees yields 0.
        long poly = FixedMath.mul(FixedMath.mul(FixedMath.mul(-73190 >> ZERO_SHIFT, adjIndex2)
                + (1333581 >> ZERO_SHIFT), adjIndex2)
                - (10836755 >> ZERO_SHIFT), adjIndex2)
                + (26353564 >> ZERO_SHIFT);

        return FixedMath.mul(poly, adjIndex);
    }

    public static long PI = 52707178L;
    // powers of e from e^0 to e^4
    public static long[] expTable = {ONE, 45605201L, 123967790L, 336979391L, 916004956L};
    public static long baseAngle = PI;
     
    public static long angleStep = Geometry.degreesToRadians(FixedMath.fromInt(2)) ;
    public static int tableSize = 10;
     
    public static long degreeScale = FixedMath.fromInt(tableSize);
    /**
     * Statics initialise in textual order, so degreeScale must be set above this line. A zero
     * divisor would make div throw.
     */
    public static long hitScale = FixedMath.div(angleStep, degreeScale);

    public static long lookupSin(long angle) {
        int index = (int) FixedMath.toIntRounded(FixedMath.div(angle, hitScale), false);
        // Indexes up to 12 read the table directly. Anything further clamps to entry 10, and
        // negative indexes mirror positive ones.
        if (Math.abs(index) > tableSize+2) {
            // set to extreme values
            index = index < 0 ? -tableSize : tableSize;
            
        }
        
        if (index >= 0) {
            return sinTable[index];
        } else {
            return -sinTable[-index];
        }
    }
    
    public static long[] sinTable =  {
          0,  58563,  117126,  175687,  234246,  292802,  351355,  409903,  468447,  526985,  526985,  526985,  526985,
            };
    
    public final static long sinFixed(long fixedAngle) {
        return cosFixed((baseAngle / 2) - (fixedAngle));
    }
}
