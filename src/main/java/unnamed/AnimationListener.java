/*
 * Callback that Animation.draw invokes when a non-looping run reaches its end.
 */
package unnamed;

public interface AnimationListener {

	public void onAnimationEnd();
}
