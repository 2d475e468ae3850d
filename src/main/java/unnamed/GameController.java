package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player ball. It moves under the tilt controls until it touches a hole, then rolls into that
 * hole.
 */
public class GameController extends Mover implements AnimationListener {

	public MapObject hole;
	public boolean finished = false;
	public long bestDist;

	public MapObject checkpointMarker;
	public Vec3 startPos = new Vec3();
	public Vec3 checkpoint = new Vec3();

	public boolean hasCheckpoint = false;
	public Timer timer = new Timer();

	public boolean falling = false;
	public boolean resetPending = false;
	public boolean immortal = false;
	public boolean fallen = false;

	public GameController() {
		super();
		// Sentinel value, so the first falling step always counts as getting closer.
		bestDist = Integer.MAX_VALUE;

		checkpointMarker = new MapObject(MapObject.getResetImage());

		super.setSprite(MapObject.getBallImage());

		long timeStep = Fixed.div(Fixed.fromInt(2), Fixed.fromInt(100));

		super.setParams(timeStep);

		startAnimation();

		reset();
	}

	public final void setStart(long x, long y, long z) {
		startPos.x = x;
		startPos.y = y;
		startPos.z = z;
	}

	public final void saveCheckpoint(Vec3 cp) {
		checkpoint.x = cp.x;
		checkpoint.y = cp.y;
		checkpoint.z = cp.z;
		hasCheckpoint = true;
		checkpointMarker.setPosition(cp.x, cp.y, cp.z);
	}
	/**
	 * Also records this spot as the start, so reset returns here when no checkpoint is pending.
	 */
	public final void setPosition(long x, long y, long z) {
		position.x = x;
		position.y = y;
		position.z = z;
		setStart(x, y, z);
	}

	/**
	 * A checkpoint is used once: it is consumed here, so the next reset goes back to the start.
	 */
	public final void reset() {
		velocity.reset();
		World.controls.reset();

		if (hasCheckpoint) {
			position.x = checkpoint.x;
			position.y = checkpoint.y;
			position.z = checkpoint.z;
			hasCheckpoint = false;
		} else {
			position.x = startPos.x;
			position.y = startPos.y;
			position.z = startPos.z;
		}

		stopAnimation();

		falling = false;
		bestDist = Integer.MAX_VALUE;
		fallen = false;
	}

	final public void setTime(long actualTime) {

		// Nothing moves once finished. A pending reset is applied only after the move, at a step
		// boundary.
		if (!finished) {
			if (!falling) {
				super.computeAccel(World.controls);
				super.setTime(actualTime);
				checkHoles(position);
				checkExits(position);

			} else {
				// move straight towards the hole while getting closer
				Vec3 deltaPos = new Vec3(position,hole.position);
				long dist = deltaPos.length();
				if (dist < bestDist) {
					deltaPos.normalize();
					velocity.x = 0;
					velocity.y = 0;
					velocity.z = 0;
					accel.x = Fixed.mul(Fixed.fromInt(2), deltaPos.x);
					accel.y = 0;
					accel.z = Fixed.mul(Fixed.fromInt(2), deltaPos.z);
					bestDist = dist;
					super.setTime(actualTime);
				}
			}

			if (resetPending) {
				this.reset();
				resetPending = false;
			}
		}
	}

	/**
	 * Fires at most once per reset (fallen), and never while immortal. isNear can relocate the
	 * object, as Teleporter's does.
	 */
	private final boolean checkHoles(Vec3 displacement) {
		ObjectList list = World.holeEntities;
		MapObject entity = null;
		if (!fallen) {
			for (int i = 0; i < list.size(); i++) {
				entity = list.get(i);
				if (entity.isNear(displacement, radius)) {
					if (!immortal) {
						falling = true;
						fallen = true;
						World.controls.reset();
						startAnimation();
						GameScreen.getInstance().loseLife();
						hole = entity;
						return true;
					}
				}
			}
			
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Touching a Chaser pauses the game and sets finished, which freezes setTime. The bonus check
	 * runs only from stage 2.
	 */
	private final boolean checkExits(Vec3 displacement) {
		ObjectList list = World.exitEntities;
		MapObject entity = null;

		for (int i = 0; i < list.size(); i++) {
			entity = list.get(i);

			if (entity.isNear(displacement, radius)) {
				if (entity instanceof Chaser) {
					World.completeLevel();
					finished = true;
					return true;
				}
			}
		}

		if (GameSettings.stage>1) {
			MapObject entity2 = World.powerup;
			if (entity2.isNear(displacement, radius)) {
				//contains random bonus to be applied to the player
				byte randomBonus = (byte) RandomUtil.randomBelow(6); 
				GameScreen.getInstance().setBonus(randomBonus);
				return true;
			}
		}

		return false;
	}

	/**
	 * The byte selects which of the sprite's animations plays, not a frame within one.
	 */
	public final void setFrame(byte frame) {
		((AnimatedSprite) sprite).setCurrent(frame);
	}

	public final void startAnimation() {
		((AnimatedSprite) sprite).play(false, this);
	}

	public final void stopAnimation() {
		((AnimatedSprite) sprite).stop(0);
	}

	/**
	 * Called from Animation.draw. It only sets a flag, and setTime performs the reset.
	 */
	public final void onAnimationEnd() {
		resetPending = true;
	}

	/**
	 * Immortal shows animation 1 and blocks falls. Clearing it schedules CooldownTask after 3500
	 * ms; every clear while the flag is still set schedules another task.
	 */
	public final void setImmortal(boolean immortal) {
		if (immortal) {
			this.setFrame((byte) 1);
			this.stopAnimation();
			this.immortal = true;
		} else {
			if(this.immortal) {
				long cooldownTime = 3500;
				final TimerTask resetCooldownTask = new CooldownTask(this);
				timer.schedule(resetCooldownTask, cooldownTime);
				((AnimatedSprite) sprite).play(true, 250);				
			}
		}
	}

	public final void draw(Viewport viewport, Graphics g, Image terrain) {
		// The checkpoint marker is drawn first, so the ball paints over it.
		if (hasCheckpoint) {
			checkpointMarker.draw(viewport, g, terrain);
		}
		super.draw(viewport, g, terrain);
	}

}
