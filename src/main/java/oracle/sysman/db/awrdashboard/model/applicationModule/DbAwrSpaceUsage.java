/*
 * Holds one date and its space delta in megabytes, as read from caw_space_usage by
 * DbAwrSpaceUsageList.
 */
package oracle.sysman.db.awrdashboard.model.applicationModule;

import java.util.Date;

public class DbAwrSpaceUsage
{
  private Date m_date;
  private double m_spaceUsed;

  public DbAwrSpaceUsage()
  {
  }

  public DbAwrSpaceUsage(Date date, double spaceUsed)
  {
    this.m_date = date;
    this.m_spaceUsed = spaceUsed;
  }

  public void setDate(Date date)
  {
    m_date = date;
  }

  public Date getDate()
  {
    return m_date;
  }

  public void setSpaceUsed(double spaceUsed)
  {
    m_spaceUsed = spaceUsed;
  }

  public double getSpaceUsed()
  {
    return m_spaceUsed;
  }
}
