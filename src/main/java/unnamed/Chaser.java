package unnamed;

public class Chaser extends Entity {

	public Chaser(long difficulty) {
		super.setSprite(MapObject.getExitImage());
	}

	/**
	 * Square proximity test on x and z, returning hitContact inside and hitNone outside. The
	 * range is first widened by 5 raw long units, so this box reaches slightly past the one
	 * isNear uses.
	 */
	public final int checkCollision(Vec3 displacement, long radius,
			Vec3 velocity, PointList collisions) {
		radius += 5L;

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

		if (delta.x < radius && delta.y < radius) {
			return World.hitContact;
		}

		return World.hitNone;
	}

	public Vec2 delta = new Vec2();

	/**
	 * Same square x/z test as checkCollision, without the widening. delta.y holds the z distance.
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
		if (delta.x < radius && delta.y < radius) {
			return true;
		}
		return false;
	}

}
