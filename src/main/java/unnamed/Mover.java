package unnamed;

public class Mover extends MapObject {

	static {
		// Fixed-point constants: bounce is 1/100, minStep is 1/100000 and friction is 4/100.
		bounce = Fixed.div(Fixed.fromInt(1), Fixed.fromInt(100));
		minStep = Fixed.div(Fixed.fromInt(1), Fixed.fromInt(100000));
		friction = Fixed.div(Fixed.fromInt(4), Fixed.fromInt(100));
	}

	public Vec3 velocity;
	public Vec3 accel;
	public long gain;

	public long radius = Fixed.fromInt(5);
	public PointList candidates = new PointList(5);
	public Vec3 nextPos = new Vec3();
	public Vec3 displacement = new Vec3();
	public Vec3 scratchA = new Vec3();
	public Vec3 scratchB = new Vec3();
	public static long bounce;
	public static long minStep;
	public static long friction;

	public Mover() {
		velocity = new Vec3();
		accel = new Vec3();
	}

	/**
	 * With the 2/100 that GameController passes, timeLimit becomes 50 and gain becomes gravity *
	 * 0.02.
	 */
	public final void setParams(long time) {
		this.time = time;
		timeLimit = Fixed.div(Fixed.fromInt(1), time);
		gain = Fixed.mul(World.gravity, time);
	}

	/**
	 * Control input goes through the sine table and is scaled by gain. Friction then removes 4% of
	 * velocity per axis. The z term is negated, and y is always 0.
	 */
	public final void computeAccel(Offset2 controls) {
		accel.x = Fixed.mul(gain, Fixed.sinLookup(controls.x));
		accel.y = 0;
		accel.z = -Fixed.mul(gain, Fixed.sinLookup(controls.y));
		accel.x -= Fixed.mul(velocity.x, friction);
		accel.y = 0;
		accel.z -= Fixed.mul(velocity.z, friction);
	}

	/**
	 * Only computes a trial step. displacement holds the trial velocity and nextPos the trial
	 * position; setTime commits them.
	 */
	public final void integrate(long actualTime) {
		long virtualTime = Fixed.mul(actualTime, timeLimit);
		displacement.copyFrom(velocity);
		displacement.x += Fixed.mul(virtualTime, accel.x);
		displacement.z += Fixed.mul(virtualTime, accel.z);
		nextPos.x = position.x + Fixed.mul(displacement.x, actualTime);
		nextPos.z = position.z + Fixed.mul(displacement.z, actualTime);
	}

	/**
	 * Sub-steps the move. t is the time already used and dt is the end of the trial step. A
	 * rejected trial halves the step toward t until it is below minStep. candidates is cleared
	 * every pass, so normals from a rejected trial never carry over.
	 */
	public void setTime(long actualTime) {
		long t = 0;
		long dt = actualTime;

		while (t < actualTime) {
			long dt1 = dt - t;
			integrate(dt1);
			if (anyHit(nextPos, candidates)) {
				// a hit: retry with half the step
				dt = (t + dt) / 2;
				long miniStep = Math.abs(dt - t);
				if (miniStep < minStep) {
					break;
				}
			} else {
				velocity.copyFrom(displacement);
				applyHits(candidates);
				t = dt;
				dt = actualTime;

				position.x = position.x + Fixed.mul(velocity.x, dt1);
				position.y = 0;
				position.z = position.z + Fixed.mul(velocity.z, dt1);
			}
			candidates.clear();
		}
		// Walls must all be Gates, because updateWallFacing casts each entry.
		updateWallFacing(position);
	}

	private final void updateWallFacing(Vec3 nextPos) {
		ObjectList list = World.wallEntities;
		Gate entity = null;
		for (int i = 0; i < list.size(); i++) {
			entity = (Gate) list.get(i);
			entity.updateFacing(nextPos);

		}
	}

	/**
	 * Stops at the first wall that reports hitBlocked. Walls checked earlier may already have
	 * added normals.
	 */
	private final boolean anyHit(Vec3 nextPos, PointList collisions) {
		ObjectList list = World.wallEntities;
		MapObject entity = null;
		for (int i = 0; i < list.size(); i++) {
			entity = list.get(i);
			int collision = entity.checkCollision(nextPos, radius,
					displacement, collisions);
			if (collision == World.hitBlocked) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes velocity along each unit normal, plus 1/100 of it. With n=(1,0,0) and v.x=-2, v.x
	 * becomes 0.02, a small push off the wall.
	 */
	private final void applyHits(PointList points) {
		Vec3 normal;

		for (int i = 0; i < points.size(); i++) {
			normal = points.get(i);

			// resolve inelastic collision
			long j = Vec3.dot(normal, velocity);
			Vec3.scaleInto(normal, j, scratchA);
			Vec3.subtractInto(velocity, scratchA, scratchB);
			scratchA.scale(bounce);
			Vec3.subtractInto(scratchB, scratchA, velocity);
		}
	}
}
