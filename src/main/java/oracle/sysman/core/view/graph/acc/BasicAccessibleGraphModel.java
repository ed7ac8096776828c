/*
 * A mutable accessible graph model whose settings are plain setter-backed fields and whose groups
 * are created through createGroup, which numbers each group by its position. Each group merges any
 * number of AccessibleGraph sources. Their data sets are combined into one CompoundDataSet, and
 * their series labels are mapped to generated variable names. Those names then key the group's
 * thresholds, actions and metric ids, so within addGraph the labels are registered before any of
 * those maps are filled.
 */
package oracle.sysman.core.view.graph.acc;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.el.MethodExpression;

import oracle.sysman.core.model.corrChart.CompoundDataSet;
import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;

/**
 * Basic implementation of an accessible graph model.
 *
 */
public class BasicAccessibleGraphModel extends AccessibleGraphModel
{
  private String m_title;

  /**
   * getGroups returns this list itself, and createGroup appends to it in creation order.
   */
  private List<AccessibleGraphGroup> m_groups = new ArrayList<AccessibleGraphGroup>();

  private TimeZone m_timeZone;

  private boolean m_alignLinkToPlotArea;

  private int m_rightPlotMargin;

  private int m_linkMargin;

  private Date m_startTime;

  private Date m_endTime;

  private boolean m_fixedWidth;

  private String m_width;

  public BasicAccessibleGraphModel()
  {
  }

  public String getTitle()
  {
    return m_title;
  }

  public void setTitle(String title)
  {
    m_title = title;
  }

  public List<AccessibleGraphGroup> getGroups()
  {
    return m_groups;
  }

  public TimeZone getTimeZone()
  {
    return m_timeZone;
  }

  public void setTimeZone(TimeZone timeZone)
  {
    m_timeZone = timeZone;
  }

  public boolean isGraphFixedWidth()
  {
    return m_fixedWidth;
  }

  public void setGraphFixedWidth(boolean fixedWidth)
  {
    m_fixedWidth = fixedWidth;
  }

  public String getGraphWidth()
  {
    return m_width;
  }

  public void setGraphWidth(String width)
  {
    m_width = width;
  }

  public int getLinkMargin()
  {
    return m_linkMargin;
  }

  public void setLinkMargin(int linkMargin)
  {
    m_linkMargin = linkMargin;
  }

  public boolean isAlignLinkToPlotArea()
  {
    return m_alignLinkToPlotArea;
  }

  public void setAlignLinkToPlotArea(boolean alignLinkToPlotArea)
  {
    m_alignLinkToPlotArea = alignLinkToPlotArea;
  }

  public int getRightPlotMargin()
  {
    return m_rightPlotMargin;
  }

  public void setRightPlotMargin(int rightPlotMargin)
  {
    m_rightPlotMargin = rightPlotMargin;
  }

  public Date getStartTime()
  {
    return m_startTime;
  }

  public void setStartTime(Date startTime)
  {
    m_startTime = startTime;
  }

  public Date getEndTime()
  {
    return m_endTime;
  }

  public void setEndTime(Date endTime)
  {
    m_endTime = endTime;
  }

  /**
   * The new id is the group count before adding, so ids run 0, 1, 2 in creation order. For
   * example, the third group created gets id 2 and series variables s_2_0, s_2_1 and so on.
   */
  public BasicAccessibleGraphGroup createGroup(String title)
  {
    BasicAccessibleGraphGroup group = new BasicAccessibleGraphGroup(m_groups.size(), title);
    m_groups.add(group);
    return group;
  }

  public static class BasicAccessibleGraphGroup extends AccessibleGraphGroup
  {
    private String m_title;

    private int    m_groupId;

    private CompoundDataSet<String> m_data = new CompoundDataSet<String>();

    /**
     * A LinkedHashMap keeps labels in first-seen order, which matches the numeric suffix of each
     * generated variable.
     */
    private Map<String, String> m_seriesVariables = new LinkedHashMap<String, String>();

    private Set<String> m_stringSeries = new HashSet<String>();

    /**
     * The outer key is the threshold name and the inner key is the series variable, not the label;
     * the value is the threshold text supplied by the graph.
     */
    private Map<String, Map<String, String>> m_thresholds = new HashMap<String, Map<String, String>>();

