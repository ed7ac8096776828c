package oracle.sysman.db.util.convert;

import java.util.List;

import oracle.sysman.emSDK.data.AbstractTwoDDataSource;

/**
 * The rows of a table of the conversion pages (such as the disk groups to choose from), each row
 * an array of its column values.
 */
public class ConvertDataSource extends AbstractTwoDDataSource
{
  private final int m_columnCount;
  private final List<Object[]> m_rows;

  public ConvertDataSource(int columnCount, List<Object[]> rows)
  {
    m_columnCount = columnCount;
    m_rows = rows;
  }

  public int getColumnCount()
  {
    return m_columnCount;
  }

  public int getRowCount()
  {
    return m_rows.size();
  }

  public Object getDataAt(int rowIndex, int columnIndex)
  {
    return m_rows.get(rowIndex)[columnIndex];
  }
}
