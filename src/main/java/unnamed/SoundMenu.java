/*
 * Sound on/off chooser. The constructor builds an implicit List, preselects the entry matching
 * GameSettings.soundOn, registers itself as listener and shows the list at once. Any command
 * writes the selected entry back to soundOn and returns to the menu.
 */
package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 *
 *Menu to handle sound.
 */
public class SoundMenu implements CommandListener {

	public String[] options = { "On", "Off" };
	public List list;

	/**
	 * GameSettings.soundOn holds the sound choice: true preselects "On".
	 */
	public SoundMenu(Display display) {
		list = new List("Sound On/Off", Choice.IMPLICIT, options, null);
		if (GameSettings.soundOn) {
			list.setSelectedIndex(0, true);
		} else {
			list.setSelectedIndex(1, true);
		}

		list.setCommandListener(this);
		display.setCurrent(list);
	}

	public final void commandAction(Command c, Displayable s) {
		System.out.println(list.getSelectedIndex());
		// Index 0 is "On" and 1 is "Off", matching options; with no selection, the setting stays
		// as it was.
		if (list.getSelectedIndex() == 0) {
			// sound ON
			GameSettings.soundOn = true;
			list.setSelectedIndex(0, true);
		} else if (list.getSelectedIndex() == 1) {
			// sound OFF
			GameSettings.soundOn = false;
			list.setSelectedIndex(1, true);
		}

		AmazeGame.backToMenu();
	}

}
