/*
 * Adapts a DVT graph component to the accessible-graph model as a single group that turns the
 * graph's tabular data, or an alternate metric-data list from an EL expression, into a data set
 * that visitors walk one point at a time. isGraphSupported screens graphs first. The constructor
 * records only the client id, so the group looks the component up again on each access and
 * computes its data, series variables, string series and thresholds on first request. Reference
 * objects feed two paths: those with association 41 and type 1 become an extra series placed
 * before the graph data, and titled ones of other associations become threshold values for each
 * series.
 */
package oracle.sysman.core.view.graph.acc;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.TimeZone;

import javax.el.ELContext;
import javax.el.ValueExpression;
import javax.faces.context.FacesContext;

import oracle.adf.view.faces.bi.component.graph.ReferenceObject;
import oracle.adf.view.faces.bi.component.graph.ReferenceObjectSet;
import oracle.adf.view.faces.bi.component.graph.Series;
import oracle.adf.view.faces.bi.component.graph.SeriesSet;
import oracle.adf.view.faces.bi.component.graph.UIGraph;
import oracle.sysman.core.model.corrChart.CompoundDataSet;
import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.core.model.corrChart.DataVisitor;
import oracle.sysman.core.model.corrChart.rsc.CorrChartMsg;
import oracle.sysman.core.model.graph.acc.rsc.AccessibleGraphMsg;
import oracle.sysman.emSDK.model.graph.MetricData;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Model for DVT graph accessibility.
 * 
 */
public class DvtAccessibleGraphModel extends AccessibleGraphModel
{
  /**
   * The only group this model exposes; because it holds a client id rather than the component,
   * each getter here resolves the current component and returns null or false when it is absent.
   */
  private DvtAccessibleGraphGroup m_group;

  /**
   * Determines whether the graph can support accessible data.
   * @param graph the DVT graph
   * @return true if the graph is supported, false otherwise
   */
  public static boolean isGraphSupported(UIGraph graph)
  {
    // Three checks in order: the listed graph type codes are rejected, then graphs without a time
    // axis, then graphs with no tabular-data expression bound; only a graph passing all three is
    // supported.
    int graphType = graph.getGraphType();
    switch (graphType)
    {
      case 55:
      case 56:
      case 57:
      case 58:
      case 65:
      case 67:
      case 89:
      case 91:
      case 93:
      case 94:
      case 96:
      case 100:
      return false;
    }

    int timeAxisType = graph.getTimeAxisType();
    if (timeAxisType == 0)
      // if the graph does not have a time axis, then we don't really care
      // about showing it's data here
      return false;

    // All data is read through this tabular-data binding, so a graph without it has nothing to
    // present.
    ValueExpression tabularDataExpr = graph.getFacesBean().getValueExpression(UIGraph.TABULAR_DATA_KEY);
    if (tabularDataExpr == null)
      return false;

    return true;
  }

  /**
   * Creates the model for the given graph.
   * @param graph the DVT graph
   * @param altDataExpr an expression for alternate data (metric data) to use instead 
   *   of the graph data
   */
  public DvtAccessibleGraphModel(UIGraph graph, ValueExpression altDataExpr)
  {
    // Needs a current FacesContext; only the resulting id is kept, which the group later uses to
    // find the component.
    String graphId = graph.getClientId(FacesContext.getCurrentInstance());
    m_group = new DvtAccessibleGraphGroup(graphId, altDataExpr);
  }

  @Override
  public String getTitle()
  {
    UIGraph graph = m_group.getGraph();
    if (graph == null)
      return null;
    else
      return getGraphTitle(graph);
  }

  /**
   * Both bundle getters resolve against the client locale on every call, so message patterns
   * follow the locale of the current request.
   */
  private static ResourceBundle getAccessibleGraphBundle()
  {
    return ResourceBundle.getBundle(AccessibleGraphMsg.class.getName(), NLSUtil.getClientLocale());
  }

  private static ResourceBundle getCorrChartBundle()
  {
    return ResourceBundle.getBundle(CorrChartMsg.class.getName(), NLSUtil.getClientLocale());
  }

