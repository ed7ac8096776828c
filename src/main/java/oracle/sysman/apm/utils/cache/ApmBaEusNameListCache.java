package oracle.sysman.apm.utils.cache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Business Application End User Service association targets cache.
 * The key in cache map is business application name and type separated with ":".
 * The entry of cache is a list of end user service names.
 */
class ApmBaEusNameListCache extends DefaultApmTargetCache implements ApmTargetCache {

	private static Logger	logger = Logger.getLogger(ApmBaEusNameListCache.class);

	public ApmBaEusNameListCache() {
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * oracle.sysman.apm.utils.cache.ApmTargetCache#init(java.util.Map)
	 */
	@Override
	public void init(Map<String, List<Object>> preloadData) {
		// This cache shares the BA_EUS_LIST preload with ApmBaEusListCache and takes index 3, the
		// service name, instead of the GUID.
		List<Object> preload = preloadData.get(ApmTargetCacheManager.BA_EUS_LIST);
		if(preload != null && preload.size() > 0){
			for(Object data : preload){
				if(data instanceof Object[]){
					String targetName = (String)((Object[])data)[0];
					String targetType = (String)((Object[])data)[1];
					String eusName = (String)((Object[])data)[3];

					// Same "name:type" key as the GUID cache, so the two lists for one application
					// line up entry by entry.
					String key = targetName + ":" + targetType;
					List<String> eusNames = (List<String>)cachedEntities.get(key);
					if(eusNames == null){
						eusNames = new ArrayList<String>();
						cachedEntities.put(key, eusNames);
					}
					eusNames.add(eusName);
				}
			}
		}
	}

}
