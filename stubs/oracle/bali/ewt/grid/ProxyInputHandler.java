/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.ProxyInputHandler, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * Stand-in for the desktop UI toolkit's ProxyInputHandler, an input handler that hands on to another; only the members its callers use.
 */
public class ProxyInputHandler extends CellInputHandler
{
  private final CellInputHandler m_handler;

  public ProxyInputHandler(CellInputHandler handler)
  {
    m_handler = handler != null ? handler : NullInputHandler.getCellInputHandler();
  }

  @Override
  public void mousePressed(MouseEvent event, Grid grid, int column, int row)
  {
    m_handler.mousePressed(event, grid, column, row);
  }

  @Override
  public void keyTyped(KeyEvent event, Grid grid, int column, int row)
  {
    m_handler.keyTyped(event, grid, column, row);
  }

  @Override
  public Rectangle getEditControlBounds(Grid grid, int column, int row)
  {
    return m_handler.getEditControlBounds(grid, column, row);
  }

  @Override
  public void startEdit(Grid grid, int column, int row, Object data)
  {
    m_handler.startEdit(grid, column, row, data);
  }
}
