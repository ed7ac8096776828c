/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.AbstractTwoDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the desktop UI toolkit's AbstractTwoDModel, a two-dimensional model that tells its listeners of its changes; only the members its callers use.
 */
public abstract class AbstractTwoDModel implements TwoDModel
{
  private final List<TwoDModelListener> m_listeners = new ArrayList<TwoDModelListener>();

  public void addModelListener(TwoDModelListener listener)
  {
    m_listeners.add(listener);
  }

  public void removeModelListener(TwoDModelListener listener)
  {
    m_listeners.remove(listener);
  }

  public void setData(int column, int row, Object data)
  {
  }

  /** Tells the listeners of a change: 2004 rows added, 2005 removed, 2003, 2006 and 2007 invalidated. */
  protected void fireModelEvent(int id, int column, int columnCount, int row, int rowCount)
  {
    TwoDModelEvent event = new TwoDModelEvent(this, id, column, columnCount, row, rowCount);
    for (TwoDModelListener listener : new ArrayList<TwoDModelListener>(m_listeners))
    {
      if (id == 2004)
        listener.rowsAdded(event);
      else if (id == 2005)
        listener.rowsRemoved(event);
      else if (id == 2003)
        listener.invalidateColumns(event);
      else if (id == 2006)
        listener.invalidateRows(event);
      else
        listener.invalidateCells(event);
    }
  }
}
