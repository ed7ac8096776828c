/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.painter.TruncatingTextPainter, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.painter;

/**
 * Stand-in for the desktop UI toolkit's TruncatingTextPainter, a painter of a cell's text; only the members its callers use.
 */
public class TruncatingTextPainter extends AbstractPainter
{
}
