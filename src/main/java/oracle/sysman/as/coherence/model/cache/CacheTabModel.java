/*
 * Decides whether a cache tab shows a near cache. initializeData creates a CacheDAO and fetches
 * the target instance, adding a Tier property of "back" to it. It then gets the cache business
 * object for that target and asks it whether the cache is a near cache. getCacheTargetProperties
 * reuses the same business object, so it depends on initializeData having run successfully first.
 */
package oracle.sysman.as.coherence.model.cache;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import oracle.sysman.as.coherence.model.bo.ICacheBO;
import oracle.sysman.as.coherence.model.common.BOFactoryBean;
import oracle.sysman.as.coherence.model.common.GenericCoherenceModel;
import oracle.sysman.as.coherence.model.dao.CacheDAO;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.emd.dtd.TargetProperty;
import oracle.sysman.emSDK.tgt.targetaccess.TargetException;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Cache Tab Model Bean
 * NearCache Class Level View
 */
public class CacheTabModel extends GenericCoherenceModel {
	
	private CacheDAO dataModel;
	
	/**
	 * Stays true when the target or business object cannot be obtained, because it is overwritten
	 * only after a successful lookup.
	 */
	private boolean isNearCache = true;

	private ICacheBO cacheBO = null;

	private TargetInstance target = null;

	private String tier = "back";

	public static final String BEAN_NAME 					= "viewScope.as_coherence_cache_tabmodel";

	private static final LoggerWrapper m_log				= new LoggerWrapper(CacheTabModel.class) ;

	/**
	 * Constructor for the model
	 */
	public CacheTabModel() {
		
	}

	@Override
	public void initializeData() {

		super.initializeData();
		dataModel = new CacheDAO();
		try {
			m_log.debug("CacheTabModel::initializeData target - " + super.getTargetName());
			try {
				target = this.getTargetInstance();
				// The Tier property, fixed at "back", is added to the target before the business
				// object is built from that target.
				TargetProperty prop = new TargetProperty("Tier", tier);
				target.addProperty(prop);
				cacheBO = (ICacheBO) BOFactoryBean.getCoherenceBOBean("oracle_coherence_cache", target);
			} catch (TargetException e) {
				m_log.error("CoherenceCacheModel::Error while getting the target instance",e);
			}
			// If the target lookup failed, cacheBO is null and isNearCache keeps its default.
			if (cacheBO != null)
				isNearCache = cacheBO.isNearCache(super.getTargetName(), super.getTargetType());
		} catch (SQLException e) {
			// A SQLException is logged, and isNearCache keeps the value it had before.
			m_log.error("CacheTabModel::initializeData Error",e);
		}
	}
	/**
	 * @param isNearCache the isNearCache to set
	 */
	public void setIsNearCache(boolean isNearCache) {
		this.isNearCache = isNearCache;
	}

	/**
	 * @return the isNearCache
	 */
	public boolean isIsNearCache() {
		return isNearCache;
	}

	/**
	 * Returns null until initializeData has obtained the business object. Otherwise the lookup
	 * uses this model's target type with the caller's target name.
	 */
	public Map<String, String> getCacheTargetProperties(String [] properties, String targetName) {
		HashMap<String, String> targetProperties = null;
		
		if(cacheBO != null)
			targetProperties = cacheBO.getTargetProperty(super.getTargetType(), targetName, properties);

		return targetProperties;
	}


}
