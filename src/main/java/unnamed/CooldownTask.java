package unnamed;

import java.util.TimerTask;

public class CooldownTask extends TimerTask {

	public final GameController controller;

	public CooldownTask(GameController controller) {
		this.controller = controller;
	}

	/**
	 * Runs on the Timer thread: switches back to animation 0, stops it and clears immortal.
	 */
	public final void run() {
		controller.setFrame((byte) 0);
		controller.stopAnimation();
		controller.immortal = false;

	}

}
