package oracle.sysman.core.view.corrChart;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;

import oracle.sysman.core.model.corrChart.ChartSetCustomState;
import oracle.sysman.core.model.corrChart.CorrelationChartCustomState;
import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.emSDK.model.corrChart.SeriesIdTransform;
import oracle.sysman.emSDK.model.corrChart.SeriesLabelFormatter;
import oracle.sysman.emSDK.model.timeSeries.ChartDataSourceAdapter;
import oracle.sysman.emSDK.model.timeSeries.SimpleDataPoint;
import oracle.sysman.emSDK.model.timeSeries.SimpleDataSeries;
import oracle.sysman.emSDK.model.timeSeries.SimpleThreshold;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.DataPoint;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.DataSeries;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.Threshold;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource.Unit;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.UIChartPanel;
import oracle.sysman.emSDK.view.corrChart.UIChartSeries;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;
import oracle.sysman.emSDK.view.graph.ChartDataSource;

import org.apache.myfaces.trinidad.component.UIXGroup;

public final class CorrelationChartRenderUtil {
  /**
   * Private constructor for the static utility class.
   */
  private CorrelationChartRenderUtil()
  {
  }

  private static final Logger s_log = Logger.getLogger(CorrelationChartRenderUtil.class);

  private static final Date BOGUS_START_TIME = new Date(0L);
  private static final Date BOGUS_END_TIME = new Date(1000L);

  private static final double PRECISION = .0001d;
  private static final int MIN_GRID_GAP = 20; // 20px minimum gap between grid lines

  private static final String TIME_OVERLAY_SUFFIX = "#timeOverlay";

  private static final String CUSTOM_SERIES_FACET = "customSeries";

  /**
   * Get the series that are actually rendered in the chart image. At certain times in the lifecycle, series may be removed or added but not yet be rendered. 
   * So this method uses this rendered state, rather than the chart's data model state.
   * 
   * @param chart The chart.
   * @return The rendered series of the chart.
   */
  public static List<UIChartSeries> getRenderedSeries(UICorrelationChart chart)
  {
    List<UIChartSeries> series = new ArrayList<UIChartSeries>();
    CorrelationChartCustomState customState = getCustomState(chart); // can be null
    for (Iterator<UIComponent> i = chart.getChildren().iterator(); i.hasNext();) {
      UIChartSeries chartSeries =  (UIChartSeries) i.next();
      if (chartSeries.isRendered() && 
           (customState == null || !ChartSeriesRenderUtil.getCustomState(chartSeries, customState).removed))
        series.add(chartSeries);
    }
    for (UIComponent seriesComponent : getCustomSeries(chart))
      series.add((UIChartSeries) seriesComponent);
    return series;
  }

  /**
   * Get the custom series that are added by client event handling code
   * for a chart.
   * 
   * @param chart The chart.
   * @return The children of the custom series facet.
   */
  public static List<UIComponent> getCustomSeries(UICorrelationChart chart)
  {
    UIXGroup customSeries = (UIXGroup) chart.getFacet(CUSTOM_SERIES_FACET);
    if (customSeries == null) {
      customSeries = new UIXGroup();
      chart.getFacets().put(CUSTOM_SERIES_FACET, customSeries);
    }
    return customSeries.getChildren();
  }

  /**
   * Get the number of series that are actually rendered in the chart image. At certain times in the lifecycle, series may be removed or added but not yet be rendered. 
   * So this method uses this rendered state, rather than the chart's data model state.
   * 
   * @param chart The chart.
   * @return The number of rendered series.
   */
  public static int getSeriesCount(UICorrelationChart chart)
  {
    int count = 0;
    CorrelationChartCustomState customState = getCustomState(chart); // can be null
    for (Iterator<UIComponent> i = chart.getChildren().iterator(); i.hasNext();) {
      UIChartSeries chartSeries = (UIChartSeries) i.next();
      if (chartSeries.isRendered() && 
          (customState == null || !ChartSeriesRenderUtil.getCustomState(chartSeries, customState).removed))
        ++count;
    }
    count += getCustomSeries(chart).size();
    return count;
  }

  /**
   * Is this the last chart in the last chart set of its chart panel?
   * 
   * @param chart The chart to test.
   * @return True if the chart is the last chart in the last chart set of its chart panel.
   */
  public static boolean isLastChartInPanel(UICorrelationChart chart)
  {
    UIChartSet parentSet = chart.getParentChartSet();
    return ChartSetRenderUtil.isLastChartSetInPanel(parentSet) && ChartSetRenderUtil.isLastChart(parentSet, chart);
  }

  /**
   * Is this the last chart in its chart set?
   * 
   * @param chart The chart to test.
   * @return True if the chart is the last chart in its chart set.
   */
  public static boolean isLastChartInSet(UICorrelationChart chart)
  {
    return ChartSetRenderUtil.isLastChart(chart.getParentChartSet(), chart);
  }

  /**
   * Is this the only chart in its chart set?
   * 
   * @param chart The chart to test.
   * @return True if the chart set contains only one chart.
   */
  public static boolean isOnlyChartInSet(UICorrelationChart chart)
  {
    return ChartSetRenderUtil.getChartCount(chart.getParentChartSet()) == 1;
  }

  public static CorrelationChartCustomState getCustomState(UICorrelationChart chart)
  {
    UIChartSet chartSet = chart.getParentChartSet();
    if (chartSet == null)
      return null;
    ChartSetCustomState chartSetState = ChartSetRenderUtil.getCustomState(chartSet);
    if (chartSetState == null)
      return null;
    return getCustomState(chart, chartSetState);
  }

