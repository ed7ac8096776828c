/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.FixedAlignmentPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

/**
 * Stand-in for the desktop UI toolkit's FixedAlignmentPainter, which paints the painter it wraps
 * with the wrapped painter's own alignment whatever the reading direction; here it hands on to
 * the wrapped painter; only the members its callers use.
 */
public class FixedAlignmentPainter extends AbstractWrappingPainter
{
  public FixedAlignmentPainter(Painter wrapped)
  {
    super(wrapped);
  }
}
