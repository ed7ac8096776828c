package oracle.sysman.emSDK.model.metricPalette;

import java.util.Set;

/**
 * This interface defines the methods for getting all the selected metrics.
 */
@Deprecated
public interface SelectedMetricModel
{
    /**
     * Get the set of the IDs for all the selected metrics.
     * 
     * @return The set of the selected metric IDs.
     */
    public Set<String> getSelectedSet();

}
