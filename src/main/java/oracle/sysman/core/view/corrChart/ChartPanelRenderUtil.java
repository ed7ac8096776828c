package oracle.sysman.core.view.corrChart;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.adf.view.rich.context.AdfFacesContext;
import oracle.sysman.core.model.corrChart.ChartPanelCustomState;
import oracle.sysman.core.model.timeSelector.TimeZoneUtil;
import oracle.sysman.core.view.graph.acc.AccessibleGraph;
import oracle.sysman.core.view.graph.acc.AccessibleGraphModel;
import oracle.sysman.core.view.graph.acc.BasicAccessibleGraphModel;
import oracle.sysman.emSDK.model.corrChart.CustomStateHolder;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.metricPalette.v2.TargetId;
import oracle.sysman.emSDK.model.timeRange.TimeRangeModel;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.corrChart.UIStateChart;
import oracle.sysman.emSDK.view.corrChart.UIStateChartSet;
import oracle.sysman.emSDK.view.corrChart.UITimeWindowPicker;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

import org.apache.myfaces.trinidad.context.AccessibilityProfile;
import org.apache.myfaces.trinidad.context.RequestContext;

public final class ChartPanelRenderUtil
{
  
  private ChartPanelRenderUtil()
  {
  }
  
  private static final Logger s_log = Logger.getLogger(ChartPanelRenderUtil.class);
  
  /** Returns true if the current request is using the screen reader accessibility mode. */
  private static boolean isScreenReaderMode()
  {
    return RequestContext.Accessibility.SCREEN_READER == RequestContext.getCurrentInstance().getAccessibilityMode();
  }
  
  
  // =============================================================================================
  // Setup
  // =============================================================================================
  
  /**
   * Fetches the data for the given Chart Panel and then lays it out.
   */
  public static void prepare(UIChartPanel chartPanel)
  {
    chartPanel.fetchData();
    layout(chartPanel);
  }
  
  
  // =============================================================================================
  // Component accessors
  // =============================================================================================
  
  /**
   * Returns a list of all rendered charts inside all rendered, non-collapsed chart sets.
   * Returns an empty list if there are no such charts.
   */
  public static List<Chart> getRenderedAbstractCharts (UIChartPanel chartPanel)
  {
    List<Chart> charts = new ArrayList<Chart> ();
    for (UIChartSet chartSet : getChildChartSets (chartPanel))
    {
      if (chartSet.isRendered() && !chartSet.isCollapsed())
        charts.addAll (ChartSetRenderUtil.getRenderedAbstractCharts (chartSet));
    }
    return charts;
  }
  
  /**
   * Returns a list of all rendered UICorrelationChart components inside all rendered,
   * non-collapsed chart sets.
   * Returns an empty list if there are no such charts.
   */
  public static List<UICorrelationChart> getRenderedCharts (UIChartPanel chartPanel)
  {
    List<UICorrelationChart> charts = new ArrayList<UICorrelationChart> ();
    for (UIChartSet chartSet : getChildChartSets (chartPanel))
    {
      if (chartSet.isRendered() && !chartSet.isCollapsed())
        charts.addAll (ChartSetRenderUtil.getRenderedCharts (chartSet));
    }
    return charts;
  }

  /**
   * Returns a list of all child UIChartSet components that are not state chart sets.
   * Note: This may return some UIChartSet components that are not rendered or that are collapsed.
   */
  public static List<UIChartSet> getChildChartSets (UIChartPanel chartPanel)
  {
    List<UIChartSet> chartSets = new ArrayList<UIChartSet> ();
    for (UIComponent child : chartPanel.getChildren())
    {
      if (child instanceof UIChartSet && !(child instanceof UIStateChartSet))
        chartSets.add ((UIChartSet) child);
    }
    return chartSets;
  }
  
  /**
   * Returns a list of all rendered, non-state UIChartSet components that are not collapsed and
   * contain at least one chart.
   */
  public static List<UIChartSet> getRenderedChartSets (UIChartPanel chartPanel)
  {
    List<UIChartSet> chartSets = new ArrayList<UIChartSet> ();
    for (UIComponent child : chartPanel.getChildren())
    {
      if (child instanceof UIChartSet && !(child instanceof UIStateChartSet))
      {
        if (child.isRendered() && !((UIChartSet) child).isCollapsed() &&
            ChartSetRenderUtil.getChartCount ((UIChartSet) child) > 0)
        {
          chartSets.add ((UIChartSet) child);
        }
      }
    }
    return chartSets;
  }
  
