/*
 * Exposes the current selection as a set of MetricId values.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.Set;

public interface SelectedMetricModel
{
    public Set<MetricId> getSelectedSet();
}
