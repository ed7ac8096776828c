/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.TwoDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

/**
 * Stand-in for the desktop UI toolkit's TwoDModel, a table of data by column and row; only the members its callers use.
 */
public interface TwoDModel
{
  int getColumnCount();

  int getRowCount();

  Object getData(int column, int row);

  void setData(int column, int row, Object data);

  void addModelListener(TwoDModelListener listener);

  void removeModelListener(TwoDModelListener listener);
}
