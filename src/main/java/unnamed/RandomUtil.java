/*
 * Returns 0 to bound - 1: the shift drops the sign bit before the remainder is taken.
 */
package unnamed;

import java.util.Random;

public class RandomUtil {
	public static Random rng = new Random();

	public static int randomBelow(int bound) {
		
		int a = rng.nextInt() >>>1; 
		a %= bound;
		
		return a;
	}

}
