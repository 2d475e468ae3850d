/*
 * Timer task that logs a message and sends the game back to its main menu.
 */
package unnamed;

import Amaze.AmazeGame;

import java.util.TimerTask;

public class MenuReturnTask extends TimerTask {
	
	public final AmazeGame game;
	public MenuReturnTask(AmazeGame game) {
		this.game = game;
	}

	public final void run() {
		System.out.println("To main menu");
		game.displayMainMenu();

	}

}
