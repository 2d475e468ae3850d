package unnamed;

import java.util.TimerTask;

public class TimeoutTask extends TimerTask {
    public final Monster owner;

    public TimeoutTask(Monster monster, Monster m) {
        this.owner = monster;
    }

    /**
     * Runs on the Timer thread. owner.sprite must be an AnimatedSprite or the cast throws.
     */
    public final void run() {
        ((AnimatedSprite) this.owner.sprite).stop(0);
        this.owner.timedOut = true;
        this.cancel();
    }
}
