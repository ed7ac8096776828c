/*
 * Stand-in for the charting library's oracle.charts.codec.GIFDecoder: reads a GIF image. It hands
 * on to the Java runtime's image readers (javax.imageio). Not served by any registry: only the
 * members that this project's code calls, written from the callers.
 */
package oracle.charts.codec;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class GIFDecoder {
  public static BufferedImage decodeGIFStream(InputStream in) throws IOException {
    return ImageIO.read(in);
  }
}
