/*
 * Describes one span of service history: its status, brownout status, start and end timestamps,
 * and its length in seconds, which is either supplied by the caller or computed from the two
 * timestamps.
 */
package oracle.sysman.core.servicesDashboard.regions.data;

import java.sql.Timestamp;

public class ServiceHistoryData
{
  private int m_status;
  private double m_interval;
  private Timestamp m_startTime;
  private Timestamp m_endTime;
  private int m_brownoutStatus;
  
  /**
   * The interval is stored as given and is not checked against the timestamps.
   */
  public ServiceHistoryData(int status, double interval, Timestamp startTime, Timestamp endTime, int brownoutStatus)
  {
    m_status = status;
    m_interval = interval;
    m_startTime = startTime;
    m_endTime = endTime;
    m_brownoutStatus = brownoutStatus;
  }

  /**
   * Both timestamps must be non-null, since computeDuration calls methods on them.
   */
  public ServiceHistoryData(int status, Timestamp startTime, Timestamp endTime, int brownoutStatus)
  {
    m_status = status;
    m_startTime = startTime;
    m_endTime = endTime;
    m_interval = computeDuration(startTime, endTime);
    m_brownoutStatus = brownoutStatus;
  }

  public int getStatus()
  {
    return m_status;
  }

  public void setInterval(double m_interval)
  {
    this.m_interval = m_interval;
  }

  public double getInterval()
  {
    return m_interval;
  }

  public Timestamp getStartTime()
  {
    return m_startTime;
  }

  public Timestamp getEndTime()
  {
    return m_endTime;
  }
  
  public int getBrownoutStatus()
  {
    return m_brownoutStatus;
  }
  
  /**
   * Computes duration (in seconds) from 2 timestamps.
   * Return value for other cases:
   * End time is equal to start time: return 0;
   * End time is less than start time: return -1; 
   */
  private double computeDuration(Timestamp start, Timestamp end)
  {
    // Example: a start of 10:00:00.000 and an end of 10:01:30.500 differ by 90500 ms, giving 90.5
    // seconds.
    if(end.before(start))
    {
      return -1;
    }
    else if (end.equals(start))
    {
      return 0;
    }
    else
    {
      //in milliseconds
      double millis = (end.getTime() - start.getTime());
      return millis/1000;
    }
  }
}
