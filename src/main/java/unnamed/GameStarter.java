package unnamed;

import Amaze.AmazeGame;

public class GameStarter implements Runnable {

    public AmazeGame game;

    public GameStarter(AmazeGame game) {
        this.game = game;
    }

    /**
     * Blocks its thread, polling finished every 50 ms. backToMenu runs only after the splash
     * finishes.
     */
    public void run() {
        game.init();
        game.startGame();
        // wait for splash screen to complete before returning to menu
        while (!SplashCanvas.finished) {
            try {
                Thread.sleep(50);
            } catch (Exception e) {
                System.out.println("Error Waitting for Splash Screen");
            }
        }
        AmazeGame.backToMenu() ;
    }
}