  /**
   * Starts from the graph title text and adds the legend title; when both are non-empty they fill
   * arguments 0 and 1 of the COMBINE_SERIES_LABELS pattern, otherwise whichever is set is used;
   * the short description is the fallback, and an empty result becomes null.
   */
  private static String getGraphTitle(UIGraph graph)
  {
    String title = null;

    if (graph.getGraphTitle() != null)
    {
      title = graph.getGraphTitle().getText();
    }

    if (graph.getLegendTitle() != null )
    {
     String legendTitle = graph.getLegendTitle().getText();

     if ( legendTitle != null && legendTitle.length() > 0 )
     {
      if (title != null && title.length() > 0)
        title = MessageFormat.format(getCorrChartBundle().getString("COMBINE_SERIES_LABELS"), title, legendTitle);
      else
        title = legendTitle;
     }
    }
    

    if (title == null || title.length() == 0)
      title = graph.getShortDesc();

    return (title == null || title.length() == 0) ? null : title;
  }

  @Override
  public List<AccessibleGraphGroup> getGroups()
  {
    // A DVT graph is always presented as exactly one group.
    return Collections.<AccessibleGraphGroup>singletonList(m_group);
  }

  @Override
  public TimeZone getTimeZone()
  {
    UIGraph graph = m_group.getGraph();
    if (graph == null)
      return null;
    else
      return graph.getTimeZone();
  }

  @Override
  public boolean isGraphFixedWidth()
  {
    // Fixed width holds only when dynamic resize is the string FIXED_SIZE; a graph that cannot be
    // found counts as not fixed.
    UIGraph graph = m_group.getGraph();
    if (graph == null)
      return false;
    else
      return "FIXED_SIZE".equals(graph.getDynamicResize());
  }

  @Override
  public String getGraphWidth()
  {
    UIGraph graph = m_group.getGraph();
    if (graph == null)
      return null;

    // A width in the inline style takes precedence over the image width; for example
    // 'height:200px; width:50%' yields '50%', and a style without width falls back to the image
    // width, such as '400px'.
    String width = getStyleProperty(graph.getInlineStyle(), "width");
    if (width != null)
      // a full width is reported as 99%
      if ("100%".equals(width))
        return "99%";
      else
        return width;

    int imageWidth = graph.getImageWidth();
    return imageWidth + "px";
  }

  private static String getStyleProperty(String style, String propName)
  {
    if (style == null)
      return null;

    // Scanning the declarations from the end makes the last one of a property win, as CSS does;
    // 'width:10px;width:20px' returns '20px'. Names are trimmed, so ' width ' also matches.
    String[] props = style.split(";");

    // iterate backwards
    for (int i = props.length - 1; i >= 0; i--)
    {
      int n = props[i].indexOf(':');
      if (n < 0)
        // skip invalid style property
        continue;

      String name = props[i].substring(0, n).trim();
      if (name.equals(propName))
        return props[i].substring(n + 1).trim();
    }
    return null;
  }

  @Override
  public boolean isAlignLinkToPlotArea()
  {
    return false;
  }

  @Override
  public int getRightPlotMargin()
  {
    // can't get this
    return -1;
  }

  @Override
  public int getLinkMargin()
  {
    return 10;
  }

  @Override
  public Date getStartTime()
  {
    // the graph does not have a start time (we will ignore selection time ranges)
    return null;
  }

  @Override
  public Date getEndTime()
  {
    // the graph does not have an end time (we will ignore selection time ranges)
    return null;
  }

  /**
   * Once a derived value is computed and non-null it is cached and reused, so a later change to
   * the graph's data is not seen by the same group.
   */
  private static class DvtAccessibleGraphGroup extends AccessibleGraphGroup
  {
    private String m_graphId;
    private ValueExpression m_altDataExpr;
    private DataSet<String> m_data;
    private Map<String, String> m_seriesVariables;
    private Set<String> m_stringSeries;
    private Map<String, Map<String, String>> m_thresholds;

