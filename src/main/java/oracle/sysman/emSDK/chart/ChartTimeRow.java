package oracle.sysman.emSDK.chart;

import java.util.Date;

/**
 * The values of a chart's columns at one time, by chart column index.
 */
public class ChartTimeRow
{
  private final Date m_time;
  private Object[] m_data;
  private Object[] m_min;
  private Object[] m_max;

  public ChartTimeRow(Date time)
  {
    m_time = time;
  }

  public Date getTime()
  {
    return m_time;
  }

  public Object[] getData()
  {
    return m_data;
  }

  public void setData(Object[] data)
  {
    m_data = data;
  }

  /** The values with their minimums and maximums (null where no column shows them). */
  public void setData(Object[] data, Object[] min, Object[] max)
  {
    m_data = data;
    m_min = min;
    m_max = max;
  }

  /** Puts the given values (those not null) in place of the row's, by chart column index. */
  public void updateData(Object[] data, Object[] min, Object[] max)
  {
    m_data = merge(m_data, data);
    m_min = merge(m_min, min);
    m_max = merge(m_max, max);
  }

  private static Object[] merge(Object[] row, Object[] values)
  {
    if (row == null || values == null)
      return row == null ? values : row;
    for (int i = 0; i < values.length && i < row.length; i++)
      if (values[i] != null)
        row[i] = values[i];
    return row;
  }
}
