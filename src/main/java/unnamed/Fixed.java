/*
 * Signed fixed-point arithmetic on longs with 24 fractional bits, so 1.0 is 1 << 24. mul and div
 * strip the sign and shed low bits from both operands until the intermediate shift cannot
 * overflow, then restore scale and sign. sqrt and the angle helpers are built on mul and div.
 */
package unnamed;

// Fixed-point arithmetic with 24 fractional bits.
public abstract class Fixed {
    public static int fracBits = 24;
    public static int fracDigits = 8;
    public static long one = (long) (1 << Fixed.fracBits);
    /**
     * Low 24 bits; a value with none of them set is whole, which mul and div take as a fast path.
     */
    public static long fracMask = one - 1L;
    public static long scale1e8 = 100000000L;
    public static long pi = 52707178L;
    public static long[] angleTable = new long[]{one, 45605201L, 123967790L, 336979391L, 916004956L};
    public static long piConst = Fixed.pi;
    public static long tinyStep;
    public static int tableSize;
    public static long stepSize;
    public static long stepBase;
    public static long[] sineTable;

    static {
        // The field initialisers above have already run, so degreesToRadians can use piConst here;
        // stepBase ends up a tenth of a 2-degree step.
        Fixed.tinyStep = Geometry.degreesToRadians(Fixed.fromInt(2L));
        Fixed.tableSize = 10;
        Fixed.stepSize = Fixed.fromInt(Fixed.tableSize);
        Fixed.stepBase = Fixed.div(Fixed.tinyStep, Fixed.stepSize);
        Fixed.sineTable = new long[]{0, 58563, 117126, 175687, 234246, 292802, 351355, 409903, 468447,
                526985, 526985, 526985, 526985};
    }

    public static long fromInt(long v) {
        return v << Fixed.fracBits;
    }

    public static long toInt(long x) {
        // Rounds half away from zero: roundTo adds ±0.5 and long division truncates, so 2.5 gives
        // 3 and -2.5 gives -3.
        return Fixed.roundTo(x, 0) / Fixed.one;
    }


    public static long mul(long a, long b) {
        boolean neg = false;
        int n = Fixed.fracBits;
        long fmask = Fixed.fracMask;

        // Fast path if one of the values is an integer
        if ((a & fmask) == 0) {
            return (a >> n) * b;
        }

        if ((b & fmask) == 0) {
            return a * (b >> n);
        }
        if ((a < 0) && (b > 0) || ((a > 0) && (b < 0))) {
            neg = true;
        }
        if (a < 0) {
            a = -a;
        }
        if (b < 0) {
            b = -b;
        }
        // Halves both operands, losing a bit each, until the larger is below 2^(63-n); the final
        // shift by fracBits - n restores the scale.
        while (true) {
            long m1 = (a < b) ? b : a;
            if (m1 < (1L << 63 - n)) {
                break;
            }
            // Overflow, reduce precision
            a = a >> 1;
            b = b >> 1;
            --n;
            fmask = fmask >> 1;
        }
        long ah = (a >> n) * (b >> n);
        long am = (a & fmask);
        long bm = (b & fmask);
        // Sums whole-by-whole, fraction-by-fraction and the two cross products; 1.5 × 0.5 gives 0
        // + 0.25 + 0.5 + 0 = 0.75.
        long m4 = (ah << n) + ((am * bm >> n) + ((a & ~fmask) * bm >> n)) + (am * (b & ~fmask) >> n)
                << Fixed.fracBits - n;
        if (m4 < 0) {
            throw new ArithmeticException("Overflow");
        }

        if (neg) {
            m4 = -m4;
        }
        return m4;
    }

    public static long div(long a, long b) {
        boolean neg = false;
        int n = Fixed.fracBits;
        if (b == Fixed.one) {
            return a;
        }
        if ((b & Fixed.fracMask) == 0) {
            // Truncating long division; a zero divisor lands here and throws ArithmeticException.
            return a / (b >> n);
        }
        if ((a < 0) && (b > 0) || ((a > 0) && (b < 0))) {
            neg = true;
        }
        if (a < 0) {
            a = -a;
        }
        if (b < 0) {
            b = -b;
        }
        while (true) {
            long m1 = (a < b) ? b : a;
            if (m1 < (1L << 63 - n)) {
                break;
            }
            a = a >> 1;
            b = b >> 1;
            --n;
        }
        // Shifting a up by n keeps the quotient scaled: 1.0 / 0.5 is (2^24 << 24) / 2^23 = 2^25,
        // which is 2.0.
        long q = (a << n) / b;
        long diff = n - Fixed.fracBits;
        if (diff > 0) {
            q = q >> diff;
        } else if (diff < 0) {
            q = q << -diff;
        }

        if (neg) {
            q = -q;
        }
        return q;
    }

    public static long sqrt(long y) {
        return Fixed.sqrt(y, 24);
    }

    public static long sqrt(long y, int iterations) {
        long x;

        if (y < 0) {
            throw new ArithmeticException("Bad Input");
        }

        if (y == 0) {
            return 0;
        }

        // Newton iteration from (y + 1) / 2, averaging x with y / x each pass; for 4.0 the guesses
        // run 2.5, 2.05, then on toward 2.0.
        x = y + Fixed.one;
        x = x >> 1;

        for (int i = 0; i < iterations; ++i) {
            long t = Fixed.div(y, x);
            x = t + x;
            x = x >> 1;
        }

        if (x < 0) {
            throw new ArithmeticException("Overflow");
        }
        return x;
    }

    /**
     * Moves val away from zero by half a unit of the given decimal place (0.5 for 0 decimals) and
     * leaves the truncation to the caller.
     */
    public static long roundTo(long val, int decimals) {
        long eps = 10L;
        for (int i = 0; i < decimals; ++i) {
            eps *= 10L;
        }
        eps = Fixed.div(Fixed.fromInt(5L), Fixed.fromInt(eps));
        if (val < 0) {
            return val - eps;
        }
        return val + eps;
    }

    public static String formatFixed(long val) {
        boolean negative = false;
        if (val < 0L) {
            negative = true;
            val = -val;
        }

        long intPart = val >> Fixed.fracBits;
        val &= Fixed.fracMask;
        // Scaling by 10^8 and then shifting off 24 bits yields eight truncated digits: 0.5 gives
        // 50000000, and 1/2^24 gives 5, which is padded to 00000005.
        long decimalPart = scale1e8 * val;

        String fracStr = Long.toString(decimalPart >> Fixed.fracBits);

        int j = Fixed.fracDigits;
        while (fracStr.length() < j) {
            fracStr = "0" + fracStr;
        }

        return (negative ? "-" : "") + Long.toString(intPart) + "." + fracStr;
    }

    public static long toIntRounded(long val, boolean roundIt) {
        if (roundIt) {
            return Fixed.roundTo(val, 0) / Fixed.one;
        }

        return val >> Fixed.fracBits;
    }

    public static long sinLookup(long dx) {
        int k = (int) toIntRounded(Fixed.div(dx, Fixed.stepBase), false);

        // k is floored; only beyond tableSize + 2 is it clamped to ±tableSize, and the entries
        // from tableSize upward all read the same. Negative k mirrors the table with the sign
        // flipped.
        if (Math.abs(k) > Fixed.tableSize + 2) {
            if (k >= 0) {
                k = Fixed.tableSize;
            } else {
                k = -Fixed.tableSize;
            }
        }

        if (k >= 0) {
            return Fixed.sineTable[k];
        }

        return -Fixed.sineTable[-k];
    }
}
