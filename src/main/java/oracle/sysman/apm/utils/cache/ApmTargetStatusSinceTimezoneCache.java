/*
 * Builds a TargetDescribe for each "TARGET_INSTANCES" preload row at init and stores it in the
 * inherited map under "name:type". The record holds status, since time, timezone region,
 * sub-status and brownout status. Reads go through the inherited get.
 */
package oracle.sysman.apm.utils.cache;

import java.util.Date;
import java.util.List;
import java.util.Map;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * This class implements ApmTargetCache and access target status, since time
 * and timezone by target name and type.
 */
class ApmTargetStatusSinceTimezoneCache extends DefaultApmTargetCache implements ApmTargetCache {
	private static Logger logger = Logger.getLogger(ApmTargetGuidNameTypeCache.class);
	@Override
	public void init(Map<String, List<Object>> preloadData) {
		List<Object> preload =preloadData.get("TARGET_INSTANCES");
		if(preload !=null && preload.size()>0){
			for(Object data: preload ){
				if(data instanceof Object[]){
					String targetName = (String) ((Object[]) data)[0];
					String targetType = (String) ((Object[]) data)[1];
				    Integer targetStatus = (Integer) ((Object[]) data)[3];
				    Date sinceTime= (Date) ((Object[]) data)[4];
				    String timezoneRegion= (String)((Object[]) data)[5];
				    // Row indexes 7 and 8 hold sub-status and brownout status; indexes 2 and 6 are
				    // not read.
				    Integer subStatus=(Integer) ((Object[]) data)[7];
				    Integer brownoutStatus=(Integer) ((Object[]) data)[8];
				    TargetDescribe target = new TargetDescribe();
				    target.setTargetName(targetName);
				    target.setTargetType(targetType);
				    target.setStatus(targetStatus);
				    target.setSinceTime(sinceTime);
				    target.setTimezoneRegion(timezoneRegion);
				    target.setSubStatus(subStatus);
				    target.setBrownOutStatus(brownoutStatus);
				    
				    // A later row with the same name and type replaces the earlier record.
				    cachedEntities.put(targetName+":"+targetType, target);
				}
			}
		}
	}
}
