/*
 * Holds the cache list for one domain partition target, filtered by a cache type string. setParams
 * resolves the target and gets a domain-partition business object. fetchCaches builds a query from
 * the stored name and type and passes it, with the cache type, to that object. Call setParams
 * first, set the cache type if needed, and then call fetchCaches. The caches list stays null until
 * fetchCaches or setCaches fills it.
 */
package oracle.sysman.as.coherence.model.partition;

import java.util.List;

import oracle.sysman.as.coherence.model.bo.IDomainPartitionBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.CoherenceDetailsQueryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dvo.CacheInfo;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CoherenceCachesModelBean extends GenericCoherenceModel {
    private static final LoggerWrapper m_log = new LoggerWrapper(CoherenceCachesModelBean.class);
    public static String BEAN_NAME = "pageFlowScope.as_coherence_partition_caches_model";
    private String mtCacheType;
    private String targetName;
    private String targetType;
    private TargetInstance target = null;
    private IDomainPartitionBO domainPartBO = null;
    private List<CacheInfo> caches = null;

    public void initializeData() {
        // getTargetName and getTargetType are inherited rather than declared here. They do not
        // read the private name and type fields that setParams sets in this class.
        m_log.info("CoherenceCachesModel::initializeData call" + this.getTargetName() + " : " + this.getTargetType() + " : " + this.getMtCacheType());
        super.initializeData();
    }

    public void setParams(String tgtName, String tgtType) {
        this.targetName = tgtName;
        this.targetType = tgtType;
        try {
            // A failed lookup is only logged. The business object request below still runs with
            // the held target, which is null on the first call.
            this.target = super.getTargetInstance(this.targetName, this.targetType);
        } catch (Exception e) {
            m_log.error("Error while initializing the Coherence Caches Model Bean", e);
        }

        this.domainPartBO = (IDomainPartitionBO)BOFactoryBean.getCoherenceBOBean("weblogic_domain_partition", this.target);
    }

    public void fetchCaches() {
        CoherenceDetailsQueryBean queryBean = new CoherenceDetailsQueryBean();
        // Status 1 and a null target filter are passed through as they are. Only the name and type
        // come from this bean.
        queryBean.setStatus(1);
        queryBean.setFilteredTargets(null);
        queryBean.setTargetName(this.targetName);
        queryBean.setTargetType(this.targetType);
        // The cache type goes to the business object as a separate argument and is null if
        // setMtCacheType was never called.
        this.caches = this.domainPartBO.getPartitionCaches(queryBean, this.mtCacheType);
    }

    public void setMtCacheType(String mtCacheType) {
        this.mtCacheType = mtCacheType;
    }

    public String getMtCacheType() {
        return this.mtCacheType;
    }

    public void setCaches(List<CacheInfo> caches) {
        this.caches = caches;
    }

    public List<CacheInfo> getCaches() {
        return this.caches;
    }
}
