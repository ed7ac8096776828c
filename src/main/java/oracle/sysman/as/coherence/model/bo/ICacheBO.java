/*
 * Declares cache-level operations on top of ICoherenceBO: summary, table and top-chart beans, a
 * near-cache check that may throw SQLException, a target property lookup by GUID and target type,
 * and the cache's service type.
 */
package oracle.sysman.as.coherence.model.bo;

import java.sql.SQLException;
import java.util.HashMap;

import oracle.sysman.as.coherence.model.cache.CacheSummaryBean;
import oracle.sysman.as.coherence.model.cache.CacheTablesBean;
import oracle.sysman.as.coherence.model.cache.CacheTopChartsBean;
import oracle.sysman.as.coherence.model.common.CoherenceHomeQueryBean;

public interface ICacheBO extends ICoherenceBO {
    CacheSummaryBean getCacheSummaryData();

    CacheTablesBean getCacheTableData();

    CacheTopChartsBean getCacheTopChartsData(CoherenceHomeQueryBean queryBean);

    boolean isNearCache(String nodeTarget, String cacheName) throws SQLException;

    HashMap<String, String> getTargetProperty(String fromTargetGuid, String toTargetType,String[] propertyAndValues );

    String getCacheServiceType(String fromTarget);

}
