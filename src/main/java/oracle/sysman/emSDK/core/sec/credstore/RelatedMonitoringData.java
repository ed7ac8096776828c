package oracle.sysman.emSDK.core.sec.credstore;

/**
 * A target whose monitoring credential set follows a change to another target's set.
 */
public class RelatedMonitoringData
{
  private final String m_targetName;
  private final String m_targetType;
  private final String m_setName;

  public RelatedMonitoringData(String targetName, String targetType, String setName)
  {
    m_targetName = targetName;
    m_targetType = targetType;
    m_setName = setName;
  }

  public String getTargetName() { return m_targetName; }

  public String getTargetType() { return m_targetType; }

  public String getSetName() { return m_setName; }
}
