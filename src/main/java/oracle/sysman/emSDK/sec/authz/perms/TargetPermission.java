/*
 * Names the target privileges and builds permissions on a target in one of three ways: by the
 * current user's tenant, by a given resource id, or by a target type and name turned into a GUID.
 * A failed or null GUID lookup never throws from the constructor. Instead it logs a warning and
 * falls back to NO_GUID, so the permission is still created.
 */
package oracle.sysman.emSDK.sec.authz.perms;

import oracle.sysman.core.sec.authz.SecClassUtils;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class TargetPermission extends EMPermission
{   
    private static final Log4jLogger m_log = Log4jLogger.getLogger(TargetPermission.class);
    
    public static final String VIEW_ANY_TARGET_PRIV                 = "VIEW_ANY_TARGET";
 
    public static final String EM_MONITOR_PRIV                      = "EM_MONITOR";
    public static final String CREATE_TARGET_PRIV                   = "CREATE_TARGET";
    public static final String DELETE_ANY_TARGET_PRIV               = "DELETE_ANY_TARGET";
    
    public static final String CONNECT_ANY_VIEW_TARGET_PRIV         = "CONNECT_ANY_VIEW_TARGET";
    public static final String VIEW_TARGET_PRIV                     = "VIEW_TARGET";
    public static final String CONNECT_TARGET_PRIV                  = "CONNECT_TARGET";
    public static final String CONNECT_READONLY_TARGET_PRIV         = "CONNECT_READONLY_TARGET";
    public static final String BLACKOUT_TARGET_PRIV                 = "BLACKOUT_TARGET";
    public static final String CONFIGURE_TARGET_PRIV                = "CONFIGURE_TARGET";
    public static final String MANAGE_TARGET_METRICS_PRIV           = "MANAGE_TARGET_METRICS";
    public static final String CLEAR_ALERT_TARGET_PRIV              = "CLEAR_ALERT_TARGET";
    public static final String MANAGE_TARGET_EVENT_PRIV             = "MANAGE_TARGET_EVENT";
    public static final String MANAGE_COMPLIANCE_TARGET_PRIV        = "MANAGE_COMPLIANCE_TARGET";
    public static final String OPERATOR_TARGET_PRIV                 = "OPERATOR_TARGET";
    public static final String FULL_TARGET_PRIV                     = "FULL_TARGET";
	
    /**
     * Constructor 
     * @param privilege
     */
    public TargetPermission(String privilege) 
    {
        super(privilege);
    }
    
    /**
     * Constructor, passing the target GUID and privilege
     * @param resourceID - unique identifier for the target
     * @param privilege  - privileges of the permission
     */
    public TargetPermission(String resourceID, String privilege) 
    {
        super(resourceID,privilege);
    }

    /**
     * constructor.
     * 
     * @param targetType - type of the target
     * @param targetName - name of the target
     * @param privilege  - privileges of the permission
     */	        
    public TargetPermission(String targetType, String targetName, String privilege)
    {
        // A static helper is needed because the resource id must be ready before the super call;
        // note the lookup takes name first and type second, the reverse of this constructor's
        // order.
        super(getTargetGuid(targetType, targetName), privilege);
    }
    
    private static String getTargetGuid(String targetType, String targetName){
    	// Starting at NO_GUID means a thrown lookup leaves the fallback in place.
    	String targetGuid = NO_GUID;
    	try{
    		targetGuid = SecClassUtils.getTargetGuid(targetName, targetType);
    	}catch(Exception e){
    		// The name warning is skipped for a null or empty name, and the message warning for an
    		// exception without text; the exception itself is never rethrown.
    		if (targetName != null && !targetName.isEmpty()){
    			m_log.warn("Failed to get Entity Guid for Entity Name:"+targetName+" Entity Type:"+ targetType);
    		}
    		if (e.getMessage()!=null && !e.getMessage().isEmpty()){
    			m_log.warn("Exception in generating entity GUID:"+e.getMessage());
    		}
    	}
    	// A lookup that returns null instead of throwing also ends at NO_GUID, so the result is
    	// never null.
    	if(targetGuid == null){
    		targetGuid = NO_GUID;
    	}
    	return targetGuid;
    }
	
}
