package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.EventListener;

/**
 * A metric selection listener.
 */
public interface MetricSelectionListener extends EventListener
{
  /**
   * Called when a metric has been selected.
   *
   * @param event    the metric selection event
   */
  public void metricSelected(
    MetricSelectionEvent  event);

  /**
   * Called when a metric has been deselected.
   *
   * @param event    the metric selection event
   */
  public void metricDeselected(
    MetricSelectionEvent  event);
}
