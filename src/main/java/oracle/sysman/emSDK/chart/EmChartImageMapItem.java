package oracle.sysman.emSDK.chart;

/**
 * One area of a chart's image map: the text shown over it (its tool tip) and the page it leads
 * to, null for none.
 */
public class EmChartImageMapItem
{
  private final String m_toolTip;
  private final String m_destination;

  public EmChartImageMapItem(String toolTip, String destination)
  {
    m_toolTip = toolTip;
    m_destination = destination;
  }
}
