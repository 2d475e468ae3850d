/*
 * Frame list loaded through MapObject.loadAnimation, advanced on a per-instance Timer by
 * FrameAdvanceTask and drawn by draw. play starts the timer task only from the idle state, so
 * later calls just rewind to frame 0 and replace looping and listener. When a non-looping run
 * parks frame at frameCount, the next draw stops at frame 0 instead of drawing, and then notifies
 * the listener.
 */
package unnamed;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Animation {
	public Image frames[];

	public boolean looping = false;
	public int frameCount;
	public int frame;
	public byte state = AnimState.STATE_IDLE;

	public Timer timer = new Timer();
	public TimerTask task;
	public AnimationListener listener;

	public int playCount = 0;

	public Animation(String base, int count) {
		frames = MapObject.loadAnimation(base, count);
		frameCount = count;
	}

	public final void draw(Graphics g, int x, int y) {
		if (state != AnimState.STATE_IDLE) {
			if (frame == frameCount) {
				stopAt(0);
				if (listener != null)
					listener.onAnimationEnd();
			} else {
				g
						.drawImage(frames[frame], x, y, Graphics.TOP
								| Graphics.LEFT);
			}
		}
	}

	public final void play(boolean looping, int period, AnimationListener listener) {
		// The period is used only here, so a later play with a different period keeps the first
		// one.
		if (state == AnimState.STATE_IDLE) {
			playCount++;
			task = new FrameAdvanceTask(this);
			timer.schedule(task, 0, period);
		}
		frame = 0;
		this.looping = looping;
		this.listener = listener;
		state = AnimState.STATE_PLAYING;
	}

	public final void play(boolean looping, int period) {
		play(looping, period, null);
	}

	public final void play(boolean looping, AnimationListener listener) {
		play(looping, 200, listener);
	}

	public final void play(boolean looping) {
		play(looping, 200, null);
	}

	public final synchronized void stopAt(int endFrame) {
		if ((state == AnimState.STATE_PLAYING)
				|| (state == AnimState.STATE_FINISHED)) {
			state = AnimState.STATE_FINISHED;
			frame = endFrame;
		} else {
			// From idle this starts the timer through play(false), then marks the animation
			// finished at endFrame.
			play(false);
			state = AnimState.STATE_FINISHED;
			frame = endFrame;
		}
	}

	public final int getFrameWidth() {
		return frames[0].getWidth();
	}

	public final int getFirstFrameWidth() {
		return frames[0].getWidth();
	}
}
