/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.ImageSetPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import oracle.bali.ewt.graphics.ImageSet;

/**
 * Stand-in for the desktop UI toolkit's ImageSetPainter, a painter of the image of an image set; only the members its callers use.
 */
public class ImageSetPainter extends AbstractPainter
{
  private final ImageSet m_set;

  public ImageSetPainter(ImageSet set)
  {
    m_set = set;
  }

  @Override
  public Dimension getSize(PaintContext context, int width, int height)
  {
    return getPreferredSize(context);
  }

  @Override
  public Dimension getPreferredSize(PaintContext context)
  {
    Image image = m_set == null ? null : m_set.getImage(context.getPaintState());
    return image == null ? new Dimension(0, 0) : new Dimension(image.getWidth(null), image.getHeight(null));
  }

  @Override
  public Dimension getMinimumSize(PaintContext context)
  {
    return getPreferredSize(context);
  }

  @Override
  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    Image image = m_set == null ? null : m_set.getImage(context.getPaintState());
    if (image != null)
      g.drawImage(image, x, y + (height - image.getHeight(null)) / 2, null);
  }

  @Override
  public boolean isTransparent(PaintContext context)
  {
    return true;
  }

  @Override
  public int getRepaintFlags(PaintContext context)
  {
    return 0;
  }

  @Override
  public Painter getPainterAt(PaintContext context, int width, int height, int x, int y, Painter proxyPainter)
  {
    return super.getPainterAt(context, width, height, x, y, proxyPainter);
  }
}
