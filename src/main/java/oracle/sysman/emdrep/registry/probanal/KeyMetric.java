package oracle.sysman.emdrep.registry.probanal;

/**
 * A key metric of a target type (its performance, throughput or usage metric, by category);
 * written as a KeyMetric element of the metric dependency XML's header.
 */
public class KeyMetric extends AbstractMetric
{
    private final String metricCategory;

    public KeyMetric(String targetType, String metricType, String metricName, String metricColumn,
                     String metricCategory)
    {
        super(targetType, metricType, metricName, metricColumn, null, false);
        this.metricCategory = metricCategory;
    }

    public String toString()
    {
        return "<KeyMetric TargetType=\"" + getTargetType() + "\" " + getXmlAttributes() +
            "Category=\"" + metricCategory + "\" />\n";
    }
}
