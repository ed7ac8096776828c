/*
 * Stand-in for the charting library's oracle.charts.codec.PNGEncoder: writes an image as PNG. It
 * hands on to the Java runtime's image writers (javax.imageio). Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class PNGEncoder {
  private final OutputStream _out;

  public PNGEncoder(OutputStream out) {
    _out = out;
  }

  public void encode(RenderedImage image) throws IOException {
    if (!ImageIO.write(image, "png", _out))
      throw new IOException("no png writer for the image");
  }
}
