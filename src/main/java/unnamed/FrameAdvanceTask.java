/*
 * Timer task that steps its Animation one frame per run unless the animation is finished, wrapping
 * to 0 when looping.
 */
package unnamed;

import java.util.TimerTask;

public class FrameAdvanceTask extends TimerTask {
	public final Animation anim;

	public FrameAdvanceTask(Animation anim) {
		this.anim = anim;
	}

	public final void run() {
		if (anim.state != AnimState.STATE_FINISHED) {
			anim.frame = anim.frame + 1;
			if (anim.frame >= anim.frameCount) {
				if (anim.looping) {
					anim.frame = 0;
				} else {
					// frameCount is the end signal that Animation.draw checks.
					anim.frame = anim.frameCount;
				}
			}
		}
	}

}
