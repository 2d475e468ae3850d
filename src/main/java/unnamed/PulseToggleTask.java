package unnamed;

import java.util.TimerTask;

public class PulseToggleTask extends TimerTask {
    public final GameCanvas owner;

    public PulseToggleTask(GameCanvas owner) {
        this.owner = owner;
    }

    /**
     * Flips on every run, so the score shows on every other period.
     */
    public void run() {
      // toggle pulser
      owner.hideScore = !owner.hideScore;
    }
}
