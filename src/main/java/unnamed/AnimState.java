/*
 * Byte codes for Animation.state: playing, idle and finished.
 */
package unnamed;

public class AnimState {
	public static byte STATE_PLAYING = 0;
	public static byte STATE_IDLE = 1;
	public static byte STATE_FINISHED = 2;
}