  /**
   * Returns the total number of charts inside all rendered, non-collapsed chart sets.
   * Returns 0 if no child chart sets are rendered.
   */
  public static int getChartCount (UIChartPanel chartPanel)
  {
    int count = 0;
    for (UIComponent child : chartPanel.getChildren())
    {
      // Unlike getChildChartSets, this check does not exclude state chart sets, so their charts
      // are counted when they are rendered and not collapsed.
      if (child instanceof UIChartSet)
        if (child.isRendered() && !((UIChartSet) child).isCollapsed())
          count += ChartSetRenderUtil.getChartCount ((UIChartSet) child);
    }
    return count;
  }
  
  /**
   * Returns true if the given chart set is the last child chart set.
   */
  public static boolean isLastChartSet (UIChartPanel chartPanel, UIChartSet chartSet)
  {
    List<UIChartSet> children = getChildChartSets (chartPanel);
    // Compares by identity, so only the very same component instance counts as last. An empty
    // panel always gives false.
    return !children.isEmpty() && children.get (children.size() - 1) == chartSet;
  }

  /**
   * Returns true if the total time range is set to non-null dates.
   */
  public static boolean hasTimeData(UIChartPanel chartPanel)
  {
    TimeRangeModel totalTimeRange = chartPanel.getTotalTimeRange();
    Date totalStart = totalTimeRange.getStart();
    Date totalEnd = totalTimeRange.getEnd();
    return totalStart != null && totalEnd != null;
  }
  
  
  // =============================================================================================
  // State
  // =============================================================================================
  
  /**
   * Returns the custom state associated with the given Chart Panel, or null if there is none.
   */
  public static ChartPanelCustomState getCustomState(UIChartPanel chartPanel)
  {
    ChartPanelCustomState customState;
    CustomStateHolder customStateHolder = chartPanel.getCustomStateHolder();
    if (customStateHolder != null)
      customState = (ChartPanelCustomState) customStateHolder.getCustomState();
    else
      customState = (ChartPanelCustomState) chartPanel.getAttributes().get("customState");
    return customState;
  }


  // =============================================================================================
  // Render props
  // =============================================================================================
  
  /** Returns true if there is at least one rendered, non-collapsed, non-empty line chart set. */
  public static boolean hasRenderedDvtGraphs (UIChartPanel chartPanel)
  {
    for (UIComponent child : chartPanel.getChildren())
    {
      if (child instanceof UIChartSet && !(child instanceof UIStateChartSet)) // Line charts
      {
        // Uses the same filter as getRenderedChartSets, so this is true exactly when that list
        // would be non-empty.
        if (child.isRendered() && ! ((UIChartSet) child).isCollapsed() &&
            ChartSetRenderUtil.getChartCount ((UIChartSet) child) > 0)
        {
          return true;
        }
      }
    }
    return false;
  }
  

  // =============================================================================================
  // DVT layout
  // =============================================================================================
  
