package oracle.sysman.as.asreplay.ui.util;

import oracle.sysman.emSDK.sec.authz.EMAuthzService;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

/**
 * Utility class for checking user privilege
 */
public class AsreplayPrivilegeUtil
{
    // Defines constants for referencing specific security actions and resources
  public final static String ASREPLAY_SECURITY_CLASS   = "ASREPLAY_ENTITY_MGMT";
  public final static String PRIV_ASREPLAY_OPERATOR    = "ASREPLAY_OPERATOR";
  public final static String PRIV_ASREPLAY_VIEWER    = "ASREPLAY_VIEWER";
  
  // Ensures no new instance for this static util class.
  private AsreplayPrivilegeUtil()
    {
    
    }
  
  /**
   * Check for ASREPLAY_OPERATOR role privilege
   * @return Boolean value
   */
  public static boolean hasAsreplayOperatorPrivilege()
  {
    boolean retVal = false;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    // The returned service is not used; the check below goes through the static method.
    sc.getEMAuthzService();
    retVal = EMAuthzService.checkEMPermission(ASREPLAY_SECURITY_CLASS ,  PRIV_ASREPLAY_OPERATOR);
    return retVal;
  }
  
  /**
   * Check for ASREPLAY_VIEWER role privilege
   * 
   * @return Boolean value
   */
  public static boolean hasAsreplayViewerPrivilege()
  {
    boolean retVal = false;
    EMSecurityContext sc = EMSecurityContext.getSecurityContext();
    sc.getEMAuthzService();
    retVal = EMAuthzService.checkEMPermission(ASREPLAY_SECURITY_CLASS ,  PRIV_ASREPLAY_VIEWER);
    return retVal;
  }
}
