/*
 * Beam of fixed length along world x (direction 0) or z, painted as three parallel screen lines.
 * updateEnds projects the start and far end through the viewport into ends, using farEnd as the
 * world point and leaving it at the far end. drawLines then draws a black line and two coloured
 * lines offset by 1 and 2 pixels.
 */
package unnamed;

import Amaze.AmazeGame;

import javax.microedition.lcdui.Graphics;

public class Segment {

	public long dx;
	public long dy;

	public Vec3 farEnd = new Vec3();
	public Point ends[] = new Point[2];

	public Segment(long length, byte direction) {
		if (direction == 0) {
			dx = length;
			dy = 0;
		} else {
			dx = 0;
			dy = length;
		}
		ends[0] = new Point();
		ends[1] = new Point();
	}

	public final void paint(Vec2 position, Offset2 speed,
			Viewport viewport, Graphics g) {

		updateEnds(position, speed, viewport);
		drawLines(g);
	}

	public final void updateEnds(Vec2 position, Offset2 speed, Viewport viewport) {
		farEnd.x = position.x;
		// Vec2.y carries world z. farEnd keeps the far end after painting, and Gate reads it.
		farEnd.z = position.y;
		viewport.worldToScreen(farEnd, ends[0]);

		// The far end is the start plus dx or dy, one of which is zero.
		farEnd.x = position.x + dx;
		farEnd.z = position.y + dy;
		viewport.worldToScreen(farEnd, ends[1]);
	}

	/**
	 * Caps only the upper side, at one pixel past the screen width.
	 */
	private final int clampX(int i) {
		if (i > AmazeGame.WORLD_SCREEN_WIDTH + 1) {
			i = AmazeGame.WORLD_SCREEN_WIDTH+1;
		}
		return i;
	}

	private final int clampY(int i) {
		if (i > AmazeGame.WORLD_SCREEN_HEIGHT + 2) {
			i = AmazeGame.WORLD_SCREEN_HEIGHT+2;
		}
		return i;
	}

	public final void drawLines(Graphics g) {
		// keep the offset lines inside the screen border
		int x0 = clampX(ends[0].x + 1);
		int x1 = clampX(ends[0].x + 2);
		int x2 = clampX(ends[1].x + 1);
		int x3 = clampX(ends[1].x + 2);

		int y0 = clampY(ends[0].y + 1);
		int y1 = clampY(ends[0].y + 2);
		int y2 = clampY(ends[1].y + 1);
		int y3 = clampY(ends[1].y + 2);

		// darker line contrast
		g.setColor(0x000000);
		g.drawLine(ends[0].x, ends[0].y, ends[1].x, ends[1].y);

		g.setColor(0xd29f15);
		g.drawLine(x0, y0, x2, y2);
		
		g.setColor(0xa09c9c);
		g.drawLine(x1, y1, x3, y3);

	}
}
