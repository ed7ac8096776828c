/*
 * The base contract that each other BO interface shown here extends: lists of nodes, caches and
 * services, each built from a details query bean.
 */
package oracle.sysman.as.coherence.model.bo;

import java.util.List;

import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.as.coherence.model.dvo.NodeInfo;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;

public interface ICoherenceBO {

    List<NodeInfo> getNodes(CoherenceDetailsQueryBean coherenceDetailsQueryBean);

    List<CacheInfo> getCaches(CoherenceDetailsQueryBean coherenceDetailsQueryBean);

    List<ServiceInfo> getServices(CoherenceDetailsQueryBean coherenceDetailsQueryBean);


}