    DvtAccessibleGraphGroup(String graphId, ValueExpression altDataExpr)
    {
      m_graphId = graphId;
      m_altDataExpr = altDataExpr;
    }

    UIGraph getGraph()
    {
      // Resolves the component from the stored client id on each call; callers treat a null result
      // as the graph being absent.
      return (UIGraph) AdfUtil.findComponentByClientId(m_graphId);
    }

    @Override
    public String getTitle()
    {
      // the group has no title of its own
      return null;
    }

    @Override
    public Map<String, String> getSeriesVariables()
    {
      if (m_seriesVariables != null)
        return m_seriesVariables;

      // Variable names are assigned in first-seen order while walking the data: the first series
      // met gets s_0, the next s_1, and so on. LinkedHashMap keeps that order, and the map is
      // cached even when it is empty.
      m_seriesVariables = new LinkedHashMap<String, String>();
      getData().visitData(new DataVisitor<String>()
        {
          @Override
          public void visitDataPoint(String seriesKey, Date time, Object value)
          {
            if (!m_seriesVariables.containsKey(seriesKey))
            {
              String seriesVariable = "s_" + m_seriesVariables.size();
              m_seriesVariables.put(seriesKey, seriesVariable);
            }
          }
        });
      return m_seriesVariables;
    }

    @Override
    public Set<String> getStringSeries()
    {
      if (m_stringSeries != null)
        return m_stringSeries;

      UIGraph graph = getGraph();
      // An empty set is returned here without caching, so a later call can still find the graph.
      if (graph == null)
        return Collections.emptySet();

      // The first reference object with association 41 and type 1 sets a single string series and
      // ends the loop. Its label matches the one ReferenceObjectDataSet uses when no title is
      // combined, which is how getData requests the data.
      ReferenceObjectSet ros = graph.getReferenceObjectSet();
      if (ros != null)
      {
        Map<Integer, ReferenceObject> rom = ros.getReferenceObjectMap();
        if (rom != null)
        {
          for (ReferenceObject ro : rom.values())
          {
            if (41 == ro.getAssociation())
            {
              if (1 == ro.getType())
              {
                // ok, these are "user" reference objects with datetime's.  they
                // show up as an additional series label in our corr chart
                m_stringSeries = Collections.<String>singleton(
                    getCorrChartBundle().getString("REFERENCE_OBJECTS"));
                break;
              }
            }
          }
        }
       }

      // do not return null
      if (m_stringSeries == null)
        m_stringSeries = Collections.<String>emptySet();

      return m_stringSeries;
    }

    @SuppressWarnings("unchecked")
    @Override
    public DataSet<String> getData()
    {
      if (m_data == null)
      {
        // Alternate metric data takes precedence when its expression yields a non-null list;
        // otherwise the graph data is used, and if that is also unavailable m_data stays null so
        // the next call tries again.
        if (m_altDataExpr != null)
        {
          ELContext elContext = FacesContext.getCurrentInstance().getELContext();
          // Unchecked cast: the expression must evaluate to a list of MetricData.
          List<MetricData> altData = (List<MetricData>) m_altDataExpr.getValue(elContext);
          if (altData != null)
            m_data = new MetricDataSet(altData);
        }

        if (m_data == null)
        {
          UIGraph graph = getGraph();
          if (graph != null)
            m_data = getGraphDataSet(graph, false);
        }
      }

      return m_data;
    }

    @Override
    public Map<String, Map<String, String>> getThresholds()
    {
      if (m_thresholds == null)
      {
        UIGraph graph = getGraph();
        // Passing the series variables as labelMap renames each series label to its s_N variable,
        // so threshold keys line up with the variables built from the data.
        if (graph != null)
          m_thresholds = getGraphThresholds(graph, false, getSeriesVariables());
      }

      return m_thresholds;
    }
  }

