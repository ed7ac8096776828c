/*
 * Names of the engine delete, upgrade and redeploy job types, and the credential names those jobs
 * use for ADP hosts, AD4J hosts and WebLogic.
 */
package oracle.sysman.emas.model.engineUpgrade.constants;

public class JobConstants
{
  //Job types
    public static final String APM_DELETE_JOB_TYPE          = "APM_Engine_Delete";
    /**
     * Upgrade and redeploy have separate job types for JVMD and ADP, while delete has one APM job
     * type.
     */
    public static final String JVMD_UPGRADE_JOB_TYPE        = "JVMD_Engine_Upgrade";
    public static final String ADP_UPGRADE_JOB_TYPE         = "ADP_Engine_Upgrade";
    public static final String JVMD_REDEPLOY_JOB_TYPE       = "JVMD_Engine_Redeploy";
    public static final String ADP_REDEPLOY_JOB_TYPE        = "ADP_Engine_Redeploy";
    
    //Job credentials names for engine upgrade operations
    public static final String ADP_ADMIN_HOST_CREDS         = "adpMgrAdminHostCreds";
    public static final String ADP_NONADMIN_HOST_CREDS      = "adpMgrNonAdminHostCreds";
    public static final String WL_CREDS                     = "WLCreds";
	
    public static final String AD4J_ADMIN_HOST_CREDS        = "ad4jMgrAdminHostCreds"; 
    public static final String AD4J_NONADMIN_HOST_CREDS     = "ad4jMgrNonAdminHostCreds"; 
}
