/*
 * A base object placed in the maze. It keeps a fixed-point position, a speed offset and a
 * Collider, and checkCollision, isNear, draw and drawOverlay all pass their work to that Collider.
 * The static getters load each shared image on first request and cache it in a static field, so
 * every object uses one instance. If a load fails, the getter prints an error and returns null,
 * and the next call tries again. loadAnimation and loadFrames build image arrays from numbered
 * files or from one strip image.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MapObject {

	/**
	 * Starts at the most negative values until setPosition runs. LevelLoader passes x and z from
	 * the level file with y set to 0.
	 */
	public  Vec3 position = new Vec3(-Long.MAX_VALUE, -Long.MAX_VALUE, -Long.MAX_VALUE);

	
	public  long timeLimit;
	public  Offset2 speed;

    
	public  long time;
	public  Collider sprite;
	/**
	 * The sprite receives this point when painting. It starts at Integer.MIN_VALUE on both axes.
	 */
	public  Point screenPos = new Point(Integer.MIN_VALUE, Integer.MIN_VALUE);

	public  static Collider ballImage;
	public  static Collider holeImage;
	public  static Collider exitImage;
	public  static Collider powerupImage;
	public  static Collider resetImage;
	public  static Collider blinkHoleImage;

	
	
	/**
	 * No sprite is set here, so setSprite must be called before checkCollision, isNear, draw or
	 * drawOverlay.
	 */
	public MapObject() {
		speed = new Offset2();
	}

	public MapObject(Collider sprite) {
		speed = new Offset2();
		setSprite(sprite);

	}

	final public void setSprite(Collider sprite) {
		this.sprite = sprite;
	}

	public void setPosition(long x, long y, long z) {

		position.x = x;
		position.y = y;
		position.z = z;

	}
	
	/**
	 * Does nothing in this class.
	 */
	public void setTime(long time) {

	}
	public int checkCollision( Vec3 nextPos, long radius, Vec3 pv,
			PointList closest) {
		return sprite.collide(nextPos, radius, pv,  closest);
		


	}
	public boolean isNear(Vec3 nextPos, long radius) {
		return sprite
				.isNear(nextPos, radius);
		

	}

	public void draw(Viewport v, Graphics g,Image background) {
		sprite.paint(position, speed, screenPos, v, g, background);

	}
	
	public final void drawOverlay( Viewport v, Graphics g,Image background) {
		sprite.paintBack(position,  speed, screenPos, v, g, background);

	}
	
	public static Collider getExitImage() {
		// The image is loaded only while the cache is null. A failed load leaves it null, and the
		// error is printed each time.
		if (exitImage == null) {
			try {
				Image tmp = Image.createImage("/Exit.png");
				exitImage = new Sprite(tmp);
			} catch (Exception e) {
				System.out.println("Error Loading Exit Image");
			}
		}

		return exitImage;
	}
	public static Collider getResetImage() {
		if (resetImage == null) {
			try {
				Image tmp = Image.createImage("/Reset.png");
				resetImage = new Sprite(tmp);
			} catch (Exception e) {
				System.out.println("Error Loading Reset Image");
			}
		}

		return resetImage;
	}

	
	public static Collider getBlinkHoleImage() {
		if (blinkHoleImage == null) {
			try {
				blinkHoleImage = new AnimatedSprite(new Animation("/HoleBlink",
						2));
			} catch (Exception e) {
				System.out.println("Error Loading BlinkHole Image");
			}
		}

		return blinkHoleImage;
	}
	
	public static Collider getHoleImage() {
		if (holeImage == null) {
			try {
				Image tmp = Image.createImage("/HoleBlink2.png");
				holeImage = new Sprite(tmp);
			} catch (Exception e) {
				System.out.println("Error Loading Hole Image");
			}
		}

		return holeImage;
	}
	
	
	public static Collider getPowerupImage() {
		if (powerupImage == null) {
			try {
				powerupImage = new AnimatedSprite(new Animation("/Powerup",
						2));
			} catch (Exception e) {
				System.out.println("Error Loading Powerup Image");
			}
		}

		return powerupImage;
	}

	public static Collider getBallImage() {
		if (ballImage == null) {
			try {
				ballImage = new AnimatedSprite(new Animation("/Ball", 5),
						new Animation("/Inmortal", 2));
			} catch (Exception e) {
				System.out.println("Error Loading Ball Image");
			}
		}

		return ballImage;

	}

	/**
	 * Frame files are numbered from 1. For example, "/Ball" with a count of 2 loads /Ball1.png and
	 * /Ball2.png. If a load throws, the array is returned with that frame and the later ones left
	 * null.
	 */
	public static Image[] loadAnimation(String name, int frameCount) {
		Image[] frames = null;
		java.lang.String frameName = "";
		try {
			frames = new Image[frameCount];

			for (int j = 0; j < frameCount; j++) {
				frameName = name + (j + 1) + ".png";
				frames[j] = Image.createImage(frameName);
			}

		} catch (Exception e) {
			System.out.println("Error loading Animation files "
					+ frameName + " " + e + " " + e.getMessage());
		}
		return frames;
	}

	/**
	 * Cuts count frames of width x height, left to right, from the one strip image name.
	 */
	public static Image[] loadFrames(String name, int width, int height, int count)
			throws java.io.IOException {
		// Example: a width of 16 and a count of 3 crops x = 0, 16 and 32 from the top of the
		// strip, with transform 0 meaning none. A strip narrower than count * width, or shorter
		// than height, makes createImage throw to the caller.
		Image strip = Image.createImage(name);
		Image[] frames = new Image[count];
		for (int j = 0; j < count; j++) {
			frames[j] = Image.createImage(strip, j * width, 0, width, height, 0);
		}
		return frames;
	}

}