  /**
   * Get the custom state for the chart.
   *
   * @param chart The chart.
   * @param chartSetState The parent chart set's custom state.
   * @return The chart state if any, null if there is no stored chart state.
   */
  public static CorrelationChartCustomState getCustomState(UICorrelationChart chart, ChartSetCustomState chartSetState)
  {
    UIComponent parent = chart.getParent();
    if (parent instanceof UIChartSet)
      return chartSetState.childChartStates.get(chart.getId());
    else {
      int n = parent.getChildren().indexOf(chart);
      if (n >= 0 && n < chartSetState.customChartStates.size())
        return chartSetState.customChartStates.get(n);
      else
        return null;
    }
  }

  /**
   * Does the chart have a time overlay.
   * 
   * @param chart The chart.
   * @return True if the chart has a time overlay.
   */
  public static boolean hasTimeOverlay(UICorrelationChart chart)
  {
    UIChartPanel chartPanel = chart.getParentChartSet().getParentChartPanel();
    return "timeOffset".equals(chartPanel.getOverlayMode()) ||
           "endTime".equals(chartPanel.getOverlayMode()) && chartPanel.getOverlayEndTime() != null;
  }

  /**
   * Does the chart have any type of overlay.
   * 
   * @param chart The chart.
   * @return True if the chart has any overlays.
   */
  public static boolean hasOverlay(UICorrelationChart chart)
  {
    if (hasTimeOverlay(chart))
      return true;
    List<SeriesIdTransform> overlaySeriesIdTransforms = getOverlaySeriesIdTransforms(chart);
    return overlaySeriesIdTransforms != null && !overlaySeriesIdTransforms.isEmpty();
  }

  /**
   * Get the time offset for the overlay.
   * 
   * @param chart The chart.
   * @return The overlay time offset in milliseconds.
   */
  public static long getOverlayTimeOffset(UICorrelationChart chart)
  {
    UIChartPanel chartPanel = chart.getParentChartSet().getParentChartPanel();
    if ("timeOffset".equals(chartPanel.getOverlayMode()))
      return chartPanel.getOverlayTimeOffset();
    if ("endTime".equals(chartPanel.getOverlayMode())) {
      Date viewEnd = chartPanel.getViewTimeRange().getEnd();
      Date overlayEnd = chartPanel.getOverlayEndTime();
      if (viewEnd != null && overlayEnd != null)
        return viewEnd.getTime() - overlayEnd.getTime();
    }
    return 0L;
  }

  /**
   * Get the overlay series ID transforms.
   * 
   * @param chart The chart.
   * @return The overlay series ID transforms, or null if there is no current seriesIdTransform overlay.
   */
  public static List<SeriesIdTransform> getOverlaySeriesIdTransforms(UICorrelationChart chart)
  {
    UIChartPanel chartPanel = chart.getParentChartSet().getParentChartPanel();
    if (!"seriesIdTransform".equals(chartPanel.getOverlayMode()))
      return null;
    return chartPanel.getOverlaySeriesIdTransforms(); 
  }

  /**
   * Is the chart a stacked type (area, barStack, or areaStack)?
   * @param chart The chart to check.
   * @return True if the chart is a stacked type and has no overlays.
   */
  public static boolean isStackedChartType(UICorrelationChart chart)
  {
    // Prevent stacking for charts with overlays.
    if (hasOverlay(chart))
      return false;

    String chartType = chart.getChartType();
    if (!"area".equals(chartType) && !"barStack".equals(chartType) &&
        !"areaStack".equals(chartType))
      return false;
    return true;
  }

  /**
   * Is the chart a bar type (barCluster)?
   *
   * @param chart The chart to check.
   * @return True if the chart is a bar type.
   */
  public static boolean isBarChartType(UICorrelationChart chart)
  {
    String chartType = chart.getChartType();
    return "barCluster".equals(chartType);
  }

  private static ResourceBundle getBundle()
  {
    return ResourceBundle.getBundle(CorrChartMsg.class.getName(), NLSUtil.getClientLocale());
  }

