package unnamed;

// Holds level data handed back to the game world when play resumes

public class GameSession {
    /**
     * Read by GameCanvas.returnToGame, which passes it to GameWorld.moveHudTo and then drops the
     * session.
     */
    public Vec3 levelData;

    public GameSession() {}
}
