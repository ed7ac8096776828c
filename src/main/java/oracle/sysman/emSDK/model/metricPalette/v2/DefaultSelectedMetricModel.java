/*
 * Keeps the set of selected metric ids in step with selection events: a select adds the event's
 * id, a deselect removes it, and the live set itself is returned.
 */
package oracle.sysman.emSDK.model.metricPalette.v2;

import java.util.HashSet;
import java.util.Set;

public class DefaultSelectedMetricModel implements SelectedMetricModel, MetricSelectionListener
{
    private Set<MetricId> m_selectedSet = new HashSet<MetricId>();

    public Set<MetricId> getSelectedSet()
    {
        return m_selectedSet;
    }

    public void metricSelected(MetricSelectionEvent event)
    {
        m_selectedSet.add(event.getMetricId());
    }

    public void metricDeselected(MetricSelectionEvent event)
    {
        m_selectedSet.remove(event.getMetricId());
    }
}