  /**
   * Get the thresholds for this graph.
   * @param includeTitles if true, get series label with title
   * @param labelMap keys are series labels to replace, values are new labels
   * @return map of the current threshold map for this graph, keys are threshold labels, 
   *   values are maps of threshold series/values to apply
   */
  public static Map<String, Map<String, String>> getGraphThresholds(UIGraph graph, boolean includeTitles, Map<String, String> labelMap)
  {
    Map<String, Map<String, String>> thresholds = new HashMap<String, Map<String, String>>();

    Locale locale = NLSUtil.getClientLocale();
    // Values are formatted in the client locale with at most two fraction digits; 12.3456 becomes
    // 12.35 in an English locale.
    NumberFormat numberFormat = NumberFormat.getInstance(locale);
    numberFormat.setMaximumFractionDigits(2);

    ReferenceObjectSet ros = graph.getReferenceObjectSet();
    if (ros == null)
      return thresholds;

    Map<Integer, ReferenceObject> rom = ros.getReferenceObjectMap();
    if (rom == null || rom.isEmpty())
      return thresholds;

    List<Object[]> graphData = graph.getTabularData();
    if (graphData == null)
      return thresholds;

    // create a list of series.  order is important!
    List<String> graphSeries = new ArrayList<String>();
    // Labels are collected from column 1 in order of first appearance, so a reference object's
    // series index refers to the n-th distinct label; rows labelled A, B, A give [A, B], and
    // series 1 is B.
    for (Object[] row : graphData)
    {
      String seriesLabel = String.valueOf(row[1]);
      if (!graphSeries.contains(seriesLabel))
        graphSeries.add(seriesLabel);
    }

    String title = null;
    if (includeTitles)
      title = getGraphTitle(graph);

    String labelFormat = null;
    if (title != null)
      labelFormat = getCorrChartBundle().getString("COMBINE_SERIES_LABELS");

    SeriesSet seriesSet = graph.getSeriesSet();
    if (seriesSet == null)
      return thresholds;
    // A series with no Series entry falls back to this set-wide Y2 default when deciding which
    // series a threshold covers.
    boolean defaultY2 = (seriesSet.getDefaultAssignedToY2() == 1);

    String rangeFormat = getAccessibleGraphBundle().getString("RANGE");

    for (ReferenceObject ro : rom.values())
    {
      if (41 == ro.getAssociation())
        // not a threshold
        continue;

      String text = ro.getText();
      if (text == null || text.trim().length() == 0)
        // ignore untitled reference objects
        continue;

      String value = null;

      // Type 0 gives a single line value and type 1 a low-high pair formatted through the RANGE
      // pattern; any other type yields no value and the object is skipped.
      switch (ro.getType())
      {
        case 0:
          value = numberFormat.format(ro.getLineValue());
        break;

        case 1:
          value = MessageFormat.format(rangeFormat,
            numberFormat.format(ro.getLowValue()),
            numberFormat.format(ro.getHighValue()));
        break;
      }

      if (value == null)
        continue;

      // Objects with identical text merge into one map, so two of them on different series become
      // a single threshold with both series.
      Map<String, String> threshMap = thresholds.get(text);
      if (threshMap == null)
      {
        threshMap = new HashMap<String, String>();
        thresholds.put(text, threshMap);
      }

      switch (ro.getAssociation())
      {
        // Association 31 targets one series by index; an index past the known labels adds nothing.
        case 31:
        {
          int series = ro.getSeries();
          if (series < graphSeries.size())
          {
            String seriesLabel = graphSeries.get(series);
            // With a title, labels are combined the same way RegularDataSet labels its points,
            // then renamed through labelMap, so keys match the series keys of the data set.
            if (labelFormat != null)
              seriesLabel = MessageFormat.format(labelFormat, title, seriesLabel);
            if (labelMap != null)
              seriesLabel = labelMap.get(seriesLabel);
            threshMap.put(seriesLabel, value);
          }
        }
        break;

        // Association 46 applies the value to every series not assigned to Y2, using the default
        // when no Series exists at that index.
        case 46:
          for (int i = 0; i < graphSeries.size(); i++)
          {
            Series series = seriesSet.getSeries(i, false);
            String seriesLabel = graphSeries.get(i);
            if (labelFormat != null)
              seriesLabel = MessageFormat.format(labelFormat, title, seriesLabel);
            if (labelMap != null)
              seriesLabel = labelMap.get(seriesLabel);
            if ((series == null && !defaultY2) || (series != null && !series.isAssignedToY2()))
              threshMap.put(seriesLabel, value);
          }
        break;

        // Association 51 applies the value to every series assigned to Y2, by the same default
        // rule.
        case 51:
        {
          for (int i = 0; i < graphSeries.size(); i++)
          {
            Series series = seriesSet.getSeries(i, false);
            String seriesLabel = graphSeries.get(i);
            if (labelFormat != null)
              seriesLabel = MessageFormat.format(labelFormat, title, seriesLabel);
            if (labelMap != null)
              seriesLabel = labelMap.get(seriesLabel);
            if ((series == null && defaultY2) || (series != null && series.isAssignedToY2()))
              threshMap.put(seriesLabel, value);
          }
        }
        break;
      }
    }

    return thresholds;
  }

