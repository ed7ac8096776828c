/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.AbstractWrappingPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Stand-in for the desktop UI toolkit's AbstractWrappingPainter, a painter that hands on to the painter it wraps; only the members its callers use.
 */
public abstract class AbstractWrappingPainter extends AbstractPainter
{
  private final Painter m_wrapped;

  protected AbstractWrappingPainter()
  {
    this(null);
  }

  protected AbstractWrappingPainter(Painter wrapped)
  {
    m_wrapped = wrapped;
  }

  public Painter getWrappedPainter()
  {
    return m_wrapped;
  }

  @Override
  public Dimension getPreferredSize(PaintContext context)
  {
    return m_wrapped != null ? m_wrapped.getPreferredSize(context) : super.getPreferredSize(context);
  }

  @Override
  public void paint(PaintContext context, Graphics g, int x, int y, int width, int height)
  {
    if (m_wrapped != null)
      m_wrapped.paint(context, g, x, y, width, height);
    else
      super.paint(context, g, x, y, width, height);
  }

  @Override
  public int getRepaintFlags(PaintContext context)
  {
    return m_wrapped != null ? m_wrapped.getRepaintFlags(context) : 0;
  }
}
