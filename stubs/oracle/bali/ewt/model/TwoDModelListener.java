/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.TwoDModelListener, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's TwoDModelListener; only the members its callers use.
 */
public interface TwoDModelListener extends java.util.EventListener
{
  void rowsAdded(TwoDModelEvent event);

  void rowsRemoved(TwoDModelEvent event);

  void invalidateCells(TwoDModelEvent event);

  void invalidateColumns(TwoDModelEvent event);

  void invalidateRows(TwoDModelEvent event);
}
