package oracle.sysman.emSDK.page.mtrx.bsln;

/**
 * The identity of a baseline's data source: its class logical guid, and the target, metric and
 * key value whose data it is (a blank key value for a metric without keys).
 */
public class DataSourceGUID
{
  private final String m_guid;
  private final String m_targetName;
  private final BaselineMetric m_metric;
  private final String m_keyValue;

  public DataSourceGUID(String guid, String targetName, BaselineMetric metric, String keyValue)
  {
    m_guid = guid;
    m_targetName = targetName;
    m_metric = metric;
    m_keyValue = keyValue;
  }

  public String getGuid()
  {
    return m_guid;
  }

  public String getTargetName()
  {
    return m_targetName;
  }

  public String getMetricName()
  {
    return m_metric.getMetricName();
  }

  public String getMetricColumn()
  {
    return m_metric.getMetricColumn();
  }

  public String getKeyValue()
  {
    return m_keyValue;
  }
}
