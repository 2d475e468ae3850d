/*
 * Repeats a held key. press and release record the key's game action, with 0 meaning none held.
 * run loops until stopThread, yields while nothing is held, and otherwise sleeps 90 ms and then
 * calls game.tilt with the held action.
 */
package unnamed;

public class KeyRepeatThread extends Thread
{
    public volatile boolean stopped;
    public volatile int currentKey;
    public final GameScreen game;

    public KeyRepeatThread(GameScreen canvas)
    {
        game = canvas;
        stopped = false;
    }

    public final synchronized void stopThread()
    {
        stopped = true;
    }

    public final synchronized void press(int code)
    {
        currentKey = game.getGameAction(code);
    }

    public final synchronized void release(int code)
    {
        // Releasing a key other than the last one pressed leaves the held action unchanged.
        if (game.getGameAction(code) == currentKey)
        {
            currentKey = 0;
        }
    }

    @Override
	public final void run()
    {
        while (!stopped)
        {
            // Wait until a key is held
            while (currentKey== 0 && !stopped)
            {
                Thread.yield();
            }

            try
            {
                Thread.sleep(90);
            }
            catch (InterruptedException ie) {}

            game.tilt(currentKey);
        }
    }
}
