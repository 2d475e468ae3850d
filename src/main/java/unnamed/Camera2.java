package unnamed;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A collectible that moves to random spots on the map
 */
public class Camera2 extends Entity
{
    public long tolerance = FixedMath.fromInt(7);
    public Vec2 delta = new Vec2();
    public Timer timer = new Timer();
    public int rangeY, rangeX;
    public TimerTask task;
    
    /**
     * Create the collectible
     *
     * @param rangeX it can be placed in this range
     * @param rangeY it can be placed in this range
     */
    public Camera2(int rangeX, int rangeY)
    {
        // Ranges shrink by 8, so positions stay 8 units inside the given bounds.
        this.rangeX = rangeX - 8;
        this.rangeY = rangeY - 8;
        super.setRenderer(Obstacle.powerupModel());
        ((AnimatedModel)renderer).startAnimation(true, 280);
        
        randomizePosition();
        scheduleReshuffle();
    }

    public final int evaluate(Vec3 center, long tolerance, Vec3 facing, Collider2 frame)
    {
        return Phase.START;
    }

    public final boolean tryCatch(Vec3 center, long tolerance)
    {
        // Absolute distances on the ground plane; the z distance is kept in delta.y.
        if(center.x > position.x)
            delta.x = center.x - position.x;
        else
            delta.x = position.x - center.x;
        
        if(center.z > position.z)
            delta.y = center.z - position.z;
        else
            delta.y = position.z - center.z;

        // The field set to 7 units decides the catch, not the argument. Both distances must be
        // under it, which is a square box. A catch moves the collectible at once.
        if(delta.x < this.tolerance && delta.y < this.tolerance)
        {
            randomizePosition();
            return true;
        }
        
        return false;
    }
    
    /**
     *  Chooses a random spot on the matrix
     */
    private final void randomizePosition()
    {
        // With rangeX 12, nextBounded(24) gives 0..23, so x lies in -12..11 before fromInt.
        position.x = FixedMath.fromInt(Random.nextBounded((rangeX << 1)) - rangeX);
        position.z = FixedMath.fromInt(Random.nextBounded((rangeY << 1)) - rangeY);
    }
    
    /**
     * Start a reshuffle timer
     */
    private final void scheduleReshuffle()
    {
        // The period lies in 10000..17999 ms and is fixed for the life of the timer.
        int period = Random.nextBounded(8000) + 10000;
        task = new ReshuffleTask(this);
        // A zero delay repositions once more right after the constructor's own placement.
        timer.schedule(task, 0, period);
    }

    /**
     * Triggers the reshuffling of the collectible
     */
    public static void reshuffle(Camera2 pet)
    {
        pet.randomizePosition();
    }
}
