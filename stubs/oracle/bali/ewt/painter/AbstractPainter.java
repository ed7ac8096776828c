/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.AbstractPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * Stand-in for the desktop UI toolkit's AbstractPainter, a painter of a cell's data as text; only the members its callers use.
 */
public abstract class AbstractPainter implements Painter
{
  protected Object getData(PaintContext context)
  {
    return context.getPaintData(null);
  }

  protected String getText(PaintContext context)
  {
    Object data = getData(context);
    return data == null ? "" : data.toString();
  }

  public Dimension getSize(PaintContext context, int width, int height)
  {
    return getPreferredSize(context);
  }

  public Dimension getPreferredSize(PaintContext context)
  {
    Font font = context.getPaintFont();
    if (font == null)
      return new Dimension(0, 0);
    java.awt.FontMetrics metrics = new java.awt.Canvas().getFontMetrics(font);
    return new Dimension(metrics.stringWidth(getText(context)), metrics.getHeight());
  }

  public Dimension getMinimumSize(PaintContext context)
  {
    return getPreferredSize(context);
  }

  public Dimension getMaximumSize(PaintContext context)
  {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    if (context.getPaintFont() != null)
      g.setFont(context.getPaintFont());
    g.drawString(getText(context), x + 2, y + (height + g.getFontMetrics().getAscent()) / 2 - 2);
  }

  public boolean contains(PaintContext context, int width, int height, int x, int y)
  {
    return x >= 0 && y >= 0 && x < width && y < height;
  }

  public Painter getPainterAt(PaintContext context, int width, int height, int x, int y, Painter proxyPainter)
  {
    return contains(context, width, height, x, y) ? (proxyPainter != null ? proxyPainter : this) : null;
  }

  public boolean isTransparent(PaintContext context)
  {
    return true;
  }

  public int getRepaintFlags(PaintContext context)
  {
    return 0;
  }

  public int getInvalidateFlags(PaintContext context)
  {
    return 0;
  }
}
