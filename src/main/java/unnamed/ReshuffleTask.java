/*
 * Timer task that moves its Camera2 owner to a new random spot whenever it fires.
 */
package unnamed;

import java.util.TimerTask;

public class ReshuffleTask extends TimerTask
{
    public final Camera2 owner;

    public ReshuffleTask(Camera2 owner)
    {
        this.owner = owner;
    }
    
    public final void run()
    {
        Camera2.reshuffle(owner);
    }
    
}
