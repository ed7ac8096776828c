package oracle.sysman.emSDK.agent.client;

/**
 * One collection item of a target on the agent: its name, whether it is disabled, and its
 * schedule.
 */
public class TMCollectionItem
{
  private String m_collName;
  private boolean m_disabled;
  private TMCollectionSchedule m_schedule;

  public TMCollectionItem(String collName)
  {
    m_collName = collName;
  }

  public String getCollName()
  {
    return m_collName;
  }

  public boolean isDisabled()
  {
    return m_disabled;
  }

  public void setDisabled(boolean disabled)
  {
    m_disabled = disabled;
  }

  public TMCollectionSchedule getSchedule()
  {
    return m_schedule;
  }

  public void setSchedule(TMCollectionSchedule schedule)
  {
    m_schedule = schedule;
  }
}
