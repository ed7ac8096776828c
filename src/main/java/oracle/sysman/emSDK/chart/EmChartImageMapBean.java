package oracle.sysman.emSDK.chart;

import java.io.ByteArrayOutputStream;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

/**
 * The image map of a chart: the chart's image, drawn for it, whose series link to their drill-down
 * pages. The charting library that draws the series is not rebuilt (see ChartRenderer): the
 * charts draw no series, so there are no series descriptions to link.
 */
public class EmChartImageMapBean
{
  private ByteArrayOutputStream m_chartImage;

  /** Links the series descriptions of an SVG chart to their drill-down pages, before it is drawn. */
  public void substituteSeriesDesc(ServletContext context, HttpServletRequest request)
    throws Exception
  {
  }

  public void setChartImage(ByteArrayOutputStream chartImage)
  {
    m_chartImage = chartImage;
  }

  public ByteArrayOutputStream getChartImage()
  {
    return m_chartImage;
  }
}
