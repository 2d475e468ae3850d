package unnamed;

/**
 * Holds the position given to the player when GameScreen.sleep runs.
 */
public class SpriteHolder {

    public Vec3 sprite;

}