  private static void layout (UIChartPanel chartPanel)
  {
    // The view props are keyed by client id in the view scope, so the cached data survives across
    // requests for the same view.
    ChartPanelViewProps viewProps = getViewProps (chartPanel);
    Map<TimeSeriesDataSource,Map<String,List<TimeSeriesDataSource.DataSeries>>> data = viewProps.cachedData;
    
    TimeRangeModel totalTimeRange = chartPanel.getTotalTimeRange();
    Date totalStart = totalTimeRange.getStart();
    Date totalEnd = totalTimeRange.getEnd();
    boolean hasTimeData = (totalStart != null && totalEnd != null);
    
    boolean showTimeScrollbar = chartPanel.getShowTimeScrollbar();
    int maximumChartsBeforeXAxis = chartPanel.getMaximumChartsBeforeXAxis();
    String legendPos = chartPanel.getLegendPosition();
    
    // Reserve extra height when the legend is at the bottom
    int legendHeightPad = "bottom".equals(legendPos) ? 18 : 0;
    
    int width = chartPanel.getChartWidth();
    
    int timelineFontSize = 11;
    AccessibilityProfile ap = RequestContext.getCurrentInstance().getAccessibilityProfile();
    if (ap != null && ap.getFontSize() == AccessibilityProfile.FontSize.LARGE)
      ++timelineFontSize;
    // The axis height is twice the font size: 22 pixels normally, or 24 with the large
    // accessibility font.
    int timeAxisHeight = timelineFontSize * 2;
    int timeScrollbarHeight = 20;
    
    // Assign image sizes to each chart, and assign the time axis and time scrollbar flags
    // on the charts that show them.
    List<UIChartSet> chartSets = getRenderedChartSets(chartPanel);
    for (int i = 0; i < chartSets.size(); ++i)
    {
      UIChartSet chartSet = chartSets.get(i);
      List<Chart> chartsInSet = ChartSetRenderUtil.getRenderedAbstractCharts(chartSet);
      int numChartsBeforeXAxis = maximumChartsBeforeXAxis;
      // A value of 0 or less disables the interval, so only the scrollbar chart and no other chart
      // gets a time axis. With 9 charts and a maximum of 4, numXAxes is 3 and numChartsBeforeXAxis
      // is 3, giving axes after charts 3, 6 and 9.
      if (maximumChartsBeforeXAxis > 0)
      {
        // Balance out the distribution of time axes.
        // For example, if maximumChartsBeforeXAxis is 4, a chart set of 5 charts gets time axes
        // after the 3rd and the 5th chart.
        int setSize = chartsInSet.size();
        int numXAxes = setSize / maximumChartsBeforeXAxis;
        if (setSize % maximumChartsBeforeXAxis != 0)
          ++numXAxes;
        numChartsBeforeXAxis = setSize / numXAxes;
        if (setSize % numXAxes != 0)
          ++numChartsBeforeXAxis;
      }
      for (int j = 0; j < chartsInSet.size(); ++j)
      {
        Chart chart = chartsInSet.get(j);
        chart.setImageWidth(width);
        // The 17 pixels are added to every chart on top of its own height and the legend pad. For
        // example, a 100 pixel chart with a bottom legend gets an image 135 pixels high before any
        // axis.
        int height = chart.getHeight() + legendHeightPad + 17;
        // Only the very last chart of the last rendered set carries the scrollbar. That chart also
        // gets the axis, giving 100 + 18 + 17 + 22 + 20 = 177 pixels in the example above.
        if (hasTimeData && showTimeScrollbar &&
            i == chartSets.size() - 1 && j == chartsInSet.size() - 1)
        {
          // Assign scrollbar and axis on last chart
          chart.setShowTimeAxis(true);
          chart.setShowTimeScrollbar(true);
          chart.setImageHeight(height + timeAxisHeight + timeScrollbarHeight);
        }
        else if (hasTimeData && numChartsBeforeXAxis > 0 &&
          ((j + 1) % numChartsBeforeXAxis == 0 || j == chartsInSet.size() - 1))
        {
          // Assign axis
          chart.setShowTimeAxis(true);
          chart.setShowTimeScrollbar(false);
          chart.setImageHeight(height + timeAxisHeight);
        }
        else
        {
          chart.setShowTimeAxis(false);
          chart.setShowTimeScrollbar(false);
          chart.setImageHeight(height);
        }
      }
    }

    ChartPanelRenderProps chartPanelRenderProps = getRenderProps(chartPanel);
    ChartPanelRequestProps chartPanelRequestProps = getRequestProps(chartPanel);
    
    // Layout is done on the server unless it is switched to the client below.
    chartPanelRequestProps.layoutOnClient = false;
    
    List<Chart> charts = getRenderedAbstractCharts (chartPanel);
    
    // Defer the content of a dynamically resized panel that has no dynamic width yet,
    // except in screen reader mode or when there are no charts.
    chartPanelRequestProps.contentDeferred = !isScreenReaderMode() && chartPanel.isDynamicResize() &&
        chartPanelRenderProps.dynamicWidth < 0 && !charts.isEmpty();
    // Returning here skips the plot bounds, so layoutPlotLeft and layoutPlotWidth keep their
    // values from the previous layout.
    if (chartPanelRequestProps.contentDeferred)
      return;

    // Make the view time range at least two seconds long.
    TimeRangeModel viewTimeRange = chartPanel.getViewTimeRange();
    Date viewStartTime = viewTimeRange.getStart();
    Date viewEndTime = viewTimeRange.getEnd();
    if (viewStartTime != null && viewEndTime != null)
    {
      // For example, a view from 10:00:00.500 to 10:00:01.000 is widened to start at 09:59:59.000.
      // The end is never moved.
      if (viewEndTime.getTime() - viewStartTime.getTime() < 2000)
        viewStartTime = new Date(viewEndTime.getTime() - 2000);
      // These fields are only updated when both ends of the view range are set; otherwise they
      // keep their earlier values.
      chartPanelRenderProps.layoutViewStartTime = viewStartTime;
      chartPanelRenderProps.layoutViewEndTime = viewEndTime;
    }
    
    // Collect rendered state charts and time window pickers
    List<UIStateChart> stateCharts = new ArrayList<UIStateChart> ();
    List<UITimeWindowPicker> timeWindowPickers = new ArrayList<UITimeWindowPicker> ();
    for (UIComponent child : chartPanel.getChildren())
    {
      if (!child.isRendered())
        continue;
      // Children of a state chart set are cast to UIStateChart without a type check, so each
      // rendered child there must be one.
      if (child instanceof UIStateChartSet && !((UIStateChartSet) child).isCollapsed())
      {
        for (UIComponent stateChart : child.getChildren())
        {
          if (!stateChart.isRendered())
            continue;
          stateCharts.add ((UIStateChart) stateChart);
        }
      }
      else if (child instanceof UITimeWindowPicker)
      {
        timeWindowPickers.add ((UITimeWindowPicker) child);
      }
    }
    
    // Without line charts, leave the layout of state charts and time window pickers to the
    // client.
    if (charts.isEmpty())
    {
      // With no line charts there is nothing to measure, so a fixed 25 pixel left offset and a
      // zero width are handed over. The dynamic width is reset to -1 as well.
      if (!stateCharts.isEmpty() || ! timeWindowPickers.isEmpty())
      {
        chartPanelRequestProps.layoutOnClient = true;
        chartPanelRenderProps.dynamicWidth = -1;
        for (UIStateChart stateChart : stateCharts)
        {
          StateChartRenderUtil.StateChartRenderProps stateChartRenderProps = StateChartRenderUtil.getRenderProps (stateChart);
          stateChartRenderProps.plotLeft = 25;
          stateChartRenderProps.plotWidth = 0;
        }
        for (UITimeWindowPicker timeWindowPicker : timeWindowPickers)
        {
          TimeWindowPickerRenderUtil.TimeWindowPickerRenderProps timeWindowPickerRenderProps = TimeWindowPickerRenderUtil.getRenderProps (timeWindowPicker);
          timeWindowPickerRenderProps.plotLeft = 25;
          timeWindowPickerRenderProps.plotWidth = 0;
        }
      }
      return;
    }
    
    // Data and labels must be set before the DVT graphs are created and auto-laid out below,
    // because auto layout sizes the plot area around them.
    setDataOnCharts (chartPanel, data);
    
    // Create and set up initial DVT graphs, and calculate plot area bounds
    // ---------------------------------------------------------------------------------------------

    // Pixel lengths converted to internal DVT coordinates
    int legendPlotGapDvt = LayoutConstants.pixelLengthToDvt (3, width);
    int handleWidthDvt = LayoutConstants.pixelLengthToDvt (14, width);
    
    // Internal DVT coordinate of the right end of the graph
    int graphRightDvt = 16000;
    
    // These sentinels mean "no chart measured yet". The loop keeps the narrowest right edge and
    // the largest left edge, so every plot area fits inside all graphs.
    int minPlotRightDvt = Integer.MAX_VALUE;
    int maxPlotLeftDvt = Integer.MIN_VALUE;
    
    for (Chart chart : charts)
    {
      UIGraph graph = chart.createDvtGraph();
      
      TimeZone timeZone = TimeZoneUtil.resolveTimeZone (chart.getParentChartSet().getTimeZone());
      graph.setTimeZone (timeZone);
      
      // Fix the time axis to the view time range, with the zoom limits at the total time range.
      if (hasTimeData && viewStartTime != null && viewEndTime != null)
      {
        graph.getX1Axis().setAxisMinAutoScaled (false);
        graph.getX1Axis().setAxisMaxAutoScaled (false);
        // The zoom limits span the total range while the visible axis spans only the view range,
        // so the user can scroll within the total range.
        graph.getX1Axis().setAxisZoomMinValue (totalStart.getTime());
        graph.getX1Axis().setAxisZoomMaxValue (totalEnd.getTime());
        graph.getX1Axis().setAxisMinValue (viewStartTime.getTime());
        graph.getX1Axis().setAxisMaxValue (viewEndTime.getTime());
      }
      else
      {
        graph.getX1Axis().setAxisMinAutoScaled (true);
        graph.getX1Axis().setAxisMaxAutoScaled (true);
      }
      
      // Three quarters of the image width is passed to populateGraph.
      chart.populateGraph(viewStartTime, viewEndTime, width * 3 / 4);
        
      if ("bottom".equals (legendPos))
        graph.getLegendArea().setPosition (1);
      else
        graph.getLegendArea().setPosition (2);
      
      // The plot area rectangle read below is only meaningful after this auto layout.
      graph.doAutoLayout (1);
      
      Rectangle plotRect = graph.getPlotAreaRect ();
      int plotLeft = plotRect.x;
      int plotRight = plotLeft + plotRect.width;
      
      if (chart.hasHandle())
        plotRight -= handleWidthDvt;
      
      if (plotRight < minPlotRightDvt)
        minPlotRightDvt = plotRight;
      if (plotLeft > maxPlotLeftDvt)
        maxPlotLeftDvt = plotLeft;
    }
    
    int plotLeftPixels;
    if (maxPlotLeftDvt == Integer.MIN_VALUE)
    {
      // If there are no charts, simulate space for the left y-axis.
      plotLeftPixels = 25;
    }
    else
    {
      // Align all plot areas to the rightmost left end measured by DVT.
      plotLeftPixels = LayoutConstants.dvtCoordToPixels (maxPlotLeftDvt, width);
      
      if (!showTimeScrollbar)
      {
        // Keep the previous left end if the new one is only slightly to the left of it;
        // otherwise add padding.
        int oldPlotLeft = chartPanelRenderProps.layoutPlotLeft;
        // The left edge stays at the old value when the new one is at most the old one and within
        // 24 pixels of it. With an old value of 60, a new value of 50 keeps 60 (|62 - 60| < 12),
        // while a new value of 30 becomes 42. This keeps plots from jittering between small layout
        // changes.
        if (plotLeftPixels <= oldPlotLeft &&
            Math.abs (plotLeftPixels + 12 - oldPlotLeft) < 12)
        {
          plotLeftPixels = oldPlotLeft;
        }
        else
        {
          plotLeftPixels += 12;
        }
      }
    }
    
    // Convert plot left offset and width from pixels to DVT internal result coordinates
    int plotLeftDvt = LayoutConstants.pixelCoordToDvt(plotLeftPixels, width);
    // When no right edge was measured, the plot runs to the right end of the graph.
    int plotRightDvt = minPlotRightDvt == Integer.MAX_VALUE ? graphRightDvt : minPlotRightDvt;
    int plotWidthDvt = plotRightDvt - plotLeftDvt;
    int plotWidthPixels = LayoutConstants.dvtLengthToPixels(plotWidthDvt, width);
    
    // Adjust plot area if state charts are present
    // ---------------------------------------------------------------------------------------------
    
    Font font = null;
    FontRenderContext frc = null;
    if (!stateCharts.isEmpty())
    {
      try
      {
        int legendFontSize = 11;
        if (ap != null && ap.getFontSize() == AccessibilityProfile.FontSize.LARGE)
          ++legendFontSize;
        // If font creation throws, font and frc stay null and label widths fall back to the
        // character-count estimate.
        font = new Font("Helvetica", Font.PLAIN, legendFontSize);
        frc = new FontRenderContext (null, false, false);
      }
      catch (Exception e)
      {
        if (s_log.isFinerEnabled())
          s_log.finer ("Failed to create font", e);
      }
      
      // Measure state chart labels and get maximum width
      int maxLabelWidth = 0;
      for (UIStateChart stateChart : stateCharts)
      {
        String label = stateChart.getLabel();
        // Null labels are skipped, so they do not count toward the maximum width.
        if (label == null)
          continue;
        int labelWidth = getStringWidth (label, font, frc);
        maxLabelWidth = Math.max (maxLabelWidth, labelWidth);
      }
      
      // Limit the label width to the larger of 200 pixels and 40% of the width
      int maxAllowedWidth = Math.max (200, width * 2 / 5);
      // The measured width gets 22 pixels of padding and is then clamped between 25 and the
      // allowed maximum. For example, with an 800 pixel chart the maximum is max(200, 320) = 320,
      // and a 100 pixel label takes 122 pixels.
      int labelWidth = Math.max (25,
          Math.min (maxAllowedWidth, maxLabelWidth + 12 + 10));
      
      // Adjust plot area width
      int plotWidthPixels1 = width - plotLeftPixels - labelWidth;
      // The plot can only shrink here. The state chart label column never makes the line chart
      // plots wider than DVT measured.
      if (plotWidthPixels1 < plotWidthPixels)
      {
        plotWidthPixels = plotWidthPixels1;
        plotWidthDvt = LayoutConstants.pixelLengthToDvt(plotWidthPixels, width);
        plotRightDvt = LayoutConstants.pixelCoordToDvt(plotLeftPixels + plotWidthPixels, width);
      }
    }
    
    // Set plot area and legend position for each chart
    // ---------------------------------------------------------------------------------------------
    
    // Save plot bounds, so that they can be used to adjust state chart position
    chartPanelRenderProps.layoutPlotLeft = plotLeftPixels;
    chartPanelRenderProps.layoutPlotWidth = plotWidthPixels;
    
    for (Chart chart : charts)
    {
      UIGraph graph = chart.getDvtGraph();
      Rectangle plotRect = graph.getPlotAreaRect();
      Rectangle legendRect = graph.getLegendAreaRect();
      // Use the auto layout height of the plot area
      int plotHeight = plotRect.height;
      // For correlation charts, do not exceed the chart height
      if (chart instanceof CorrelationChartWrapper)
      {
        plotHeight = Math.min(plotHeight,
          LayoutConstants.pixelLengthToDvt(chart.getHeight(), chart.getImageHeight()));
      }
      // Every chart gets the same left edge and width, which aligns the time axes vertically. Only
      // the height and top are kept per chart.
      graph.setPlotAreaRect(new Rectangle(plotLeftDvt, plotRect.y, plotWidthDvt, plotHeight));
      
      if ("bottom".equals (legendPos))
      {
        // A bottom legend starts at the plot's left edge and is never wider than the plot.
        int legendWidth = Math.min(legendRect.width, plotWidthDvt);
        graph.setLegendAreaRect(new Rectangle(plotLeftDvt, legendRect.y, legendWidth, legendRect.height));
      }
      else
      {
        int legendTop = plotRect.y + (plotHeight - legendRect.height) / 2;
        if (legendTop > graphRightDvt) legendTop = graphRightDvt;
        
        // A side legend sits just right of the shared plot edge, after the handle if there is one,
        // and extends to the right end of the graph.
        int legendLeft = plotRightDvt + legendPlotGapDvt;
        if (chart.hasHandle())
          legendLeft += handleWidthDvt;
        
        int legendWidth = graphRightDvt - legendLeft;
        
        graph.setLegendAreaRect(new Rectangle(legendLeft, legendTop, legendWidth, legendRect.height));
      }
    }
    
    // Apply shift to state charts and other non-line charts
    // ---------------------------------------------------------------------------------------------
    
    int width2 = width - plotLeftPixels - plotWidthPixels;
    
    for (UIComponent child : chartPanel.getChildren())
    {
      if (!child.isRendered())
        continue;
      
      if (child instanceof UIStateChartSet)
      {
        if (((UIStateChartSet) child).isCollapsed())
        {
          continue;
        }
        for (UIComponent child1 : child.getChildren())
        {
          if (!child1.isRendered())
            continue;
          
          UIStateChart stateChart = (UIStateChart) child1;
          
          StateChartRenderUtil.StateChartRenderProps stateChartRenderProps = StateChartRenderUtil.getRenderProps (stateChart);
          // State charts and time window pickers receive the same pixel bounds as the line chart
          // plots, so they line up with them.
          stateChartRenderProps.plotLeft = plotLeftPixels;
          stateChartRenderProps.plotWidth = plotWidthPixels;
        }
      }
      else if (child instanceof UITimeWindowPicker)
      {
        TimeWindowPickerRenderUtil.TimeWindowPickerRenderProps timeWindowPickerRenderProps = TimeWindowPickerRenderUtil.getRenderProps ((UITimeWindowPicker) child);
        
        timeWindowPickerRenderProps.plotLeft = plotLeftPixels;
        timeWindowPickerRenderProps.plotWidth = plotWidthPixels;
      }
    }
  }
  
  
  /**
   * Returns the width of the given string in the given font in pixels. Falls back to an
   * estimate of 8 pixels per character if the font cannot be used.
   */
  private static int getStringWidth(String str, Font font, FontRenderContext frc)
  {
    // Check for null parameters to avoid NullPointerException
    if (font != null && frc != null)
    {
      try
      {
        // The width is truncated toward zero when cast to int.
        return (int) font.getStringBounds(str, frc).getWidth();
      }
      catch (Exception e)
      {
        // Log but do not throw exception so that font error
        // does not stop the rest of the layout
        if (s_log.isFinerEnabled())
          s_log.finer ("Failed to get string width", e);
      }
    }
    
    // If measuring failed, assume 8 pixels per character
    return str.length() * 8;
  }
  
  
  // =============================================================================================
  // DVT data
  // =============================================================================================
  
  
  private static void setDataOnCharts (UIChartPanel chartPanel,
                                       Map<TimeSeriesDataSource, Map<String, List<TimeSeriesDataSource.DataSeries>>> data)
  {
    // Only UICorrelationChart components receive data here; other chart kinds among the rendered
    // abstract charts are not touched.
    List<UICorrelationChart> charts = getRenderedCharts (chartPanel);
    if (charts.isEmpty())
    {
      return;
    }
    
    TimeRangeModel totalTimeRange = chartPanel.getTotalTimeRange();
    TimeRangeModel dataTimeRange = chartPanel.getDataTimeRange();
    TimeRangeModel viewTimeRange = chartPanel.getViewTimeRange();

    // Set the same data on each chart, covering both the total and the data time range.
    
    Date dataStart = minDate(totalTimeRange.getStart(), dataTimeRange.getStart());
    Date dataEnd = maxDate(totalTimeRange.getEnd(), dataTimeRange.getEnd());

    for (UICorrelationChart chart : charts)
    {
      CorrelationChartRenderUtil.setData(chart,
                                         dataStart, dataEnd, viewTimeRange.getStart(), viewTimeRange.getEnd(),
                                         data);
    }
    
    for (UIChartSet chartSet : getChildChartSets (chartPanel))
    {
      if (chartSet.isRendered() && !chartSet.isCollapsed())
      {
        List<UICorrelationChart> chartsInSet = ChartSetRenderUtil.getRenderedCharts (chartSet);
        if (chartsInSet.isEmpty())
          continue;
        
        SeriesLabelFormatter setLabelFormatter = chartSet.getSeriesLabelFormatter();
        Map<String,Map<String,String>> setLabelMap = null;
        
        // A two-phase formatter first sees the labels of every chart in the set that uses it, so
        // the labels can be filtered consistently across the set.
        if (setLabelFormatter instanceof SeriesLabelFormatter.TwoPhase)
        {
          setLabelMap = new HashMap<String,Map<String,String>>();
          
          // Collect labels from charts that use the chart set formatter
          for (UICorrelationChart chart : chartsInSet)
          {
            SeriesLabelFormatter chartLabelFormatter = chart.getSeriesLabelFormatter();
            // If the chart has a local formatter that differs from the set formatter,
            // then its labels don't count.
            if (chartLabelFormatter != null && !chartLabelFormatter.equals(setLabelFormatter))
              continue;
            Map<String,Map<String,String>> chartLabelMap = CorrelationChartRenderUtil.getLabelMap(chart);
            if (chartLabelMap == null)
              continue;
            // When two charts carry the same key, the entry from the later chart replaces the
            // earlier one.
            setLabelMap.putAll(chartLabelMap);
          }
          
          // Get filtered version for the set formatter
          setLabelMap = ((SeriesLabelFormatter.TwoPhase)setLabelFormatter).filterLabels(setLabelMap);
        }
        
        for (UICorrelationChart chart : chartsInSet)
        {
          SeriesLabelFormatter chartLabelFormatter = chart.getSeriesLabelFormatter();
          
          // Charts with their own, different formatter, and all charts in sets without a two-phase
          // formatter, are formatted individually.
          if (setLabelMap != null && (chartLabelFormatter == null || chartLabelFormatter.equals(setLabelFormatter)))
          {
            CorrelationChartRenderUtil.formatLabels
              (chart, (SeriesLabelFormatter.TwoPhase) setLabelFormatter, setLabelMap);
          }
          else
          {
            CorrelationChartRenderUtil.formatLabels (chart);
          }
        }
      }
    }
  }
  
