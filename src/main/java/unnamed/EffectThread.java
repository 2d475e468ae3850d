/*
 * Background thread that passes the pending direction key to GameCanvas.steer every sleepCycle
 * milliseconds. It yields in a loop while no key is pending. Key handlers set and clear the key
 * through setPending and clearPending, and requestStop ends the loop.
 */
package unnamed;

// read in from arrows and properly steer ball
public class EffectThread extends Thread {
    public final GameCanvas handler;
    public volatile boolean stopping = false;
    public long sleepCycle = 100L;
    public volatile int nextDirection = 0;

    public EffectThread(GameCanvas handler) {
        this.handler = handler;
    }

    public final void requestStop() {
        stopping = true;
    }

    public final void setPending(int key) {
        nextDirection = key;
    }
    /**
     * Clears only if the released key is the pending one, so releasing an older key does not
     * cancel a newer press.
     */
    public final void clearPending(int key) {
        if (key == nextDirection) {
            nextDirection = 0;
        }
    }

    public final void run() {
        while (!stopping) {
            // The stop check here lets requestStop end a thread that is idling with no key
            // pending.
            while (nextDirection == 0 && !stopping) {
                Thread.yield();
            }
            handler.steer(nextDirection);
            try {
                Thread.sleep(sleepCycle);
            } catch (InterruptedException e) {
            }
        }
    }
}
