/*
 * Declares partition-cache summary and top-chart data and a near-cache check by target name and
 * type; unlike the ICacheBO check, it declares no SQLException.
 */
package oracle.sysman.as.coherence.model.bo;

import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;
import oracle.sysman.as.coherence.model.partition.PartitionSummaryBean;
import oracle.sysman.as.coherence.model.partition.PartitionTopChartsBean;

public interface IPartitionCacheBO extends ICoherenceBO {
    PartitionSummaryBean getPartitionCacheSummary();

    boolean isNearCache(String targetName, String targetType);

    public PartitionTopChartsBean getPartitionCacheTopChartsData(CoherenceHomeQueryBean queryBean);
}