  /**
   * When either argument is null, the other is returned; when both are null, null is returned. On
   * equal times, b is returned.
   */
  private static Date minDate(Date a, Date b) { return (b != null && (a == null || a.getTime() >= b.getTime())) ? b : a; }
  private static Date maxDate(Date a, Date b) { return (b != null && (a == null || a.getTime() <= b.getTime())) ? b : a; }
  
  
  // =============================================================================================
  // Accessible graph model
  // =============================================================================================
  
  /**
   * Returns the accessible graph model for the given Chart Panel.
   */
  public static AccessibleGraphModel getAccessibleModel(UIChartPanel chartPanel)
  {
    BasicAccessibleGraphModel accModel = new BasicAccessibleGraphModel();
    
    accModel.setAlignLinkToPlotArea("outsideAligned".equals(chartPanel.getAccessibleLinkPosition()));
    
    // Prefer the short description of the chart panel. If it is not specified and the panel
    // has a single child chart set, fall back to the title or short description of that set.
    
    String title = chartPanel.getShortDesc();
    if (title == null &&
        chartPanel.getChildren().size() == 1 &&
        chartPanel.getChildren().get(0) instanceof UIChartSet)
    {
      UIChartSet chartSet = (UIChartSet) chartPanel.getChildren().get(0);
      title = chartSet.getTitle();
      if (title == null)
        title = chartSet.getShortDesc();
    }
    
    accModel.setTitle(title);
    
    TimeZone timeZone = TimeZoneUtil.resolveTimeZone(chartPanel.getTimeZone());
    accModel.setTimeZone(timeZone);
    
    accModel.setStartTime(chartPanel.getViewTimeRange().getStart());
    accModel.setEndTime(chartPanel.getViewTimeRange().getEnd());
    // Dynamically resized graphs use a percentage width, others the chart width in pixels.
    boolean fixedWidth = !chartPanel.isDynamicResize();
    accModel.setGraphFixedWidth(fixedWidth);
    accModel.setGraphWidth(fixedWidth ? chartPanel.getChartWidth() + "px" : "99%");
    ChartPanelRenderProps chartPanelRenderProps = getRenderProps(chartPanel);
    // This is the pixel space to the right of the plot, taken from the last layout. It is based on
    // the fixed chart width even when the graph is dynamically resized.
    accModel.setRightPlotMargin(chartPanel.getChartWidth() - chartPanelRenderProps.layoutPlotLeft - chartPanelRenderProps.layoutPlotWidth);
    accModel.setLinkMargin(10);

    BasicAccessibleGraphModel.BasicAccessibleGraphGroup group = null;
    for (AccessibleGraph chart : getAccessibleGraphs(chartPanel))
    {
      String groupTitle = chart.getAccessibleGroupTitle();
      // A new group starts only when a non-null title differs from the current group's title.
      // Graphs with a null title join the current group, and the first graph always opens a group.
      if (group == null || (groupTitle != null && !groupTitle.equals(group.getTitle())))
        group = accModel.createGroup(groupTitle);
      group.addGraph(chart);
    }
    return accModel;
  }

