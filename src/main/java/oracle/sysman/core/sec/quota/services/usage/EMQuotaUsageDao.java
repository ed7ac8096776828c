package oracle.sysman.core.sec.quota.services.usage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.quota.cache.EMQuotaCacheManager;
import oracle.sysman.core.sec.quota.services.evaluator.factory.EMQuotaUsageCollectorFactory;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emInternalSDK.core.sec.quota.IQuotaUsageCollector;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaAssignee;
import oracle.sysman.emInternalSDK.core.sec.quota.QuotaDataObject;

/**
 * This instantiates a usage collector implementation(based on the component)
 * to get this usage. It does not do anything by itself.
 */
public class EMQuotaUsageDao
{
   private EMQuotaCacheManager cacheMgr;
            
            
            
    public EMQuotaUsageDao(EMQuotaCacheManager cacheMgr){
        this.cacheMgr = cacheMgr;  
    }
    
    /**
     * This method is responsible for getting the usage 
     * @return The map has QuotaDataObjects keyed by the 
     *  qdo.getComponentKey()
     * @throws EMSecLocalizedException 
     */    
    public Map<String, QuotaDataObject> evaluateUsage(String assigneeName,
                QuotaAssignee assigneeType, String componentName,
                List<QuotaDataObject> quotaRequests) throws EMSecLocalizedException {
        
        // Which collector is used depends only on componentName. This class adds no logic beyond
        // keying the result.
        IQuotaUsageCollector usageCollector =
            EMQuotaUsageCollectorFactory.getUsageCollector(componentName,
                                                                            cacheMgr);
        Map<String, QuotaDataObject> usageMap = new HashMap<String, QuotaDataObject>();

       // One object is expected per component key. If the collector returns several with the same
       // key, the last one overwrites the earlier ones.
       List<QuotaDataObject> usageList =  usageCollector.getUsage(assigneeName, assigneeType,
                                               quotaRequests);
        for(QuotaDataObject obj : usageList) {
          usageMap.put(obj.getComponentKey(), obj);
        }
      return usageMap;
    }
    
}
