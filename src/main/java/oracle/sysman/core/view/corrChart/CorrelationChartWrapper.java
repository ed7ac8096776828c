/*
 * Builds the DVT graph for a correlation chart component, fills it with data, and wires its legend
 * so it responds to clicks. createDvtGraph creates the graph once and stores it as the chart's
 * "graph" facet. populateGraph then reads series, labels, times and scale from the per-chart
 * request props, reduces each series to the visible window, and applies the graph type, markers,
 * titles, thresholds, Y scale and click model. Series without a label are skipped in the same way
 * in populateGraph, marker setup, thresholds and the click model, so graph series index i means
 * the same series everywhere. Legend clicks run through EL method expressions that share one
 * ClickableSeriesModel kept in the chart's attributes; the listener and the action pass the
 * clicked graph and series to each other through the request map.
 */
package oracle.sysman.core.view.corrChart;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.el.ELContext;
import javax.el.MethodExpression;
import javax.el.MethodInfo;
import javax.faces.context.FacesContext;
import javax.faces.convert.NumberConverter;

import oracle.adf.view.faces.bi.component.graph.BaseFormat;
import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.adf.view.faces.bi.component.graph.ReferenceObjectSet;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.SeriesSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.faces.bi.component.imageView.ShapeAttributes;
import oracle.adf.view.faces.bi.component.imageView.ShapeAttributesSet;
import oracle.adf.view.faces.bi.event.ClickEvent;
import oracle.dss.dataView.ComponentHandle;
import oracle.dss.dataView.DataComponentHandle;
import oracle.dss.dataView.SeriesComponentHandle;
import oracle.dss.graph.CommonGraph;
import oracle.dss.graph.CustomToolTipCallback;
import oracle.sysman.core.model.corrChart.ClickedChartSeriesBean;
import oracle.sysman.core.model.corrChart.TabularData;
import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.core.model.timeSelector.TimeZoneUtil;
import oracle.sysman.emSDK.app.exception.LocalizedMessage;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSeries.SimpleThreshold;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.svlt.EMServletUtil;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.graph.ChartDataSource;
import oracle.sysman.emSDK.view.graph.GraphConstants;
import oracle.sysman.emSDK.view.graph.GraphStyle;

import org.apache.myfaces.trinidad.render.CoreRenderer;

public class CorrelationChartWrapper implements Chart
{
  private static final Logger s_log = Logger.getLogger(CorrelationChartWrapper.class);

  /**
   * Facet name under which the graph is stored on the chart; createDvtGraph writes it and
   * getDvtGraph reads it.
   */
  private static final String  GRAPH_FACET              = "graph";

  /**
   * Largest width, in plot pixels, of one block in addReducedResolutionData; points whose distance
   * from the block start scales to at most this many pixels are merged into that block's minimum
   * and maximum.
   */
  private static final int     RESOLUTION               = 6;
  /**
   * Font color for the legend title, applied only when a legend title is set.
   */
  private static final Color   LEGEND_TITLE_COLOR       = new Color(0x252525);

  private UICorrelationChart              m_chart;
  /**
   * Per-request chart settings and data, fetched once in the constructor; every setter and getter
   * below reads or writes this object rather than a field of the wrapper.
   */
  private CorrelationChartRenderUtil.CorrChartRequestProps m_chartRequestProps;

  public CorrelationChartWrapper(UICorrelationChart chart)
  {
    m_chart = chart;
    m_chartRequestProps = CorrelationChartRenderUtil.getRequestProps(chart);
  }

  public UICorrelationChart getCorrelationChart()
  {
    return m_chart;
  }

  /**
   * Returns the existing graph facet if there is one, so a repeat call keeps the listeners and
   * settings from the first call. Otherwise it configures a new graph, attaches one
   * CorrelationListener to both zoom and scroll events, and binds the legend text and legend
   * marker shapes to click expressions. All of these expressions share one ClickableSeriesModel
   * from the chart's attributes; the model starts empty and is filled later by
   * setupClickableSeriesModel.
   */
  public UIGraph createDvtGraph()
  {
    UIGraph graph = getDvtGraph();
    if (graph != null)
    {
      return graph;
    }

    graph = new UIGraph();
    // The id is derived from the chart id, so each chart gets its own graph id.
    graph.setId(m_chart.getId() + "__graph");
    graph.setContentDelivery(1);
    graph.setTimeAxisType(6);
    graph.setVisualEffects(0);
    graph.setDrillingEnabled(false);
    graph.getBackground().setFillTransparent(true);
    graph.getPlotArea().setBorderTransparent(true);
    graph.getPlotArea().setFillTransparent(true);
    graph.setSeriesRolloverBehavior(2);
    graph.getX1Axis().setRendered(false);
    graph.getY1Axis().setScrolling("off");
    graph.getX1Axis().setScrolling("off");
    graph.getO1Axis().setScrolling("off");
    graph.getLegendArea().setBorderTransparent(true);
    graph.setMarkerShapeInLegend(2);
    graph.getSeriesSet().setDefaultLineWidth(2);
    graph.setAutoLayout(0);
    graph.setPartialSubmit(true);
    CorrelationListener correlationListener = new CorrelationListener();
    graph.addZoomListener(correlationListener);
    graph.addScrollListener(correlationListener);
    // Zoom and scroll are set on the underlying image view, which this cast requires to be a
    // CommonGraph.
    CommonGraph commonGraph = (CommonGraph) graph.getImageView();
    commonGraph.setZoomAndScroll(1);

    // The four click expressions and the legend format expression below all hold this same model
    // instance, so they see later updates to its series list.
    ClickableSeriesModel clickableModel = getClickableSeriesModel(m_chart);
    MethodExpression isClickableExpr = new IsClickableExpr(clickableModel);
    MethodExpression clickListenerExpr = new ClickListenerExpr(clickableModel);
    MethodExpression clickActionExpr = new ClickActionExpr(clickableModel);
    MethodExpression hrefExpr = new HrefExpr(clickableModel);

    ShapeAttributesSet shapeAttrSet = graph.getShapeAttributesSet() ;

    // enable clickability on the legend label
    ShapeAttributes legendTextAttrs = shapeAttrSet.getShapeAttributes("LEGENDTEXT", true);
    legendTextAttrs.setClickable(isClickableExpr);
    legendTextAttrs.setClickListener(clickListenerExpr);
    legendTextAttrs.setClickAction(clickActionExpr);
    legendTextAttrs.setHref(hrefExpr);
    // enable fetching the legend label format type
    legendTextAttrs.setFormatType(new LegendTextFormatExpr(clickableModel));

    // enable clickability on the legend marker
    ShapeAttributes legendMarkerAttrs = shapeAttrSet.getShapeAttributes("LEGENDMARKER", true);
    legendMarkerAttrs.setClickable(isClickableExpr);
    legendMarkerAttrs.setClickListener(clickListenerExpr);
    legendMarkerAttrs.setClickAction(clickActionExpr);
    legendMarkerAttrs.setHref(hrefExpr);
    
    // Storing the graph as a facet is what lets getDvtGraph and repeat createDvtGraph calls find
    // it.
    m_chart.getFacets().put(GRAPH_FACET, graph);

    return graph;
  }

  /**
   * Returns null until createDvtGraph has stored the facet; populateGraph and the private set
   * methods use the result without a null check, so createDvtGraph must run first.
   */
  public UIGraph getDvtGraph()
  {
    return (UIGraph) m_chart.getFacets().get(GRAPH_FACET);
  }

