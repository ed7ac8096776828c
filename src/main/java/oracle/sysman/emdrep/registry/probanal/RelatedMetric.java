package oracle.sysman.emdrep.registry.probanal;

/**
 * A metric of an associated target that is charted beside a source metric; written as a
 * RelatedMetric element of the metric dependency XML.
 */
public class RelatedMetric extends AbstractMetric
{
    public RelatedMetric(String targetType, String metricType, String metricName,
                         String metricColumn, String metricKeys, boolean config)
    {
        super(targetType, metricType, metricName, metricColumn, metricKeys, config);
    }

    public String toString()
    {
        return "<RelatedMetric " + getXmlAttributes() + "IsConfig=\"" + isConfig() + "\" />\n";
    }
}
