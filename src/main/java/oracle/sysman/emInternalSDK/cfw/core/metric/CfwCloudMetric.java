package oracle.sysman.emInternalSDK.cfw.core.metric;

import java.io.Serializable;

/**
 * A metric of the cloud framework's targets: the metric group and column, the guid of the
 * metric, the target type and the category it is listed under.
 */
public class CfwCloudMetric implements Serializable
{
  private String m_categoryName;
  private String m_targetType;
  private String m_metricColumn;
  private String m_metricGuid;
  private String m_metricGroupName;

  public String getCategoryName()
  {
    return m_categoryName;
  }

  public void setCategoryName(String categoryName)
  {
    m_categoryName = categoryName;
  }

  public String getTargetType()
  {
    return m_targetType;
  }

  public void setTargetType(String targetType)
  {
    m_targetType = targetType;
  }

  public String getMetricColumn()
  {
    return m_metricColumn;
  }

  public void setMetricColumn(String metricColumn)
  {
    m_metricColumn = metricColumn;
  }

  public String getMetricGuid()
  {
    return m_metricGuid;
  }

  public void setMetricGuid(String metricGuid)
  {
    m_metricGuid = metricGuid;
  }

  public String getMetricGroupName()
  {
    return m_metricGroupName;
  }

  public void setMetricGroupName(String metricGroupName)
  {
    m_metricGroupName = metricGroupName;
  }
}
