/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.ImagePainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;

/**
 * Stand-in for the desktop UI toolkit's ImagePainter, a painter of an image, the cell's own when it holds one; only the members its callers use.
 */
public class ImagePainter extends AbstractPainter
{
  private final Image m_image;

  public ImagePainter(int alignment)
  {
    this(null, alignment);
  }

  public ImagePainter(Image image, int alignment)
  {
    m_image = image;
  }

  private Image getImage(PaintContext context)
  {
    Object data = getData(context);
    return data instanceof Image ? (Image) data : m_image;
  }

  @Override
  public Dimension getPreferredSize(PaintContext context)
  {
    Image image = getImage(context);
    return image == null ? new Dimension(0, 0) : new Dimension(image.getWidth(null), image.getHeight(null));
  }

  @Override
  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    Image image = getImage(context);
    if (image != null)
      g.drawImage(image, x + 2, y + (height - image.getHeight(null)) / 2, null);
  }
}
