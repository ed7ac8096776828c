package oracle.sysman.emSDK.agent.client;

import oracle.sysman.emSDK.emd.dtd.Schedule;

/**
 * The schedule of a collection item on the agent, as its metadata states it.
 */
public class TMCollectionSchedule
{
  private final Schedule m_schedule;

  public TMCollectionSchedule(Schedule schedule)
  {
    m_schedule = schedule;
  }

  public Schedule getSchedule()
  {
    return m_schedule;
  }
}
