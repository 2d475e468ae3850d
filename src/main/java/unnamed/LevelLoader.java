package unnamed;

import java.io.DataInputStream;
import java.io.InputStream;

/**
 * Loads one level's objects into the world, then calls game.startLevel.
 */
public class LevelLoader implements Runnable {

	public int levelNumber;
	public World world;

	public GameScreen game;

	/**
	 * Level numbers below 10 are zero-padded, so 7 opens /Levels/level07.jmap. A missing resource
	 * gives null.
	 */
	private final InputStream openLevelStream(int level) {
		String levelname = "level";
		InputStream is = null;
		try {

			if (level < 10) {
				levelname = levelname + "0" + level;
			} else {
				levelname = levelname + level;
			}

			is = getClass().getResourceAsStream(
					"/Levels/" + levelname + ".jmap");
		} catch (Exception e) {
			System.out.println("Can't Open input connection " + e.getMessage());
		}

		return is;

	}

	private final void loadLevel(int level, World world) {

		DataInputStream dis = new DataInputStream(openLevelStream(level));
		readLevel(world, dis);
	}

	/**
	 * File layout is an int stored as World.timeAllowance, then the layer width and height, then
	 * width + height object records.
	 */
	private final void readLevel(World world, DataInputStream dis) {

		int read = 0;
		int layerWidth = 0;
		MapObject obj = null;
		GameController ball = null;
		try {

			World.timeAllowance = dis.readInt();
			int numObjects;

			layerWidth = dis.readInt();
			int layerHeight = dis.readInt();

			// For example, width 10 and height 5 means 15 records follow.
			numObjects = layerWidth + layerHeight;

			// Spreads 75 progress units over the records, so 15 records add 5 each to
			// LoadingScreen.loadProgress.
			long progressIncrement = Fixed.div(
					Fixed.fromInt(75), Fixed.fromInt(numObjects));

			world.createLevel(layerWidth, layerHeight);

			byte type;
			for (int i = 0; i < numObjects; i++) {
				MapObject loadedObj = obj;
				read = dis.readInt();
				// Type 0 reads a long and a byte, types 1 and 3 read a long, and type 2 reads
				// nothing extra.
				type = dis.readByte();
				if (type == 0) {

					loadedObj = obj = new Gate(dis.readLong(), dis
							.readByte());
				} else if (type == 1) {
					loadedObj = obj = new Monster(dis.readLong());

				} else if (type == 3) {
					loadedObj = obj = new Chaser(dis.readLong());

				} else if (type == 2) {
					loadedObj = obj = ball = new GameController();

				} 
				// Each record ends with two ints, stored as x and z. y is always 0.
				loadedObj.setPosition(Fixed.fromInt(dis.readInt()), 0,
						Fixed.fromInt(dis.readInt()));
				// The game controller is added last, after all other objects
				if (type != 2) {
					
					World.addEntity(loadedObj);
				}

				LoadingScreen.loadProgress += progressIncrement;

			}
			dis.close();
			dis = null;
			// If several type 2 records appear, only the last one is added.
			World.addEntity(ball);

		} catch (Exception e) {
			System.out.println("Error Loading World file " + e);
		}

	}

	public final void configure(int levelNumber, World world, GameScreen game) {

		this.levelNumber = levelNumber;
		this.world = world;
		this.game = game;

	}

	public final void run() {

		loadLevel(levelNumber, world);
		// Runs even when loading failed, because readLevel catches its own errors.
		game.startLevel();
	}

}
