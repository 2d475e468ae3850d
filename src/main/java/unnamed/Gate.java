/*
 * Straight wall along world x (side 0) or z (side 1) that blocks a mover with a plane test on
 * whichever side the mover is on. setPosition lays out start, end and center in the x-z plane.
 * draw paints the beam, which leaves its far end in beam.farEnd. updateFacing picks the side from
 * the mover's position, and checkCollision uses that side and farEnd. Until updateFacing has run,
 * facing is DIR_NONE and nothing collides.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Gate extends Entity {
	public Vec2 start = new Vec2();
	public Vec2 end = new Vec2();
	public Vec2 center = new Vec2();
	public long length;
	public byte side;
	public static int DIR_NONE = -1;
	public static int DIR_UP = 0;
	public static int DIR_DOWN = 1;
	public static int DIR_LEFT = 2;
	public static int DIR_RIGHT = 3;
	public int facing = DIR_NONE;
	public final static long thickness = Fixed.fromInt(4);
	public final static long halfThickness = thickness / 2L;
	public final static long margin = Fixed.fromInt(4L);
	/**
	 * Static, so every Gate shares this scratch vector for the band test.
	 */
	public static Vec2 scratch = new Vec2();

	public Segment beam;

	public Gate(long length, byte side) {
		this.side = side;
		this.length = length;
		this.beam = new Segment(this.length, this.side);
	}

	public final void setPosition(long worldX, long worldY, long worldZ) {
		position.x = worldX;
		position.y = worldY;
		position.z = worldZ;

		// Side 0 with x = 100 and length L, in Fixed units with margin 4: position.x becomes 96,
		// start.x becomes 96 and end.x becomes 100 + L, while start.y and end.y are z + 2.
		if (side == 0) {
			position.x -= margin;
			start.x = position.x;
			start.y = position.z + halfThickness;
			end.x = start.x + length + margin;
			end.y = start.y;
		} else {
			start.x = position.x  + halfThickness;
			position.z -= margin;
			start.y = position.z;
			end.x = start.x;
			end.y = start.y + length + margin;
		}
		center.x = start.x + (end.x - start.x) / 2;
		center.y = start.y + (end.y - start.y) / 2;
	}

	public final void draw(Viewport viewport, Graphics g, Image terrain) {
		if (side == 0) {
			// Paint from the unshifted x, then undo the shift so start keeps its margin for the
			// collision tests.
			start.x += margin;
			beam.paint(start, speed, viewport, g);
			start.x -= margin;
		} else {
			start.y += margin;
			beam.paint(start, speed, viewport, g);
			start.y -= margin;
		}
	}

	public final int checkCollision(Vec3 displacement, long radius,
			Vec3 velocity, PointList collisions) {
		int result = World.hitNone;
		if (facing == DIR_NONE) {
			return World.hitNone;
		}

		scratch.set(displacement.x, displacement.z);

		boolean withinRange = false;
		if (side == 1) {
			withinRange = Geometry.isInVerticalBand(scratch, radius, start,
					end);
		} else {
			withinRange = Geometry.isInHorizontalBand(scratch, radius,
					start, end);
		}
		if (withinRange) {
			result = resolve(displacement, velocity, collisions, facing,
					beam.farEnd);
		}
		return result;
	}

	/**
	 * Plane test through x0, which is the beam's last painted end. Deeper than 9 returns
	 * hitBlocked; within ±9 and moving inward, the normal is recorded. A new normal is built each
	 * call because collisions keeps the reference.
	 */
	public final int resolve(Vec3 displacement, Vec3 velocity,
			PointList collisions, int facing, Vec3 x0) {
		int result = World.hitNone;

		Vec3 normal = new Vec3(0, 0, 0);
		if (facing == DIR_UP) {
			normal.z = Fixed.fromInt(1);
		} else if (facing == DIR_DOWN) {
			normal.z = Fixed.fromInt(-1);
		} else if (facing == DIR_LEFT) {
			normal.x = Fixed.fromInt(-1);
		} else {
			normal.x = Fixed.fromInt(1);
		}

		// Together with the next line this gives dot(p - x0, normal), the signed distance of the
		// point from the plane through x0; a negative value means it lies opposite the normal.
		long d = -Vec3.dot(normal, x0);
		long distance = Vec3.dot(displacement, normal) + d;
		long tolerance = Fixed.fromInt(9);
		if (distance < -tolerance) {
			result = World.hitBlocked;
		} else if ((distance < tolerance) && (Vec3.dot(normal, velocity) < 0)) {
			collisions.add(normal);
			result = World.hitContact;
		}
		return result;
	}

	public final void updateFacing(Vec3 position) {
		if (side == 0) {
			// Beyond either end, the gate faces outward along the beam; otherwise z against the
			// beam line decides up or down.
			if (position.x <= start.x) {
				facing = DIR_LEFT;
			} else if (position.x >= end.x) {
				facing = DIR_RIGHT;
			} else if (position.z >= start.y) {
				facing = DIR_UP;
			} else {
				facing = DIR_DOWN;
			}
		} else {
			if (position.z >= end.y) {
				facing = DIR_UP;
			} else if (position.z <= start.y) {
				facing = DIR_DOWN;
			} else if (position.x <= start.x) {
				facing = DIR_LEFT;
			} else {
				facing = DIR_RIGHT;
			}
		}
	}

}