  /**
   * Get the label map for the label formatter, constructed from the series labels of the chart data.
   * 
   * @param chart The chart.
   * @return The label map, or null if there is no data.
   */
  static Map<String, Map<String, String>> getLabelMap(UICorrelationChart chart)
  {
    CorrChartRequestProps chartRequestProps = getRequestProps(chart);
    List<SeriesResult> chartData = chartRequestProps.chartData;
    if (chartData == null || chartData.isEmpty())
      return null;

    ResourceBundle bundle = getBundle();
    UIChartPanel chartPanel = chart.getParentChartSet().getParentChartPanel();

    String timeOverlayLabel = chartPanel.getOverlayName();
    if (timeOverlayLabel == null) {
      if ("endTime".equals(chartPanel.getOverlayMode()) && chartPanel.getOverlayEndTime() != null)
        timeOverlayLabel = bundle.getString("PREVIOUS_TIME_PERIOD");
      else if ("timeOffset".equals(chartPanel.getOverlayMode())) {
        long overlayTimeOffset = getOverlayTimeOffset(chart);
        // 365 days is 31,536,000,000 ms; the long literals keep these products from overflowing
        // int arithmetic.
        if (overlayTimeOffset == 365L*24*60*60*1000)
          timeOverlayLabel = bundle.getString("PREVIOUS_YEAR");
        else if (overlayTimeOffset == 30L*24*60*60*1000)
          timeOverlayLabel = bundle.getString("PREVIOUS_MONTH");
        else if (overlayTimeOffset == 7L*24*60*60*1000)
          timeOverlayLabel = bundle.getString("PREVIOUS_WEEK");
        else if (overlayTimeOffset == 24L*60*60*1000)
          timeOverlayLabel = bundle.getString("PREVIOUS_DAY");
        else
          timeOverlayLabel = bundle.getString("PREVIOUS_TIME_PERIOD");
      }
    }

    Map<String, Map<String, String>> labelMap = new HashMap<String, Map<String, String>>();
    boolean hasDataScale = chartRequestProps.hasDataScale;
    for (SeriesResult seriesResult : chartData) {
      Map<String, String> seriesLabels = seriesResult.seriesData.getLabels();
      if (seriesLabels == null || seriesLabels.isEmpty())
        continue;
      // Appends the computed unit to the column label only once: the saved "columnNoUnit" entry
      // marks a label already rewritten, since the label map of the series data is changed in
      // place.
      if (hasDataScale && seriesResult.computedUnitLabel != null && !seriesLabels.containsKey("columnNoUnit")) {
        String columnLabel = seriesLabels.get("column");
        if (columnLabel != null) {
          seriesLabels.put("columnNoUnit", columnLabel);
          seriesLabels.put("column", MessageFormat.format(bundle.getString("METRIC_WITH_UNIT_FORMAT"), columnLabel, seriesResult.computedUnitLabel));
        }
      }
      // With a time overlay every series gets a "period" label in a copied map, so overlay and
      // current series can be told apart without changing the shared label map of the series.
      if (timeOverlayLabel != null) {
        if (seriesResult.timeOverlay) {
          seriesLabels = new HashMap<String, String>(seriesLabels);
          seriesLabels.put("period", timeOverlayLabel);
          labelMap.put(seriesResult.labelSeriesId, seriesLabels);
        }
        else {
          seriesLabels = new HashMap<String, String>(seriesLabels);
          seriesLabels.put("period", bundle.getString("CURRENT_TIME_PERIOD"));
          labelMap.put(seriesResult.labelSeriesId, seriesLabels);
        }
      }
      else
        labelMap.put(seriesResult.labelSeriesId, seriesLabels);
    }

    return labelMap;
  }

  /**
   * Format the labels for all series in the chart using the given
   * two-phase label formatter, after filtering the label map to the
   * series of the chart. After this method is called, the labels are
   * available in the request properties' legend labels.
   * 
   * @param chart The chart.
   * @param labelFormatter The two-phase label formatter that formats the labels.
   * @param labelMap The unfiltered label map.
   */
  static void formatLabels(UICorrelationChart chart, SeriesLabelFormatter.TwoPhase labelFormatter, Map<String, Map<String, String>> labelMap)
  {
    CorrChartRequestProps chartRequestProps = getRequestProps(chart);
    List<SeriesResult> chartData = chartRequestProps.chartData;
    if (chartData == null || chartData.isEmpty()) {
      chartRequestProps.legendTitle = null;
      chartRequestProps.legendLabels = null;
      return;
    }

    // Filter the label map, and then format labels.
    labelMap = new HashMap<String, Map<String, String>>(labelMap);
    labelMap.keySet().retainAll(getLabelSeriesSet(chart));
    SeriesLabelFormatter.FormatResult formatResult = labelFormatter.formatFilteredLabels(labelMap);
    formatLabels(chart, formatResult);
  }

  /**
   * Format the labels for all series in the chart. After this
   * method is called, the labels are available in the request
   * properties' legend labels.
   * 
   * @param chart The chart.
   */
  static void formatLabels(UICorrelationChart chart)
  {
    CorrChartRequestProps chartRequestProps = getRequestProps(chart);
    List<SeriesResult> chartData = chartRequestProps.chartData;
    if (chartData == null || chartData.isEmpty()) {
      chartRequestProps.legendTitle = null;
      chartRequestProps.legendLabels = null;
      return;
    }

    // Format labels from label map.
    SeriesLabelFormatter formatter = chart.getSeriesLabelFormatter();
    SeriesLabelFormatter.FormatResult formatResult = 
      formatter.format(getLabelMap(chart));
    formatLabels(chart, formatResult);
  }

  private static void formatLabels(UICorrelationChart chart, SeriesLabelFormatter.FormatResult formatResult)
  {
    CorrChartRequestProps chartRequestProps = getRequestProps(chart);
    chartRequestProps.legendTitle = formatResult.getTitle();

    Set<String> seriesIds = getLabelSeriesSet(chart);
    Map<String, String> labels = formatResult.getLabels();

    // Walk the labels in the order of the label series set.
    // Add substitute labels for missing labels, and append counters to duplicate labels.
    // The counter starts at 1 and increments for first, second, etc. instances.
    int emptyCount = 0;
    Set<String> seen = new HashSet<String>(labels.keySet().size());
    Map<String, Integer> duplicateCounts = new HashMap<String, Integer>(labels.keySet().size());
    for (String seriesId : seriesIds) {
      String label = labels.get(seriesId);
      if (label == null || label.length() == 0) {
        ++emptyCount;
        label = "[" + emptyCount + "]";
      }
      else if (seen.contains(label)) {
        duplicateCounts.put(label, 0);
      }
      else
        seen.add(label);
      labels.put(seriesId, label);
    }

    // Use the same order again for appending counters.
    if (!duplicateCounts.isEmpty()) {
      for (String seriesId : seriesIds) {
        String label = labels.get(seriesId);
        Integer n = duplicateCounts.get(label);
        if (n != null) {
          // Counts instances per label in series order, e.g. three series labelled "CPU" become
          // "CPU [1]", "CPU [2]", "CPU [3]".
          n = n + 1;
          duplicateCounts.put(label, n);
          label = label + " [" + n + "]";
          labels.put(seriesId, label);
        }
      }
    }

    chartRequestProps.legendLabels = labels;
  }

