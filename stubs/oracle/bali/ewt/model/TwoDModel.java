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
