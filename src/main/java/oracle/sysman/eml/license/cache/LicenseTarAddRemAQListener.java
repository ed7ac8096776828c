/*
 * Turns admin messages about targets being added, changed or removed into license cache updates
 * through LicenseCacheUtils, and does nothing while licensing is disabled. A SUB_MESSAGE of ALL
 * marks the whole cache dirty. Otherwise each target_ parameter names one target, which is removed
 * from the cache for an RM operation or queued as dirty for any other operation.
 */
package oracle.sysman.eml.license.cache;

import java.util.HashMap;

import oracle.sysman.emSDK.core.adminmsg.IAdminMsg;
import oracle.sysman.emSDK.core.adminmsg.IAdminMsgCallback;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.eml.license.LicenseManager;

public class LicenseTarAddRemAQListener implements IAdminMsgCallback
{
    private static Logger s_log         = Logger.getLogger(LicenseTarAddRemAQListener.class);
    
    /**
     * Handles target add/remove messages by updating the license cache.
     */
    @Override
    public void handleAdminMsg(final IAdminMsg adminMsg)
    {
    	// Checked first, so while licensing is disabled every message is ignored, including a null
    	// one.
    	if( LicenseManager.getlicenseDisabled() )
    		return;   
    	
        if(adminMsg != null){
            HashMap<String, String> hmap = adminMsg.getParams();
            if(hmap != null){

                String sub_message = hmap.get("SUB_MESSAGE");
                final String message_opp = hmap.get("OPERATION");
                
                // Calling equalsIgnoreCase on the literal handles a missing SUB_MESSAGE without a
                // null check. The ALL path ignores any target_ keys in the same message.
                if ("ALL".equalsIgnoreCase(sub_message)) {
                    if (s_log.isFineEnabled())
                    {
                        s_log.fine("In handleAdminMsg for target mode " + sub_message);
                    }
                    LicenseCacheUtils.setAllDirtyToDirtyTargets();
                } else {
                    for (String key : hmap.keySet()){
                        // Only keys with the target_ prefix carry targets; SUB_MESSAGE, OPERATION
                        // and any other key are skipped.
                        if(key.startsWith("target_")){
                            String targets = hmap.get(key);
                            if(targets != null){
                                // Each value is expected as type,name: "oracle_database,db1" gives
                                // type oracle_database and name db1. A name containing a comma
                                // yields three parts, and "host," yields one because split drops
                                // trailing empty strings, so both reach the warning.
                                String[] targetType_Name = targets.split(",");
                                if(targetType_Name.length == 2){
                                    Target target = new Target(targetType_Name[0], targetType_Name[1]);
                                    
                                    // Only RM removes; any other OPERATION value, including a
                                    // missing one, treats the target as modified.
                                    if ("RM".equalsIgnoreCase(message_opp)) 
                                    {
                                        if (s_log.isFineEnabled())
                                        {
                                            s_log.fine("In handleAdminMsg for target removal " + target.getTargetType() + "|" + target.getTargetName());
                                        }                                
                                        // remove target from internal cache
                                        LicenseCacheUtils.removeTargetFromCache(target);
                                        
                                    }
                                    else
                                    {
                                        if (s_log.isFineEnabled())
                                        {
                                            s_log.fine("In handleAdminMsg for operation " + message_opp + " on target " + target.getTargetType() + "|" + target.getTargetName());
                                        }
                                        // Add to list of modified targets that need to be refreshed
                                        LicenseCacheUtils.addDirtyTarget(target);
                                        
                                    }
                                }else {
                                    s_log.log(Level.WARNING, "Target got does not have either Target Name , Target Type or both : " + targets);
                                }
                            }
                        }
                    }
                }
            }   
        }
    }
}
