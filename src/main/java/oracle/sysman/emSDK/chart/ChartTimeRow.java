package oracle.sysman.emSDK.chart;

import java.util.Date;

/**
 * The values of a chart's columns at one time, by chart column index.
 */
public class ChartTimeRow
{
  private final Date m_time;
  private Object[] m_data;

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
}
