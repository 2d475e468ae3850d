package Amaze;

import static org.junit.Assert.*;

import org.junit.Test;

public class SplashTest {

	@Test
	public void pausingOrEndingDuringTheSplashThrowsNothing() throws Exception {
		Player.launch();
		// the menu and the game screen come only after the splash's 3 s
		assertNull(AmazeGame.gameCanvas);
		Player.game.pauseApp();
		Player.game.destroyApp(true);
	}
}
