package oracle.sysman.emSDK.model.metricPalette.v2;

/**
 * Metric palette target model factory.
 * 
 */
public interface MetricPaletteTargetModelFactory
{
    /**
     * Get a target model for the given type.
     * 
     * @param targetType  target type
     * @param targetName  target name
     * 
     * @return  target model, null if unknown/unsupported
     */
    public MetricPaletteTargetModel getTargetModel(
            String targetType,
            String targetName );
}
