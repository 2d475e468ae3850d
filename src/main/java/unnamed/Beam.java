/*
 * Draws a Segment as a three-pixel-thick horizontal or vertical line between its two projected
 * screen ends. On the first draw it copies the background strip under the beam into cachedImage.
 * Later calls either paint the beam when flag is true or paste that copy back to erase it. Each
 * call writes to both the given graphics and the background image, so the background keeps what
 * was last shown.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Beam extends Segment {
    public Image cachedImage;

    public Beam(long length, byte side) {
        super(length, side);
    }

    public final void draw(Graphics graphics, Image image, boolean flag) {
        // The copy is taken before the loop below writes into image, so it holds the background
        // without the beam. Equal heights mean horizontal: ends (10,20) and (40,20) give a 32 by 3
        // strip copied from (10,20). Otherwise the strip is 3 wide and height+2 tall and starts at
        // ends[1], which the code treats as the upper end.
        if (this.cachedImage == null) {
            if (super.ends[0].height == super.ends[1].height) {
                int width = super.ends[1].width - super.ends[0].width;
                this.cachedImage = Image.createImage(width + 2, 3);
                Graphics cacheGraphics = this.cachedImage.getGraphics();
                cacheGraphics.drawImage(image, -super.ends[0].width, -super.ends[0].height, 20);
            } else {
                int height = super.ends[0].height - super.ends[1].height;
                this.cachedImage = Image.createImage(3, height + 2);
                Graphics cacheGraphics = this.cachedImage.getGraphics();
                cacheGraphics.drawImage(image, -super.ends[1].width, -super.ends[1].height, 20);
            }
        }

        // Draws once to the given graphics, then once into the background image.
        for (int i = 0; i < 2; i++) {
            if (flag) {
                if (super.ends[0].height == super.ends[1].height) {
                    // Three lines stacked one pixel apart, each in its own color, give the beam
                    // its thickness.
                    graphics.setColor(0);
                    graphics.drawLine(super.ends[0].width, super.ends[0].height, super.ends[1].width, super.ends[1].height);
                    graphics.setColor(13803285);
                    graphics.drawLine(super.ends[0].width + 1, super.ends[0].height + 1, super.ends[1].width, super.ends[1].height + 1);
                    graphics.setColor(10525852);
                    graphics.drawLine(super.ends[0].width + 2, super.ends[0].height + 2, super.ends[1].width, super.ends[1].height + 2);
                } else {
                    graphics.setColor(0);
                    graphics.drawLine(super.ends[0].width, super.ends[0].height, super.ends[1].width, super.ends[1].height);
                    graphics.setColor(13803285);
                    graphics.drawLine(super.ends[0].width + 1, super.ends[0].height, super.ends[1].width + 1, super.ends[1].height + 1);
                    graphics.setColor(10525852);
                    graphics.drawLine(super.ends[0].width + 2, super.ends[0].height, super.ends[1].width + 2, super.ends[1].height + 2);
                }
            } else {
                // With flag false the saved background is pasted at the strip's origin, which
                // covers the beam drawn there earlier.
                if (super.ends[0].height == super.ends[1].height) {
                    graphics.drawImage(this.cachedImage, super.ends[0].width, super.ends[0].height, 20);
                } else {
                    graphics.drawImage(this.cachedImage, super.ends[1].width, super.ends[1].height, 20);
                }
            }

            // Swaps in the background image's graphics, so the second pass repeats the same
            // drawing there.
            graphics = image.getGraphics();
        }
    }
}
