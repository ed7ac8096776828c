/*
 * Fills the inherited map at init with each target's Integer status, keyed "name:type" from the
 * "TARGET_INSTANCES" preload rows. Reads use the inherited get.
 */
package oracle.sysman.apm.utils.cache;

import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements ApmTargetCache and access target status
 * by target name and type.
 */
class ApmTargetStatusCache extends DefaultApmTargetCache implements ApmTargetCache {
	private static Logger logger = Logger.getLogger(ApmTargetStatusCache.class);	

	@Override
	public void init(Map<String, List<Object>> preloadData) {
		List<Object> preload =preloadData.get("TARGET_INSTANCES");
		if(preload !=null && preload.size()>0){
			for(Object data: preload ){
				if(data instanceof Object[]){
					// A row is an Object[] holding the name at index 0, the type at 1 and the
					// status at 3. Index 2 is ignored, and entries that are not arrays are
					// skipped.
					String targetName = (String) ((Object[]) data)[0];
					String targetType = (String) ((Object[]) data)[1];
				    Integer targetStatus = (Integer) ((Object[]) data)[3];	 
				    cachedEntities.put(targetName+":"+targetType, targetStatus);
				}
			}
		}		
	}	

}
