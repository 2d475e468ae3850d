package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Player ball. It moves under the tilt controls until it sights an effect, then homes in on that
 * effect.
 */
public class GameController extends Mover implements AnimationListener {

	public MapObject target;
	public boolean caught = false;
	public long bestDist;

	public MapObject shadow;
	public Vec3 startPos = new Vec3();
	public Vec3 checkpoint = new Vec3();

	public boolean hasCheckpoint = false;
	public Timer timer = new Timer();

	public boolean chasing = false;
	public boolean resetPending = false;
	public boolean cooldown = false;
	public boolean alerted = false;

	public GameController() {
		super();
		// Sentinel value, so the first chase step always counts as getting closer.
		bestDist = Integer.MAX_VALUE;

		shadow = new MapObject(MapObject.getResetImage());

		super.setSprite(MapObject.getBallImage());

		long difficulty = Fixed.div(Fixed.fromInt(2), Fixed.fromInt(100));

		super.setParams(difficulty);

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
		shadow.setPosition(cp.x, cp.y, cp.z);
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

		chasing = false;
		bestDist = Integer.MAX_VALUE;
		alerted = false;
	}

	final public void setTime(long actualTime) {

		// Nothing moves once caught. A pending reset is applied only after the move, at a step
		// boundary.
		if (!caught) {
			if (!chasing) {
				super.computeAccel(World.controls);
				super.setTime(actualTime);
				checkChase(position);
				checkCatch(position);

			} else {
				// move straight towards the target while getting closer
				Vec3 deltaPos = new Vec3(position,target.position);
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
	 * Fires at most once per reset (alerted), and never during cooldown. canMove can relocate the
	 * object, as Teleporter's does.
	 */
	private final boolean checkChase(Vec3 displacement) {
		ObjectList list = World.effectEntities;
		MapObject entity = null;
		if (!alerted) {
			for (int i = 0; i < list.size(); i++) {
				entity = (MapObject) list.get(i);
				if (entity.canMove(displacement, sightRange)) {
					if (!cooldown) {
						chasing = true;
						alerted = true;
						World.controls.reset();
						startAnimation();
						GameScreen.getInstance().loseLife();
						target = entity;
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
	 * Touching a Chaser pauses the game and sets caught, which freezes setTime. The bonus check
	 * runs only from stage 2.
	 */
	private final boolean checkCatch(Vec3 displacement) {
		ObjectList list = World.foodEntities;
		MapObject entity = null;

		for (int i = 0; i < list.size(); i++) {
			entity = (MapObject) list.get(i);

			if (entity.canMove(displacement, sightRange)) {
				if (entity instanceof Chaser) {
					World.pauseGame();
					caught = true;
					return true;
				}
			}
		}

		if (GameSettings.stage>1) {
			MapObject entity2 = World.centerPiece;
			if (entity2.canMove(displacement, sightRange)) {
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
	 * Cooldown shows animation 1 and blocks chases. Clearing it schedules CooldownTask after 3500
	 * ms; every clear while the flag is still set schedules another task.
	 */
	public final void setCooldown(boolean cooldown) {
		if (cooldown) {
			this.setFrame((byte) 1);
			this.stopAnimation();
			this.cooldown = true;
		} else {
			if(this.cooldown) {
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
			shadow.draw(viewport, g, terrain);
		}
		super.draw(viewport, g, terrain);
	}

}
