/*
 * Binds a related metric to one concrete target and row, adding the target name and key values to
 * the inherited metric column. toString gives a one-line description.
 */
package oracle.sysman.emdrep.registry.probanal;

/**
 * A related metric of one target, with the key values of its row: one series of a chart.
 */
public class RelatedMetricInstance extends RelatedMetric implements MetricInstance
{
    private final String targetName;
    private final String metricKeyValues;

    public RelatedMetricInstance(String targetName, String targetType, String metricType,
                                 String metricName, String metricColumn, String metricKeys,
                                 String metricKeyValues, boolean config)
    {
        super(targetType, metricType, metricName, metricColumn, metricKeys, config);
        this.targetName = targetName;
        this.metricKeyValues = metricKeyValues;
    }

    public String toString()
    {
        // For example, target h1 of type host, metric type T, name Load, column cpu, key values k1
        // and config true give "h1:host T Load/cpu [k1] config"; null key values and non-config
        // drop those parts.
        return targetName + ":" + getTargetType() + " " + getMetricType() + " " + getMetricName() +
            "/" + getMetricColumn() + (metricKeyValues == null ? "" : " [" + metricKeyValues + "]") +
            (isConfig() ? " config" : "");
    }

    public String getTargetName()
    {
        return targetName;
    }

    public String getMetricKeyValues()
    {
        return metricKeyValues;
    }
}
