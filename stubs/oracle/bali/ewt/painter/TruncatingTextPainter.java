package oracle.bali.ewt.painter;

/**
 * Stand-in for the desktop UI toolkit's TruncatingTextPainter, a painter of a cell's text; only the members its callers use.
 */
public class TruncatingTextPainter extends AbstractPainter
{
}
