package oracle.sysman.emSDK.emd.rt;

/**
 * A metric asked of a collector thread, with the context that it is collected in.
 */
class MetricCollRequest
{
  private final String m_metricId;
  private final Object m_context;

  MetricCollRequest(String metricId, Object context)
  {
    m_metricId = metricId;
    m_context = context;
  }

  String getMetricId()
  {
    return m_metricId;
  }

  Object getContext()
  {
    return m_context;
  }
}