  /**
   * Get the set of series to be labeled in a chart, including time overlays.
   * 
   * @param chart The chart.
   * @return The set of series ids.
   */
  public static Set<String> getLabelSeriesSet(UICorrelationChart chart)
  {
    if (!hasTimeOverlay(chart))
      return chart.getSeriesSet();
    // Orders each time overlay id right after its base series id, which is the order used to
    // number empty and duplicate labels.
    Set<String> labelSeriesSet = new LinkedHashSet<String>();
    for (String seriesId : chart.getSeriesSet()) {
      labelSeriesSet.add(seriesId);
      labelSeriesSet.add(seriesId+TIME_OVERLAY_SUFFIX);
    }
    return labelSeriesSet;
  }

  /**
   * Set the data for a chart.
   * 
   * @param chart The chart.
   * @param dataStartTime The data start time. Use null for no change.
   * @param dataEndTime The data end time. Use null for no change.
   * @param viewStartTime The start of the visible period of time for which data should be scaled.
   * @param viewEndTime The end of the visible period of time for which data should be scaled.
   * @param allData The new data, organized by data source, and then by series id.
   */
  static void setData(UICorrelationChart chart, 
                      Date dataStartTime, Date dataEndTime, Date viewStartTime, Date viewEndTime, 
                      Map<TimeSeriesDataSource, Map<String, List<DataSeries>>> allData)
  {
    CorrChartRequestProps chartRequestProps = getRequestProps(chart);

    // Null start and end times keep the values from the last call, which start as the placeholder
    // times of the request properties.
    if (dataStartTime != null)
      chartRequestProps.dataStartTime = dataStartTime;
    if (dataEndTime != null)
      chartRequestProps.dataEndTime = dataEndTime;

    if (allData == null) {
      chartRequestProps.chartData = null;
      chartRequestProps.tableData = null;
    }
    else {
      // Convert DataSeries to SeriesResult, including Series and Action components.
      List<SeriesResult> chartData = getChartData(chart, allData);

      // If the chart has overlays, offset time overlay data, but not other overlays.
      if (hasTimeOverlay(chart))
        chartData = offsetData(chartData, getOverlayTimeOffset(chart));

      chartRequestProps.tableData = chartData; // Table shows unstacked data.
    
      // If the chart is stacked, stack data.
      if (isStackedChartType(chart))
        chartData = stackData(chartData);

      // Scale data.
      if (viewStartTime != null && viewEndTime != null)
        scaleData(chart, chartData, viewStartTime.getTime(), viewEndTime.getTime());

      chartRequestProps.chartData = chartData;
    }

    // Without data or a view range no scale is computed, so the scale fields are reset to a
    // neutral 0..0 axis with step 1.
    if (allData == null || viewStartTime == null || viewEndTime == null) {
      chartRequestProps.hasDataScale = false;
      chartRequestProps.commonUnitLabel = null;
      chartRequestProps.percent = false;
      chartRequestProps.integerOnly = false;
      chartRequestProps.scaledAxisMin = 0d;
      chartRequestProps.scaledAxisMax = 0d;
      chartRequestProps.scaledVisibleMin = 0d;
      chartRequestProps.scaledVisibleMax = 0d;
      chartRequestProps.scaledStep = 1d;
    }
  }

  private static List<SeriesResult> getChartData(UICorrelationChart chart, Map<TimeSeriesDataSource, Map<String, List<DataSeries>>> allData)
  {
    List<SeriesResult> chartData = new ArrayList<SeriesResult>();
    // Each rendered series is followed in the result by the data of its transformed overlay ids,
    // using the same color and actions.
    List<SeriesIdTransform> overlaySeriesIdTransforms = getOverlaySeriesIdTransforms(chart);
    for (UIChartSeries seriesComp : CorrelationChartRenderUtil.getRenderedSeries(chart)) {
      TimeSeriesDataSource seriesSource = getTimeSeriesDataSource(seriesComp.getDataSource());
      Map<String, List<DataSeries>> sourceResults = allData.get(seriesSource);
      if (sourceResults == null)
        continue;
      String seriesId = seriesComp.getSeriesId();
      // Data missing for a series id just leaves that series out; overlay ids are still looked up
      // from the same source results.
      List<DataSeries> dataSeriesList = sourceResults.get(seriesId);
      if (dataSeriesList != null) {
        for (DataSeries dataSeries : dataSeriesList)
          chartData.add(new SeriesResult(seriesId, dataSeries, seriesComp.getColor(), seriesComp.getSeriesAction(),
                                         seriesComp.getUseDefaultSeriesAction(), seriesComp.getSeriesDestination()));
      }
      if (overlaySeriesIdTransforms != null) {
        for (SeriesIdTransform overlaySeriesIdTransform : overlaySeriesIdTransforms) {
          String overlaySeriesId = overlaySeriesIdTransform.transformSeriesId(seriesId);
          if (overlaySeriesId != null) {
            dataSeriesList = sourceResults.get(overlaySeriesId);
            if (dataSeriesList != null) {
              for (DataSeries dataSeries : dataSeriesList)
                chartData.add(new SeriesResult(overlaySeriesId, dataSeries, seriesComp.getColor(), seriesComp.getSeriesAction(),
                                               seriesComp.getUseDefaultSeriesAction(), seriesComp.getSeriesDestination()));
            }
          }
        }
      }
    }
    return chartData;
  }

