package oracle.sysman.emSDK.chart;

import java.util.HashMap;

import javax.servlet.http.HttpSession;

import oracle.charts.Chart;
import oracle.charts.axischart.AxisChart;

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
  private final Chart m_chart = new AxisChart();
  private final int m_width = 300;
  private final int m_height = 200;
  private final String m_fontName = "Dialog";

  /** The chart of the charting library that draws this bean's chart. */
  public Chart getChart()
  {
    return m_chart;
  }

  /** The width of the chart's image, in pixels. */
  public int getWidth()
  {
    return m_width;
  }

  /** The height of the chart's image, in pixels. */
  public int getHeight()
  {
    return m_height;
  }

  /** The font of the chart's texts and messages. */
  public String getFontName()
  {
    return m_fontName;
  }

  /** The image format of this chart: its own, or the default. */
  public String getChartFormat()
  {
    return m_chartFormat != null ? m_chartFormat : CHART_FORMAT_DEFAULT;
  }

  public void setChartFormat(String chartFormat)
  {
    m_chartFormat = chartFormat;
  }

  // The dynamic update of a chart: its data is read again later, without a rendering context,
  // from the context that the first rendering saved; the browser may run an update method. The
  // chart servlet that saves the context and writes the method is not in this tree.

  private String m_dynamicUpdateCtxPath = null;
  private String m_dynamicUpdateCtxQueryString = null;
  private HashMap m_dynamicUpdateCtxProperties = new HashMap();
  private HashMap m_dynamicUpdateCtxQueryParams = new HashMap();
  private HttpSession m_dynamicUpdateSession = null;
  private String m_dynamicUpdateMethodBody = null;
  private String m_dynamicUpdateMethodName = null;
  private String m_dynamicUpdateMethodParam = null;
  private boolean m_callDynamicUpdateMethod = false;

  public String getDynamicUpdateCtxPath()
  {
    return m_dynamicUpdateCtxPath;
  }

  public String getDynamicUpdateCtxQueryString()
  {
    return m_dynamicUpdateCtxQueryString;
  }

  public HashMap getDynamicUpdateCtxProperties()
  {
    return m_dynamicUpdateCtxProperties;
  }

  public HashMap getDynamicUpdateCtxQueryParams()
  {
    return m_dynamicUpdateCtxQueryParams;
  }

  public HttpSession getDynamicUpdateSession()
  {
    return m_dynamicUpdateSession;
  }

  /**
   * The script method that the browser runs on a dynamic update: its text, its name and the
   * parameter it is called with.
   */
  public void setDynamicUpdateMethod(String methodBody, String methodName, String param)
  {
    m_dynamicUpdateMethodBody = methodBody;
    m_dynamicUpdateMethodName = methodName;
    m_dynamicUpdateMethodParam = param;
  }

  /** Whether the browser runs the update method on this update. */
  public void setCallDynamicUpdateMethod(boolean call)
  {
    m_callDynamicUpdateMethod = call;
  }
}
