/*
 * Stand-in for the charting library's oracle.charts.codec.WBMPEncoder: writes an image as WBMP. It
 * hands on to the Java runtime's image writers (javax.imageio). Not served by any registry: only
 * the members that this project's code calls, written from the callers.
 */
package oracle.charts.codec;

import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

public class WBMPEncoder {
  private final OutputStream _out;

  public WBMPEncoder(OutputStream out) {
    _out = out;
  }

  public void encode(RenderedImage image) throws IOException {
    if (!ImageIO.write(image, "wbmp", _out))
      throw new IOException("no wbmp writer for the image");
  }
}
