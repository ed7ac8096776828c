/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.model.ArrayTwoDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the desktop UI toolkit's ArrayTwoDModel, a two-dimensional model held in a list of rows; only the members its callers use.
 */
public class ArrayTwoDModel extends AbstractTwoDModel
{
  private final int m_columnCount;
  protected final List<Object[]> m_rows = new ArrayList<Object[]>();

  public ArrayTwoDModel(int columnCount, int rowCount)
  {
    m_columnCount = columnCount;
    for (int i = 0; i < rowCount; i++)
      m_rows.add(new Object[columnCount]);
  }

  /** A model of the rows given, each an array of the row's cells. */
  public ArrayTwoDModel(Object[][] data)
  {
    int columns = 0;
    for (Object[] row : data)
    {
      m_rows.add(row.clone());
      columns = Math.max(columns, row.length);
    }
    m_columnCount = columns;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public Object getData(int column, int row)
  {
    Object[] cells = m_rows.get(row);
    return column < cells.length ? cells[column] : null;
  }

  @Override
  public void setData(int column, int row, Object data)
  {
    Object[] cells = m_rows.get(row);
    if (column >= cells.length)
      m_rows.set(row, cells = Arrays.copyOf(cells, m_columnCount));
    cells[column] = data;
    fireModelEvent(2007, column, 1, row, 1);
  }

  public void addRows(int index, int count)
  {
    for (int i = 0; i < count; i++)
      m_rows.add(index, new Object[m_columnCount]);
    fireModelEvent(2004, 0, m_columnCount, index, count);
  }

  public void removeRows(int index, int count)
  {
    for (int i = 0; i < count; i++)
      m_rows.remove(index);
    fireModelEvent(2005, 0, m_columnCount, index, count);
  }
}
