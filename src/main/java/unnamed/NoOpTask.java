package unnamed;

import java.util.TimerTask;

/**
 * Timer task with an empty body; running it has no effect.
 */
public class NoOpTask extends TimerTask
{

    /**
     * Does nothing when run
     */
    public final void run()
    {
    }
}