  public int getHeight()
  {
    return m_chart.getHeight();
  }

  public UIChartSet getParentChartSet()
  {
    return m_chart.getParentChartSet();
  }

  /**
   * The setters and getters from here through getImageWidth only move values into and out of the
   * request props; populateGraph and getPlotAreaRect read the image size and scrollbar flag from
   * there.
   */
  public void setShowTimeAxis(boolean showTimeAxis)
  {
    m_chartRequestProps.showTimeAxis = showTimeAxis;
  }

  public boolean getShowTimeAxis()
  {
    return m_chartRequestProps.showTimeAxis;
  }

  public void setShowTimeScrollbar(boolean showTimeScrollbar)
  {
    m_chartRequestProps.showTimeScrollbar = showTimeScrollbar;
  }

  public boolean getShowTimeScrollbar()
  {
    return m_chartRequestProps.showTimeScrollbar;
  }

  public void setImageHeight(int height)
  {
    m_chartRequestProps.imageHeight = height;
  }

  public int getImageHeight()
  {
    return m_chartRequestProps.imageHeight;
  }

  public void setImageWidth(int width)
  {
    m_chartRequestProps.imageWidth = width;
  }

  public int getImageWidth()
  {
    return m_chartRequestProps.imageWidth;
  }

  /**
   * Fills the graph for the window from viewStart to viewEnd. It falls back to setEmptyDataOnGraph
   * when there are no series or no labels. It falls back to setEmptyDataWithLabelsOnGraph when no
   * series has a non-null value, a bound is null, or the window is empty or reversed. Otherwise
   * each labeled series is reduced to plot resolution using plotWidthHint and given a color, and
   * the remaining graph settings are applied in a fixed order that ends with the click model.
   */
  public void populateGraph(Date viewStart, Date viewEnd, int plotWidthHint)
  {
    UIGraph graph = getDvtGraph();

    // The inline size comes from the request props, which getPlotAreaRect also uses for its pixel
    // conversion.
    graph.setInlineStyle("height:" + m_chartRequestProps.imageHeight + "px;" + "width:"
        + m_chartRequestProps.imageWidth + "px");

    // The scrollbar is set on or off on every render, replacing the "off" value set in
    // createDvtGraph.
    graph.getX1Axis().setScrolling(
        m_chartRequestProps.showTimeScrollbar ? "on" : "off");

    // Without data or labels the graph cannot be populated, so show an empty graph.
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;
    if (chartData == null || chartData.isEmpty() || labels == null || labels.isEmpty())
    {
      setEmptyDataOnGraph();
      return;
    }
    // isNoData is true when chartData is null or every value is null, so series that contain only
    // gaps still show their labels.
    if (isNoData() || viewStart == null || viewEnd == null)
    {
      setEmptyDataWithLabelsOnGraph();
      return;
    }
    
    long viewStartTime = viewStart.getTime();
    long viewEndTime = viewEnd.getTime();

    // This check also keeps timeRange positive in addReducedResolutionData, which divides by
    // viewEnd minus viewStart.
    if (viewStartTime >= viewEndTime)
    {
      setEmptyDataWithLabelsOnGraph();
      return;
    }
    
    boolean hasTimeOverlay = CorrelationChartRenderUtil.hasTimeOverlay(m_chart);
    // The offset is only passed to the overlay tooltip; the data itself is added with a zero
    // offset below.
    long overlayTimeOffset = CorrelationChartRenderUtil.getOverlayTimeOffset(m_chart);

    TabularData tabularData = new TabularData();
    SeriesSet dvtSeriesSet = graph.getSeriesSet();
    // Counts only labeled series, so unlabeled entries in chartData leave no gap in the graph
    // series numbers.
    int dvtSeriesCount = 0;
    GraphStyle graphStyle = GraphStyle.getInstance();
    // Advances only when a series has no color of its own, so the palette colors go in order to
    // the uncolored series.
    int colorCount = 0;
    for (SeriesResult seriesResult : chartData)
    {
      TimeSeriesDataSource.DataSeries dataSeries = seriesResult.seriesData;
      String label = labels.get(seriesResult.labelSeriesId);
      if (label == null)
      {
        // skip series that have no label yet
        continue;
      }
      tabularData.startSeries(label);

      // Add points at the data start and end times so that
      // if the zoom and scroll is outside the configured data range,
      // then there is still one point within view.
      tabularData.add(m_chartRequestProps.dataStartTime, null);
      // Timestamps pass through unshifted (offset 0); only points near the view window are added
      // between the two null bounds.
      addReducedResolutionData(tabularData, dataSeries.getData(), viewStartTime, viewEndTime, plotWidthHint, 0);
      tabularData.add(m_chartRequestProps.dataEndTime, null);

      // The graph series index follows dvtSeriesCount, matching the order in which series were
      // started in tabularData.
      Series dvtSeries = dvtSeriesSet.getSeries(dvtSeriesCount++, true);
      Color color = seriesResult.color;
      if (color == null)
      {
        color = graphStyle.getSeriesColor(colorCount++);
      }
      dvtSeries.setColor(color);
    }
    
    // With a time overlay, the tooltip callback keeps the tabularData built here to look up point
    // times, and it formats them in the chart set's resolved time zone and the client locale.
    if (hasTimeOverlay)
    {
      TimeZone timeZone = TimeZoneUtil.resolveTimeZone(m_chart.getParentChartSet().getTimeZone());
      graph.setCustomToolTipCallback(new TimeOverlayCorrChartToolTipCallback(overlayTimeOffset, tabularData, NLSUtil.getClientLocale(), timeZone));
    }
    else
    {
      graph.setCustomToolTipCallback(new CorrChartToolTipCallback());
    }

    setGraphType(graph, m_chart.getChartType());

    // The legend shows when chartData has more than one entry, unlabeled ones included, or when
    // the chart asks for a legend even with a single series.
    graph.getLegendArea()
        .setRendered(chartData.size() > 1 || m_chart.getShowSingletonLegend());

    graph.setTabularData(tabularData.getData());
    // These steps run after the tabular data is set; the marker, threshold and click-model steps
    // skip unlabeled series in the same order as above, so their series indexes match the graph's.
    setMarkerDisplayOnGraph();
    setTitlesOnGraph();
    setThresholdsOnGraph();
    setScaleOnGraph();
    setupClickableSeriesModel();
  }

  public boolean hasHandle()
  {
    return m_chart.hasHandle();
  }

