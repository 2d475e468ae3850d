/*
 * Paints a grey block, then the shared background image, then a logo loaded from /Splash.png,
 * centred one pixel left of the screen's middle. If the logo fails to load, only the error is
 * printed.
 */
package Amaze;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen  extends FullCanvas{
	
	public Image splashLogo;
	public Image background;

	public SplashScreen(AmazeGame game,Image background) {
		
		this.background = background;
		try {
			splashLogo = Image.createImage("/Splash.png");
		} catch (Exception e) {
			System.out.println("Unable to load splash screen " + e);
		}
	}

	final public void paint(Graphics g) {
		g.setColor(0xbdbdc6);
		g.fillRect(3, 15, 123, 100);
		g.fillRect(4, 16, 123, 100);
		// Limits later drawing to the 123 x 100 area from (2, 14), so the background drawn at (3,
		// 3) is cut off above y 14.
		g.setClip(2, 14, 123, 100);
		
		
		g.drawImage(background, 3, 3,Graphics.TOP
				| Graphics.LEFT);
		
	
		g.drawImage(splashLogo, (getWidth()>>1)-1, (getHeight() >> 1), Graphics.VCENTER
				| Graphics.HCENTER);
	}

}
