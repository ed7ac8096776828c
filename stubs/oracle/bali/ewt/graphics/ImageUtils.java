/*
 * Stand-in for the desktop UI toolkit's ImageUtils (oracle.bali.ewt.graphics): loads an image
 * from the class path, beside the given class or from the root.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageUtils
{
  /**
   * @return the image, or null when the name is null or no such resource exists
   */
  public static Image getImageResource(Class<?> cls, String name)
  {
    if (name == null)
      return null;
    URL url = cls.getResource(name);
    if (url == null)
      url = cls.getResource("/" + name);
    return (url == null) ? null : Toolkit.getDefaultToolkit().getImage(url);
  }

  /** The image greyed, as a disabled control shows it. */
  public static Image createDisabledImage(Image image)
  {
    return javax.swing.GrayFilter.createDisabledImage(image);
  }
}
