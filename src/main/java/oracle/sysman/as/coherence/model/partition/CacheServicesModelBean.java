/*
 * Holds the cache services list for one domain partition target. setParams resolves the target and
 * gets a domain-partition business object for it. listServices then asks that object for the
 * target's cache services and stores the result for the page to read. setParams must run before
 * listServices, because listServices reads the target name, the target type and the business
 * object that setParams sets. The list stays null until listServices or setServiceInfoList fills
 * it.
 */
package oracle.sysman.as.coherence.model.partition;

import java.util.List;

import oracle.sysman.as.coherence.model.bo.IDomainPartitionBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dvo.ServiceInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CacheServicesModelBean extends GenericCoherenceModel {
    public static final String BEAN_NAME = "pageFlowScope.as_coh_cacheServicesModel";
    private static final LoggerWrapper m_log = new LoggerWrapper(CacheServicesModelBean.class);
    private String targetName;
    private String targetType;
    private TargetInstance target = null;
    private IDomainPartitionBO domainPartBO = null;
    private List<ServiceInfo> serviceInfoList = null;

    public void initializeModel() {
        super.initializeData();
    }

    public void setParams(String tgtName, String tgtType) {
        this.targetName = tgtName;
        this.targetType = tgtType;
        try {
            // If the lookup throws, the error is only logged and the target keeps its previous
            // value, which is null on the first call.
            this.target = super.getTargetInstance(this.targetName, this.targetType);
        } catch (Exception e) {
            m_log.error("Error while initializing the Cache Services Model Bean", e);
        }

        // This line sits outside the try, so it still runs after a failed lookup and receives
        // whatever target is held at that point.
        this.domainPartBO = (IDomainPartitionBO)BOFactoryBean.getCoherenceBOBean("weblogic_domain_partition", this.target);
    }

    public void listServices() {
        // The query carries only the target name and type. A later call replaces the stored list
        // rather than merging into it.
        CoherenceDetailsQueryBean queryBean = new CoherenceDetailsQueryBean();
        queryBean.setTargetName(this.targetName);
        queryBean.setTargetType(this.targetType);
        this.serviceInfoList = this.domainPartBO.getCacheServices(queryBean);
    }

    public void setServiceInfoList(List<ServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public List<ServiceInfo> getServiceInfoList() {
        return this.serviceInfoList;
    }
}
