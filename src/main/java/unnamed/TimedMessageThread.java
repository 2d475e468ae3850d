package unnamed;

/**
 * Toggles the active bonus every 400 ms until its duration has elapsed, then clears it.
 */
public class TimedMessageThread extends Thread
{
    public volatile boolean stopped;
    public volatile int bonus;
    public long startTime;
    public long duration;
    
    public final GameScreen game;

    public TimedMessageThread(GameScreen game)
    {
        this.game = game;
        stopped = false;
        // 7 means no bonus is active
        bonus = 7;
    }

    public final synchronized void stopThread()
    {
        stopped = true;
    }

    /**
     * Replacing an active bonus clears the old one first, and the timer restarts from now.
     */
    public final synchronized void setBonus(int newBonus, int durationMillis)
    {
        if (bonus != 7) 
        {
            game.clearBonus( bonus);
        }

        bonus = newBonus;
        startTime = System.currentTimeMillis();
        duration = durationMillis;
    }

    @Override
	public final void run()
    {
        while (!stopped)
        {
            // Spin wait for current bonus
            // to be something to process.
            while (bonus == 7 && !stopped)
            {
                Thread.yield();
            }

            synchronized (this)
            {
                try
                {
                    // This sleep holds the lock, so setBonus and stopThread can block for up to
                    // 400 ms.
                    Thread.sleep(400);
                    game.toggleBonuses( bonus);

                    // Clear the bonus if the display time is up
                    if (System.currentTimeMillis() - startTime >= duration)
                    {
                        game.clearBonus( bonus);
                        bonus = 7;
                    }
                }
                catch (InterruptedException ie){}


            }
        }
    }
}
