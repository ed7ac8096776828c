/*
 * Static helpers that fetch the security class metadata manager from EMSecurityContext on each
 * call and pass the class name through to get all, class-scope or object-scope privileges.
 */
package oracle.sysman.emSDK.core.sec.authz;

import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class PrivilegeMetadataManager 
{
	  /**
	   * Not cached, so each call uses whatever manager the context returns at that moment.
	   */
	  private static SecurityClassMetadataManager getSecManager()
	  {
	    return EMSecurityContext.getSecClassManager();
	  }

	  public static PrivilegeProperties[] getPrivileges(String securityClass)
	  {
	    SecurityClassMetadataManager secMgr = getSecManager();
	    return secMgr.getPrivileges(securityClass);
	  }

	  public static PrivilegeProperties[] getClassScopePrivileges(String securityClass)
	  {
	    SecurityClassMetadataManager secMgr = getSecManager();
	    return secMgr.getClassScopePrivileges(securityClass);
	  }

	  public static PrivilegeProperties[] getObjectScopePrivileges(String securityClass)
	  {
	    SecurityClassMetadataManager secMgr = getSecManager();
	    return secMgr.getObjectScopePrivileges(securityClass);
	  }

}
