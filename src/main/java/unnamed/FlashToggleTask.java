/*
 * Timer task that flips the owner's hideTimer flag on each run, so a repeating schedule makes the
 * timer display flash.
 */
package unnamed;

import java.util.TimerTask;

public class FlashToggleTask extends TimerTask {

    public final GameCanvas owner;

    public FlashToggleTask(GameCanvas owner) {
        this.owner  = owner;
    }


    public void run() {
        // toggle flash
        owner.hideTimer = !owner.hideTimer;
    }
}
