/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.graphics.ImageSetIcon, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.graphics;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.Icon;

/**
 * Stand-in for the desktop UI toolkit's ImageSetIcon, handing on to Swing: an icon that paints
 * the image of its image set (state 0); an image set without an image paints nothing; only the
 * members its callers use.
 */
public class ImageSetIcon implements Icon
{
  private final ImageSet m_imageSet;

  public ImageSetIcon(ImageSet imageSet)
  {
    m_imageSet = imageSet;
  }

  private Image image()
  {
    return m_imageSet == null ? null : m_imageSet.getImage(0);
  }

  public void paintIcon(Component c, Graphics g, int x, int y)
  {
    Image image = image();
    if (image != null)
      g.drawImage(image, x, y, c);
  }

  public int getIconWidth()
  {
    Image image = image();
    return image == null ? 0 : Math.max(0, image.getWidth(null));
  }

  public int getIconHeight()
  {
    Image image = image();
    return image == null ? 0 : Math.max(0, image.getHeight(null));
  }
}
