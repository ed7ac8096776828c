package oracle.bali.ewt.grid;

/**
 * Stand-in for the desktop UI toolkit's GridDataToolTipManager, the tool tips of a grid that show its cells' text; only the members its callers use.
 */
public class GridDataToolTipManager
{
}
