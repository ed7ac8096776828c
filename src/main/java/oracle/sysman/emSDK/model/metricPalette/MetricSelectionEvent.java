package oracle.sysman.emSDK.model.metricPalette;

import java.util.EventObject;

/**
 * This class represents a metric selected or deselected event.
 */
@Deprecated
public class MetricSelectionEvent extends EventObject
{
    /**
     * Fixed at zero, so serialized forms stay compatible only while the field layout is unchanged.
     */
    private static final long serialVersionUID = 0;
    
    /**
     * The metric id.
     */
    private String m_metricId;

    /**
     * A flag for whether or not the metric is selected
     */
    private boolean m_selected;

    /**
     * Constructor for MetricSelectionEvent.
     * @param metricId The metric id.
     * @param selected A flag for whether or not the metric is selected
     * @param source The event source.
     */
    public MetricSelectionEvent(String metricId, boolean selected, Object source)
    {
        // EventObject rejects a null source, so a null source fails here before the fields are
        // set.
        super(source);
        m_metricId = metricId;
        m_selected = selected;
    }
    
    /**
     * @return The metric id
     */
    public String getMetricId()
    {
        return m_metricId;
    }

    /**
     * @return A flag for whether or not the metric is selected
     */
    public boolean isSelected()
    {
        return m_selected;
    }
}