  /**
   * Get data for the given graph.
   * @param includeTitles if true, get series label with title
   * @return the data set for this graph
   */
  public static DataSet<String> getGraphDataSet(UIGraph graph, boolean includeTitles)
  {
    // Titles are combined inside each data set, so every series key carries the same prefix that
    // getGraphThresholds produces when includeTitles is set.
    String title = null;
    if (includeTitles)
      title = getGraphTitle(graph);

    DataSet<String> data;

    int timeAxisType = graph.getTimeAxisType();
    List<Object[]> tabularData = graph.getTabularData();

    // Time axis types 3 and 6 are read as paired rows by MixedFrequencyDataSet; every other type
    // is read as one row per point.
    if (timeAxisType == 3 ||
        timeAxisType == 6)
      data = new MixedFrequencyDataSet(tabularData, title);
    else
      data = new RegularDataSet(tabularData, title);

    ReferenceObjectSet ros = graph.getReferenceObjectSet();
    if (ros != null)
    {
      Map<Integer, ReferenceObject> rom = ros.getReferenceObjectMap();
      if (rom != null)
      {
        // reference objects with date ranges are placed ahead of the graph data
        List<Date> referenceObjectDates = new ArrayList<Date>();
        List<String> referenceObjectValues = new ArrayList<String>();

        for (ReferenceObject ro : rom.values())
        {
          if (41 == ro.getAssociation())
          {
            if (1 == ro.getType())
            {
              // ok, this is a "user" reference object with datetime's.  these
              // show up as an additional series label in our corr chart
              String text = ro.getShortDesc();
              if (text == null)
                text = ro.getText();
              if (text == null || text.trim().length() == 0)
                continue;

              Object lowValue = ro.getLowValue();
              Object highValue = ro.getHighValue();
              if (lowValue instanceof Double && highValue instanceof Double)
              {
                // Each qualifying object adds two points: its low time carries the text and its
                // high time an empty string; low 1000.0 and high 2000.0 give (1000 ms, text) and
                // (2000 ms, "").
                referenceObjectDates.add(new Date(((Double)lowValue).longValue()));
                referenceObjectValues.add(text);
                referenceObjectDates.add(new Date(((Double)highValue).longValue()));
                referenceObjectValues.add("");
              }
            }
          }
        }

        // When no object qualifies, the plain data set is returned without a compound wrapper.
        if (referenceObjectDates.isEmpty() != true)
        {
          CompoundDataSet<String> compoundData = new CompoundDataSet<String>();
          compoundData.addDataSet(new ReferenceObjectDataSet(referenceObjectDates, referenceObjectValues, title));
          compoundData.addDataSet(data);
          data = compoundData;
        }
      }
    }

    return data;
  }

  /**
   * Replays parallel date and value lists as one series keyed by the reference-objects label,
   * combined with the title when one is given; the two lists must have equal length.
   */
  private static class ReferenceObjectDataSet extends DataSet<String>
  {
    private List<Date> m_dates;
    private List<String> m_values;
    private String m_title;
    private String m_label;

