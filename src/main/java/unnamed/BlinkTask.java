package unnamed;

import java.util.TimerTask;

// Blinks the last life icon while the number of lives changes
public class BlinkTask extends TimerTask {
	public final GameCanvas owner;

	public BlinkTask(GameCanvas owner) {
		this.owner = owner;
	}

	/**
	 * Alternates every run between hiding the icon at index lifeCount - 1 and hiding none.
	 */
	public final void run() {
		if (owner.hiddenLife > -1)
			owner.hiddenLife = -1;
		else
			owner.hiddenLife = (byte) (owner.lifeCount - 1);
	}
}
