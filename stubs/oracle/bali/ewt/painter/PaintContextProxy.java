/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.PaintContextProxy, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Font;
import javax.swing.UIDefaults;

/**
 * Stand-in for the desktop UI toolkit's PaintContextProxy, a paint context that hands on to another; only the members its callers use.
 */
public abstract class PaintContextProxy implements PaintContext
{
  protected abstract PaintContext getPaintContext();

  public Object getPaintData(Object key)
  {
    return getPaintContext().getPaintData(key);
  }

  public int getPaintState()
  {
    return getPaintContext().getPaintState();
  }

  public UIDefaults getPaintUIDefaults()
  {
    return getPaintContext().getPaintUIDefaults();
  }

  public Color getPaintForeground()
  {
    return getPaintContext().getPaintForeground();
  }

  public Font getPaintFont()
  {
    return getPaintContext().getPaintFont();
  }
}
