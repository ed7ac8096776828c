package oracle.sysman.emInternalSDK.core.metricabs;

import java.util.List;

/**
 * The members of a composite target whose metrics are read, as the metric abstraction layer's
 * callers name it; the same detail as the metric pojo's association.
 */
public class MetricAssocDetail
  extends oracle.sysman.emInternalSDK.sdkas.general.pojo.model.metric.MetricAssocDetail
{
  public MetricAssocDetail(String targetName, String targetType, boolean allLevels,
                           String assocType, List<String> includeTypes,
                           List<String> excludeTypes)
  {
    super(targetName, targetType, allLevels, assocType, includeTypes, excludeTypes);
  }

  /** The targets directly related to the given one by the association. */
  public MetricAssocDetail(String targetName, String targetType, String assocType,
                           List<String> includeTypes, List<String> excludeTypes)
  {
    this(targetName, targetType, false, assocType, includeTypes, excludeTypes);
  }
}
