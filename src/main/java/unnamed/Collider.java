/*
 * Contract for objects that can be painted and tested against a moving point; collide returns a
 * World hit code and isNear a proximity flag.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public interface Collider {
	// Render peculiarities
	public abstract void paint(Vec3 position, Offset2 speed,
			Point screenPos, Viewport viewport, Graphics g, Image background);

	public abstract void paintBack(Vec3 position, Offset2 speed,
			Point screenPos, Viewport viewport, Graphics g, Image background);

	// Collision
	public abstract int collide(Vec3 displacement, long radius,
			Vec3 velocity, PointList collisions);

	public abstract boolean isNear(Vec3 displacement, long radius);

}
