/*
 * Mutable, serializable bean for one time range with an icon and a label. TimeWindowPickerModel
 * keeps a list of these.
 */
package oracle.sysman.emSDK.model.corrChart;

import java.io.Serializable;
import java.util.Date;

public class TimeWindow implements Serializable
{
  private static final long serialVersionUID = 0L;
  private Date m_start;
  private Date m_end;
  private String m_icon;
  private String m_label;

  /**
   * Leaves all four fields null until the setters are called.
   */
  public TimeWindow()
  {
  }

  public TimeWindow(Date start, Date end, String icon, String label)
  {
    // Nothing here checks that start precedes end or that any value is non-null.
    m_start = start;
    m_end   = end;
    m_icon  = icon;
    m_label = label;
  }

  public Date getStart()
  {
    return m_start;
  }

  public void setStart(Date start)
  {
    m_start = start;
  }

  public void setEnd(Date end)
  {
    m_end = end;
  }

  public Date getEnd()
  {
    return m_end;
  }

  public void setIcon(String icon)
  {
    m_icon = icon;
  }

  public String getIcon()
  {
    return m_icon;
  }

  public void setLabel(String label)
  {
    m_label = label;
  }

  public String getLabel()
  {
    return m_label;
  }
}
