/*
 * Powerup that sits at a random spot and jumps to another when touched or when its repeating
 * RespawnTask fires. It never blocks movement, and isNear both tests contact and relocates it.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

public class Teleporter extends Entity {
	
	public Timer timer = new Timer();
	
	public long range = Fixed.fromInt(7);
	public int maxX;
	public int maxY;
	
	public Teleporter(int maxX, int maxY) {
		super();
		// Pulls the limits 8 in from the values passed in.
		this.maxX = maxX - 8;
		this.maxY = maxY - 8;
		super.setSprite(MapObject.getPowerupImage());
		((AnimatedSprite) sprite).play(true,280);
		this.randomizePosition();
		this.scheduleRespawn();
	}

	public final int checkCollision(Vec3 displacement, long radius, Vec3 velocity, PointList collisions) {
		return World.hitNone;
	}

	public Vec2 delta = new Vec2();
	
	/**
	 * Uses its own range of 7 and ignores radius. A touch relocates it at once, so each
	 * contact reports true once.
	 */
	public final boolean isNear(Vec3 displacement, long radius) {
		if (displacement.x > position.x) {
			delta.x = displacement.x - position.x;
		} else {
			delta.x = position.x - displacement.x;
		}
		if (displacement.z > position.z) {
			delta.y = displacement.z - position.z;
		} else {
			delta.y = position.z - displacement.z;
		}
		if (delta.x < range && delta.y < range) {
			// jump elsewhere once touched
			this.randomizePosition();
			return true;
		}
		return false;
	}

	private final void randomizePosition() {
		// With maxX 32, randomBelow(64) gives 0..63, so x spans -32..31 before the fixed-point
		// conversion.
		this.position.x = Fixed.fromInt(RandomUtil.randomBelow(this.maxX <<1) - this.maxX);
		this.position.z = Fixed.fromInt(RandomUtil.randomBelow(this.maxY <<1) - this.maxY);		
	}

	public TimerTask respawnTask;

	private final void scheduleRespawn() {
		int cooldown = 10000 + RandomUtil.randomBelow(8000);
		respawnTask = new RespawnTask(this);
		// Zero delay moves it at once, then again every 10000 to 17999 ms, a period picked once
		// here.
		timer.schedule(respawnTask, 0, cooldown);
		
	}
	
	public static void respawn(Teleporter controller) {
		controller.randomizePosition();
	}

}
