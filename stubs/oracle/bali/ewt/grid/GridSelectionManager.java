/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.GridSelectionManager, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

/**
 * Stand-in for the desktop UI toolkit's GridSelectionManager, what chooses the selected cells of a grid; this one lets the Swing table select rows; only the members its callers use.
 */
public class GridSelectionManager
{
  private Grid m_grid;

  void setGrid(Grid grid)
  {
    m_grid = grid;
    grid.getTable().setRowSelectionAllowed(isSelectionAllowed());
    grid.getTable().setCellSelectionEnabled(false);
    grid.getTable().setRowSelectionAllowed(isSelectionAllowed());
  }

  protected Grid getGrid()
  {
    return m_grid;
  }

  protected boolean isSelectionAllowed()
  {
    return true;
  }
}
