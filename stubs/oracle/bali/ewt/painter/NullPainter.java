/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.NullPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Stand-in for the desktop UI toolkit's NullPainter, a painter that paints nothing; only the members its callers use.
 */
public class NullPainter extends AbstractPainter
{
  private static final NullPainter INSTANCE = new NullPainter();

  public static Painter getPainter()
  {
    return INSTANCE;
  }

  @Override
  public Dimension getPreferredSize(PaintContext context)
  {
    return new Dimension(0, 0);
  }

  @Override
  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
  }
}
