/*
 * Stand-in for the charting library's oracle.charts.codec.Quantizer: brings a 24-bit image down to
 * 256 indexed colors, as GIF needs. It draws the image on an indexed image of the Java runtime.
 * Not served by any registry: only the members that this project's code calls, written from the
 * callers.
 */
package oracle.charts.codec;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class Quantizer {
  public static RenderedImage rgb24to8(RenderedImage image, Color background) {
    BufferedImage indexed = new BufferedImage(image.getWidth(), image.getHeight(),
                                              BufferedImage.TYPE_BYTE_INDEXED);
    Graphics2D g2 = indexed.createGraphics();
    g2.setColor(background);
    g2.fillRect(0, 0, image.getWidth(), image.getHeight());
    g2.drawRenderedImage(image, new AffineTransform());
    g2.dispose();
    return indexed;
  }
}
