/*
 * Adapts a plain DVT UIGraph to the Chart and AccessibleGraph interfaces so it can be listed in a
 * chart set next to correlation charts. Its size is read from "width:" and "height:" entries in
 * the graph's inline style, falling back to the graph's image size, and setImageWidth rewrites
 * that style. populateGraph and the data-status methods do no work: they report no handle, no
 * error and no missing data. The data time range and the accessible data, labels and thresholds
 * come from the graph's data set through DvtAccessibleGraphModel.
 */
package oracle.sysman.core.view.corrChart;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.el.MethodExpression;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.dss.graph.CommonGraph;
import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.core.model.corrChart.DataVisitor;
import oracle.sysman.core.view.graph.acc.AccessibleGraph;
import oracle.sysman.core.view.graph.acc.DvtAccessibleGraphModel;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.timeRange.DefaultTimeRangeModel;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;

public class DvtChartWrapper
       implements
         Chart,
         AccessibleGraph
{
  private UIGraph m_graph;

  public DvtChartWrapper(UIGraph graph)
  {
    m_graph = graph;
  }

  /**
   * Configures the wrapped graph in place and returns it: transparent plot area and background,
   * auto layout off, partial submit, and zoom and scroll enabled. Each call registers another
   * CorrelationListener, so calling twice makes every zoom or scroll be handled twice.
   */
  @Override
  public UIGraph createDvtGraph()
  {
    m_graph.setContentDelivery(1);

    m_graph.getPlotArea().setBorderTransparent(true);
    m_graph.getPlotArea().setFillTransparent(true);
    m_graph.getBackground().setFillTransparent(true);

    m_graph.setAutoLayout(0);

    m_graph.setPartialSubmit(true);

    CorrelationListener correlationListener = new CorrelationListener();

    m_graph.addZoomListener(correlationListener);
    m_graph.addScrollListener(correlationListener);

    CommonGraph commonGraph = (CommonGraph) (m_graph.getImageView());
    commonGraph.setZoomAndScroll(1);

    return m_graph;
  }

  @Override
  public UIGraph getDvtGraph()
  {
    return m_graph;
  }

  @Override
  public int getHeight()
  {
    return getImageHeight();
  }

  /**
   * Throws ClassCastException if the graph's parent is not a chart set.
   */
  @Override
  public UIChartSet getParentChartSet()
  {
    return (UIChartSet) m_graph.getParent();
  }

  @Override
  public void setShowTimeAxis(boolean showTimeAxis)
  {
    // not supported for DVT graphs
  }

  @Override
  public boolean getShowTimeAxis()
  {
    return m_graph.getX1Axis().isRendered();
  }

  @Override
  public void setShowTimeScrollbar(boolean showTimeScrollbar)
  {
    // The setter writes "on" or "off", and the getter returns true only for exactly "on".
    m_graph.getX1Axis().setScrolling(showTimeScrollbar ? "on" : "off");
  }

  @Override
  public boolean getShowTimeScrollbar()
  {
    return "on".equals(m_graph.getX1Axis().getScrolling());
  }

  @Override
  public void setImageHeight(int height)
  {
    // not supported for DVT graphs
  }

  /**
   * Looks for a style entry that starts exactly with "height:" and drops a trailing "px". Example:
   * "width:500px;height:200px" gives 200. An entry such as " height:200px" after "; " does not
   * match. A value that fails to parse, such as "50%" or " 200", stops the search and falls back
   * to the graph's image height.
   */
  @Override
  public int getImageHeight()
  {
    String style = m_graph.getInlineStyle();
    if (style != null)
    {
      String[] parts = style.split(";");
      for (int i = 0; i < parts.length; i++)
      {
        if (parts[i].startsWith("height:"))
        {
          String heightStr = parts[i].substring(7);
          if (heightStr.endsWith("px"))
          {
            heightStr = heightStr.substring(0, heightStr.length() - 2);
          }
          try
          {
            return Integer.parseInt(heightStr);
          }
          catch (NumberFormatException e)
          {
            break;
          }
        }
      }
    }

    int height = m_graph.getImageHeight();

    return height;
  }

  /**
   * Example: a null style, width 300 and image height 150 gives "width:300px;height:150px". A
   * style of "height:120px" with width 400 gives "height:120px;width:400px". A height already
   * present in the style is kept, and the image height is appended only when the style has none.
   */
  @Override
  public void setImageWidth(int width)
  {
    // width always overwritten; will not override height if present

    Integer imageHeight = (Integer) m_graph.getFacesBean().getProperty(UIGraph.IMAGE_HEIGHT_KEY);
    String style = m_graph.getInlineStyle();
    if (style == null)
    {
      style = "width:" + width + "px";
      if (imageHeight != null)
      {
        style += ";" + "height:" + imageHeight + "px";
      }
    }
    else
    {
      String[] parts = style.split(";");
      boolean foundWidth = false;
      boolean foundHeight = false;
      for (int i = 0; i < parts.length; i++)
      {
        if (parts[i].startsWith("width:"))
        {
          foundWidth = true;
          parts[i] = "width:" + width + "px";
        }
        else if (parts[i].startsWith("height:"))
        {
          foundHeight = true;
        }
      }
      style = join(parts, ";");
      if (!foundWidth)
      {
        style += ";width:" + width + "px";
      }
      if (!foundHeight && (imageHeight != null))
      {
        style += ";height:" + imageHeight + "px";
      }
    }
    m_graph.setInlineStyle(style);
  }

  /**
   * The delimiter goes only between parts, never after the last one.
   */
  private static String join(String[] parts, String delim)
  {
    StringBuilder buf = new StringBuilder();
    for (int i = 0; i < parts.length; i++)
    {
      buf.append(parts[i]);
      if (i < parts.length - 1)
        buf.append(delim);
    }
    return buf.toString();
  }

  /**
   * Uses the same parsing as getImageHeight, for the "width:" entry, with the graph's image width
   * as the fallback.
   */
  @Override
  public int getImageWidth()
  {

    String style = m_graph.getInlineStyle();
    if (style != null)
    {
      String[] parts = style.split(";");
      for (int i = 0; i < parts.length; i++)
      {
        if (parts[i].startsWith("width:"))
        {
          String widthStr = parts[i].substring(6);
          if (widthStr.endsWith("px"))
          {
            widthStr = widthStr.substring(0, widthStr.length() - 2);
          }
          try
          {
            return Integer.parseInt(widthStr);
          }
          catch (NumberFormatException e)
          {
            break;
          }
        }
      }
    }

    int width = m_graph.getImageWidth();

    return width;
  }

  @Override
  public void populateGraph(
         Date startTime,
         Date endTime,
         int plotWidthHint)
  {
    // does nothing
  }

  @Override
  public boolean hasHandle()
  {
    return false;
  }

  @Override
  public String getDataError()
  {
    return null;
  }

  @Override
  public boolean isMissingData()
  {
    return false;
  }

  @Override
  public boolean isNoData()
  {
    return false;
  }

  /**
   * DVT reports the plot area in virtual units, where -16000..16000 spans the image on each axis.
   * x maps as (x + 16000) * width / 32000, and y is negated so that virtual 16000 lands at pixel
   * 0. Example: width 400 and x = 0 give 200, and width 400 and x = -16000 give 0.
   */
  @Override
  public Rectangle2D.Float getPlotAreaRect()
  {
    UIGraph graph = getDvtGraph();

    if (graph == null)
      return null;

    // Get the DVT plot rect in virtual coordinates
    Rectangle dvtPlotRect = graph.getPlotAreaRect();
    if (dvtPlotRect == null)
      return null;

    // Convert the DVT plot rect to pixel coordinates
    int width = getImageWidth();
    int height = getImageHeight();
    Rectangle2D.Float plotRect = new Rectangle2D.Float(
           ((float) (dvtPlotRect.x + 16000)) * width / 32000,
           ((float) (-dvtPlotRect.y + 16000)) * height / 32000,
           ((float) dvtPlotRect.width) * width / 32000,
           ((float) dvtPlotRect.height) * height / 32000);

    return plotRect;
  }

  @Override
  public boolean isRendered()
  {
    return m_graph.isRendered();
  }

  /**
   * Scans every data point for the earliest and latest time. With no points, both ends stay null
   * and are passed to the range model as null.
   */
  @Override
  public TimeRangeModel getDataTimeRange()
  {
    DataSet<String> dataSet = DvtAccessibleGraphModel.getGraphDataSet(m_graph, false);

    DataTimeRangeVisitor visitor = new DataTimeRangeVisitor();
    dataSet.visitData(visitor);

    return new DefaultTimeRangeModel(visitor.start, visitor.end);
  }

  private static class DataTimeRangeVisitor
         implements
           DataVisitor<String>
  {
    Date start;
    Date end;

    @Override
    public void visitDataPoint(
           String series,
           Date time,
           Object value)
    {
      if (start == null || time.getTime() < start.getTime())
      {
        start = time;
      }
      if (end == null || time.getTime() > end.getTime())
      {
        end = time;
      }
    }
  }

  //
  // AccessibleGraph
  //

  @Override
  public DataSet<String> getAccessibleDataSet()
  {
    return DvtAccessibleGraphModel.getGraphDataSet(m_graph, true);
  }

  /**
   * The LinkedHashSet keeps each series key once, in the order its first data point is visited.
   */
  @Override
  public Collection<String> getAccessibleSeriesLabels()
  {
    DataSet<String> graphData = DvtAccessibleGraphModel.getGraphDataSet(m_graph, true);

    final Collection<String> labels = new LinkedHashSet<String>();
    graphData.visitData(new DataVisitor<String>()
    {
      @Override
      public void visitDataPoint(
             String seriesKey,
             Date time,
             Object value)
      {
        labels.add(seriesKey);
      }
    });

    return labels;
  }

  @Override
  public Set<String> getAccessibleStringSeries()
  {
    return Collections.emptySet();
  }

  @Override
  public Map<String, Map<String, String>> getAccessibleThresholds()
  {
    return DvtAccessibleGraphModel.getGraphThresholds(m_graph, true, null);
  }

  /**
   * These three return null rather than an empty map or string.
   */
  @Override
  public Map<String, MethodExpression> getAccessibleSeriesActions()
  {
    return null;
  }

  @Override
  public Map<String, MetricId> getAccessibleMetricIds()
  {
    return null;
  }

  @Override
  public String getAccessibleGroupTitle()
  {
    return null;
  }

}
