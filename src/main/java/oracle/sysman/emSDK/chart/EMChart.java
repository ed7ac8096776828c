package oracle.sysman.emSDK.chart;

/**
 * A chart drawn for a view from a chart bean: the data and graphic entities of one chart. The
 * chart cache keeps it with its bean, in the session that drew it.
 */
public class EMChart
{
  private final EmChartBean m_bean;

  public EMChart(EmChartBean bean)
  {
    m_bean = bean;
  }

  public EmChartBean getChartBean()
  {
    return m_bean;
  }

  public String getChartFormat()
  {
    return m_bean.getChartFormat();
  }
}
