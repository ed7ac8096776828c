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
