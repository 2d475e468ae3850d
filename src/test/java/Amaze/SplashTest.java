package Amaze;

import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public class SplashTest {

	@Test
	public void pausingOrEndingDuringTheSplashThrowsNothing() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "Amaze.AmazeGame" });
		AmazeGame game = (AmazeGame) MIDletBridge.getCurrentMIDlet();
		// the menu and the game screen come only after the splash's 3 s
		assertNull(AmazeGame.gameCanvas);
		game.pauseApp();
		game.destroyApp(true);
	}
}
