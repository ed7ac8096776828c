/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.Painter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Stand-in for the desktop UI toolkit's Painter, what paints a cell; only the members its callers use.
 */
public interface Painter
{
  Dimension getSize(PaintContext context, int width, int height);

  Dimension getPreferredSize(PaintContext context);

  Dimension getMinimumSize(PaintContext context);

  Dimension getMaximumSize(PaintContext context);

  void paint(PaintContext context, Graphics g, int x, int y, int width, int height);

  boolean contains(PaintContext context, int width, int height, int x, int y);

  Painter getPainterAt(PaintContext context, int width, int height, int x, int y, Painter proxyPainter);

  boolean isTransparent(PaintContext context);

  int getRepaintFlags(PaintContext context);

  int getInvalidateFlags(PaintContext context);
}
