/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.graphics.ImageStrip, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.graphics;

import java.awt.Image;

/**
 * Stand-in for the desktop UI toolkit's ImageStrip, the images of a picture by paint state; this
 * one holds one image for every state; only the members its callers use.
 */
public class ImageStrip implements ImageSet
{
  private final Image m_image;

  public ImageStrip(Image image)
  {
    m_image = image;
  }

  public Image getImage(int state)
  {
    return m_image;
  }
}
