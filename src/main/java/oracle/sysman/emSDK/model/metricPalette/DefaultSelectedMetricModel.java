package oracle.sysman.emSDK.model.metricPalette;

import java.util.HashSet;
import java.util.Set;

/**
 * A class to provide a default selected metric model, and
 * register for metric selection events, and updates the
 * provided model.
 */
@Deprecated
public class DefaultSelectedMetricModel
  implements SelectedMetricModel,
             MetricSelectionListener
{
  /**
   * The selected set is returned live, without a copy. Changes made by the events, or by callers
   * through getSelectedSet, are visible to all holders of the set.
   */
  private Set<String> m_selectedSet = new HashSet<String>();

  /**
   * Gets the set of selected metric identifiers.
   *
   * @return The set of selected metrics.
   */
  @Override
  public Set<String> getSelectedSet()
  {
    return m_selectedSet;
  }

  /**
   * Notifies the listener that a metric is selected.  The
   * metric is added to the selected set.
   *
   * @param event The metric selection event, including the
   * metric identifier.
   */
  @Override
  public void metricSelected
    (MetricSelectionEvent event)
  {
    // If the same id is selected twice, it is stored once, and a single deselect removes it.
    // Deselecting an id that is not in the set has no effect.
    m_selectedSet.add(event.getMetricId());
  }

  /**
   * Notifies the listener that a metric is deselected.  The
   * metric is removed from the selected set.
   *
   * @param event The metric selection event, including the
   * metric identifier.
   */
  @Override
  public void metricDeselected
    (MetricSelectionEvent event)
  {
    m_selectedSet.remove(event.getMetricId());
  }
}
