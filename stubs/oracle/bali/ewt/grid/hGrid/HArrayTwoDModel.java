/*
 * Stand-in for the desktop UI toolkit's oracle.bali.ewt.grid.hGrid.HArrayTwoDModel, handing on to Swing. Not served by any
 * registry: only the members that this project's code calls, written from the callers.
 */
package oracle.bali.ewt.grid.hGrid;

import java.util.ArrayList;
import java.util.List;
import oracle.bali.ewt.model.ArrayTwoDModel;

/**
 * Stand-in for the desktop UI toolkit's HArrayTwoDModel, a tree of rows in a two-dimensional model: the rows stand in depth-first order, all of them shown, so an expanded index is a row index; the first column's cells are given as HDataObject; only the members its callers use.
 */
public class HArrayTwoDModel extends ArrayTwoDModel
{
  private final List<Integer> m_parents = new ArrayList<Integer>();

  public HArrayTwoDModel(int columnCount, int rowCount)
  {
    super(columnCount, 0);
    addRootRows(0, rowCount);
  }

  @Override
  public Object getData(int column, int row)
  {
    Object data = super.getData(column, row);
    return column == 0 ? new HDataObject(data, getDepth(row)) : data;
  }

  public Object getExpandedData(int column, int row)
  {
    return getData(column, row);
  }

  public void setExpandedData(int column, int row, Object data)
  {
    setData(column, row, data);
  }

  public int getExpandedRowCount()
  {
    return getRowCount();
  }

  public int getParentRow(int row)
  {
    return m_parents.get(row);
  }

  private int getDepth(int row)
  {
    int depth = 0;
    for (int parent = m_parents.get(row); parent >= 0; parent = m_parents.get(parent))
      depth++;
    return depth;
  }

  /** The row after the last row under the row given. */
  private int getSubtreeEnd(int row)
  {
    int end = row + 1;
    while (end < getRowCount() && isUnder(end, row))
      end++;
    return end;
  }

  private boolean isUnder(int row, int ancestor)
  {
    for (int parent = m_parents.get(row); parent >= 0; parent = m_parents.get(parent))
      if (parent == ancestor)
        return true;
    return false;
  }

  private void insertRows(int index, int count, int parent)
  {
    for (int i = 0; i < m_parents.size(); i++)
      if (m_parents.get(i) >= index)
        m_parents.set(i, m_parents.get(i) + count);
    for (int i = 0; i < count; i++)
      m_parents.add(index, parent);
    super.addRows(index, count);
  }

  public void addRootRows(int index, int count)
  {
    insertRows(index, count, -1);
  }

  public void addChildrenRows(int row, int count)
  {
    insertRows(getSubtreeEnd(row), count, row);
  }

  public void addSiblingRows(int row, int count)
  {
    insertRows(getSubtreeEnd(row), count, m_parents.get(row));
  }

  /** Every row is shown: expanding shows nothing more. */
  public void expandRow(int column, int row)
  {
  }

  public void expandExpandedRow(int row)
  {
  }
}
