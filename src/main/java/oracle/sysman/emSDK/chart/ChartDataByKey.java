package oracle.sysman.emSDK.chart;

import java.util.ArrayList;

/**
 * A chart's data for one key value: the values of its columns, by chart column index, or in a
 * time series its rows, one for each time, in time order.
 */
public class ChartDataByKey
{
  private final Object m_key;
  private Object[] m_data;
  private ArrayList m_timeRows;

  public ChartDataByKey(Object key)
  {
    m_key = key;
  }

  public Object getKey()
  {
    return m_key;
  }

  public Object[] getData()
  {
    return m_data;
  }

  public void setData(Object[] data)
  {
    m_data = data;
  }

  /** The time rows, or null when there are none. */
  public ArrayList getTimeRows()
  {
    return m_timeRows;
  }

  /** The time row of the given time, or null when there is none. */
  public ChartTimeRow getTimeRow(java.util.Date time)
  {
    for (int i = 0; m_timeRows != null && i < m_timeRows.size(); i++)
    {
      ChartTimeRow row = (ChartTimeRow) m_timeRows.get(i);
      if (row.getTime().equals(time))
        return row;
    }
    return null;
  }

  /** Adds the row after the others; rows are added in time order. */
  public void addTimeRow(ChartTimeRow row)
  {
    if (m_timeRows == null)
      m_timeRows = new ArrayList();
    m_timeRows.add(row);
  }
}
