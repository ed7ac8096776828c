package oracle.sysman.emSDK.model.metricPalette;

import java.util.EventListener;

/**
 * This interface defines the listener for metric selection.
 */
@Deprecated
public interface MetricSelectionListener extends EventListener
{
    /**
     * Invoked when a metric has been selected.
     * @param evt An instance of MetricSelectionEvent containing information
     * about the selected metric.
     */
    public void metricSelected(MetricSelectionEvent evt);

    /**
     * Invoked when a metric has been deselected.
     * @param evt An instance of MetricSelectionEvent containing information
     * about the selected metric.
     */
    public void metricDeselected(MetricSelectionEvent evt);
}
