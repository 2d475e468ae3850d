/*
 * Maps world positions onto screen pixels. The constructor derives a fixed-point scale from the
 * view radius and world width. project subtracts the camera origin, divides by that scale, and
 * centres the result on half the world size plus a pixel offset.
 */
package unnamed;

public class Camera {
    public Vec3 origin = new Vec3();
    public long viewRadius;
    public long worldWidth;
    public long worldHeight;
    public long halfWidth;
    public long halfHeight;
    public int offsetX;
    public int offsetY;
    public long scale;
    public Vec3 tempDelta = new Vec3();

    public Camera(long worldWidth, long worldHeight, int offsetX, int offsetY, long viewRadius) {
        new ViewTransform();
        this.worldWidth = worldWidth;
        this.worldHeight = worldHeight;
        this.halfWidth = worldWidth / 2;
        this.halfHeight = worldHeight / 2;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.viewRadius = viewRadius;
        // World units per screen unit; project divides by this, so a larger viewRadius shrinks
        // everything drawn.
        this.scale = FixedMath.div(viewRadius, worldWidth);
        long scaledHeight = FixedMath.mul(worldHeight, scale);
    }


    /**
     * Reads point.x and point.z as the flat plane, comparing z with origin.y. Screen y grows
     * downward, so the scaled depth is subtracted from halfHeight. Rounding is off, so
     * toIntRounded shifts right and a negative fraction floors.
     */
    public final void project(Vec3 point, Size projected) {
        this.tempDelta.x = point.x - this.origin.x;
        this.tempDelta.y = point.z - this.origin.y;
        this.tempDelta.x = FixedMath.div(this.tempDelta.x, this.scale);
        this.tempDelta.y = FixedMath.div(this.tempDelta.y, this.scale);
        projected.width  = (int) FixedMath.toIntRounded(this.halfWidth + this.tempDelta.x, false) + this.offsetX;
        projected.height = (int) FixedMath.toIntRounded(this.halfHeight  - this.tempDelta.y, false) + this.offsetY;
    }
}
