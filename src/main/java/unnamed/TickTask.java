/*
 * Runs as a timer task that advances a sprite sheet's frame on each run unless the sheet is
 * STOPPED. Past the last frame it wraps to 0 when looping; otherwise it holds at frameCount, one
 * past the last index.
 */
package unnamed;

import java.util.TimerTask;

public class TickTask extends TimerTask {
   public final SpriteSheet owner;

   public TickTask(SpriteSheet owner) {
      this.owner = owner;
   }

   public final void run() {
      if (this.owner.state != State.STOPPED) {
         this.owner.frame++;
         if (this.owner.frame >= this.owner.frameCount) {
            if (this.owner.looping) {
               this.owner.frame = 0;
            } else {
               this.owner.frame = this.owner.frameCount;
            }
         }

      }
   }
}
