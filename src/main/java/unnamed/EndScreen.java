/*
 * Builds a single shared end-of-game screen that loads its images and saves the high score when
 * first requested. It then draws a fixed 120 by 148 panel with blinking highlights. Blinking is
 * driven by draw itself: a call made more than 300 ms after the last toggle flips blinkOn, so the
 * effect advances only while draw keeps being called. dispose drops the shared instance, so the
 * next getInstance loads the images and saves the score again.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class EndScreen {
   public Image imgWon;
   public Image imgWonLit;
   public Image imgHighScore;
   public Image imgNewHigh;
   public Image imgNew;
   public static EndScreen instance;
   public boolean blinkOn = false;
   public boolean newHigh = true;
   public long lastBlink = 0L;

   public static EndScreen getInstance() {
      if (instance == null) {
         instance = new EndScreen();
      }
      return instance;
   }

   /**
    * If an image fails to load, the error is printed and that image and those after it stay null;
    * newHigh is still taken from SaveData.saveHighScore.
    */
   private EndScreen() {
      try {
         this.imgWon = Image.createImage("/YouWonD.png");
         this.imgWonLit = Image.createImage("/YouWonL.png");
         this.imgHighScore = Image.createImage("/HighScore.png");
         this.imgNewHigh = Image.createImage("/NewHigh.png");
         this.imgNew = Image.createImage("/New.png");
      } catch (Exception e) {
         System.out.println("Unable to load The End screen " + e + " /Won.mid");
      }

      this.newHigh = SaveData.saveHighScore();
   }

   public final void draw(Graphics graphics) {
      graphics.setColor(11317940);
      graphics.fillRect(0, 0, 120, 148);
      graphics.setColor(13027528);
      graphics.drawRect(1, 1, 118, 145);
      graphics.drawImage(this.imgWon, 60, 4, 17);
      if (this.blinkOn) {
         graphics.drawImage(this.imgWonLit, 60, 4, 17);
      }

      if (this.newHigh) {
         // Anchor 3 centers the image on the point, while 17 elsewhere centers it horizontally
         // from the top.
         graphics.drawImage(this.imgNewHigh, 57, 87, 3);
         if (this.blinkOn) {
            graphics.drawImage(this.imgNew, 10, 95, 20);
         }
      } else {
         graphics.drawImage(this.imgHighScore, 57, 86, 3);
      }

      graphics.setColor(10067616);
      graphics.drawLine(10, 112, 109, 112);
      graphics.drawLine(109, 112, 109, 135);
      graphics.setColor(16777215);
      graphics.drawLine(10, 135, 109, 135);
      graphics.drawLine(10, 112, 10, 135);
      if (this.blinkOn) {
         graphics.setFont(Font.getFont(0, 1, 16));
         graphics.setColor(0);
         // The score is drawn twice, offset one pixel in each direction, so the first pass reads
         // as a shadow; it appears only in the blink-on phase.
         graphics.drawString("" + SaveData.savedHighScore, 62, 117, 17);
         graphics.setColor(16777215);
         graphics.drawString("" + SaveData.savedHighScore, 61, 118, 17);
      }

      if (System.currentTimeMillis() - this.lastBlink > 300L) {
         this.blinkOn = !this.blinkOn;
         this.lastBlink = System.currentTimeMillis();
      }

   }

   public final void dispose() {
      instance = null;
   }
}