  /**
   * Returns each series followed by a copy shifted by timeOffset ms; the copy has no color and is
   * labelled with the time overlay suffix.
   */
  private static List<SeriesResult> offsetData(List<SeriesResult> data, long timeOffset)
  {
    List<SeriesResult> result = new ArrayList<SeriesResult>(data.size()*2);
    for (SeriesResult seriesResult : data) {
      result.add(seriesResult);

      SimpleDataSeries series = new SimpleDataSeries(seriesResult.seriesData);
      SeriesResult offsetSeriesResult = new SeriesResult(seriesResult.seriesId, series, null, seriesResult.action,
                                                         seriesResult.useDefaultAction, seriesResult.destination);
      offsetSeriesResult.timeOverlay = true;
      offsetSeriesResult.labelSeriesId = seriesResult.seriesId + TIME_OVERLAY_SUFFIX;
      result.add(offsetSeriesResult);
      // Points are added after the copy has been created from the series, so the shifted points
      // follow whatever the copy constructor put there.
      if (seriesResult.seriesData.getData() != null)
        for (DataPoint dataPoint : seriesResult.seriesData.getData())
          series.addPoint(new Date(dataPoint.getTime().getTime() + timeOffset), dataPoint.getValue());
    }
    return result;
  }

  private static List<SeriesResult> stackData(List<SeriesResult> data)
  {
    // Revise data into cumulative data, from last to first series.
    if (data.isEmpty())
      return data;

    List<SeriesResult> stacked = new ArrayList<SeriesResult>();
    SeriesResult lastSeriesResult = data.get(data.size()-1); // Start with the last series.
    DataSeries prev = lastSeriesResult.seriesData;
    stacked.add(lastSeriesResult); // Keep this series as it is.
    // Walks back from the second-to-last series, so every new stacked copy is built from the
    // previous running total held in prev and is inserted at the front to keep the original series
    // order.
    for (int i = data.size()-2; i >= 0; i--) { // Now make all the previous series cumulative with the previous series.
      SeriesResult currSeriesResult = data.get(i);
      DataSeries curr = currSeriesResult.seriesData;
      SimpleDataSeries series = new SimpleDataSeries(curr);
      stacked.add(0, new SeriesResult(currSeriesResult.seriesId, series, currSeriesResult.color, 
                                      currSeriesResult.action, currSeriesResult.useDefaultAction, currSeriesResult.destination));

      // Algorithm: Sequence through points, adding current values to the previous values.
      // Iterate over points in both series, constructing a new series of cumulative points.
      // If the times are the same, accumulate values.
      // If prev series time is less, accumulate with the interpolated current series value at the prev series time, or null if current series time is not valid.
      // If the current series time is less, accumulate with the interpolated prev series value at the current series time, or null if prev series time is not valid.
      List<DataPoint> prevPoints = prev.getData();
      List<DataPoint> currPoints = curr.getData();
      if (prevPoints != null && currPoints != null) {
        int prevPos = 0;
        int currPos = 0;
        // Merges two time-ordered point lists; the loop ends when either list runs out, so points
        // of the longer series past the other's last time are not copied into the stacked series.
        while (prevPos < prevPoints.size() && currPos < currPoints.size()) {
          DataPoint prevPoint = SimpleDataPoint.getSimpleDataPoint(prevPoints.get(prevPos));
          DataPoint currPoint = SimpleDataPoint.getSimpleDataPoint(currPoints.get(currPos));
          long prevTime = prevPoint.getTime().getTime();
          long currTime = currPoint.getTime().getTime();
          if (prevTime == currTime) {
            if (prevPoint.getValue() == null || currPoint.getValue() == null)
              series.addPoint(currPoint.getTime(), null);
            else
              series.addPoint(currPoint.getTime(), new Double(prevPoint.getValue().doubleValue() + currPoint.getValue().doubleValue()));
            ++prevPos;
            ++currPos;
         }
          else if (prevTime < currTime) {
            // Prev point lies between the previous and the current curr point.
            if (prevPoint.getValue() == null || currPoint.getValue() == null || currPos <= 0)
              series.addPoint(prevPoint.getTime(), null);
            else {
              DataPoint previousCurrPoint = SimpleDataPoint.getSimpleDataPoint(currPoints.get(currPos-1)); // Can't be null.
              // When curr times do not strictly increase, the interpolation divisor would be zero
              // or negative, so nothing is added for this prev point and only a fine log entry is
              // written.
              if (previousCurrPoint.getTime().getTime() >= currPoint.getTime().getTime()) {
                if (s_log.isFinerEnabled())
                  s_log.finer("Time series times are not strictly increasing");
              }
              else if (previousCurrPoint.getValue() == null)
                series.addPoint(prevPoint.getTime(), null);
              else {
                // Interpolate curr value, and add to prev value.
                series.addPoint(prevPoint.getTime(), new Double(prevPoint.getValue().doubleValue() + previousCurrPoint.getValue().doubleValue() +
                                                                (currPoint.getValue().doubleValue()-previousCurrPoint.getValue().doubleValue())/(currTime-previousCurrPoint.getTime().getTime())*
                                                                (prevTime-previousCurrPoint.getTime().getTime())));
              }
            }
            ++prevPos;
          }
          else {
            // Curr point lies between the previous and the current prev point.
            if (currPoint.getValue() == null || prevPoint.getValue() == null || prevPos <= 0)
              series.addPoint(currPoint.getTime(), null);
            else {
              DataPoint previousPrevPoint = SimpleDataPoint.getSimpleDataPoint(prevPoints.get(prevPos-1)); // Can't be null.
              // When prev times do not strictly increase, the divisor would be zero or negative,
              // so no point is added for this curr time and only a fine log entry is written.
              if (previousPrevPoint.getTime().getTime() >= prevPoint.getTime().getTime()) {
                if (s_log.isFinerEnabled())
                  s_log.finer("Time series times are not strictly increasing");
              }
              else if (previousPrevPoint.getValue() == null)
                series.addPoint(currPoint.getTime(), null);
              else {
                // Interpolate prev value, and add to curr value.
                series.addPoint(currPoint.getTime(), new Double(currPoint.getValue().doubleValue() + previousPrevPoint.getValue().doubleValue() +
                                                                (prevPoint.getValue().doubleValue()-previousPrevPoint.getValue().doubleValue())/(prevTime-previousPrevPoint.getTime().getTime())*
                                                                (currTime-previousPrevPoint.getTime().getTime())));
              }
            }
            ++currPos;
          }
        }
      }
      prev = series;
    }
    return stacked;
  }