  /**
   * Returns the accessible graphs of all rendered, non-collapsed child chart sets.
   */
  private static List<AccessibleGraph> getAccessibleGraphs(UIChartPanel chartPanel)
  {
    List<AccessibleGraph> charts = new ArrayList<AccessibleGraph>();
    for (UIComponent child : chartPanel.getChildren())
    {
      if (child instanceof UIChartSet)
      {
        if (child.isRendered() && ! ((UIChartSet) child).isCollapsed())
          charts.addAll(ChartSetRenderUtil.getAccessibleGraphs((UIChartSet) child));
      }
    }
    return charts;
  }

  
  // =============================================================================================
  // Model
  // =============================================================================================
  
  
  /**
   * Properties kept in the view scope.
   */
  public static ChartPanelViewProps getViewProps(UIChartPanel chartPanel)
  {
    Map<String, Object> scopeMap = AdfFacesContext.getCurrentInstance().getViewScope();
    String id = chartPanel.getClientId(FacesContext.getCurrentInstance());
    // The key includes the client id, so several panels in one view keep separate props.
    String key = "oracle.sysman.core.corrChart.ChartPanel[" + id + "].viewProps";
    ChartPanelViewProps viewProps = (ChartPanelViewProps) scopeMap.get(key);
    if (viewProps == null)
    {
      viewProps = new ChartPanelViewProps();
      scopeMap.put(key, viewProps);
    }
    return viewProps;
  }

