/*
 * Starts the MIDlet, sends its exit command from the main menu, and checks that the emulator no
 * longer reports it as the current MIDlet.
 */
package Amaze;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {

	@Test
	public void exitEndsTheMidlet() throws Exception {
		Player.start();
		Player.game.commandAction(Player.game.exitCommand, AmazeGame.menuList);
		assertNotSame(Player.game, MIDletBridge.getCurrentMIDlet());
	}
}
