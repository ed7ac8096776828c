package oracle.sysman.as.coherence.model.bo;

import java.util.List;

import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;

/**
 * This interface defines the API methods present for domain partition details too.
 */
public interface IDomainPartitionBO extends ICoherenceBO {

    /**
     * Returns only cache services, as opposed to all services from getServices.
     */
    List<ServiceInfo> getCacheServices(CoherenceDetailsQueryBean coherenceDetailsQueryBean);

    /**
     * cacheType chooses which kind of partition cache is listed.
     */
    List<CacheInfo> getPartitionCaches(CoherenceDetailsQueryBean bean, String cacheType);
}
