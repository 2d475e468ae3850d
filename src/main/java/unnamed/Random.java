package unnamed;

/**
 * Random number helper backed by java.util.Random
 */
public class Random
{
    public static java.util.Random random = new java.util.Random();
    
    public static int nextBounded(int bound)
    {
        // >>> 1 clears the sign bit, so the result lies in 0..bound-1. bound must be positive.
        return (random.nextInt() >>> 1) % bound;
    }
}
