package oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric;

/**
 * A target whose metrics are asked for: its name and type; equal when both are.
 */
public class MetricTargetDetail
{
  private final String m_targetName;
  private final String m_targetType;

  public MetricTargetDetail(String pTargetName, String pTargetType)
  {
    m_targetName = pTargetName;
    m_targetType = pTargetType;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public boolean equals(Object pOther)
  {
    if (!(pOther instanceof MetricTargetDetail))
      return false;
    MetricTargetDetail lOther = (MetricTargetDetail) pOther;
    return String.valueOf(m_targetName).equals(String.valueOf(lOther.m_targetName))
      && String.valueOf(m_targetType).equals(String.valueOf(lOther.m_targetType));
  }

  public int hashCode()
  {
    return String.valueOf(m_targetName).hashCode() * 31 + String.valueOf(m_targetType).hashCode();
  }
}
