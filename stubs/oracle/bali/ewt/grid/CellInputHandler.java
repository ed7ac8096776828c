/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.CellInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Stand-in for the desktop UI toolkit's CellInputHandler, what takes the mouse presses and keys on a grid's cell; this one takes none; only the members its callers use.
 */
public class CellInputHandler
{
  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
  }

  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
  }

  public Rectangle getEditControlBounds(Grid grid, int column, int row)
  {
    return grid.getTable().getCellRect(row, column, false);
  }

  public void startEdit(Grid grid, int column, int row, Object data)
  {
    grid.getTable().editCellAt(row, column);
  }
}
