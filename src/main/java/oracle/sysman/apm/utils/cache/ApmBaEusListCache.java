package oracle.sysman.apm.utils.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Business Application End User Service association targets cache.
 * The key in cache map is business application name and type separated with ":".
 * The entry of cache is a list of end user service GUIDs.
 */
class ApmBaEusListCache extends DefaultApmTargetCache implements ApmTargetCache {

	private static Logger	logger = Logger.getLogger(ApmBaEusListCache.class);

	public ApmBaEusListCache() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.apm.utils.cache.ApmTargetCache#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, List<Object>> preloadData) {
		// Reads the rows produced by ApmBaEusListCacheInitializer; each row is [baName, baType,
		// eusGuid, eusName], so index 2 is the end user service GUID.
		List<Object> preload = preloadData.get(ApmTargetCacheManager.BA_EUS_LIST);
		if(preload != null && preload.size() > 0){
			for(Object data : preload){
				if(data instanceof Object[]){
					String targetName = (String)((Object[])data)[0];
					String targetType = (String)((Object[])data)[1];
					String eusGuid = (String)((Object[])data)[2];

					// One business application collects every associated service GUID under a
					// single "name:type" key, in query order; a repeated row adds a duplicate
					// GUID.
					String key = targetName + ":" + targetType;
					List<String> eusGuids = (List<String>)cachedEntities.get(key);
					if(eusGuids == null){
						eusGuids = new ArrayList<String>();
						cachedEntities.put(key, eusGuids);
					}
					eusGuids.add(eusGuid);
				}
			}
		}
	}

}
