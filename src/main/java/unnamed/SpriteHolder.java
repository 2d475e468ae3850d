package unnamed;

/**
 * Holds the position given to the player when GameScreen.startLevel runs.
 */
public class SpriteHolder {

    public Vec3 position;

}
