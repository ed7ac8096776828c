/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.selection.TwoDSelection, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.selection;

/**
 * Stand-in for the desktop UI toolkit's TwoDSelection, a selection of a row of a grid; only the members its callers use.
 */
public class TwoDSelection
{
  private final int m_row;

  public TwoDSelection(int row, boolean isRow)
  {
    m_row = row;
  }

  public int getRow()
  {
    return m_row;
  }
}
