/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.PaintContext, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

import java.awt.Color;
import java.awt.Font;
import javax.swing.UIDefaults;

/**
 * Stand-in for the desktop UI toolkit's PaintContext, what a painter paints: the data, the state (1 disabled, 4 read-only) and the colours of a cell; only the members its callers use.
 */
public interface PaintContext
{
  Object getPaintData(Object key);

  int getPaintState();

  UIDefaults getPaintUIDefaults();

  Color getPaintForeground();

  Font getPaintFont();
}
