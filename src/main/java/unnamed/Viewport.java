package unnamed;

public class Viewport
{
	// The coordinates of the crop region within the level data
	public Vec3 origin = new Vec3();

	public long worldWidth;
	public long worldHeight;

	// The screen size
	public long screenWidth;
	public long screenHeight;

	// The centre of the screen
	public long halfScreenWidth;
	public long halfScreenHeight;

	// The distance from the edge of the screen to the corner of the crop region
	public int  offsetX;
	public int  offsetY;
	
	// Scale from world units to screen units
	public long  scaleX;
	public long  scaleY;

	// Re-usable method variables
	public Vec3 offset = new Vec3();

	/**
	 * scaleX and scaleY are world units per screen pixel in fixed point. For example 195 / 113
	 * gives about 1.73.
	 */
	public Viewport(long screenWidth,long screenHeight, int offsetX, int offsetY, long worldWidth, long worldHeight)
	{
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;

		halfScreenWidth = screenWidth / 2;
		halfScreenHeight = screenHeight / 2;

		this.offsetX = offsetX;
		this.offsetY = offsetY;

		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;

		scaleX = Fixed.div(this.worldWidth, this.screenWidth);
		scaleY = Fixed.div(this.worldHeight, this.screenHeight);
	}

	// Converts a world position to screen coordinates
	public final void worldToScreen(Vec3 p, Point screen)
	{
	
		offset.x = p.x - origin.x;
		// World z drives the screen's vertical axis. origin.y holds the z value at the centre of
		// the view.
		offset.y = p.z - origin.y;
		
		offset.x =Fixed.div(offset.x, scaleX);
		offset.y =Fixed.div(offset.y, scaleY);

		screen.x = (int)Fixed.toIntRounded(halfScreenWidth+ offset.x,false) + offsetX;
		// Vertical is flipped, so a larger z appears higher on screen.
		screen.y = (int)Fixed.toIntRounded(halfScreenHeight - offset.y,false) + offsetY;
	}

}
