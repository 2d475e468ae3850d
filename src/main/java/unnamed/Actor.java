/*
 * Models a wall segment on the ground plane. It lies along x when side is 0 and along z otherwise,
 * and is kept as a 2D head/tail pair built from the 3D position. setPosition or refreshShape must
 * run after the position changes so that head, tail and center match it. collide then tests a
 * query point against that segment, but only after updateState has recorded which side the point
 * lies on. A hit is passed to the renderer mesh along with that side.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor extends Entity {
    public static final long size = FixedMath.fromInt(4L);
    public static final long halfSize = size / 2L;
    public static final long sightRange = FixedMath.fromInt(30L);
    public Vec2 head = new Vec2();
    public Vec2 tail = new Vec2();
    public Vec2 center = new Vec2();
    public long length;
    public byte side;
    /**
     * Stays NONE until updateState runs, and while it is NONE collide reports no hit.
     */
    public int state2 = Dir.NONE;
    /**
     * Shared scratch point reused by every actor's collide call; only the query's x and z are
     * copied into it.
     */
    public static Vec2 probe = new Vec2();
    public Segment segment;

    public Actor(long length, byte orientation) {
        this.side = orientation;
        this.length = length;
        super.setRenderer(Obstacle.createOpenBox(this.length, this.side));
        this.segment = new Segment(this.length, this.side);
    }

    /**
     * Example: side 0, length L and position (x, y, z) give head (x, z + halfSize) and tail (x +
     * L, z + halfSize), so the segment runs down the middle of a size-wide strip; y is stored but
     * plays no part in the 2D shape.
     */
    public void setPosition(long value, long f, long f1) {
        super.position.x = value;
        super.position.y = f;
        super.position.z = f1;

        if (this.side == 0) {
            this.head.x = super.position.x;
            this.head.y = super.position.z + halfSize;
            this.tail.x = this.head.x + this.length;
            this.tail.y = this.head.y;
        } else {
            this.head.x = super.position.x + halfSize;
            this.head.y = super.position.z;
            this.tail.x = this.head.x;
            this.tail.y = this.head.y + this.length;
        }

        this.center.x = this.head.x + (this.tail.x - this.head.x) / 2;
        this.center.y = this.head.y + (this.tail.y - this.head.y) / 2;
    }

    /**
     * Same derivation as setPosition, for callers that change position directly, as
     * Patroller.update does on each tick.
     */
    public final void refreshShape() {
        if (this.side == 0) {
            this.head.x = super.position.x;
            this.head.y = super.position.z + halfSize;
            this.tail.x = this.head.x + this.length;
            this.tail.y = this.head.y;
        } else {
            this.head.x = super.position.x + halfSize;
            this.head.y = super.position.z;
            this.tail.x = this.head.x;
            this.tail.y = this.head.y + this.length;
        }

        this.center.x = this.head.x + (this.tail.x - this.head.x) / 2;
        this.center.y = this.head.y + (this.tail.y - this.head.y) / 2;
    }

    /**
     * The mesh is moved to the current position first, then the segment is rendered from head with
     * the same offset.
     */
    public void draw(Camera camera, Graphics graphics, Image image) {
        ((Mesh) super.renderer).transform(super.position, super.offset, camera);
        this.segment.render(this.head, super.offset, camera, graphics);
    }

    public int collide(Vec3 position, long range, Vec3 velocity, Collider2 outList) {
        if (this.state2 == Dir.NONE) {
            return Phase.START;
        }

        // side 1 is tested against a vertical edge, any other side against a horizontal one, both
        // within range of the probe.
        probe.set(position.x, position.z);
        boolean isNear = (this.side == 1)
                ? Geometry.isNearVerticalEdge(probe, range, this.head, this.tail)
                : Geometry.isNearHorizontalEdge(probe, range, this.head, this.tail);

        // On a hit, the mesh resolves the collision using the side held in state2.
        return isNear
                ? ((Mesh) super.renderer).onCollide(position, velocity, outList, this.state2)
                : Phase.START;
    }

    // Records on which side of the wall the given position lies.
    public final void updateState(Vec3 position) {
        // For side 0 the x ends are tested first, so a point beyond either end counts as WEST or
        // EAST whatever its z; only points between the ends are split by z into SOUTH or NORTH.
        // The other branch does the same with z bounds first, then x.
        if (this.side == 0) {
            if (position.x <= this.head.x) {
                this.state2 = Dir.WEST;
            } else if (position.x >= this.tail.x) {
                this.state2 = Dir.EAST;
            } else if (position.z >= this.head.y) {
                this.state2 = Dir.SOUTH;
            } else {
                this.state2 = Dir.NORTH;
            }
        } else {
            if (position.z >= this.tail.y) {
                this.state2 = Dir.SOUTH;
            } else if (position.z <= this.head.y) {
                this.state2 = Dir.NORTH;
            } else if (position.x <= this.head.x) {
                this.state2 = Dir.WEST;
            } else {
                this.state2 = Dir.EAST;
            }
        }
    }
}
