package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Cached map of target name and type to target GUID.
 * The key of the cached map is target name and type separated with ":".
 * The value of the cached map is target GUID string.
 */
class ApmTargetGuidCache extends DefaultApmTargetCache implements ApmTargetCache {

	private static Logger	logger = Logger.getLogger(ApmTargetGuidCache.class);

	public ApmTargetGuidCache() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.apm.utils.cache.ApmTargetCache#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, List<Object>> preloadData) {
		// Row layout comes from ApmTargetInstanceCacheInitializer: [name, type, guid, status,
		// sinceTime, timezone, health, subStatus, brownout].
		List<Object> preload = preloadData.get(ApmTargetCacheManager.TARGET_INSTANCES);
		if(preload != null && preload.size() > 0){
			for(Object data : preload){
				if(data instanceof Object[]){
					String targetName = (String)((Object[])data)[0];
					String targetType = (String)((Object[])data)[1];
					String targetGuid = (String)((Object[])data)[2];
					// One GUID per "name:type" key; a later row with the same name and type
					// overwrites the earlier one.
					cachedEntities.put(targetName + ":" + targetType, targetGuid);
				}
			}
		}
	}

}
