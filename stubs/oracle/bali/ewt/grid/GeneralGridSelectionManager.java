/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.GeneralGridSelectionManager, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import oracle.bali.ewt.selection.TwoDSelection;

/**
 * Stand-in for the desktop UI toolkit's GeneralGridSelectionManager, a selection manager of single rows, or of none; only the members its callers use.
 */
public class GeneralGridSelectionManager extends GridSelectionManager
{
  private final boolean m_allowed;

  public GeneralGridSelectionManager(int mode, int anchor, int type)
  {
    this(true);
  }

  private GeneralGridSelectionManager(boolean allowed)
  {
    m_allowed = allowed;
  }

  public static GridSelectionManager getNullGridSelectionManager()
  {
    return new GeneralGridSelectionManager(false);
  }

  @Override
  protected boolean isSelectionAllowed()
  {
    return m_allowed;
  }

  public void setSelection(TwoDSelection selection)
  {
    if (getGrid() != null && selection.getRow() < getGrid().getTable().getRowCount())
      getGrid().getTable().setRowSelectionInterval(selection.getRow(), selection.getRow());
  }
}
