/*
 * Binds a source metric to one named target and to the key values of the analysed row, passing its
 * associated targets to the parent unchanged.
 */
package oracle.sysman.emdrep.registry.probanal;

import java.util.List;

/**
 * The source metric of one target: its metric column with the key values of the row analysed.
 */
public class SourceMetricInstance extends SourceMetric implements MetricInstance
{
    private final String targetName;
    private final String metricKeyValues;

    public SourceMetricInstance(String targetName, String targetType, String metricType,
                                String metricName, String metricColumn, String metricKeys,
                                String metricKeyValues, boolean config,
                                List<AssocTarget> assocTargets)
    {
        // Key metrics are passed as null, so an instance carries none, unlike source metrics read
        // from the dependency XML; a null association list becomes an empty one in the parent.
        super(targetType, metricType, metricName, metricColumn, metricKeys, config, assocTargets,
              null);
        this.targetName = targetName;
        this.metricKeyValues = metricKeyValues;
    }

    public String getMetricKeyValues()
    {
        return metricKeyValues;
    }

    public String getTargetName()
    {
        return targetName;
    }
}
