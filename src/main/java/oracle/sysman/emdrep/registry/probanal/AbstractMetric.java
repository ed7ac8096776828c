package oracle.sysman.emdrep.registry.probanal;

/**
 * A metric column that problem analysis charts or relates: the target type it belongs to, its kind
 * (a system or custom metric, or a key metric's category), its name, column and key columns, and
 * whether it is a configuration metric.
 */
public abstract class AbstractMetric
{
    private String targetType;
    private final String metricType;
    private final String metricName;
    private final String metricColumn;
    private final String metricKeys;
    private final boolean config;

    protected AbstractMetric(String targetType, String metricType, String metricName,
                             String metricColumn, String metricKeys, boolean config)
    {
        this.targetType = targetType;
        this.metricType = metricType;
        this.metricName = metricName;
        this.metricColumn = metricColumn;
        this.metricKeys = metricKeys;
        this.config = config;
    }

    public String getTargetType()
    {
        return targetType;
    }

    public void setTargetType(String targetType)
    {
        this.targetType = targetType;
    }

    public String getMetricType()
    {
        return metricType;
    }

    public String getMetricName()
    {
        return metricName;
    }

    public String getMetricColumn()
    {
        return metricColumn;
    }

    public String getMetricKeys()
    {
        return metricKeys;
    }

    public boolean isConfig()
    {
        return config;
    }

    /**
     * The metric column of its target type, "targetType#metricName#metricColumn": what the
     * metrics charted together in one multi-series chart, and the default chart set, are keyed by.
     */
    public String getMetricTypeKey()
    {
        return targetType + "#" + metricName + "#" + metricColumn;
    }

    /** The attributes MetricName, MetricColumn and, where there are keys, MetricKeys. */
    protected String getXmlAttributes()
    {
        return "MetricName=\"" + metricName + "\" MetricColumn=\"" + metricColumn + "\" " +
            (metricKeys == null ? "" : "MetricKeys=\"" + metricKeys + "\" ");
    }
}
