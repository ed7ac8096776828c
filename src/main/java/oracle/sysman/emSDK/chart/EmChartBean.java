package oracle.sysman.emSDK.chart;

/**
 * The chart component of a page: what a chart shows and how it is drawn. The chart cache keeps a
 * bean with the chart drawn from it.
 */
public class EmChartBean implements EmChartConstants
{
  /**
   * The image format of charts that name none: png, gif or svg, as the application's
   * chartImageFormat parameter sets it.
   */
  public static String CHART_FORMAT_DEFAULT = "png";

  private String m_chartFormat = null;

  /** The image format of this chart: its own, or the default. */
  public String getChartFormat()
  {
    return m_chartFormat != null ? m_chartFormat : CHART_FORMAT_DEFAULT;
  }

  public void setChartFormat(String chartFormat)
  {
    m_chartFormat = chartFormat;
  }
}
