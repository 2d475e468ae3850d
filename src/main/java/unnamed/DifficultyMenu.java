package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class DifficultyMenu implements CommandListener {
    public Display display;
    public List list;
    public String[] levelNames = {"Easy","Medium","Hard"};

    public DifficultyMenu(Display display) {
        // An IMPLICIT list fires commandAction as soon as an entry is picked.
        this.list = new List("Difficulty Level", List.IMPLICIT, this.levelNames, null);
        this.display = display;
        // GameSettings.difficulty must be 0 to 2, or setSelectedIndex throws.
        this.list.setSelectedIndex(GameSettings.difficulty, true);
        this.list.setCommandListener(this);
        this.display.setCurrent(this.list);
    }

    public final void commandAction(Command command, Displayable displayable) {
        // Any command applies the selected index as the difficulty, then returns to the menu.
        if (this.list.getSelectedIndex() == 0) {
            GameScreen.getInstance().setDifficulty((byte) 0, true);
        } else if (this.list.getSelectedIndex() == 1) {
            GameScreen.getInstance().setDifficulty((byte) 1, true);
        } else if (this.list.getSelectedIndex() == 2) {
            GameScreen.getInstance().setDifficulty((byte) 2, true);
        }
        AmazeGame.backToMenu();
    }
}
