package oracle.sysman.emSDK.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Date;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import oracle.charts.Chart;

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

  private Date m_lastSampleTime = null;

  /** The chart of the charting library that draws this chart: its bean's. */
  public Chart getChart()
  {
    return m_bean.getChart();
  }

  /** The size of the chart's image, in pixels: its bean's. */
  public Dimension getSize()
  {
    return new Dimension(m_bean.getWidth(), m_bean.getHeight());
  }

  public Color getBackgroundColor()
  {
    return Color.white;
  }

  /** The time the chart's data was last read; null until it is. */
  public Date getLastSampleTime()
  {
    return m_lastSampleTime;
  }

  /**
   * Reads the chart's data for the request. The charting library that holds the data is not
   * rebuilt (see ChartRenderer), so this only notes the time of the sample.
   */
  public void getData(ServletContext context, HttpServletRequest request) throws Exception
  {
    m_lastSampleTime = new Date();
  }

  // The SVG form of the chart: its width and height on the page (else its size), whether it only
  // updates a chart already shown, its script and id, elements added to its drawing, the key of
  // its update method. None is set unless a page sets it.

  public String getSvgWidth()
  {
    return null;
  }

  public String getSvgHeight()
  {
    return null;
  }

  public boolean getSvgDynamicUpdate()
  {
    return false;
  }

  public String getSvgScriptText()
  {
    return null;
  }

  public String getSvgChartId()
  {
    return null;
  }

  public String getAdditionalSvgElements()
  {
    return null;
  }

  public String getSvgDynamicUpdateMethodKey()
  {
    return null;
  }
}