  private static void scaleData(UICorrelationChart chart, List<SeriesResult> chartData, long viewStartTime, long viewEndTime)
  {
    ResourceBundle bundle = CorrelationChartRenderUtil.getBundle();

    // Determine common unit for all series.
    String commonUnitLabel = null;
    String commonUnitId = null;
    boolean percent = false; // whether unit is percent
    boolean first = true;
    // The common unit label and id survive only if every series has the same one; percent holds
    // only if every unit is a percent unit.
    for (SeriesResult seriesResult : chartData) {
      Unit unit = seriesResult.seriesData.getUnit();
      // Clears commonUnitId as well when a series has no unit.
      if (unit == null) { // If there is one series with no unit, then there is no common unit.
        commonUnitLabel = null;
        commonUnitId = null;
        percent = false;
        break;
      }

      String unitLabel = unit.getLabel();
      String unitId = unit.getId();

      // Set the computed unit label automatically for known units.
      if ("em__sys__standard_seconds".equals(unitId) || "EM_SYS_STANDARD_TIME_SEC".equals(unitId))
        seriesResult.computedUnitLabel = bundle.getString("SECONDS");
      else if ("em__sys__standard_per_hour".equals(unitId) || "EM_SYS_STANDARD_RATE_OPERATIONHOUR".equals(unitId))
        seriesResult.computedUnitLabel = bundle.getString("PER_HOUR");

      if (first) {
        commonUnitLabel = unitLabel;
        commonUnitId = unitId;
        percent = isPercent(unitId);
        first = false;
        continue;
      }
      if (commonUnitLabel != null && !commonUnitLabel.equals(unitLabel))
        commonUnitLabel = null;
      if (commonUnitId != null && !commonUnitId.equals(unitId))
        commonUnitId = null;
      percent = percent && isPercent(unitId);
    }

    hasTimeOverlay(chart);
    getOverlayTimeOffset(chart);
    // Start from the chart's scale min/max.
    double dataMin = chart.getScaleMin();
    double dataMax = chart.getScaleMax();

    // Determine if data has only integer values.
    boolean integerOnly = true;

    // Determine min and max values, without assuming sorted data.
    for (SeriesResult seriesResult : chartData) {
      DataSeries dataSeries = seriesResult.seriesData;
      if (dataSeries.getData() == null)
        continue;
      // Values within PRECISION of zero count as zero; a series with no non-zero value in view
      // contributes its nearest non-zero values just outside the view, so the axis still shows its
      // level.
      boolean dataInView = false; // whether the view window contains a non-zero value
      boolean done = false; // whether the first non-zero point after the view window was found
      double lastBefore = 0d; // last non-zero point before view window if any
      double firstAfter = 0d; // first non-zero point after view window if any
      for (DataPoint dataPoint : dataSeries.getData()) {
        if (dataPoint.getValue() == null) // Skip null data points
          continue;
        long time = dataPoint.getTime().getTime();
        double value = dataPoint.getValue().doubleValue();

        // If all values are integer, then we can use an integer grid spacing.
        // This can cause fractional values for a fraction unit to label badly.
        if (integerOnly && value != dataPoint.getValue().intValue())
          integerOnly = false;
        if (time < viewStartTime) {
          if (value < -PRECISION || value > PRECISION)
            lastBefore = value;
          continue;
        }
        else if (time > viewEndTime) {
          if (!done && (value < -PRECISION || value > PRECISION)) {
            firstAfter = value;
            done = true;
          }
          continue;
        }
        else if (value < -PRECISION || value > PRECISION)
          dataInView = true;
        if (value < dataMin)
          dataMin = value;
        if (value > dataMax)
          dataMax = value;
      }
      if (!dataInView) { // if no non-zero point in visible area, then max/min comes from last before/first after view
        if (lastBefore < dataMin)
          dataMin = lastBefore;
        if (lastBefore > dataMax)
          dataMax = lastBefore;
        if (firstAfter < dataMin)
          dataMin = firstAfter;
        if (firstAfter > dataMax)
          dataMax = firstAfter;
      }
    }

    // If showing thresholds on, and scaling to thresholds, then find the threshold values.
    if (chart.getShowThresholds() && chart.getScaleToThresholds()) {
      for (SeriesResult seriesResult : chartData) {
        if (seriesResult.timeOverlay) // Skip thresholds on time overlay series.
          continue;
        List<Threshold> thresholds = seriesResult.seriesData.getThresholds();
        if (thresholds != null) {
          for (Threshold threshold : thresholds) {
            // Thresholds widen the range only when shown and scaled to, and never those of time
            // overlay series.
            if (threshold == null || threshold.getValue() == null)
              continue;
            float value = threshold.getValue().floatValue();
            if (value < dataMin)
              dataMin = value;
            if (value > dataMax)
              dataMax = value;
          }
        }
      }
    }
    double axisMin = dataMin;
    double axisMax = dataMax;

    CorrChartRequestProps chartRequestProps = getRequestProps(chart);
    // All values near zero: a fixed 0..1 axis with no data scale; seconds and per-hour unit labels
    // are dropped because no unit choice applies.
    if (axisMin > -PRECISION && axisMax < PRECISION) { // Arbitrary range of 0..1, only if no negative or positive values.
      axisMin = 0d;
      axisMax = 1d;
      chartRequestProps.hasDataScale = false;
      // When the axis range is only (0, 0] or [0, 0), don't show the unit.
      if ("em__sys__standard_seconds".equals(commonUnitId) || "em__sys__standard_per_hour".equals(commonUnitId) ||
          "EM_SYS_STANDARD_TIME_SEC".equals(commonUnitId) || "EM_SYS_STANDARD_RATE_OPERATIONHOUR".equals(commonUnitId))
        commonUnitLabel = null;
    }
    else {
      // Choose an appropriate scale for the unit, and transform data.
    
      if ("em__sys__standard_seconds".equals(commonUnitId) || "EM_SYS_STANDARD_TIME_SEC".equals(commonUnitId)) {
        integerOnly = false; // metric can handle fractions, and integers may be a coincidence
        double dataScale;
        // Seconds are shown in days from 172,800 s (2 days) up, in hours from 7,200 s, in minutes
        // from 120 s, otherwise in seconds.
        if (axisMax >= 60*60*24*2) {
          dataScale = 1d/(60*60*24);
          commonUnitLabel = bundle.getString("DAYS");
        }
        else if (axisMax >= 60*60*2) {
          dataScale = 1d/(60*60);
          commonUnitLabel = bundle.getString("HOURS");
        }
        else if (axisMax >= 60*2) {
          dataScale = 1d/60;
          commonUnitLabel = bundle.getString("MINUTES");
        }
        else {
          dataScale = 1d;
          commonUnitLabel = bundle.getString("SECONDS");
        }
        if (dataScale != 1d) {
          axisMin *= dataScale;
          axisMax *= dataScale;
          for (SeriesResult seriesResult : chartData) {
            seriesResult.seriesData = scaleDataSeries(seriesResult.seriesData, dataScale);
            seriesResult.computedUnitLabel = commonUnitLabel;
          }
        }
      }
      else if ("em__sys__standard_per_hour".equals(commonUnitId) || "EM_SYS_STANDARD_RATE_OPERATIONHOUR".equals(commonUnitId)) {
        integerOnly = false; // metric can handle fractions, and integers may be a coincidence
        double dataScale;
        // Per-hour rates below 2 are shown per day (times 24), above 7200 per second (divided by
        // 3600), from 120 per minute, otherwise per hour.
        if (axisMax < 2) {
          dataScale = 24;
          commonUnitLabel = bundle.getString("PER_DAY");
        }
        else if (axisMax > 7200) {
          dataScale = 1d/3600;
          commonUnitLabel = bundle.getString("PER_SECOND");
        }
        else if (axisMax >= 120)  {
          dataScale = 1d/60;
          commonUnitLabel = bundle.getString("PER_MINUTE");
        }
        else {
          dataScale = 1d;
          commonUnitLabel = bundle.getString("PER_HOUR");
        }
        if (dataScale != 1d) {
          axisMin *= dataScale;
          axisMax *= dataScale;
          for (SeriesResult seriesResult : chartData) {
            seriesResult.seriesData = scaleDataSeries(seriesResult.seriesData, dataScale);
            seriesResult.computedUnitLabel = commonUnitLabel;
          }
        }
      }

      // Set min/max to representative values with appropriate gap.
      // Non-negative minimums and non-positive maximums snap to 0; otherwise add a gap of 1 for integer data or 5% of the range.
      double range = axisMax-axisMin;
      if (axisMin > -PRECISION)
        axisMin = 0d;
      else
        axisMin -= integerOnly ? 1d : range*.05d;

      if (axisMax < PRECISION)
        axisMax = 0d;
      else
        axisMax += integerOnly ? 1d : range*.05d;

      chartRequestProps.hasDataScale = true;
    }

    // Determine appropriate scale step to use.
    // Choose a step with a gap of at least MIN_GRID_GAP pixels.
    double visibleMin = axisMin;
    double visibleMax = axisMax;
    double step = 1d;
    if (chartRequestProps.hasDataScale) {
      int plotHeight = chart.getHeight(); // want plot area, but no way to query without rendering again
      double step0 = computeStep(axisMin, axisMax, plotHeight, integerOnly);
      // Rounds the axis ends out to whole steps, e.g. step 5 turns 52 into 55.
      visibleMin = axisMin = Math.floor(axisMin/step0)*step0;
      visibleMax = axisMax = Math.ceil(axisMax/step0)*step0;

      // A percent axis is capped at 100 when the data itself stays at 100 or below, but the
      // visible range keeps the rounded value.
      if (percent && axisMax > 100d && dataMax < 100.0001d)
        axisMax = 100d;

      // Now determine step for visible range.
      step = computeStep(visibleMin, visibleMax, plotHeight, integerOnly);
    }

    chartRequestProps.commonUnitLabel = commonUnitLabel;
    chartRequestProps.percent = percent;
    chartRequestProps.integerOnly = integerOnly;
    chartRequestProps.scaledAxisMin = axisMin;
    chartRequestProps.scaledAxisMax = axisMax;
    chartRequestProps.scaledVisibleMin = visibleMin;
    chartRequestProps.scaledVisibleMax = visibleMax;
    chartRequestProps.scaledStep = step;
  }

