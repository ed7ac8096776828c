package oracle.sysman.emSDK.model.metricPalette;

/**
 * A factory for creating MetricPaletteTargetService objects.
 */
@Deprecated
public interface MetricPaletteTargetServiceFactory
{
    /**
     * Get the service associated with a target.
     * 
     * @param targetType The target type.
     * @param targetName The target name.
     * 
     * @return The related target service. <code>null</code> will be returned if there isn't a
     * related target service for the given <code>target</code>.
     */
    MetricPaletteTargetService getMetricPaletteTargetService(String targetType, String targetName);
}
