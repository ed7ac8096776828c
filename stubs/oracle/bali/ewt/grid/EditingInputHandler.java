/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.EditingInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.event.MouseEvent;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the desktop UI toolkit's EditingInputHandler, an input handler that edits its cells in place with a Swing editor; only the members its callers use.
 */
public abstract class EditingInputHandler extends CellInputHandler
{
  public abstract TableCellEditor getCellEditor();

  @Override
  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    grid.getTable().editCellAt(row, column);
  }
}