    private Map<String, MethodExpression> m_seriesActions = new HashMap<String, MethodExpression>();

    private Map<String, MetricId> m_metricIds = new HashMap<String, MetricId>();

    public BasicAccessibleGraphGroup(int groupId, String title)
    {
      m_groupId = groupId;
      m_title = title;
    }

    /**
     * Merges one graph into this group. Labels are registered first because the threshold, action
     * and metric-id steps translate each series label into its variable through m_seriesVariables.
     */
    public void addGraph(AccessibleGraph graph)
    {
      m_data.addDataSet(graph.getAccessibleDataSet());

      Collection<String> chartLabels = graph.getAccessibleSeriesLabels();
      if (chartLabels != null)
      {
        for (String seriesLabel : chartLabels)
        {
          // A label already registered by an earlier graph keeps its existing variable, so graphs
          // that share a label share one series.
          if (m_seriesVariables.containsKey(seriesLabel))
            continue;

          // The index is the map size before insertion, so in group 1 the first new label becomes
          // s_1_0 and the next one s_1_1.
          String seriesVariable = "s_" + m_groupId + "_" + m_seriesVariables.size();
          m_seriesVariables.put(seriesLabel, seriesVariable);
        }
      }

      Set<String> stringSeries = graph.getAccessibleStringSeries();
      if (stringSeries != null)
        m_stringSeries.addAll(stringSeries);

      Map<String, Map<String, String>> chartThresholds = graph.getAccessibleThresholds();
      if (chartThresholds != null)
      {
        for (Map.Entry<String, Map<String, String>> threshEntry : chartThresholds.entrySet())
        {
          String threshName = threshEntry.getKey();
          Map<String, String> chartThreshMap = threshEntry.getValue();
          // Thresholds with the same name from several graphs accumulate in one map per group.
          Map<String, String> groupThreshMap = m_thresholds.get(threshName);
          if (groupThreshMap == null)
          {
            groupThreshMap = new HashMap<String, String>();
            m_thresholds.put(threshName, groupThreshMap);
          }
          
          for (Map.Entry<String, String> seriesEntry : chartThreshMap.entrySet())
          {
            String seriesName = seriesEntry.getKey();
            String threshVal = seriesEntry.getValue();
            // A series name that has no registered label yields a null variable, and HashMap keeps
            // such entries under a single null key.
            groupThreshMap.put(m_seriesVariables.get(seriesName), threshVal);
          }
        }
      }

      Map<String, MethodExpression> seriesActions = graph.getAccessibleSeriesActions();
      if (seriesActions != null)
      {
        for (Map.Entry<String, MethodExpression> entry : seriesActions.entrySet())
        {
          String seriesName = entry.getKey();
          MethodExpression seriesAction = entry.getValue();

          // Actions are keyed by series variable. A later graph with the same label overwrites the
          // earlier action.
          m_seriesActions.put(m_seriesVariables.get(seriesName), seriesAction);
        }
      }

      Map<String, MetricId> metricIds = graph.getAccessibleMetricIds();
      if (metricIds != null)
      {
        for (Map.Entry<String, MetricId> entry : metricIds.entrySet())
        {
          String seriesName = entry.getKey();
          MetricId metricId = entry.getValue();

          // Metric ids are keyed by series variable in the same way, with a later graph
          // overwriting an earlier one for a shared label.
          m_metricIds.put(m_seriesVariables.get(seriesName), metricId);
        }
      }
    }

    @Override
    public String getTitle()
    {
      return m_title;
    }
    
    @Override
    public Map<String, String> getSeriesVariables()
    {
      // The getters return the group's own collections, so changes made by callers change the
      // group.
      return m_seriesVariables;
    }

    @Override
    public Set<String> getStringSeries()
    {
      return m_stringSeries;
    }

    @Override
    public DataSet<String> getData()
    {
      return m_data;
    }

    @Override
    public Map<String, Map<String, String>> getThresholds()
    {
      return m_thresholds;
    }

    @Override
    public Map<String, MethodExpression> getSeriesActions()
    {
      return m_seriesActions;
    }

    @Override
    public Map<String, MetricId> getMetricIds()
    {
      return m_metricIds;
    }
  }
}
