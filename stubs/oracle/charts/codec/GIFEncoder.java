/*
 * Stand-in for the charting library's oracle.charts.codec.GIFEncoder: writes an image as GIF. It
 * hands on to the Java runtime's image writers (javax.imageio). Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class GIFEncoder {
  private final OutputStream _out;

  public GIFEncoder(OutputStream out) {
    _out = out;
  }

  public void encode(RenderedImage image) throws IOException {
    if (!ImageIO.write(image, "gif", _out))
      throw new IOException("no gif writer for the image");
  }
}
