package oracle.sysman.emdrep.registry.probanal;

import java.util.ArrayList;
import java.util.List;

/**
 * A metric column whose problems are analysed, with the targets associated to its target (each
 * with the metrics related to it) and the key metrics of its target type.
 */
public class SourceMetric extends AbstractMetric
{
    private final List<AssocTarget> assocTargets;
    private final List<KeyMetric> keyMetrics;

    public SourceMetric(String targetType, String metricType, String metricName,
                        String metricColumn, String metricKeys, boolean config,
                        List<AssocTarget> assocTargets, List<KeyMetric> keyMetrics)
    {
        super(targetType, metricType, metricName, metricColumn, metricKeys, config);
        this.assocTargets = assocTargets == null ? new ArrayList<AssocTarget>() : assocTargets;
        this.keyMetrics = keyMetrics;
    }

    public List<AssocTarget> getAssocTargets()
    {
        return assocTargets;
    }
}
