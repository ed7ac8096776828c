/*
 * View-scoped model for the tabs of a partition cache target. initializeData runs the inherited
 * setup, resolves the target, tags it with Tier "back" and gets a partition-cache business object.
 * It then asks that object whether the cache is a near cache. getPartitionCacheTargetProperties
 * looks up any named partition cache target and copies the requested properties into a map.
 * Neither method throws a TargetException to its caller.
 */
package oracle.sysman.as.coherence.model.partition;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.IPartitionCacheBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperties;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class PartitionTabModel extends GenericCoherenceModel {
    public static final String BEAN_NAME = "viewScope.as_coh_part_tabmodel";
    private boolean isNearCache = false;
    private IPartitionCacheBO partBO = null;
    private TargetInstance target = null;
    /**
     * There is no setter, so the Tier added in initializeData is always "back".
     */
    private String tier = "back";
    private static final LoggerWrapper m_log = new LoggerWrapper(PartitionTabModel.class);

    public void initializeData() {
        try {
            m_log.debug("PartitionTabModel::initializeData target - " + super.getTargetName());
            super.initializeData();

            try {
                // A TargetException here is only logged and execution continues. The business
                // object may then be null, the near-cache call below throws, the outer catch logs
                // that, and isNearCache keeps its previous value.
                this.target = this.getTargetInstance();
                TargetProperty prop = new TargetProperty("Tier", this.tier);
                this.target.addProperty(prop);
                this.partBO = (IPartitionCacheBO)BOFactoryBean.getCoherenceBOBean("oracle_coherence_cache_partition", this.target);
            } catch (TargetException e) {
                m_log.error("PartitionTabModel::Error while getting the target instance", e);
            }

            this.isNearCache = this.partBO.isNearCache(super.getTargetName(), super.getTargetType());
        } catch (Exception e) {
            m_log.error("PartitionTabModel::initializeData Error", e);
        }

    }

    public void setIsNearCache(boolean isNearCache) {
        this.isNearCache = isNearCache;
    }

    public boolean isIsNearCache() {
        return this.isNearCache;
    }

    /**
     * Returns a map from each requested name to the value the target holds for it. An empty array
     * gives an empty map, and a repeated name overwrites its own entry. On a TargetException the
     * map filled so far is returned. A null array is not caught, because only TargetException is
     * handled.
     */
    public Map<String, String> getPartitionCacheTargetProperties(String[] cacheProps, String targetName) {
        Map<String, String> cachePropsMap = new HashMap<>();

        try {
            TargetManager tm = TargetManager.getInstance();
            // The type is fixed, so the name must belong to a partition cache target.
            TargetInstance tgtInst = tm.getTargetInstance(targetName, "oracle_coherence_cache_partition");
            TargetProperties properties = tgtInst.getProperties();
            String[] propertyNames = cacheProps;
            int count = cacheProps.length;

            for(int i = 0; i < count; ++i) {
                String property = propertyNames[i];
                String value = properties.getValue(property);
                cachePropsMap.put(property, value);
            }
        } catch (TargetException e) {
            m_log.error("PartitionTabModel::getPartitionCacheTargetProperties Error", e);
        }

        return cachePropsMap;
    }
}
