/*
 * Adapts a correlation chart component to AccessibleGraph using request properties computed once
 * in the constructor: the series results, legend labels keyed by label series id, and an optional
 * legend title. Labels, thresholds, metric ids and data points all follow one naming rule. A
 * series without a legend label is skipped, and when a legend title exists it is combined with the
 * label through the COMBINE_SERIES_LABELS message, so every method yields matching series names.
 * Series actions come instead from the chart's clickable series model, and the group title comes
 * from the parent chart set.
 */
package oracle.sysman.core.view.graph.acc;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;

import javax.el.MethodExpression;

import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.core.model.corrChart.DataVisitor;
import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.core.view.corrChart.CorrelationChartRenderUtil;
import oracle.sysman.core.view.corrChart.CorrelationChartWrapper;
import oracle.sysman.core.view.corrChart.SeriesResult;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.model.timeSeries.TimeSeriesDataSource;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UICorrelationChart;

/**
 * Proxy for accessing a CorrChart graph model.
 * 
 */
public class CorrChartAccessibleGraph implements AccessibleGraph
{
  private UICorrelationChart m_chart;

  private CorrelationChartRenderUtil.CorrChartRequestProps m_chartRequestProps;

  public CorrChartAccessibleGraph(UICorrelationChart chart)
  {
    m_chart = chart;
    // Every accessor reads these props, except the group title, the show-thresholds flag and the
    // series actions, which query the chart.
    m_chartRequestProps = CorrelationChartRenderUtil.getRequestProps(chart);
  }

  @Override
  public String getAccessibleGroupTitle()
  {
    // Falls back to the chart set's short description when the set has no title. The chart must
    // have a parent chart set.
    UIChartSet chartSet = m_chart.getParentChartSet();
    String groupTitle = chartSet.getTitle();
    if (groupTitle == null)
      groupTitle = chartSet.getShortDesc();

    return groupTitle;
  }

  @Override
  public DataSet<String> getAccessibleDataSet()
  {
    List<SeriesResult> chartData = m_chartRequestProps.tableData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;
    String legendTitle = m_chartRequestProps.legendTitle;

    // The returned set keeps references to the series list and labels and formats labels only when
    // visited. dataEndTime is passed as epoch milliseconds.
    return new AccessibleDataSet(chartData, legendTitle, labels, m_chartRequestProps.dataEndTime.getTime());
  }

  private static ResourceBundle getBundle()
  {
    // The bundle is looked up in the client locale on every call.
    return ResourceBundle.getBundle(CorrChartMsg.class.getName(), NLSUtil.getClientLocale());
  }

  @Override
  public Collection<String> getAccessibleSeriesLabels()
  {
    List<SeriesResult> chartData = m_chartRequestProps.tableData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;

    // Returns null, not an empty collection, when there is no data or no labels;
    // BasicAccessibleGraphGroup.addGraph skips a null result.
    if (chartData == null || chartData.isEmpty() || labels == null || labels.isEmpty())
      return null;

    String legendTitle = m_chartRequestProps.legendTitle;
    String combineLabelsFormat = null;
    if (legendTitle != null)
      combineLabelsFormat = getBundle().getString("COMBINE_SERIES_LABELS");

    Collection<String> accLabels = new ArrayList<String>();
    for (SeriesResult seriesResult : chartData)
    {
      String label = labels.get(seriesResult.labelSeriesId);
      if (label != null)
      {
        if (legendTitle != null)
          label = MessageFormat.format(combineLabelsFormat, legendTitle, label);

        accLabels.add(label);
      }
    }

    return accLabels;
  }

  @Override
  public Set<String> getAccessibleStringSeries()
  {
    // No series of a correlation chart is reported as string-valued.
    return Collections.emptySet();
  }

  @Override
  public Map<String, Map<String, String>> getAccessibleThresholds()
  {
    // Thresholds are reported only when the chart is set to show them.
    if (!m_chart.getShowThresholds())
      return null;
    
    List<SeriesResult> chartData = m_chartRequestProps.tableData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;

    if (chartData == null || chartData.isEmpty() || labels == null || labels.isEmpty())
      return null;

    String legendTitle = m_chartRequestProps.legendTitle;
    ResourceBundle bundle = getBundle();
    String combineLabelsFormat = null;
    if (legendTitle != null)
      combineLabelsFormat = bundle.getString("COMBINE_SERIES_LABELS");

    Map<String, Map<String, String>> allThresholds = new HashMap<String, Map<String, String>>();
    Locale locale = NLSUtil.getClientLocale();
    NumberFormat numberFormat = NumberFormat.getInstance(locale);
    // Values are formatted in the client locale with at most two fraction digits, so 85.456
    // becomes 85.46 under an English locale.
    numberFormat.setMaximumFractionDigits(2);

    for (SeriesResult seriesResult : chartData)
    {
      List<TimeSeriesDataSource.Threshold> thresholds = seriesResult.seriesData.getThresholds();
      if (thresholds == null)
        continue;
      
      String seriesLabel = labels.get(seriesResult.labelSeriesId);
      if (seriesLabel == null)
        continue;

      if (legendTitle != null)
        seriesLabel = MessageFormat.format(combineLabelsFormat, legendTitle, seriesLabel);

      for (TimeSeriesDataSource.Threshold threshold : thresholds)
      {
        String text;
        // Only thresholds with the ids critical and warning are reported. The outer key is the
        // localized threshold name, so every series' critical value lands in one inner map keyed
        // by series label.
        if ("critical".equals(threshold.getId()))
          text = bundle.getString("CRITICAL_THRESHOLD");
        else if ("warning".equals(threshold.getId()))
          text = bundle.getString("WARNING_THRESHOLD");
        else
          continue;

        String value = numberFormat.format(threshold.getValue());

        Map<String, String> threshMap = allThresholds.get(text);
        if (threshMap == null)
        {
          threshMap = new HashMap<String, String>();
          allThresholds.put(text, threshMap);
        }

        threshMap.put(seriesLabel, value);
      }
    }

    return allThresholds;
  }

