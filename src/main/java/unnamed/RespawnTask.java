/*
 * Timer task that moves its Teleporter to a new random position on each run.
 */
package unnamed;

import java.util.TimerTask;

public class RespawnTask extends TimerTask {

	public final Teleporter controller;

	public RespawnTask(Teleporter controller) {
		this.controller = controller;
	}

	public final void run() {
		Teleporter.respawn(controller);

	}

}
