/*
 * Records one metric selection change for listeners, holding the affected metric's id and a flag
 * telling a selection from a deselection, with the source kept by EventObject.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.EventObject;

/**
 * A metric selection or deselection event.
 */
public class MetricSelectionEvent extends EventObject
{
  private static final long serialVersionUID = 0L;

  private MetricId      m_metricId;
  private boolean       m_selected;

  public MetricSelectionEvent(
    MetricId  metricId,
    boolean   selected,
    Object    source)
  {
    super(source);
    m_metricId = metricId;
    m_selected = selected;
  }

  public MetricId getMetricId()
  {
    return m_metricId;
  }

  /**
   * True reports a selection, false a deselection.
   */
  public boolean isSelected()
  {
    return m_selected;
  }
}
