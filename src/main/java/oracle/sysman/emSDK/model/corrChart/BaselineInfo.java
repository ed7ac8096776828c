/*
 * Holds one baseline's name, start and end dates and description as read-only values.
 * Baselines.getBaselines builds one for each baseline the toolbar model returns.
 */
package oracle.sysman.emSDK.model.corrChart;

import java.util.Date;

public class BaselineInfo
{
  private String m_name;
  private Date m_start;
  private Date m_end;
  private String m_description;

  public BaselineInfo(String name, Date start, Date end, String description)
  {
    m_name        = name;
    // The dates are stored by reference, so later changes to a caller's Date show through here.
    m_start       = start;
    m_end         = end;
    m_description = description;
  }

  public String getName()
  {
    return m_name;
  }

  public Date getStart()
  {
    return m_start;
  }

  public Date getEnd()
  {
    return m_end;
  }

  public String getDescription()
  {
    return m_description;
  }
}