  private static boolean isPercent(String unitId)
  {
    return "em__sys__generic_percent".equals(unitId) || "em__sys__standard_percent".equals(unitId) ||
           "EM_SYS_STANDARD_PERCENT_PERCENT".equals(unitId) || "EM_SYS_STANDARD_UTILIZATION_PERCENTAGE".equals(unitId);
  }

  /**
   * Picks a grid step in units of 1, 2, 2.5 or 5 times a power of ten, with at least MIN_GRID_GAP
   * pixels between lines; returns 1 when the range or pixel step is not positive.
   */
  private static double computeStep(double min, double max, int height, boolean integerOnly)
  {
    double range = max-min;
    if (range <= 0) {
      if (s_log.isFinestEnabled())
        s_log.finest("range <= 0");
      return 1d;
    }

    // Start with the step as a power of 10 that divide the range into less than 10 parts.
    // Approximate by rounding down log.
    double step;

    // If integer values only, and step should be 1, use it.
    if (integerOnly && range <= 10)
      step = 1d;
    else
      step = Math.pow(10, Math.floor(Math.log10(range))-1);

    // Multiply step by 2, 2.5, or 5 if that gives a pixel step that is greater than the min grid gap.
    double pixelStep = (height*step)/range;
    if (pixelStep <= 0) {
      if (s_log.isFinestEnabled())
        s_log.finest("pixelStep <= 0");
      return 1d;
    }
    int count = 0;
    while (pixelStep < MIN_GRID_GAP) {
      if (pixelStep*2 >= MIN_GRID_GAP) {
        step *= 2;
        pixelStep *= 2;
        break;
      }
      // Integer data skips the 2.5 factor so grid lines stay on whole numbers.
      if (!integerOnly && pixelStep*2.5 >= MIN_GRID_GAP) {
        step *= 2.5;
        pixelStep *= 2.5;
        break;
      }
      if (pixelStep*5 >= MIN_GRID_GAP) {
        step *= 5;
        pixelStep *= 5;
        break;
      }
      step *= 10;
      pixelStep *= 10;
      // Guards against a loop that never reaches the gap, such as a non-finite pixel step.
      if (++count > 1000) {// detect endless loop
        if (s_log.isFinestEnabled())
          s_log.finest("Exceeded 1000 iterations");
        break;
      }
    }

    return step;
  }
  