  /**
   * Loads the message bundle for the client locale on each call.
   */
  private static ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(CorrChartMsg.class.getName(), NLSUtil.getClientLocale());
  }

  /**
   * Collects translated errors from series whose data is a SeriesError. A single distinct message
   * is returned as is. Two different messages give the generic ERROR_FETCHING_DATA text, and no
   * usable message gives null. For example, errors A, A give A, while A, B give the generic text
   * and end the loop.
   */
  public String getDataError()
  {
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    if (chartData == null || chartData.isEmpty())
    {
      return null;
    }
    String commonError = null;
    for (SeriesResult seriesResult : chartData)
    {
      if (!(seriesResult.seriesData instanceof TimeSeriesDataSource.DataSeries.SeriesError))
      {
        continue;
      }
      LocalizedMessage errorMsg = ((TimeSeriesDataSource.DataSeries.SeriesError) seriesResult.seriesData)
          .getSeriesError();
      if (errorMsg == null)
      {
        continue;
      }
      String error = translateLocalizedMessage(errorMsg);
      if (error == null)
      {
        continue;
      }
      if (commonError == null)
      {
        commonError = error;
      }
      else if (!commonError.equals(error))
      {
        commonError = getBundle().getString("ERROR_FETCHING_DATA");
        break;
      }
    }
    return commonError;
  }

  /**
   * Compares the chart's configured series ids with the seriesId of entries that have at least one
   * data point, null values included. It is false when the chart has no series configured, true
   * when the props hold no data at all, and true when any configured id has no points.
   */
  public boolean isMissingData()
  {
    Set<String> seriesSet = m_chart.getSeriesSet();
    if (seriesSet.isEmpty())
    {
      return false;
    }
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    if (chartData == null)
    {
      return true;
    }
    Set<String> seriesWithData = new HashSet<String>();
    for (SeriesResult series : chartData)
    {
      List<TimeSeriesDataSource.DataPoint> data = series.seriesData.getData();
      if (data != null && !data.isEmpty())
      {
        seriesWithData.add(series.seriesId);
      }
    }
    return !(seriesWithData.containsAll(seriesSet));
  }

  /**
   * Scans every point of every series and returns false at the first non-null value; a null
   * chartData, or data made only of null values or empty lists, gives true.
   */
  public boolean isNoData()
  {
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    if (chartData == null)
    {
      return true;
    }
    for (SeriesResult series : chartData)
    {
      List<TimeSeriesDataSource.DataPoint> data = series.seriesData.getData();
      if (data != null)
      {
        for (TimeSeriesDataSource.DataPoint dataPoint : data)
        {
          if (dataPoint.getValue() != null)
          {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Converts the graph's plot rectangle into pixels of the image size held in the request props.
   * The formulas map x from -16000..16000 onto 0..width and y from 16000..-16000 onto 0..height,
   * so y is inverted; width and height scale by size/32000. Example with width 400 and height 200:
   * x -8000 gives 100, y 8000 gives 50, and a width of 16000 gives 200. Returns null when there is
   * no graph or no plot rectangle.
   */
  public Rectangle2D.Float getPlotAreaRect()
  {
    UIGraph graph = getDvtGraph();
    if (graph == null)
    {
      return null;
    }
    Rectangle dvtPlotRect = graph.getPlotAreaRect();
    if (dvtPlotRect == null)
    {
      return null;
    }
    int width = m_chartRequestProps.imageWidth;
    int height = m_chartRequestProps.imageHeight;
    float x = (float) (dvtPlotRect.x + 16000) * width / 32000;
    float y = (float) (-dvtPlotRect.y + 16000) * height / 32000;
    float w = (float) dvtPlotRect.width * width / 32000;
    float h = (float) dvtPlotRect.height * height / 32000;
    Rectangle2D.Float plotRect = new Rectangle2D.Float(x, y, w, h);
    return plotRect;
  }

  public boolean isRendered()
  {
    return m_chart.isRendered();
  }

  public boolean isNewlyAdded()
  {
    return m_chartRequestProps.newlyAdded;
  }

  /**
   * Always returns null here.
   */
  public TimeRangeModel getDataTimeRange()
  {
    return null;
  }

  /**
   * Adds one unnamed series holding only null values at the data start and end times, so the time
   * axis still spans the configured range. The legend and Y axis are hidden, and the tick style is
   * set to the one setScaleOnGraph uses when no grid is shown.
   */
  private void setEmptyDataOnGraph()
  {
    //Set some dummy data on the graph so its axes appear properly.
    TabularData tabularData = new TabularData();
    tabularData.startSeries("");
    tabularData.add(m_chartRequestProps.dataStartTime, null);
    tabularData.add(m_chartRequestProps.dataEndTime, null);

    UIGraph graph = getDvtGraph();
    graph.setTabularData(tabularData.getData());
    graph.setCustomToolTipCallback(new CorrChartToolTipCallback());
    graph.setMarkerDisplayed(false);
    graph.getLegendArea().setRendered(false);
    graph.getY1Axis().setRendered(false);
    graph.getY1MajorTick().setTickStyle(6);
  }

  /**
   * Used when labels exist but there is nothing to plot. Each labeled series gets only two null
   * points, at the data start and end, and is colored with the same counters as populateGraph.
   * Markers and the Y axis are hidden, and then titles and the click model are set so the legend
   * labels stay clickable.
   */
  private void setEmptyDataWithLabelsOnGraph()
  {
    // Show labels when there is no data, so the user knows what chart this is.
    UIGraph graph = getDvtGraph();
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;
    if (chartData == null || chartData.isEmpty() || labels == null || labels.isEmpty())
    {
      // no data and no series labels yet; show an empty graph
      setEmptyDataOnGraph();
      return;
    }
    TabularData tabularData = new TabularData();
    CorrelationChartRenderUtil.hasTimeOverlay(m_chart);
    SeriesSet dvtSeriesSet = graph.getSeriesSet();
    int dvtSeriesCount = 0;
    GraphStyle graphStyle = GraphStyle.getInstance();
    int colorCount = 0;
    for (SeriesResult seriesResult : chartData)
    {
      String label = labels.get(seriesResult.labelSeriesId);
      if (label == null)
      {
        // skip series that have no label yet
        continue;
      }

      tabularData.startSeries(label);
      // Add two points at the data start and end times,
      // so that the axes fall at the correct place.
      tabularData.add(m_chartRequestProps.dataStartTime, null);
      tabularData.add(m_chartRequestProps.dataEndTime, null);

      Series dvtSeries = dvtSeriesSet.getSeries(dvtSeriesCount++, true);
      Color color = seriesResult.color;
      if (color == null)
      {
        color = graphStyle.getSeriesColor(colorCount++);
      }
      dvtSeries.setColor(color);
    }
    graph.getLegendArea()
        .setRendered(chartData.size() > 1 || m_chart.getShowSingletonLegend());
    graph.setTabularData(tabularData.getData());
    graph.setCustomToolTipCallback(new CorrChartToolTipCallback());
    graph.setMarkerDisplayed(false);
    graph.getY1Axis().setRendered(false);
    graph.getY1MajorTick().setTickStyle(6);
    setTitlesOnGraph();
    setupClickableSeriesModel();
  }

  /**
   * Thins a series so each plot block keeps only its minimum and maximum, emitted in time order. A
   * block holds the points whose distance from blockStartTime, scaled to pixels by plotWidth /
   * timeRange with integer division, is at most RESOLUTION. Example: a 600000 ms view on 600
   * pixels gives floor(delta / 1000) <= 6, so points less than 7000 ms after the block start
   * merge. Null values are kept as gaps. A time of 0 in minTime or maxTime means the block is
   * empty. With plotWidth 0, every non-null point between nulls falls into one block.
   */
  private void addReducedResolutionData(TabularData tabularData,
      List<TimeSeriesDataSource.DataPoint> data, long viewStartTime, long viewEndTime, int plotWidth, long timeOffset)
  {
    if (data == null)
    {
      return;
    }

    long timeRange = viewEndTime - viewStartTime;
    // When a block is flushed, any extreme timed after the configured data end time is dropped.
    long endTime = m_chartRequestProps.dataEndTime.getTime();

    int i = 0;
    long blockStartTime = 0;
    long minTime = 0;
    long maxTime = 0;
    double max = 0;
    double min = 0;
    
    // Start the scan at the last data point at or before viewStartTime
    while (i < data.size())
    {
      TimeSeriesDataSource.DataPoint point = data.get(i);
      long time = point.getTime().getTime() + timeOffset;
      if (time == viewStartTime)
      {
        break;
      }
      else if (time > viewStartTime)
      {
        // The first point past the view start was found, so step back one to include the point
        // just before the window and give the left edge a line segment. If the very first point is
        // already past, i becomes -1 and is clamped to 0 below.
        i--;
        break;
      }
      i++;
    }
    
    // If every point lies before viewStartTime, the scan ends at data.size() and nothing is added.
    i = Math.max(0, i);
    
    while (i < data.size())
    {
      TimeSeriesDataSource.DataPoint point = data.get(i);
      long time = point.getTime().getTime() + timeOffset;
      // A null value never joins a block; it flushes the current one. The first point normally
      // lands in the else branch too, because blockStartTime starts at 0 and the scaled distance
      // is large; nothing is flushed then, since maxTime is 0.
      if (point.getValue() != null && (time - blockStartTime) * plotWidth / timeRange <= RESOLUTION)
      {
        // same block as previous point
        double value = point.getValue().doubleValue();
        // update max and min as necessary
        if (maxTime == 0 || value > max)
        {
          maxTime = time;
          max = value;
        }
        if (minTime == 0 || value < min)
        {
          minTime = time;
          min = value;
        }
      }
      else
      {
        // the previous block ends here; add its max and min
        if (maxTime != 0 && maxTime <= endTime && (minTime == 0 || min == max || maxTime <= minTime))
        {
          tabularData.add(new Date(maxTime), max);
        }
        if (minTime != 0 && minTime <= endTime && (maxTime == 0 || min != max))
        {
          tabularData.add(new Date(minTime), min);
        }
        if (maxTime != 0 && maxTime <= endTime && minTime != 0 && min != max && maxTime > minTime)
        {
          // Max and min are unequal; add max again because it was just
          // coming back down from the max
          tabularData.add(new Date(maxTime), max);
        }

        if (point.getValue() == null)
        {
          // Don't suppress nulls; the data may have gaps in it.
          tabularData.add(point.getTime(), null);
          // After a gap, the distance is measured from the null point's time, and the cleared
          // extremes keep the old block from being flushed again.
          blockStartTime = time;
          minTime = 0;
          maxTime = 0;
        }
        else
        {
          // start a new block
          blockStartTime = Math.max(minTime, maxTime);
          double value = point.getValue().doubleValue();
          min = value;
          minTime = time;
          max = value;
          maxTime = time;
        }
      }
      // The first point at or past the view end is still processed, so the line reaches beyond the
      // right edge, and then the scan stops.
      if (time >= viewEndTime)
      {
        // no more points within view
        break;
      }
      i++;
    }

    // Flushes the last open block with the same rules used inside the loop.
    if (maxTime != 0 && maxTime <= endTime && (minTime == 0 || min == max || maxTime <= minTime))
    {
      tabularData.add(new Date(maxTime), max);
    }
    if (minTime != 0 && minTime <= endTime && (maxTime == 0 || min != max))
    {
      tabularData.add(new Date(minTime), min);
    }
    if (maxTime != 0 && maxTime <= endTime && minTime != 0 && min != max && maxTime > minTime)
    {
      // Max and min are unequal; add max again because it was just
      // coming back down from the max
      tabularData.add(new Date(maxTime), max);
    }
  }

  /**
   * Maps the chart type string to a graph type code. "area" and the deprecated "barStack" and
   * "areaStack" share one code, and all three switch to the "line" code when the chart has an
   * overlay. Any other value, null included, throws IllegalArgumentException carrying that value.
   */
  private void setGraphType(UIGraph graph, String chartType)
  {
    if ("line".equals(chartType))
    {
      graph.setGraphType(41);
    }
    else if ("barCluster".equals(chartType))
    {
      graph.setGraphType(17);
    }
    else if ("area".equals(chartType))
    {
      if (CorrelationChartRenderUtil.hasOverlay(m_chart))
      {
        // use a line chart when there are overlays
        graph.setGraphType(41);
      }
      else
      {
        graph.setGraphType(31);
      }
    }
    else if ("barStack".equals(chartType) || "areaStack".equals(chartType))
    {
      // "barStack" and "areaStack" are deprecated.
      if (s_log.isFinestEnabled())
      {
        s_log.finest("Chart type " + chartType + " is deprecated");
      }
      if (CorrelationChartRenderUtil.hasOverlay(m_chart))
      {
        // use a line chart when there are overlays
        graph.setGraphType(41);
      }
      else
      {
        graph.setGraphType(31);
      }
    }
    else
    {
      throw new IllegalArgumentException(chartType);
    }
  }

  /**
   * Only line charts can show markers. A labeled series gets markers when no two consecutive
   * points both have values, judged on the raw series data rather than the reduced points: 1,
   * null, 2 shows markers, while 1, 2 does not. An empty point list counts as needing markers and
   * a null list does not. Marker display for the whole graph is on when any series qualifies.
   */
  private void setMarkerDisplayOnGraph()
  {
    UIGraph graph = getDvtGraph();
    if ("line".equals(m_chart.getChartType()))
    {
      // display markers for a series whose non-null values are all isolated,
      // i.e. no two non-null values follow each other
      List<SeriesResult> chartData = m_chartRequestProps.chartData;
      if (chartData != null && !chartData.isEmpty())
      {
        SeriesSet dvtSeriesSet = graph.getSeriesSet();
        boolean chartHasMarkers = false;
        int dvtSeriesCount = 0;
        for (SeriesResult seriesResult : chartData)
        {
          // The graph series index here advances only for labeled entries, matching the series
          // that populateGraph created.
          if (m_chartRequestProps.legendLabels.get(seriesResult.labelSeriesId) == null)
          {
            continue;
          }
          Series dvtSeries = dvtSeriesSet.getSeries(dvtSeriesCount++, true);
          List<TimeSeriesDataSource.DataPoint> data = seriesResult.seriesData.getData();
          boolean seriesHasMarkers = false;
          if (data != null)
          {
            seriesHasMarkers = true;
            boolean prevValue = false; // whether the previous point had a value
            for (TimeSeriesDataSource.DataPoint point : data)
            {
              if (point.getValue() != null)
              {
                if (prevValue)
                {
                  seriesHasMarkers = false;
                  break;
                }
                prevValue = true;
              }
              else
              {
                prevValue = false;
              }
            }
          }
          if (seriesHasMarkers)
          {
            chartHasMarkers = true;
            dvtSeries.setMarkerShape(2);
          }
          else
          {
            // don't call setMarkerDisplayed(false) since it sets the marker display graph-wide
            dvtSeries.setMarkerShape(0);
          }
        }
        graph.setMarkerDisplayed(chartHasMarkers);
      }
      else
      {
        graph.setMarkerDisplayed(false);
      }
    }
    else
    {
      graph.setMarkerDisplayed(false);
    }
  }

  /**
   * Sets or clears the legend title from the request props. The Y1 title is the localized PERCENT
   * text for percentage values, else the common unit label, else none. Both the text and the
   * rendered flag are cleared because createDvtGraph reuses the same graph facet across renders.
   */
  private void setTitlesOnGraph()
  {
    UIGraph graph = getDvtGraph();
    String title = m_chartRequestProps.legendTitle;
    if (title != null)
    {
      graph.getLegendTitle().setText(title);
      graph.getLegendTitle().setRendered(true);
      graph.getLegendTitle().setHorizontalAlignment(2);
      graph.getLegendTitle().getGraphFont().setColor(
          LEGEND_TITLE_COLOR);
      graph.getLegendTitle().getGraphFont().setBold(true);
    }
    else
    {
      graph.getLegendTitle().setText(null);
      graph.getLegendTitle().setRendered(false);
    }

    if (m_chartRequestProps.percent)
    {
      graph.getY1Title().setText(getBundle().getString("PERCENT"));
      graph.getY1Title().setRendered(true);
    }
    else
    {
      String commonUnitLabel = m_chartRequestProps.commonUnitLabel;
      if (commonUnitLabel != null)
      {
        graph.getY1Title().setText(commonUnitLabel);
        graph.getY1Title().setRendered(true);
      }
      else
      {
        graph.getY1Title().setText(null);
        graph.getY1Title().setRendered(false);
      }
    }
  }

  /**
   * The threshold display flags are reset first, so every early return leaves thresholds hidden:
   * when the chart does not show thresholds, has no data, or is a stacked type with more than one
   * series. Otherwise the reference object map is cleared and rebuilt, with each object's id taken
   * from refIndex in creation order.
   */
  private void setThresholdsOnGraph()
  {
    UIGraph graph = getDvtGraph();
    ReferenceObjectSet referenceObjectSet = graph.getReferenceObjectSet();
    referenceObjectSet.setDisplayY1(0);
    referenceObjectSet.setDisplaySeries(0);
    if (!m_chart.getShowThresholds())
    {
      return;
    }
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    if (chartData == null || chartData.isEmpty())
    {
      return;
    }
    if (chartData.size() > 1
        && CorrelationChartRenderUtil.isStackedChartType(m_chart))
    {
      // no thresholds on a stacked chart with multiple series
      return;
    }

    // First, determine if thresholds are the same or different on all series
    List<TimeSeriesDataSource.Threshold> firstSeriesThresholds = chartData.get(0).seriesData.getThresholds();
    boolean allThresholdsEqual = (firstSeriesThresholds != null);
    if (firstSeriesThresholds != null && chartData.size() > 1)
    {
      for (int i = 1; i < chartData.size(); i++)
      {
        List<TimeSeriesDataSource.Threshold> seriesThresholds = chartData.get(i).seriesData
            .getThresholds();
        if (!firstSeriesThresholds.equals(seriesThresholds))
        {
          allThresholdsEqual = false;
          break;
        }
      }
    }

    // clear out any previously existing thresholds
    Map referenceObjectMap = referenceObjectSet.getReferenceObjectMap();
    if (referenceObjectMap != null)
    {
      referenceObjectMap.clear();
    }
    referenceObjectSet.setDisplayY1(1);
    referenceObjectSet.setDisplaySeries(2);

    // DSS treats the index of the ReferenceObject as the ID,
    // so keep track of the number of reference objects added.
    int refIndex = 0;

    // If all series have equal thresholds, show the threshold lines once for the graph
    // instead of per series.
    if (allThresholdsEqual)
    {
      for (int i = 0; i < firstSeriesThresholds.size(); i++)
      {
        TimeSeriesDataSource.Threshold threshold = firstSeriesThresholds.get(i);
        ReferenceObject ro = referenceObjectSet.getReferenceObject(refIndex++, true);
        setupLineThreshold(threshold, ro);
        ro.setAssociation(46);
      }
    }

    // The loop index i is the chartData position; dvtSeriesIndex counts only labeled entries, as
    // populateGraph does, and is the graph series index used in setSeries.
    int dvtSeriesIndex = -1;
    for (int i = 0; i < chartData.size(); i++)
    {
      if (m_chartRequestProps.legendLabels.get(chartData.get(i).labelSeriesId) == null)
      {
        continue;
      }
      // Incremented before the overlay and null-threshold checks, so skipped series still keep
      // their graph index.
      dvtSeriesIndex++;
      if (chartData.get(i).timeOverlay)
      {
        // thresholds are not applicable to time overlays
        continue;
      }
      List<TimeSeriesDataSource.Threshold> thresholds = chartData.get(i).seriesData.getThresholds();
      if (thresholds == null)
      {
        continue;
      }
      for (TimeSeriesDataSource.Threshold threshold : thresholds)
      {
        // Lines are drawn per series only when the thresholds differ between series; area bands
        // are always added per series.
        if (!allThresholdsEqual)
        {
          // add line for this series
          ReferenceObject ro = referenceObjectSet.getReferenceObject(refIndex++, true);
          setupLineThreshold(threshold, ro);
          ro.setAssociation(31);
          ro.setSeries(dvtSeriesIndex);
        }
        if (isAreaThreshold(threshold))
        {
          // add area
          ReferenceObject ro = referenceObjectSet.getReferenceObject(refIndex++, true);
          setupAreaThreshold(threshold, ro);
          ro.setAssociation(31);
          ro.setSeries(dvtSeriesIndex);
        }
      }
    }
  }

  /**
   * Text and color are set only for the ids "critical" and "warning"; any other id gets the line
   * value and style from here but no text or color.
   */
  private static void setupLineThreshold(TimeSeriesDataSource.Threshold threshold, ReferenceObject ro)
  {
    ro.setType(0);
    ro.setDisplayedInLegend(false);
    ro.setLineStyle(0);
    ro.setLineValue(threshold.getValue());
    if("critical".equals(threshold.getId()))
    {
      ro.setText(getBundle().getString("CRITICAL_THRESHOLD"));
      ro.setColor(GraphConstants.CRITICAL_LINE_COLOR);
    }
    else if ("warning".equals(threshold.getId()))
    {
      ro.setText(getBundle().getString("WARNING_THRESHOLD"));
      ro.setColor(GraphConstants.WARNING_LINE_COLOR);
    }
  }

  /**
   * Thresholds that are not a SimpleThreshold have no operator, so they always get a band.
   */
  private static boolean isAreaThreshold(TimeSeriesDataSource.Threshold threshold)
  {
    // Only thresholds without an operator or with an ordering operator get an area band.
    ChartDataSource.ThresholdOperator operator = null;
    if (threshold instanceof SimpleThreshold)
    {
      operator = ((SimpleThreshold) threshold).getOperator();
    }
    return (operator == null || operator == ChartDataSource.ThresholdOperator.Greater
        || operator == ChartDataSource.ThresholdOperator.Greater_Equal
        || operator == ChartDataSource.ThresholdOperator.Lesser
        || operator == ChartDataSource.ThresholdOperator.Lesser_Equal);
  }

  /**
   * A null or greater-than operator makes the threshold the band's low value, and a less-than
   * operator makes it the high value; the other bound is not set here. Band colors follow the same
   * id rules as setupLineThreshold. The only caller first checks isAreaThreshold, so one bound is
   * always set.
   */
  private static void setupAreaThreshold(TimeSeriesDataSource.Threshold threshold, ReferenceObject ro)
  {
    ro.setType(1);
    ro.setDisplayedInLegend(false);
    ro.setText(""); // always create a label - without it, each band is in a separate group

    ChartDataSource.ThresholdOperator operator = null;
    if (threshold instanceof SimpleThreshold)
    {
      operator = ((SimpleThreshold) threshold).getOperator();
    }
    if (operator == null || operator == ChartDataSource.ThresholdOperator.Greater
        || operator == ChartDataSource.ThresholdOperator.Greater_Equal)
    {
      ro.setLowValue(threshold.getValue());
    }
    else if (operator == ChartDataSource.ThresholdOperator.Lesser
        || operator == ChartDataSource.ThresholdOperator.Lesser_Equal)
    {
      ro.setHighValue(threshold.getValue());
    }
    if ("critical".equals(threshold.getId()))
    {
      ro.setColor(GraphConstants.CRITICAL_BAND_COLOR);
    }
    else if ("warning".equals(threshold.getId()))
    {
      ro.setColor(GraphConstants.WARNING_BAND_COLOR);
    }
  }

  /**
   * Turns off Y1 auto-scaling and applies the precomputed zoom limits, visible limits and major
   * increment from the request props. Marker text uses a converter with zero fraction digits for
   * integer-only data and two otherwise; for example, 3.14159 shows as 3 or 3.14. Grid-style ticks
   * are used only when the data has a scale and the chart shows a grid.
   */
  private void setScaleOnGraph()
  {
    UIGraph graph = getDvtGraph();
    graph.getY1Axis().setRendered(true);
    graph.getY1Axis().setAxisMinAutoScaled(false);
    graph.getY1Axis().setAxisMaxAutoScaled(false);
    graph.getY1Axis()
        .setAxisZoomMinValue(m_chartRequestProps.scaledAxisMin);
    graph.getY1Axis()
        .setAxisZoomMaxValue(m_chartRequestProps.scaledAxisMax);
    graph.getY1Axis()
        .setAxisMinValue(m_chartRequestProps.scaledVisibleMin);
    graph.getY1Axis()
        .setAxisMaxValue(m_chartRequestProps.scaledVisibleMax);
    graph.getY1Axis().setMajorIncrement(m_chartRequestProps.scaledStep);

    NumberConverter converter = new NumberConverter();
    if (m_chartRequestProps.integerOnly)
    {
      converter.setMinFractionDigits(0);
      converter.setMaxFractionDigits(0);
    }
    else
    {
      converter.setMinFractionDigits(2);
      converter.setMaxFractionDigits(2);
    }
    BaseFormat y1Format = graph.getMarkerText().getY1Format();
    y1Format.setAutoPrecision("off");
    y1Format.setConverter(converter);
    y1Format.setScaling("none");
    CommonGraph commonGraph = (CommonGraph) graph.getImageView();
    // The label at the axis maximum is shown only when the data has a scale.
    commonGraph.getY1Axis().setAxisMaxLabelVisible(m_chartRequestProps.hasDataScale);
    if (m_chartRequestProps.hasDataScale && m_chart.getShowGrid())
    {
      graph.getY1MajorTick().setTickStyle(0);
    }
    else
    {
      graph.getY1MajorTick().setTickStyle(6);
    }
  }

  /**
   * Uses the message's ready localized text when it has one. Otherwise it loads the message's
   * bundle for the client locale and formats the keyed pattern with the message's arguments; for
   * example, the pattern "Failed on {0}" with the argument "host1" gives "Failed on host1". A null
   * bundle name or key gives null. A missing bundle or key makes ResourceBundle throw
   * MissingResourceException, which propagates out of getDataError.
   */
  private static String translateLocalizedMessage(LocalizedMessage msg)
  {
    String str = msg.getLocalizedMessage();
    if (str != null)
    {
      return str;
    }
    String bundleName = msg.getBundleName();
    String bundleKey = msg.getBundleKey();
    if (bundleName == null || bundleKey == null)
    {
      return null;
    }
    ResourceBundle bundle = ResourceBundle.getBundle(bundleName, NLSUtil.getClientLocale());
    str = bundle.getString(bundleKey);
    if (str == null)
    {
      return null;
    }
    Object[] args = msg.getArgs();
    if (args != null)
    {
      str = MessageFormat.format(str, args);
    }
    return str;
  }

  /**
   * Gives the legend label format for a series: linked text when the series has a default action
   * outside repositoryless mode or has an action or destination, otherwise null. Unlike
   * IsClickableExpr, it does not check the handle's component id.
   */
  private static class LegendTextFormatExpr extends SimpleMethodExpression
  {
    private static final long serialVersionUID = 0L;

    private ClickableSeriesModel m_clickableModel;

    LegendTextFormatExpr(ClickableSeriesModel clickableModel)
    {
      super("legendTextFormatType", String.class, null);
      m_clickableModel = clickableModel;
    }

    Object invoke(Object[] params)
    {
      ComponentHandle handle = (ComponentHandle) params[0];
      if (!(handle instanceof SeriesComponentHandle))
      {
        return null;
      }
      int seriesIndex = ((SeriesComponentHandle) handle).getSeries();
      if (seriesIndex < 0 || seriesIndex >= m_clickableModel.series.size())
      {
        // don't throw an exception; this is where the potential mismatch between the model
        // and the DSS graph is handled.
        return null;
      }
      // by default, render the legend label as linked text
      SeriesClickInfo seriesInfo = m_clickableModel.series.get(seriesIndex);
      // Outside repositoryless mode, a series marked for the default action is linked even when it
      // has no action or destination.
      if(!EMServletUtil.isEMRepositoryless() && seriesInfo.useDefaultAction)
      {
        return "LINKED_TEXT";
      }
      if (seriesInfo.action == null && seriesInfo.destination == null)
      {
        return null;
      }
      return "LINKED_TEXT";
    }
  }

  /**
   * A component is clickable only when it is a series handle whose index lies inside the current
   * click model, its id is one of the two legend ids, and either the default action applies
   * outside repositoryless mode or the series has an action or destination. An index out of range
   * gives false, which includes every index while the model still holds its initial empty list.
   */
  private static class IsClickableExpr extends SimpleMethodExpression
  {
    private static final long serialVersionUID = 0L;

    private ClickableSeriesModel m_clickableModel;

    IsClickableExpr(ClickableSeriesModel clickableModel)
    {
      super("isGraphComponentClickable", Boolean.class, new Class[]
      { ComponentHandle.class });
      m_clickableModel = clickableModel;
    }

    public Object invoke(Object[] params)
    {
      ComponentHandle handle = (ComponentHandle) params[0];
      if (!(handle instanceof SeriesComponentHandle))
      {
        return Boolean.FALSE;
      }
      int seriesIndex = ((SeriesComponentHandle) handle).getSeries();
      if (seriesIndex < 0 || seriesIndex >= m_clickableModel.series.size())
      {
        // don't throw an exception; this is where the potential mismatch between the model
        // and the DSS graph is handled.
        return Boolean.FALSE;
      }
      SeriesClickInfo seriesInfo = m_clickableModel.series.get(seriesIndex);
      // only the legend marker and legend text are clickable
      if (18 != handle.getID()
          && 17 != handle.getID())
      {
        return Boolean.FALSE;
      }
      // by default, render the legend label as an active link to a default action for fetching metrics
      if(!EMServletUtil.isEMRepositoryless() && seriesInfo.useDefaultAction)
      {
        return Boolean.TRUE;
      }
      if (seriesInfo.action == null && seriesInfo.destination == null)
      {
        return Boolean.FALSE;
      }
      return Boolean.TRUE;
    }
  }

  /**
   * Stores the clicked graph and the clicked series info in the request map so ClickActionExpr can
   * read them later in the same request. It also accepts id 13, which the clickable and href
   * checks do not accept; any other handle is ignored and gives null.
   */
  private static class ClickListenerExpr extends SimpleMethodExpression
  {
    private static final long serialVersionUID = 0L;

    private ClickableSeriesModel m_clickableModel;

    ClickListenerExpr(ClickableSeriesModel clickableModel)
    {
      super("graphComponentClickListener", Void.class, new Class[]
      { ClickEvent.class });
      m_clickableModel = clickableModel;
    }

    public Object invoke(Object[] params)
    {
      ClickEvent event = (ClickEvent) params[0];
      ComponentHandle handle = event.getComponentHandle();
      if (!(handle instanceof SeriesComponentHandle))
      {
        return null;
      }
      if (18 != handle.getID()
          && 17 != handle.getID() 
          && 13 != handle.getID())
      {
        return null;
      }
      int seriesIndex = ((SeriesComponentHandle) handle).getSeries();
      if (seriesIndex < 0 || seriesIndex >= m_clickableModel.series.size())
      {
        // don't throw an exception; this is where the potential mismatch between the model
        // and the DSS graph is handled.
        return null;
      }
      SeriesClickInfo seriesInfo = m_clickableModel.series.get(seriesIndex);
      setClickedGraph((UIGraph) event.getSource());
      setClickedSeriesInfo(seriesInfo);
      return null;
    }
  }

  /**
   * Reads the series stored by ClickListenerExpr and returns null when none is stored. A series
   * action is called with the series id, and its string result is the navigation outcome.
   * Otherwise, outside repositoryless mode and with the default action, it parses the series id as
   * a MetricId, fills the ClickedChartSeriesBean with the metric and the model's view times, asks
   * the clicked graph to show the metric popup, and returns null.
   */
  private static class ClickActionExpr extends SimpleMethodExpression
  {
    private static final long serialVersionUID = 0L;

    private ClickableSeriesModel m_clickableModel;

    ClickActionExpr(ClickableSeriesModel clickableModel)
    {
      super("graphComponentClickAction", String.class, null);
      m_clickableModel = clickableModel;
    }

    public Object invoke(Object[] params)
    {
      SeriesClickInfo seriesInfo = getClickedSeriesInfo();
      if (seriesInfo == null)
      {
        return null;
      }
      if (seriesInfo.action != null)
      {
        String outcome = (String) invokeMethodExpression(seriesInfo.action, new Object[]
        { seriesInfo.seriesId });
        return outcome;
      }
      if(!EMServletUtil.isEMRepositoryless() && seriesInfo.useDefaultAction)
      {
        // fill the clicked series bean and show the metric popup
        MetricId metricId = MetricId.parseMetricId(seriesInfo.seriesId);
        ClickedChartSeriesBean bean = ClickedChartSeriesBean.getInstance();
        bean.setClickedSeriesLabel(seriesInfo.label);
        bean.setTargetType(metricId.getTargetType());
        bean.setTargetName(metricId.getTarget());
        bean.setMetricName(metricId.getMetric());
        bean.setMetricColumn(metricId.getMetricColumn());
        bean.setMetricKeysArray(metricId.getKeyValues());
        bean.setStartTime(m_clickableModel.startTime);
        bean.setEndTime(m_clickableModel.endTime);

        // Example: panel id "r1:panel" gives "r1_panel_metricPopup", and the last colon, at index
        // 2, adds the prefix "r1:", giving "r1:r1_panel_metricPopup".
        String popupId = m_clickableModel.chartPanelId.replace(":", "_") + "_metricPopup";
        int colon = m_clickableModel.chartPanelId.lastIndexOf((int) ':');
        if (colon >= 0)
        {
          // attach under the naming container
          popupId = m_clickableModel.chartPanelId.substring(0, colon + 1) + popupId;
        }
        UIGraph clickedGraph = getClickedGraph();
        if(clickedGraph !=null)
          clickedGraph.renderShowPopupScript(popupId);
      }
      return null;
    }
  }

  /**
   * Builds a link only for the two legend ids and only when the series has a destination
   * expression. The expression is called with the series id, and a non-null result is turned into
   * a resource URI for the current Faces context.
   */
  private static class HrefExpr extends SimpleMethodExpression
  {
    private static final long serialVersionUID = 0L;

    private ClickableSeriesModel m_clickableModel;

    HrefExpr(ClickableSeriesModel clickableModel)
    {
      super("graphComponentHref", String.class, new Class[]
      { ComponentHandle.class });
      m_clickableModel = clickableModel;
    }

    public Object invoke(Object[] params)
    {
      ComponentHandle handle = (ComponentHandle) params[0];
      if (!(handle instanceof SeriesComponentHandle))
      {
        return null;
      }
      if (18 != handle.getID()
          && 17 != handle.getID())
      {
        return null;
      }
      int seriesIndex = ((SeriesComponentHandle) handle).getSeries();
      if (seriesIndex < 0 || seriesIndex >= m_clickableModel.series.size())
      {
        // don't throw an exception; this is where the potential mismatch between the model
        // and the DSS graph is handled.
        return null;
      }
      SeriesClickInfo seriesInfo = m_clickableModel.series.get(seriesIndex);
      if (seriesInfo.destination == null)
      {
        return null;
      }
      String uri = (String) invokeMethodExpression(seriesInfo.destination, new Object[]
      { seriesInfo.seriesId });
      if (uri != null)
      {
        // turn the destination into a resource URI
        uri = CoreRenderer.toResourceUri(FacesContext.getCurrentInstance(), uri);
      }
      return uri;
    }
  }

  /**
   * The clicked graph and series info live in the request map under fixed keys, so they last for
   * one request and every chart in that request shares the same slots.
   */
  private static UIGraph getClickedGraph()
  {
    Map<String, Object> scopeMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    String key = "oracle.sysman.core.corrChart.CorrelationChart.clickedGraph";
    return (UIGraph)scopeMap.get(key);
  }
  
  private static void setClickedGraph(UIGraph graph)
  {
    Map<String, Object> scopeMap = FacesContext.getCurrentInstance().getExternalContext().getRequestMap();
    String key = "oracle.sysman.core.corrChart.CorrelationChart.clickedGraph";
    scopeMap.put(key, graph);
  }

  private static SeriesClickInfo getClickedSeriesInfo()
  {
    Map<String, Object> scopeMap = FacesContext.getCurrentInstance().getExternalContext()
        .getRequestMap();
    String key = "oracle.sysman.core.corrChart.CorrelationChart.clickedSeriesInfo";
    return (SeriesClickInfo) scopeMap.get(key);
  }

  private static void setClickedSeriesInfo(SeriesClickInfo clickedSeriesInfo)
  {
    Map<String, Object> scopeMap = FacesContext.getCurrentInstance().getExternalContext()
        .getRequestMap();
    String key = "oracle.sysman.core.corrChart.CorrelationChart.clickedSeriesInfo";
    scopeMap.put(key, clickedSeriesInfo);
  }

  /**
   * Returns the model cached in the chart's attributes, creating it on first use with the client
   * id of the chart's parent panel. Caching keeps one instance per chart, so the expressions built
   * in createDvtGraph see the series list that setupClickableSeriesModel assigns later. The parent
   * chart set and panel must exist when the model is first created.
   */
  public static ClickableSeriesModel getClickableSeriesModel(UICorrelationChart chart)
  {
    ClickableSeriesModel clickableSeriesModel = (ClickableSeriesModel) chart.getAttributes()
        .get("_clickableSeriesModel");
    if (clickableSeriesModel == null)
    {
      String chartPanelId = chart.getParentChartSet().getParentChartPanel()
          .getClientId(FacesContext.getCurrentInstance());
      clickableSeriesModel = new ClickableSeriesModel(chartPanelId);
      chart.getAttributes().put("_clickableSeriesModel", clickableSeriesModel);
    }
    return clickableSeriesModel;
  }

  /**
   * Adapts a plain Java callback to the EL MethodExpression contract. The name is also the
   * expression string, method info is built from the stored name and types, and the ELContext
   * argument is dropped before the subclass's invoke is called. Equality is by identity, so two
   * expressions with the same name are never equal.
   */
  private abstract static class SimpleMethodExpression extends MethodExpression
  {
    private String m_name;
    private Class<?> m_returnType;
    private Class<?>[] m_paramTypes;

    SimpleMethodExpression(String name, Class<?> returnType, Class<?>[] paramTypes)
    {
      m_name = name;
      m_returnType = returnType;
      m_paramTypes = paramTypes;
    }

    // invoked with the parameters passed to the expression
    abstract Object invoke(Object[] params);

    public javax.el.MethodInfo getMethodInfo(ELContext context)
    {
      return new MethodInfo(m_name, m_returnType, m_paramTypes);
    }

    @Override
    public Object invoke(ELContext context, Object[] params)
    {
      return invoke(params);
    }

    @Override
    public String getExpressionString()
    {
      return m_name;
    }

    @Override
    public boolean isLiteralText()
    {
      return false;
    }

    @Override
    public boolean equals(Object obj)
    {
      // each method expression is unique
      return this == obj;
    }

    @Override
    public int hashCode()
    {
      return System.identityHashCode(this);
    }

    /**
     * Evaluates another method expression, such as a series action or destination, against the
     * current Faces EL context.
     */
    protected static Object invokeMethodExpression(MethodExpression methodExpression,
        Object[] params)
    {
      FacesContext facesContext = FacesContext.getCurrentInstance();
      ELContext elContext = facesContext.getELContext();
      return methodExpression.invoke(elContext, params);
    }
  }

  /**
   * Data point handles get a fixed tooltip template string; every other component keeps the
   * graph's default tooltip.
   */
  private static class CorrChartToolTipCallback implements CustomToolTipCallback, Serializable
  {
    private static final long serialVersionUID = 0L;

    @Override
    public String getToolTipText(String defaultToolTipText, ComponentHandle componentHandle)
    {
      if (componentHandle instanceof DataComponentHandle)
      {
        return "[XV][R][YV]";
      }
      else
      {
        return defaultToolTipText;
      }
    }
  }
  
  /**
   * Builds data point tooltips from tabularData: the row picks a series from its series list and
   * the column picks that series's time. Rows with an odd index have the overlay offset subtracted
   * before the time is formatted in the chart set's time zone. Example: an offset of 86400000 and
   * a stored time of noon show noon of the day before.
   */
  private static class TimeOverlayCorrChartToolTipCallback implements CustomToolTipCallback, Serializable
  {
    private static final long serialVersionUID = 0L;

    private long m_overlayTimeOffset;
    private DateFormat m_dateFormat;
    /**
     * Transient, so serializing the callback does not write the tabular data.
     */
    private transient TabularData m_tabularData;

    TimeOverlayCorrChartToolTipCallback(long overlayTimeOffset, TabularData tabularData, Locale locale, TimeZone timeZone)
    {
      m_overlayTimeOffset = overlayTimeOffset;
      m_tabularData = tabularData;
      m_dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
      m_dateFormat.setTimeZone(timeZone);
    }

    public String getToolTipText(String defaultToolTipText, ComponentHandle componentHandle)
    {
      if (componentHandle instanceof DataComponentHandle)
      {
        int row = ((DataComponentHandle) componentHandle).getRow();
        int column = ((DataComponentHandle) componentHandle).getColumn();
        String series = (String) m_tabularData.getSeriesList().get(row);
        Date time = m_tabularData.getTime(series, column);
        if (row % 2 == 1)
        {
          time = new Date(time.getTime() - m_overlayTimeOffset);
        }
        return m_dateFormat.format(time) + "[R][YV]";
      }
      else
      {
        return defaultToolTipText;
      }
    }
  }

  /**
   * Shared state for the click expressions: the panel client id used to build popup ids, click
   * info indexed like the graph series, and the view time range passed to the metric popup. The
   * series list starts empty, so the index checks reject every handle until
   * setupClickableSeriesModel runs.
   */
  public static class ClickableSeriesModel implements Serializable
  {
    private static final long serialVersionUID = 0L;

    public String chartPanelId;
    public List<SeriesClickInfo> series;
    public Date startTime;
    public Date endTime;

    public ClickableSeriesModel(String chartPanelId)
    {
      this.chartPanelId = chartPanelId;
      series = Collections.emptyList();
    }
  }

  /**
   * Per-series click data copied from a SeriesResult: the id passed to the action and destination
   * expressions, the label written to the popup bean, and the flag for the default metric popup.
   */
  public static class SeriesClickInfo implements Serializable
  {
    private static final long serialVersionUID = 0L;

    public String seriesId;
    public String label;
    public MethodExpression action;
    public boolean useDefaultAction;
    public MethodExpression destination;

    SeriesClickInfo(String seriesId, String label, MethodExpression action,
        boolean useDefaultAction, MethodExpression destination)
    {
      this.seriesId = seriesId;
      this.label = label;
      this.action = action;
      this.useDefaultAction = useDefaultAction;
      this.destination = destination;
    }
  }

  /**
   * Rebuilds the click model in chartData order, skipping series without a label just as the
   * graph does, so index i matches graph series i.
   */
  private void setupClickableSeriesModel()
  {
    List<SeriesResult> chartData = m_chartRequestProps.chartData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;
    if (chartData == null || chartData.isEmpty() || labels == null || labels.isEmpty())
    {
      // no data or labels; leave the model unchanged
      return;
    }
    String legendTitle = m_chartRequestProps.legendTitle;
    String combineLabelsFormat = null;
    // The combining pattern is loaded only when there is a legend title, and it is formatted with
    // the title as argument 0 and the series label as argument 1.
    if (legendTitle != null)
    {
      combineLabelsFormat = getBundle().getString("COMBINE_SERIES_LABELS");
    }
    List<SeriesClickInfo> seriesInfos = new ArrayList<SeriesClickInfo>();
    for (SeriesResult series : chartData)
    {
      String seriesLabel = labels.get(series.labelSeriesId);
      if (seriesLabel == null)
      {
        // skip series that have no label yet, as the graph does
        continue;
      }
      // When a legend title is present, the title and the series label are combined into one
      // label. With no title, the label is used as-is.
      if (legendTitle != null)
      {
        // combine the legend title with the series label
        seriesLabel = MessageFormat.format(combineLabelsFormat, legendTitle, seriesLabel);
      }
      seriesInfos.add(new SeriesClickInfo(series.seriesId, seriesLabel,
          series.action, series.useDefaultAction, series.destination));
    }
    ClickableSeriesModel clickableModel = getClickableSeriesModel(m_chart);
    // Assigning a new list replaces the field on the shared instance the expressions hold, so they
    // use it on their next call.
    clickableModel.series = seriesInfos;
    // The popup's start and end times come from the parent panel's view time range, which must not
    // be null here.
    TimeRangeModel viewTimeRange = m_chart.getParentChartSet().getParentChartPanel().getViewTimeRange();
    clickableModel.startTime = viewTimeRange.getStart();
    clickableModel.endTime = viewTimeRange.getEnd();
  }
}