  /**
   * Properties kept in the request scope.
   */
  public static ChartPanelRequestProps getRequestProps(UIChartPanel chartPanel)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    Map<String, Object> scopeMap = facesContext.getExternalContext().getRequestMap();
    String id = chartPanel.getClientId(facesContext);
    String key = "oracle.sysman.core.corrChart.ChartPanel[" + id + "].requestProps";
    ChartPanelRequestProps requestProps = (ChartPanelRequestProps) scopeMap.get(key);
    if (requestProps == null)
    {
      requestProps = new ChartPanelRequestProps();
      scopeMap.put(key, requestProps);
    }
    return requestProps;
  }

  /**
   * Properties kept in the component attributes.
   */
  public static ChartPanelRenderProps getRenderProps(UIChartPanel chartPanel)
  {
    // These are stored in the component attributes, which is why the class is Serializable. They
    // persist with the component state, unlike the request props.
    ChartPanelRenderProps renderProps = (ChartPanelRenderProps) chartPanel.getAttributes().get("_renderProps");
    if (renderProps == null)
    {
      renderProps = new ChartPanelRenderProps();
      chartPanel.getAttributes().put("_renderProps", renderProps);
    }
    return renderProps;
  }
  
  
  /**
   * State held in the view scope.
   */
  public static class ChartPanelViewProps
  {
    public ChartDataSource dataSource;
    public SeriesLabelFormatter seriesLabelFormatter;
    
    /**
     * The series data.
     */
    public Map<TimeSeriesDataSource, Map<String, List<TimeSeriesDataSource.DataSeries>>> cachedData;
    
    public Map<TimeSeriesDataSource, Set<String>> cachedFetchMap;

    /**
     * The time periods.
     */
    public List<TimeSeriesDataSource.TimePeriod> cachedTimePeriods;
    
    /**
     * The target availability.
     */
    public Map<TargetId,List<StateChange>> cachedTargetAvailability;
  }


  /**
   * A temporary structure for fields that are used only in the current request.
   */
  public static class ChartPanelRequestProps
  {
    public boolean contentDeferred;
    public boolean useCachedData;

    public boolean fetchAllData;
    public boolean fetchDone;
    
    /**
     * Whether the layout will be performed on the client.
     */
    public boolean layoutOnClient;
  }
  
  
  /**
   * Layout and rendering data.
   */
  public static class ChartPanelRenderProps implements Serializable
  {
    private static final long serialVersionUID = 0L;

    public boolean lastRenderedDvtGraphs;
    /**
     * Current dynamic width, or -1 if there is none.
     */
    public int dynamicWidth = -1;
    
    /**
     * Plot area left offset and width in pixels, and the view time range, from the last layout.
     */
    public int layoutPlotLeft;
    public int layoutPlotWidth;
    public Date layoutViewStartTime;
    public Date layoutViewEndTime;
  }
  
}
