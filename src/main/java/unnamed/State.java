/*
 * State codes for a sprite sheet; TickTask advances frames unless the sheet is STOPPED.
 */
package unnamed;

public class State {
   public static byte IDLE = 0;
   public static byte ACTIVE = 1;
   public static byte STOPPED = 2;
}
