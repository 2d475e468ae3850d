/*
 * One-shot timer task that ends a timed GameCanvas effect chosen by its action code. It cancels
 * the matching repeating task kept in a GameCanvas static and clears that static. It restores the
 * flag the task was toggling and sets a follow-up flag on the owner. Codes with no case, such as 2
 * or 3, do nothing.
 */
package unnamed;

import java.util.TimerTask;

/**
 * Simple timer task for delaying an event for a set number of milliseconds
 */
public class DelayedActionTask extends TimerTask {

    public final GameCanvas owner;
    public int action;

    public DelayedActionTask(GameCanvas owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    public void run() {
        // Cancelling first makes the task run only once, even if it was scheduled at a fixed rate.
        this.cancel();
        switch (action) {
            // stop flashing and clear the pending spawn
            case 0: 
              if ( GameCanvas.spawnTask != null ) {
                GameCanvas.spawnTask.cancel();
                GameCanvas.spawnTask = null;
                // Reset only when a spawn task was running, since the flashing may have left the
                // timer hidden.
                owner.hideTimer = false;
              }
              GameCanvas.spawnPending = false;
              break; 
            case 1:
                // end player invulnerability
                GameWorld.hud.setInvulnerable( false );
                break;
            case 4:
              // hideScore is forced back to false so an odd number of pulse toggles cannot leave
              // the score hidden.
              if ( GameCanvas.bonusTask != null ) {
                GameCanvas.bonusTask.cancel();
                GameCanvas.bonusTask = null;
                owner.hideScore = false; 
              }
              owner.bonusShown = true;
              break;
            case 5: // stop blinking the lives display
              GameCanvas.powerUpTask = null;
              if ( GameCanvas.blinkTask != null ) {
                GameCanvas.blinkTask.cancel();
                GameCanvas.blinkTask = null;
                owner.hiddenLife = -1;
              }
              // Both 5 and 6 clear powerUpTask even when no blink task exists. Case 6 also refills
              // lifeCount from SaveData.startLives, narrowed to a byte.
              owner.lifeFirstDraw = true;
              break;
            case 6: // stop blinking and reset the lives count
              GameCanvas.powerUpTask = null;
              if ( GameCanvas.blinkTask != null ) {
                GameCanvas.blinkTask.cancel();
                GameCanvas.blinkTask = null;
                owner.hiddenLife = -1;
              }
              owner.lifeCount = (byte) SaveData.startLives;
              owner.lifeFirstDraw = true;
              break;
        }
    }

}
