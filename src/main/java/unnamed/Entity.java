/*
 * Abstract map object whose setTime is final and does nothing.
 */
package unnamed;

public abstract class Entity extends MapObject {

	public Entity() {
	}

	public final void setTime(long actualTime) {
	}
}
