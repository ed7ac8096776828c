package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Cache of target GUID to name and type pairs.
 * The key of the cache map is target GUID.
 * The value is String array [targetName, targetType].
 */
class ApmTargetGuidNameTypeCache extends DefaultApmTargetCache implements ApmTargetCache {

	private static Logger	logger = Logger.getLogger(ApmTargetGuidNameTypeCache.class);

	public ApmTargetGuidNameTypeCache() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.apm.utils.cache.ApmTargetCache#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, List<Object>> preloadData) {
		// Uses the same TARGET_INSTANCES rows as ApmTargetGuidCache, keyed the other way round, by
		// GUID.
		List<Object> preload = preloadData.get(ApmTargetCacheManager.TARGET_INSTANCES);
		if(preload != null && preload.size() > 0){
			for(Object data : preload){
				if(data instanceof Object[]){
					String targetName = (String)((Object[])data)[0];
					String targetType = (String)((Object[])data)[1];
					String targetGuid = (String)((Object[])data)[2];
					// Each value is a new two-element array, [name, type]; a repeated GUID keeps
					// the last row's pair.
					cachedEntities.put(targetGuid, new String[]{targetName, targetType});
				}
			}
		}
	}

}
