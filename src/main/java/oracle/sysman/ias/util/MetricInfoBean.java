package oracle.sysman.ias.util;

import oracle.sql.RAW;

/**
 * One metric column of one target, as read from the repository's metric metadata: the metric
 * (group) name, the column, the metric column's and the target's guids, the key columns and the
 * thresholds.
 */
public class MetricInfoBean
{
  private final String m_metricName;
  private final String m_metricColumn;
  private RAW m_metricGuid;
  private RAW m_targetGuid;
  private String m_targetName;
  private int m_numKeys;
  private String m_keyColumn;
  private String m_criticalThreshold;
  private String m_warningThreshold;

  public MetricInfoBean(String metricName, String metricColumn)
  {
    m_metricName = metricName;
    m_metricColumn = metricColumn;
  }

  /** The metric group name. */
  public String getMetricName()
  {
    return m_metricName;
  }

  public RAW getMetricGuid()
  {
    return m_metricGuid;
  }

  public void setMetricGuid(RAW metricGuid)
  {
    m_metricGuid = metricGuid;
  }

  public RAW getTargetGuid()
  {
    return m_targetGuid;
  }

  public void setTargetGuid(RAW targetGuid)
  {
    m_targetGuid = targetGuid;
  }

  public void setTargetName(String targetName)
  {
    m_targetName = targetName;
  }

  public void setNumKeys(int numKeys)
  {
    m_numKeys = numKeys;
  }

  public void setKeyColumn(String keyColumn)
  {
    m_keyColumn = keyColumn;
  }

  public void setCriticalThreshold(String criticalThreshold)
  {
    m_criticalThreshold = criticalThreshold;
  }

  public void setWarningThreshold(String warningThreshold)
  {
    m_warningThreshold = warningThreshold;
  }

  public String getCriticalThreshold()
  {
    return m_criticalThreshold;
  }

  public String getWarningThreshold()
  {
    return m_warningThreshold;
  }
}