  @Override
  public Map<String, MethodExpression> getAccessibleSeriesActions()
  {
    CorrelationChartWrapper.ClickableSeriesModel clickableModel = CorrelationChartWrapper.getClickableSeriesModel(m_chart);
    // Returns null when the chart has no clickable model or the model has no series.
    if (clickableModel == null || clickableModel.series.isEmpty())
      return null;

    Map<String, MethodExpression> seriesActionMap = new HashMap<String, MethodExpression>();
    for (int i = 0; i < clickableModel.series.size(); ++i)
    {
      CorrelationChartWrapper.SeriesClickInfo seriesInfo = clickableModel.series.get(i);
      MethodExpression seriesAction = seriesInfo.action;

      // A series with no action that also opts out of the default action gets the marker. A series
      // with no action that uses the default is left out of the map, so the two cases differ by
      // marker versus absence.
      if (seriesAction == null && !seriesInfo.useDefaultAction)
        seriesAction = AccessibleGraphGroup.NULL_METHOD_EXPRESSION;
      
      if (seriesAction != null)
        seriesActionMap.put(seriesInfo.label, seriesAction);
    }
    
    return seriesActionMap;
  }

  @Override
  public Map<String, MetricId> getAccessibleMetricIds()
  {
    List<SeriesResult> chartData = m_chartRequestProps.tableData;
    Map<String, String> labels = m_chartRequestProps.legendLabels;

    if (chartData == null || chartData.isEmpty() || labels == null || labels.isEmpty())
      return null;

    String legendTitle = m_chartRequestProps.legendTitle;
    String combineLabelsFormat = null;
    if (legendTitle != null)
      combineLabelsFormat = getBundle().getString("COMBINE_SERIES_LABELS");

    Map<String, MetricId> metricIdMap = new HashMap<String, MetricId>();
    for (SeriesResult seriesResult : chartData)
    {
      // The metric id is parsed from seriesId, while the label is looked up by labelSeriesId,
      // which is a separate field.
      MetricId metricId = MetricId.parseMetricId(seriesResult.seriesId);
      String label = labels.get(seriesResult.labelSeriesId);
      if (label != null)
      {
        if (legendTitle != null)
          label = MessageFormat.format(combineLabelsFormat, legendTitle, label);

        metricIdMap.put(label, metricId);
      }
    }

    return metricIdMap;
  }
  
  /**
   * Walks the chart's series on each visit rather than holding copies of the points.
   */
  private static class AccessibleDataSet extends DataSet<String>
  {
    private List<SeriesResult> m_chartData;
    private String m_legendTitle;
    private Map<String, String> m_labels;
    private long m_endTime;

    AccessibleDataSet(List<SeriesResult> chartData, String legendTitle, Map<String, String> labels, long endTime)
    {
      m_chartData = chartData;
      m_legendTitle = legendTitle;
      m_labels = labels;
      m_endTime = endTime;
    }

    @Override
    public void visitData(DataVisitor<String> visitor)
    {
      // When there is no data or no labels, the visitor receives no points.
      if (m_chartData == null || m_chartData.isEmpty() || m_labels == null || m_labels.isEmpty())
        return;

      for (SeriesResult seriesResult : m_chartData)
      {
        TimeSeriesDataSource.DataSeries dataSeries = seriesResult.seriesData;
        String label = m_labels.get(seriesResult.labelSeriesId);
        if (label == null)
          continue;

        if (m_legendTitle != null)
          label = MessageFormat.format(getBundle().getString("COMBINE_SERIES_LABELS"), m_legendTitle, label);

        // A series with no data points contributes nothing to the visit.
        if (dataSeries.getData() == null)
          continue;

        for (TimeSeriesDataSource.DataPoint point : dataSeries.getData())
          visitor.visitDataPoint(label, point.getTime(), point.getValue());
      }
    }    
  }
}
