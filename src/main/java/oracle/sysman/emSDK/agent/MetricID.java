package oracle.sysman.emSDK.agent;

import oracle.sysman.gcagent.common.StringUtils;

/**
 * A class representing a metric within an agent's scope.
 * 
 */
public class MetricID
  implements TargetSubelement, Comparable<MetricID>
{
  private TargetID m_targetID;
  private String m_metricName;
  /**
   * Lazily computed hash; null means it has not been computed yet.
   */
  private Integer m_hashCode;

  /**
   * Create a <code>MetricID</code>.  
   * 
   * @param targetID the <B>TargetID</B> describing where the metric lives within the agent's scope.
   * @param metricName the name of the metric
   * @return a non-null instance value.
   */
  public static MetricID generateID(TargetID targetID, String metricName)
  {
    return new MetricID(targetID, metricName);
  }

  /**
   * Basic constructor.
   *
   * @param targetID the <B>TargetID</B> describing where the metric lives within the agent's scope.
   * @param metricName the name of the metric
   * @throws IllegalArgumentException targetID == null
   * @throws IllegalArgumentException metricName is empty
   */
  private MetricID(TargetID targetID, String metricName)
  {
    if (targetID == null)
      throw new IllegalArgumentException("targetID == null");

    // Empty as well as null names are rejected, so toString always starts with a real name.
    if (StringUtils.isEmpty(metricName))
      throw new IllegalArgumentException("metricName isEmpty");

    m_targetID = targetID;
    m_metricName = metricName;
    m_hashCode = null;
  }

  /**
   * Get the target name.
   * 
   * @return the target name.
   */
  @Override
  public String getTargetName()
  {
    return m_targetID.getName();
  }

  
  /**
   * Get the target type.
   * 
   * @return the target type.
   */
  @Override
  public String getTargetType()
  {
    return m_targetID.getTypeName();
  }

  /**
   * Get the TargetID.
   * 
   * @return the same TargetID passed to the factory method. 
   */
  public TargetID getTargetID()
  {
    return m_targetID;
  }

  /**
   * Get the metric name.
   * 
   * @return the metric name.
   */
  public String getMetricName()
  {
    return m_metricName;
  }

  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.agent.TargetSubelement#getSubelementName()
   */
  @Override
  public String getSubelementName()
  {
    return m_metricName;
  }

  @Override
  public boolean equals(Object obj)
  {
    if (!(obj instanceof MetricID))
      return false;

    MetricID other = (MetricID) obj;

    return m_targetID.equals(other.m_targetID)
        && m_metricName.equals(other.m_metricName);
  }

  @Override
  public int hashCode()
  {
    if (m_hashCode == null)
      m_hashCode = new Integer(toString().hashCode());

    return m_hashCode;
  }

  @Override
  public String toString()
  {
    return new StringBuilder(m_metricName).append('@')
      .append(m_targetID.toString())
      .toString();
  }

  @Override
  public int compareTo(MetricID o)
  {
    return (toString().compareTo(o.toString()));
  }
}
