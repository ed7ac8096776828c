/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.GridDataToolTipManager, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

/**
 * Stand-in for the desktop UI toolkit's GridDataToolTipManager, the tool tips of a grid that show its cells' text; only the members its callers use.
 */
public class GridDataToolTipManager
{
}
