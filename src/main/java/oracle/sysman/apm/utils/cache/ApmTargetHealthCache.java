package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Cache of target GUID and target health number status.
 * The key of this cached map is target GUID string.
 * The value of this cached map is {@link TargetDescribe} instance.
 */
class ApmTargetHealthCache extends DefaultApmTargetCache implements ApmTargetCache {

	private static Logger	logger = Logger.getLogger(ApmTargetStatusCache.class);

	public ApmTargetHealthCache() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.apm.utils.cache.ApmTargetCache#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, List<Object>> preloadData) {
		List<Object> preload = preloadData.get(ApmTargetCacheManager.TARGET_INSTANCES);
		if(preload != null && preload.size() > 0){
			for(Object data : preload){
				if(data instanceof Object[]){
					String targetGuid = (String)((Object[])data)[2];
					// Index 6 is the health value, which is null when the outer join found no
					// health row, so the cached health may be null.
					Integer targetHealth = (Integer)((Object[])data)[6];
					TargetDescribe target = new TargetDescribe();
					target.setTargetGuid(targetGuid);
					target.setHealth(targetHealth);
					cachedEntities.put(targetGuid, target);
				}
			}
		}
	}

}
