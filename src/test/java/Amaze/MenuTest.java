/*
 * Checks the main menu of the running MIDlet and the screens its entries lead to. Entries are
 * picked with Player.select, and sub-menu items with Player.choose. Each pick is wrapped in
 * change, which waits until the display shows a new screen and returns that screen. Changes to the
 * difficulty and the sound persist in static GameSettings fields and, for the difficulty, in a
 * record store.
 */
package Amaze;

import static Amaze.Player.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ArrowHud;
import unnamed.GameSettings;

public class MenuTest {

	@BeforeClass
	public static void startMidlet() throws Exception {
		start();
	}

	private static String alertText(String item) {
		// The cast holds only for entries that open an Alert.
		return ((Alert) change(() -> select(item))).getString();
	}

	private static List subMenu(String item) {
		return (List) change(() -> select(item));
	}

	@Test
	public void theSplashLeadsToTheMainMenu() {
		// start records firstScreen before waiting for the menu, so this is the screen that came
		// up first.
		assertTrue(firstScreen instanceof SplashScreen);
		List menu = AmazeGame.menuList;
		assertEquals("Amaze", menu.getTitle());
		String[] items = { "-New Game", "-High Scores", "-Set Difficulty", "-Sound", "-Help" };
		assertEquals(items.length, menu.size());
		for (int i = 0; i < items.length; i++) {
			assertEquals(items[i], menu.getString(i));
		}
	}

	@Test
	public void highScoresShowsTheStoredScore() {
		assertTrue(alertText("-High Scores").endsWith(" 0"));
		GameSettings.currentScore = 1234;
		GameSettings.saveHighScore();
		assertTrue(alertText("-High Scores").endsWith(" 1234"));
	}

	@Test
	public void setDifficultySavesTheChoiceAndSizesTheGauge() throws Exception {
		// The sub-menu opens with the current difficulty already selected.
		assertEquals(GameSettings.difficulty, subMenu("-Set Difficulty").getSelectedIndex());
		// Choosing a difficulty goes straight back to the main menu.
		assertSame(AmazeGame.menuList, change(() -> choose(2)));
		assertEquals(2, GameSettings.difficulty);
		// The gauge is 31 for difficulty 2 and 63 for difficulty 1.
		assertEquals(31, ArrowHud.gaugeSize);
		RecordStore store = RecordStore.openRecordStore("AmazeLevel", false);
		// The difficulty is stored as the first byte of record 1 in the store "AmazeLevel".
		assertEquals(2, store.getRecord(1)[0]);
		store.closeRecordStore();
		// Clearing the field first proves that loadDifficulty reads the value back from the store.
		GameSettings.difficulty = 0;
		assertEquals(2, GameSettings.loadDifficulty());
		assertEquals(2, subMenu("-Set Difficulty").getSelectedIndex());
		change(() -> choose(1));
		assertEquals(63, ArrowHud.gaugeSize);
	}

	@Test
	public void soundOffSilencesTheGame() {
		// In the sound list, index 0 is sound on and index 1 is sound off.
		assertEquals(0, subMenu("-Sound").getSelectedIndex());
		assertSame(AmazeGame.menuList, change(() -> choose(1)));
		assertFalse(GameSettings.soundOn);
		assertEquals(1, subMenu("-Sound").getSelectedIndex());
		change(() -> choose(0));
		assertTrue(GameSettings.soundOn);
	}

	@Test
	public void helpShowsHowToPlay() {
		assertTrue(alertText("-Help").startsWith("Use the 4-way navigation button"));
	}
}
