/*
 * Draws one of one or two Animations at a screen point, erasing the previous frame by repainting
 * saved background. paint projects the world position into pos. drawFrame then restores the patch
 * saved at screenPos, draws the current animation's frame centred on pos, and copies the
 * background under the new spot into buffer. It stores that spot back in screenPos for the next
 * call. play and stop forward to the animation picked by current, and the collision methods report
 * nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AnimatedSprite implements Collider {

	public Animation animations[];
	public Point pos = new Point();
	public int offsetX;
	public int offsetY;
	public byte current = 0;
	public Image buffer = null;

	public AnimatedSprite(Animation a) {
		super();
		this.animations = new Animation[1];
		this.animations[0] = a;
		// Half the first frame's width, used for both offsets; a 16-wide frame gives offsetX and
		// offsetY of 8.
		this.offsetX = a.getFrameWidth() >> 1;
		this.offsetY = a.getFirstFrameWidth() >> 1;

		} 

	public AnimatedSprite(Animation a, Animation b) {
		super();
		this.animations = new Animation[2];
		this.animations[0] = a;
		this.animations[1] = b;
		this.offsetX = a.getFrameWidth() >> 1;
		this.offsetY = a.getFirstFrameWidth() >> 1;

	}

	public final void play(boolean looping, AnimationListener listener) {
		animations[current].play(looping, listener);
	}

	public final void play(boolean looping, int period, AnimationListener listener) {
		animations[current].play(looping, period, listener);
	}

	public final void play(boolean looping, int period) {
		animations[current].play(looping, period);
	}

	public final void stop(int endFrame) {
		animations[current].stopAt(endFrame);
	}

	public final void setCurrent(byte anim) {
		// Only swaps the index; the animation left behind keeps its own timer and state.
		if (anim != current) {
			current = anim;
		}
	}

	public final int collide(Vec3 displacement, long radius,
			Vec3 velocity, PointList collisions) {
		return World.hitNone;
	}

	public final boolean isNear(Vec3 displacement, long radius) {
		return false;
	}

	public final void paint(Vec3 position, Offset2 speed,
			Point screenPos, Viewport viewport, Graphics g, Image background) {
		viewport.worldToScreen(position, pos);
		drawFrame(screenPos, g, background);
	}

	public final void paintBack(Vec3 position, Offset2 speed,
			Point screenPos, Viewport viewport, Graphics g, Image background) {
	}

	/**
	 * Integer.MIN_VALUE in screenPos.x means nothing has been saved yet. The buffer is sized
	 * once from the current animation, so later animations must fit it.
	 */
	public final void drawFrame(Point screenPos, Graphics g, Image background) {
		// Top-left corner of the frame: with offsets of 8 and pos at (100, 50), the frame is drawn
		// at (92, 42).
		int x = (pos.x - offsetX);
		int y = (pos.y - offsetY);
		if (buffer == null) {
			buffer = Image.createImage(animations[current].getFrameWidth(),
					animations[current].getFirstFrameWidth());
		}
		// restore the background saved under the previous frame
		if (screenPos.x > Integer.MIN_VALUE) {
			g.drawImage(buffer, screenPos.x, screenPos.y, Graphics.TOP
					| Graphics.LEFT);
		}
		animations[current].draw(g, x, y);
		// save the background under the new frame
		Graphics t = buffer.getGraphics();
		// The negative offset shifts the background so its (x, y) pixel lands at the buffer's
		// origin.
		t.drawImage(background, -x, -y, Graphics.TOP | Graphics.LEFT);
		screenPos.x = x;
		screenPos.y = y;
	}
}