  private static DataSeries scaleDataSeries(DataSeries series, double scale)
  {
    // A scale of 1 returns the same instance, unscaled; any other scale returns a scaled copy with
    // scaled thresholds and points.
    if (scale == 1d)
      return series;
    SimpleDataSeries copy = new SimpleDataSeries(series);
    for (ListIterator<Threshold> iter = copy.getThresholds().listIterator(); iter.hasNext();) {
      Threshold threshold = iter.next();
      if (threshold == null || threshold.getValue() == null)
        continue;
      iter.set(new SimpleThreshold(threshold.getId(), threshold.getLabel(), threshold.getValue().doubleValue()*scale));
    }

    List<DataPoint> data = series.getData();
    if (data != null) {
      // Points are added to the copy's list after the copy is made, while thresholds are replaced
      // in place in the copy.
      List<DataPoint> data1 = copy.getData();
      for (DataPoint dataPoint : data)
        data1.add(new SimpleDataPoint(dataPoint.getTime(), 
                                      dataPoint.getValue() == null ? null : Double.valueOf(dataPoint.getValue().doubleValue()*scale)));
    }
    return copy;
  }

  /**
   * Get the time series data source wrapper for the data source.
   * 
   * @param dataSource The chart data source or time series data source.
   * @return The wrapped time series data source.
   */
  public static TimeSeriesDataSource getTimeSeriesDataSource(Object dataSource)
  {
    if (dataSource instanceof ChartDataSource)
      return new ChartDataSourceAdapter((ChartDataSource)dataSource);
    else
      return (TimeSeriesDataSource)dataSource;
  }

  /**
   * Get the request properties for a chart.
   * 
   * @param chart The chart.
   * @return The request properties bean for the chart.
   */
  public static CorrChartRequestProps getRequestProps(UICorrelationChart chart)
  {
    FacesContext facesContext = FacesContext.getCurrentInstance();
    Map<String, Object> scopeMap = facesContext.getExternalContext().getRequestMap();
    String id = chart.getClientId(facesContext);
    // One properties bean per chart client id is kept in the request map, so values last only for
    // the current request and are shared by every caller in it.
    String key = "oracle.sysman.core.corrChart.CorrelationChart["+id+"].requestProps";
    CorrChartRequestProps requestProps = (CorrChartRequestProps) scopeMap.get(key);
    if (requestProps == null) {
      requestProps = new CorrChartRequestProps();
      scopeMap.put(key, requestProps);
    }
    return requestProps;
  }

  /**
   * The chart state properties that are used only during a request lifecycle.
   */
  public static class CorrChartRequestProps {
    /**
     * Chart data organized by series, possibly including time overlays and transform overlays.
     * Data points have been offset, stacked and scaled as needed.
     */
    public List<SeriesResult> chartData;

    /**
     * Chart data organized by series, possibly including time overlays and transform overlays.
     * Data points are unstacked and are for table only.
     */
    public List<SeriesResult> tableData;

    public Date dataStartTime = BOGUS_START_TIME; // start of the requested time period
    public Date dataEndTime = BOGUS_END_TIME; // end of the requested time period
    public String legendTitle; // legend title computed by the formatter
    public Map<String, String> legendLabels; // unique labels
    public String commonUnitLabel; // The common unit label; null if different series have different units or no units.
    public boolean percent; // true if the unit is percent, false otherwise
    public boolean integerOnly; // true if the scaled chart data has only integer values
    public double scaledAxisMin;
    public double scaledAxisMax;
    public double scaledVisibleMin;
    public double scaledVisibleMax;
    public double scaledStep;
    public int imageHeight;
    public int imageWidth;
    public boolean showTimeAxis;
    public boolean showTimeScrollbar;
    public boolean hasDataScale;
    public boolean newlyAdded;
  }
}
