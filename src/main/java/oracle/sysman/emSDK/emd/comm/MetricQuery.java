package oracle.sysman.emSDK.emd.comm;

import java.util.Vector;

/**
 * A request to collect a metric of a target now, with the properties that the collection is run
 * with.
 */
public class MetricQuery
{
  private final String m_targetType;
  private final String m_targetName;
  private final String m_metricName;
  private final Vector<NVProperty> m_nvProperties = new Vector<NVProperty>();
  private int m_metricTimeout = -1;

  public MetricQuery(String targetType, String targetName, String metricName)
  {
    m_targetType = targetType;
    m_targetName = targetName;
    m_metricName = metricName;
  }

  public String getTargetType() { return m_targetType; }

  public String getTargetName() { return m_targetName; }

  public String getMetricName() { return m_metricName; }

  public void addNVProperty(NVProperty property)
  {
    m_nvProperties.add(property);
  }

  /** @param seconds the time that the agent may take to collect the metric (-1: its own default) */
  public void setMetricTimeout(int seconds) { m_metricTimeout = seconds; }

  /** The input of the agent's collection of the metric: its timeout and properties. */
  public oracle.sysman.emSDK.agent.client.TMMetricInput toTMMetricInput()
  {
    oracle.sysman.emSDK.agent.client.TMMetricInput input =
      new oracle.sysman.emSDK.agent.client.TMMetricInput(m_metricTimeout);
    for (NVProperty property : m_nvProperties)
      input.setUserProperty(property.getName(), property.getValue());
    return input;
  }
}
