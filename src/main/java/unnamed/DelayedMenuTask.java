/*
 * Timer task that resets a level scene's animation to frame 0, sets exitScheduled so the scene's
 * next draw removes it, and cancels itself.
 */
package unnamed;

import java.util.TimerTask;

public class DelayedMenuTask extends TimerTask {
    public final LevelScene hostDispenser;

    public DelayedMenuTask(LevelScene hostDispenser, LevelScene levelScene) {
        this.hostDispenser = hostDispenser;
    }

    public void run() {
        ((AnimatedModel) hostDispenser.renderer).setFrame(0);
        hostDispenser.exitScheduled = true;
        this.cancel();
    }
}
