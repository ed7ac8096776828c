package oracle.sysman.emInternalSDK.cfw.core.value;

/**
 * A characteristic whose values are those of a metric column of the targets of a target type.
 */
public class TargetMetricValueType extends TargetValueType
{
  private final String m_metricName;
  private final String m_metricColumn;

  public TargetMetricValueType(String metricName, String metricColumn, String targetType,
                               boolean resourceProvider, String assocWithRefEntity)
  {
    super(targetType, resourceProvider, assocWithRefEntity);
    m_metricName = metricName;
    m_metricColumn = metricColumn;
  }

  public String getMetricName()
  {
    return m_metricName;
  }

  public String getMetricColumn()
  {
    return m_metricColumn;
  }
}