    ReferenceObjectDataSet(List<Date> dates, List<String> values, String title)
    {
      m_dates = dates;
      m_values = values;
      m_title = title;

      ResourceBundle corrChartBundle = getCorrChartBundle();
      m_label = corrChartBundle.getString("REFERENCE_OBJECTS");
      if (title != null)
        m_label = MessageFormat.format(corrChartBundle.getString("COMBINE_SERIES_LABELS"), title, m_label);
    }

    @Override
    public void visitData(DataVisitor<String> visitor)
    {
      for (int i = 0; i < m_dates.size(); i++)
        visitor.visitDataPoint(m_label, m_dates.get(i), m_values.get(i));
    }
  }

  /**
   * Reads one point per row, with the time, series label and numeric value in columns 0, 1 and 2.
   */
  private static class RegularDataSet extends DataSet<String>
  {
    private List<Object[]> m_data;
    private String m_title;
    private String m_labelFormat;
    // keep track of started series so that if one starts or ends with a
    // null group value, we will hide those nulls
    private Set<String> m_startedSeries = new HashSet<String>();

    RegularDataSet(List<Object[]> data, String title)
    {
      m_data = data;
      m_title = title;
      if (title != null)
        m_labelFormat = getCorrChartBundle().getString("COMBINE_SERIES_LABELS");
    }

    @Override
    public void visitData(DataVisitor<String> visitor)
    {
      if (m_data == null)
        return;

      for (int i = 0; i < m_data.size(); i++)
      {
        Object[] row = m_data.get(i);

        Date time = (Date)row[0];
        String seriesLabel = String.valueOf(row[1]);
        Number value = (Number)row[2];

        // Only nulls before a series' first non-null value are skipped; for series A, values null,
        // 5, null visit 5 and then the trailing null.
        if (value == null && !m_startedSeries.contains(seriesLabel))
          continue;
        m_startedSeries.add(seriesLabel);

        if (m_title != null)
          seriesLabel = MessageFormat.format(m_labelFormat, m_title, seriesLabel);
        visitor.visitDataPoint(seriesLabel, time, value);
      }
    }
  }

  /**
   * Consumes rows in pairs: the first row of each pair gives the series label in column 1 and the
   * time in column 2, the second gives the value in its column 2, so the row count must be even.
   */
  private static class MixedFrequencyDataSet extends DataSet<String>
  {
    private List<Object[]> m_data;
    private String m_title;
    private String m_labelFormat;
    private Set<String> m_startedSeries = new HashSet<String>();

    MixedFrequencyDataSet(List<Object[]> data, String title)
    {
      m_data = data;
      m_title = title;
      if (title != null)
        m_labelFormat = getCorrChartBundle().getString("COMBINE_SERIES_LABELS");
    }

    @Override
    public void visitData(DataVisitor<String> visitor)
    {
      if (m_data == null)
        return;

      for (int i = 0; i < m_data.size(); i += 2)
      {
        Object[] dateRow = m_data.get(i);
        Object[] valueRow = m_data.get(i + 1);

        String seriesLabel = String.valueOf(dateRow[1]);
        Date time = (Date)dateRow[2];
        Number value = (Number)valueRow[2];

        // Same leading-null rule as RegularDataSet, keyed by the label from the first row of each
        // pair.
        if (value == null && !m_startedSeries.contains(seriesLabel))
          continue;
        m_startedSeries.add(seriesLabel);

        if (m_title != null)
          seriesLabel = MessageFormat.format(m_labelFormat, m_title, seriesLabel);
        visitor.visitDataPoint(seriesLabel, time, value);
      }
    }
  }

  /**
   * Emits each metric row, in list order, as one point made of its key, collected time and double
   * value.
   */
  private static class MetricDataSet extends DataSet<String>
  {
    private List<MetricData> m_data;

    MetricDataSet(List<MetricData> data)
    {
      m_data = data;
    }

    @Override
    public void visitData(DataVisitor<String> visitor)
    {
      if (m_data == null)
        return;

      for (int i = 0; i < m_data.size(); i++)
      {
        MetricData row = m_data.get(i);
        visitor.visitDataPoint(row.getKey(), row.getCollectedTime(), row.getDoubleValue());
      }
    }
  }
}
