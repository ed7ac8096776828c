/*
 * Exposes a state chart as accessible data with a single series, named by the chart's label, short
 * description or the parent chart set's title, in that order. Its points are the chart's state
 * changes, shown as state labels. Clickable states become links that, when invoked, find the chart
 * again by client id and queue a StateClickEvent. Thresholds, series actions and metric ids are
 * not supported and come back null.
 */
package oracle.sysman.core.view.graph.acc;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.el.MethodExpression;
import javax.faces.context.FacesContext;

import oracle.sysman.core.model.corrChart.DataSet;
import oracle.sysman.core.model.corrChart.DataVisitor;
import oracle.sysman.emSDK.model.corrChart.StateAttributes;
import oracle.sysman.emSDK.model.corrChart.StateChange;
import oracle.sysman.emSDK.model.corrChart.StateDescriptor;
import oracle.sysman.emSDK.model.metricPalette.v2.MetricId;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emSDK.view.corrChart.StateClickEvent;
import oracle.sysman.emSDK.view.corrChart.UIChartSet;
import oracle.sysman.emSDK.view.corrChart.UIStateChart;
import oracle.sysman.emSDK.view.util.AdfUtil;

/**
 * Accessible graph for state charts.
 * 
 * <p>A state chart provides accessible data by returning a simple data set that
 * has one series with string data.
 * 
 */
public class StateChartAccessibleGraph implements AccessibleGraph
{
  /**
   * Used only by links that cannot find their chart component when clicked.
   */
  private static final Logger s_log = Logger.getLogger(StateChartAccessibleGraph.class);
  private UIStateChart m_chart;

  /**
   * Creates the accessible graph.
   * @param chart the state chart
   */
  public StateChartAccessibleGraph(UIStateChart chart)
  {
    m_chart = chart;
  }

  @Override
  public DataSet<String> getAccessibleDataSet()
  {
    // use the label as the series key, preferring label first, short desc
    // second, and title as last resort.

    String chartLabel = m_chart.getLabel();
    if (chartLabel == null)
      chartLabel = m_chart.getShortDesc();
    if (chartLabel == null)
      // title should be set
      chartLabel = getAccessibleGroupTitle();

    // The data set keys every point with the label chosen above, which must match
    // getAccessibleSeriesLabels, and it receives the client id rather than the component so that
    // links resolve the chart at click time.
    return new StateChartDataSet(chartLabel, m_chart.getStateAttributes(),
        m_chart.getStateChanges(), m_chart.getClientId(FacesContext.getCurrentInstance()));
  }

  @Override
  public Collection<String> getAccessibleSeriesLabels()
  {
    // state charts have one series, so this is easy

    String chartLabel = m_chart.getLabel();
    if (chartLabel == null)
      chartLabel = m_chart.getShortDesc();
    if (chartLabel == null)
      // title should be set
      chartLabel = getAccessibleGroupTitle();

    return Collections.singleton(chartLabel);
  }

  /**
   * The cast works because the collection from getAccessibleSeriesLabels is a singleton Set.
   */
  @Override
  public Set<String> getAccessibleStringSeries()
  {
    // the only series holds string data
    return (Set) getAccessibleSeriesLabels();
  }

  @Override
  public Map<String, Map<String, String>> getAccessibleThresholds()
  {
    // can't return thresholds
    return null;
  }

  @Override
  public Map<String, MethodExpression> getAccessibleSeriesActions()
  {
    // can't return actions
    return null;
  }

  @Override
  public Map<String, MetricId> getAccessibleMetricIds()
  {
    // can't return metric id's
    return null;
  }

  @Override
  public String getAccessibleGroupTitle()
  {
    UIChartSet chartSet = m_chart.getParentChartSet();

    // Falls back to the chart set's short description, and is null when neither is set.
    String groupTitle = chartSet.getTitle();
    if (groupTitle == null)
      groupTitle = chartSet.getShortDesc();

    return groupTitle;
  }

  private static class StateChartDataSet extends DataSet<String>
  {
    private String m_chartLabel;
    private StateAttributes m_stateAttributes;
    private List<StateChange> m_stateChanges;
    private String m_componentId;

    StateChartDataSet(
      String chartLabel, StateAttributes stateAttributes,
      List<StateChange> stateChanges, String componentId)
    {
      m_chartLabel = chartLabel;
      m_stateAttributes = stateAttributes;
      m_stateChanges = stateChanges;
      m_componentId = componentId;
    }

    @Override
    public void visitData(DataVisitor<String> visitor)
    {
      if (m_stateChanges == null)
        return;

      for (StateChange stateChange : m_stateChanges)
      {
        // A state change's own descriptor takes precedence; otherwise one is built from the
        // chart's state attributes by state number, using only label and clickability. With
        // neither available, the point's value is null.
        StateDescriptor state = stateChange.getNewStateDescriptor();
        if (state == null && m_stateAttributes != null)
        {
          int stateNum = stateChange.getNewState();
          state = StateDescriptor.getColorInstance(
                    m_stateAttributes.getStateLabel(stateNum), null,
                    m_stateAttributes.isStateClickable(stateNum));
        }

        Object value;
        if (state == null)
          value = null;
        else if (state.isClickable())
          value = new StateChartAccessibleLink(state.getLabel(), m_componentId, stateChange);
        else
          value = state.getLabel();

        visitor.visitDataPoint(m_chartLabel, stateChange.getTime(), value);
      }
    }
  }

  private static class StateChartAccessibleLink extends AccessibleGraphLink
  {
    private String m_componentId;
    private StateChange m_stateChange;

    StateChartAccessibleLink(String text, String componentId, StateChange stateChange)
    {
      super(text);
      m_componentId = componentId;
      m_stateChange = stateChange;
    }

    @Override
    public void invoke()
    {
      // If the chart is no longer in the view, the click is dropped and only logged at fine level.
      UIStateChart stateChart = (UIStateChart) AdfUtil.findComponentByClientId(m_componentId);
      if (stateChart == null)
      {
        if (s_log.isFineEnabled())
          s_log.fine("Component not found: " + m_componentId);
        return;
      }

      StateClickEvent event = new StateClickEvent(stateChart, m_stateChange);
      event.queue();
    }
  }
}
