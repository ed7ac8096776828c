/*
 * Checks a connection's admin user against a target in two stages. First, for any type other than
 * the FMW farm, WebLogic domain, "websphere_cell" and "jboss_domain",
 * EMASConnection.checkTargetPermission must grant READ_CONFIG, or a SecurityException is thrown.
 * Second, for every type but "jboss_domain", when the factory has an MBean connection, the policy
 * MBean's checkRole is tried for each WLS role until one matches. No match, or any failure in that
 * stage, ends in an AccessControlException with a localized message.
 */
package oracle.sysman.emSDK.sec.targetauth.emas;

import java.security.AccessControlException;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import oracle.sysman.core.rsc.postInstallConfig.PicMsg;
import oracle.sysman.emSDK.sec.targetauth.TargetPermissionDescription;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

public class EMASAuthorizationProviderJMX implements
    EMASAuthorizationProviderInterface
{

  /**
   * Tried in this order; membership in any one role is enough.
   */
  private static final String[] WLS_ROLES_TO_AUTHORIZE = 
                                    {"Admin", "Operator", "Monitor", "Deployer" };

  public EMASAuthorizationProviderJMX()
  {

  }

  public void authorize(EMASConnectionFactory f) throws Exception
  {

    // The permission check is only done for target types other than farms, domains and cells.
    if (!EmdConstants.ORACLE_FMW_FARM.equals(f.getSecureTargetType()) &&
        !EmdConstants.WEBLOGIC_DOMAIN.equals(f.getSecureTargetType()) &&
        !"websphere_cell".equals(f.getSecureTargetType()) &&
        !"jboss_domain".equals(f.getSecureTargetType()))
    {
      TargetPermissionDescription perm =
        new TargetPermissionDescription(
            "oracle.security.jps.mas.permissions.SystemPermission", "READ_CONFIG",
            f.getSecureTargetName(), f.getSecureTargetType(), null);
       
      // If the factory's MBean connection is null, checkTargetPermission returns false, so the
      // SecurityException below is thrown.
      EMASConnection conn =
        new EMASConnection(f.getMBeanServerConnection(),
            f.getSecureTargetName(), f.getSecureTargetType(), f.getAdminUser());

      //Call to actually check if "adminUser" has permissions
      boolean succ = conn.checkTargetPermission(perm);

      //In case of check failure throw a SecurityException
      if (!succ)
      {
        throw new SecurityException("Check Permission Failed.");
      }
    }

    // Need to authorize for both OPSS and NON-OPSS target.
    // If JBOSS, we are not doing any authorization here.
    if (!"jboss_domain".equals(f.getSecureTargetType()))
    {
      
      MBeanServerConnection mbconn = f.getMBeanServerConnection();

      // With no MBean connection the role stage is skipped and authorize returns normally.
      if (mbconn != null) {

        try
        {
      	  boolean authorized = false;
    	  ObjectName appPolicyObjName = WLSCheckRoleUtil.getWLSAdminPolicy(mbconn,
      												f.getSecureTargetName(), f.getSecureTargetType());
    	  
    	  for (String roleName: WLS_ROLES_TO_AUTHORIZE) {
    		  if (roleName.trim().length() > 0) {
    		      // A null or non-Boolean result throws here and is handled by the catch below.
    		      authorized = ((Boolean) mbconn.invoke(appPolicyObjName, "checkRole",
    		                             new Object[] { roleName }, 
    		                             new String[] { "java.lang.String"
    		                                          })).booleanValue();
      		      
    		      if (authorized) {
    		    	  break;
    		      }
    		  }
    	  }
    	  
    	  if (!authorized) {
        	  ResourceBundle bundleLog =
              	  ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
        	  
        	  // Domain and farm targets get PIC_NotAuthorized; any other type, such as
        	  // "websphere_cell", gets PIC_WASNotAuthorized.
        	  if ((EmdConstants.WEBLOGIC_DOMAIN.equals(f.getSecureTargetType())) ||
        			  (EmdConstants.ORACLE_FMW_FARM.equals(f.getSecureTargetType()))) {
                  throw new AccessControlException(bundleLog.getString("PIC_NotAuthorized"));
        	  }
        	  else {
                  throw new AccessControlException(bundleLog.getString("PIC_WASNotAuthorized"));
        	  }
    	  }
        }
        catch (Exception s)
        {
    	  // This also catches the AccessControlException thrown above and replaces it with one
    	  // built from the same message key.
    	  ResourceBundle bundleLog =
      	  	  ResourceBundle.getBundle(PicMsg.class.getName(), NLSUtil.getClientLocale());
    	  
    	  if ((EmdConstants.WEBLOGIC_DOMAIN.equals(f.getSecureTargetType())) ||
    			  (EmdConstants.ORACLE_FMW_FARM.equals(f.getSecureTargetType()))) {
              throw new AccessControlException(bundleLog.getString("PIC_NotAuthorized"));
    	  }
    	  else {
    		  throw new AccessControlException(bundleLog.getString("PIC_WASNotAuthorized"));
    	  }
        }
      }
    }
  }
}
