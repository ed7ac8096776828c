package oracle.sysman.core.common.blackouts.model.internal;

import java.sql.Timestamp;

/**
 * A period in which a target was down, for which a blackout can be created after the fact.
 */
public class TargetAvlDetails
{
  private Timestamp m_startTime;
  private Timestamp m_endTime;

  public Timestamp getStartTime()
  {
    return m_startTime;
  }

  public void setStartTime(Timestamp startTime)
  {
    m_startTime = startTime;
  }

  public Timestamp getEndTime()
  {
    return m_endTime;
  }

  public void setEndTime(Timestamp endTime)
  {
    m_endTime = endTime;
  }
}
