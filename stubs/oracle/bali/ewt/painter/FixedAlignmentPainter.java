package oracle.bali.ewt.painter;

/**
 * Stand-in for the desktop UI toolkit's FixedAlignmentPainter, a painter that hands on to the painter it holds; only the members its callers use.
 */
public class FixedAlignmentPainter extends AbstractWrappingPainter
{
  public FixedAlignmentPainter(Painter painter)
  {
    super(painter);
  }
}
