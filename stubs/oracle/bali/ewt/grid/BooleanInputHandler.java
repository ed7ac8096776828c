/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.BooleanInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Stand-in for the desktop UI toolkit's BooleanInputHandler, an input handler that turns a cell's Boolean over on a left press or the space key; only the members its callers use.
 */
public class BooleanInputHandler extends CellInputHandler
{
  protected void toggle(Grid grid, int column, int row)
  {
    Object value = grid.getModel().getData(column, row);
    grid.getModel().setData(column, row, Boolean.valueOf(!Boolean.TRUE.equals(value)));
    grid.fireCellEvent(column, row, 2002);
  }

  @Override
  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    if ((event.getModifiers() & MouseEvent.BUTTON1_MASK) != 0)
      toggle(grid, column, row);
  }

  @Override
  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
    if (event.getKeyChar() == ' ')
      toggle(grid, column, row);
  }
}
