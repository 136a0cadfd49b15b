/*
 * Holds one projectile's screen position and a one-frame sprite made from its image, and offers
 * static helpers that other game code uses: integer percentages, area-averaging image scaling and
 * bounded random integers. The constructor loads the image at once. If loading fails, the stack
 * trace is printed and sprite and image stay null.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class Bullet {
  public int bulletX;
  public int bulletY;
  private int imageIndex;
  private int imageWidth;
  private int imageHeight;
  public Sprite sprite;
  private Image image;

  private String[] imagePaths;
  private static Random rand = new Random();

  public Bullet() {}

  /**
   * Loads the image at index 0 of a one-entry path list and makes a sprite whose single frame is
   * the whole image; x and y become the starting position that GameScene moves.
   */
  public Bullet(int x, int y, int h) {
    imagePaths = new String[] {"/res/game/bullet.png"};
    imageIndex = 0;
    try {
      image = Image.createImage(imagePaths[imageIndex]);
      imageWidth = image.getWidth();
      imageHeight = image.getHeight();
      sprite = new Sprite(image, imageWidth, imageHeight);
    } catch (IOException e) {
      e.printStackTrace();
    }
    bulletY = y;
    bulletX = x;
  }
  
  /**
   * Integer division truncates, so percentOf(19, 240) is 4560 / 100 = 45.
   */
  public static int percentOf( int x, int of ){
    return (x * of) / 100;
  }
  
  /**
   * Scales by area averaging in fixed point with 4 fractional bits: each output pixel covers a
   * span of source pixels measured in sixteenths, and each source pixel is weighted by how many
   * sixteenths of it fall inside that span on each axis.
   */
  public static Image scaleImage(Image img, int w, int h) {
    int[] rgb = new int[img.getHeight() * img.getWidth()];
    img.getRGB(rgb, 0, img.getWidth(), 0, 0, img.getWidth(), img.getHeight());

    int[] aRGBout = new int[w * h];

    int xo = img.getWidth();
    int[] xa = new int[w + 1];
    // xa[i] is the left edge of output column i in source sixteenths; shrinking width 10 to 5
    // gives xa = 0, 32, 64, ..., so each output column covers two source pixels.
    for (int i = 0; i <= w; ++i)
      xa[i] = (i * xo << 4) / w;

    int[] xm = new int[w];
    int[] xp = new int[w];
    for (int i = 0; i < w; ++i) {
      // xm is the covered share of a column's first source pixel and xp that of its last; for the
      // 10-to-5 case xm[0] = 16 and xp[0] = 0, so the third pixel gets no weight.
      xm[i] = 16 - (xa[i] % 16);
      xp[i] = xa[i + 1] % 16;
    }

    int yo = img.getHeight();
    int[] ya = new int[h + 1];
    for (int i = 0; i <= h; ++i)
      ya[i] = (i * yo << 4) / h;

    int xfirst, xlast, yfirst, ylast;
    int xm2, xp2, ym2, yp2;
    int a, r, g, b, count;
    for (int y = 0; y < h; ++y) {
      yfirst = ya[y];
      ylast = ya[y + 1];
      int yi1 = yfirst >>> 4;
      int yi2 = ylast >>> 4;
      ym2 = 16 - (yfirst % 16);
      yp2 = ylast % 16;
      for (int x = 0; x < w; ++x) {
        xfirst = xa[x];
        xlast = xa[x + 1];
        int xi1 = xfirst >>> 4;
        int xi2 = xlast >>> 4;
        a = r = g = b = count = 0;
        for (int yi = yi1; yi <= yi2; ++yi) {
          int np = 0x10;
          // When the span starts and ends in one source row, the weight is the span length itself;
          // otherwise the first and last rows get their partial shares and inner rows a full 16.
          if (yi1 == yi2) {
            np = ylast - yfirst;
          } else if (yi == yi1) {
            np = ym2;
          } else if (yi == yi2) {
            np = yp2;
          }
          if (np == 0)
            continue;
          for (int xi = xi1; xi <= xi2; ++xi) {
            int p = 0x10;
            if (xi1 == xi2) {
              p = xlast - xfirst;
            } else if (xi == xi1) {
              p = xm[x];
            } else if (xi == xi2) {
              p = xp[x];
            }
            if (p == 0)
              continue;

            // count adds up the weight of every covered pixel, even fully transparent ones, so
            // transparent source pixels lower the averaged output alpha.
            count += np * p;
            int clr = rgb[xi + (yi * img.getWidth())];
            int a1 = clr >>> 24;
            if (a1 == 0)
              continue;
            a1 *= p * np;
            a += a1;
            r += a1 * ((clr >>> 0x10) & 0xff);
            g += a1 * ((clr >>> 0x8) & 0xff);
            b += a1 * (clr & 0xff);
          }
        }

        if (a > 0) {
          // colour channels are divided by the weighted alpha sum before it is averaged
          r = (r / a);
          g = (g / a);
          b = (b / a);
          a = (a / count);
        }
        aRGBout[x + (y * w)] = (a << 24) | (r << 0x10) | (g << 0x8) | b;
      }
    }
    return Image.createRGBImage(aRGBout, w, h, true);
  }

  /**
   * Returns a value from min up to max - 1: the remainder of nextInt by the range lies strictly
   * between minus and plus the range, and abs makes it non-negative, so randomInt(55, 160) yields
   * 55 to 159.
   */
  public static int randomInt(int min, int max) {
    return min + Math.abs(rand.nextInt() % (max - min));

  }
}
