/*
 * Backs a policy edit flow for one target. The fetch methods build the lists a form shows from a
 * selected Policy or Principal. The create and update methods write a single grant to the
 * application or system policy MBean reached through getMasConn. Each write looks up the policy
 * MBean name and, only when one is found, wraps its invocations in JpsMXBeanUtil begin and commit
 * calls; on failure it rolls back and rethrows an EMSystemException whose text comes from
 * rscBundle. initializeData must therefore run before any write can fail.
 */
package oracle.sysman.emas.model.security.policy;

import java.net.URL;
import java.security.CodeSource;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.model.security.EMJpsASObject;
import oracle.sysman.emas.model.security.JpsMXBeanUtil;
import oracle.sysman.emas.model.security.JpsOpenTypeUtil;
import oracle.sysman.emas.rsc.security.SecurityMsg;
import oracle.sysman.emas.sdk.model.LabelValuePair;

public class EditPolicyAdminBean extends EMJpsASObject
{

	private static Logger s_log = Logger.getLogger("oracle.sysman.emas.security", "oracle.sysman.emas.rsc.security.SecurityLogMsg");
	public static final String BEAN_NAME = "viewScope.emas_model_security_EditPolicy";
	private ResourceBundle rscBundle;


	@Override
	public void initializeData()
	{
		rscBundle = loadResourceBundle(SecurityMsg.class.getName());
	}
	
	public List<LabelValuePair> fetchApplicationNames()
	{
		return JpsMXBeanUtil.fetchAllDeployedApplicationNames(getTargetType(), getTargetName());		
	}
	
	public List<LabelValuePair> fetchApplicationStripes() throws Exception
	{
		return JpsMXBeanUtil.fetchConfiguredApplicationNames(getMasConn(), getTargetName(), getTargetType());		
	}

	/**
	 * Returns a new list, so a caller adding or removing rows does not change the selected
	 * policy's own list, though the entries themselves are shared. The list is empty outside edit
	 * and create-like mode, or when no policy is given.
	 */
	public List<PermissionInfo> fetchSysPermissionClass(boolean bEdit, boolean bCreateLike, Policy selectedPolicy)
	{
		List<PermissionInfo> permissionList = new ArrayList<PermissionInfo>();
		if (!bEdit && !bCreateLike) {
			return permissionList;
		}

		if (selectedPolicy != null) {
			permissionList.addAll(selectedPolicy.getPermissions());
		}
		return permissionList;
	}


	/**
	 * Only bEdit decides here: in create-like mode the principals are not copied, unlike the
	 * permissions in fetchSysPermissionClass.
	 */
	public List<Principal> fetchSysPrincipalsList(boolean bEdit, boolean bCreateLike, Policy selectedPolicy)
	{
		List<Principal> results = new ArrayList<Principal>();
		if (!bEdit) {
			return results;
		}

		if (selectedPolicy != null) {
			results.addAll(selectedPolicy.getPrincipals());
		}
		return results;
	}

	/**
	 * Unlike the system variant, this reads from the server on each call. It looks up the
	 * application policy MBean name for the current target and passes it to findPermissions
	 * together with the principal's stripe name and the principal itself.
	 */
	public List<PermissionInfo> fetchPermissionClass(boolean bEdit, boolean bCreateLike, Principal selectedPolicy)
	{
		List<PermissionInfo> permissionList = new ArrayList<PermissionInfo>();
		if (!bEdit && !bCreateLike) {
			return permissionList;
		}

		if (selectedPolicy != null)
		{
			MBeanServerConnection mbconn = getMasConn();
			//find the ObjectName of the application policy MBean
			ObjectName objName = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
			
			permissionList = PoliciesMainAdminBean.findPermissions(mbconn, objName, selectedPolicy.getAppStripeName(), selectedPolicy);		
		}
		return permissionList;
	}

	/**
	 * Static and makes no server calls: the result holds at most the selected principal itself,
	 * and only in edit mode.
	 */
	public static List<Principal> fetchPrincipalsList(boolean bEdit, boolean bCreateLike, Principal selectedPolicy)
	{
		List<Principal> results = new ArrayList<Principal>();
		if (!bEdit) {
			return results;
		}

		if (selectedPolicy != null) {
			results.add(selectedPolicy);
		}
		return results;
	}
	
	public void createAppPolicy(String appStripeName, String codesrc, List<Principal> prinList, 
			List<PermissionInfo> permList, boolean bUseAppStripe, String selectedAppStripeId ) throws EMSystemException
	{
		if (s_log.isFinerEnabled())
		{
			s_log.entering( EditPolicyAdminBean.class.getName(), "createAppPolicy", 
					new Object[] {appStripeName, codesrc, prinList, permList} );
		}
	
		MBeanServerConnection mbconn = getMasConn();
	
		// The grant is built before the try block, so a failure there propagates unwrapped, with
		// no rollback and no localized message.
		CompositeData[] objGrants = new CompositeData[1];
		objGrants[0] = JpsOpenTypeUtil.constructPortableGrantCompositeData(codesrc, prinList, permList);
		ObjectName objName = null;
		try {
		    objName = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
            // When no policy MBean is found, only a severe log entry is written and the method
            // returns normally, so callers see no error and nothing is granted.
            if (objName == null) {
                s_log.severe("EM-01052", new Object[] {});
            }
            else {
                
                String appSecureID = null;
                
                // The stripe ID comes from parsing appStripeName unless the caller picked an
                // existing stripe, in which case selectedAppStripeId is used as is.
                if(!bUseAppStripe) {
                    appSecureID = JpsMXBeanUtil.parseSecureAppID(appStripeName);
                }else {
                    appSecureID =  selectedAppStripeId;
                }
                JpsMXBeanUtil.beginTransaction(mbconn);
                // The application policy is created only when existConfiguredAppName reports the
                // stripe missing, so an existing stripe is reused rather than created again.
                if (!JpsMXBeanUtil.existConfiguredAppName(mbconn, objName, appSecureID)) {
					try {
						mbconn.invoke(objName, "createApplicationPolicy", 
							      new Object[] {appSecureID}, 
						    	  new String[] {"java.lang.String"});
                    } catch (Exception e) {
                        s_log.warning("EM-01053", new Object[] {appSecureID});
                        // Rethrown so the outer handler rolls back the transaction and reports
                        // the error to the caller.
                        throw e;
                    }
                }

                
                // Runs inside the transaction begun above; commit is reached only if this grant
                // and any create before it both return.
                mbconn.invoke(objName, "grantToApplicationPolicy", 
						    new Object[] {appSecureID, objGrants}, 
						    new String[] {"java.lang.String", "[Ljavax.management.openmbean.CompositeData;"});
				JpsMXBeanUtil.commitTransaction(mbconn);
                
            }
		} catch(Exception e) {
			// objName is still null only when the lookup itself threw, before any transaction was
			// begun, so rollback is skipped.
			if (objName != null) {
				JpsMXBeanUtil.rollbackTransaction(mbconn);
			}

			// prinList and permList must be non-null here, because their toString output fills the
			// message along with appStripeName.
			String msg = String.format(rscBundle.getString("ERROR_MSG_CREATE_APP_POLICY"), 
				      appStripeName, prinList.toString(), permList.toString());
			throwsEMSystemException(msg, e);
		}
		
		if (s_log.isFinerEnabled())
		{
			s_log.exiting( EditPolicyAdminBean.class.getName(), "createAppPolicy", null );
		}
    }
	
	public void createGlobalPolicy(String codesrc, List<Principal> prinList, List<PermissionInfo> permList) 
			throws EMSystemException
	{
		if (s_log.isFinerEnabled())
		{
			s_log.entering( EditPolicyAdminBean.class.getName(), "createGlobalPolicy", 
					new Object[] {codesrc, prinList, permList} );
		}
		
		CompositeData[] objGrants = new CompositeData[1];
		objGrants[0] = JpsOpenTypeUtil.constructPortableGrantCompositeData(codesrc, prinList, permList);
		
		MBeanServerConnection mbconn = getMasConn();
		ObjectName objName = null;

		try {
	          objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
              if (objName == null) {
                  s_log.severe("EM-01052", new Object[] {});
              }
              else {
                  JpsMXBeanUtil.beginTransaction(mbconn);
                  // The grant and the persist call both run inside the transaction, and commit is
                  // reached only when both invocations return.
                  mbconn.invoke(objName, "grantToSystemPolicy", 
    				    new Object[] {objGrants}, 
    				    new String[] {"[Ljavax.management.openmbean.CompositeData;"});
    			  mbconn.invoke(objName, "persist", new Object[]{}, new String[]{});
    			  JpsMXBeanUtil.commitTransaction(mbconn);
              }
		} catch(Exception e) {
			if (objName != null) {
				JpsMXBeanUtil.rollbackTransaction(mbconn);
			}

			String msg = String.format(rscBundle.getString("ERROR_MSG_CREATE_SYSTEM_POLICY"), 
					codesrc, prinList.toString(), permList.toString());

			throwsEMSystemException(msg, e);
		}
		
		if (s_log.isFinerEnabled())
		{
			s_log.exiting( EditPolicyAdminBean.class.getName(), "createGlobalPolicy", null );
		}
	}

	public void updateAppPolicy(String appStripeName, String codesrc, List<Principal> prinList, 
			List<PermissionInfo> permList, List<Principal> oldPrincipalList, List<PermissionInfo> oldPermList, String selectedAppStripeId) 
			throws EMSystemException
	{
		// The old grants are built with a null code source, so only the old principals and
		// permissions identify what is revoked.
		CompositeData[] objOldGrants = new CompositeData[1];
		objOldGrants[0] = JpsOpenTypeUtil.constructPortableGrantCompositeData(null, oldPrincipalList, oldPermList);

		CompositeData[] objGrants = new CompositeData[1];
		objGrants[0] = JpsOpenTypeUtil.constructPortableGrantCompositeData(codesrc, prinList, permList);
		
		MBeanServerConnection mbconn = getMasConn();
		ObjectName objName = null;

		try {
		    objName = JpsMXBeanUtil.queryAppPolicyObjectName(mbconn, getTargetName(), getTargetType());
		    if (objName == null) {
		        s_log.severe("EM-01052", new Object[] {});
		    }
		    else {
		        JpsMXBeanUtil.beginTransaction(mbconn);
		        // Both the revoke and the grant use selectedAppStripeId; appStripeName is used
		        // only in the error message.
		        mbconn.invoke(objName, "revokeFromApplicationPolicy", 
		                new Object[] {selectedAppStripeId, objOldGrants}, 
		                new String[] {"java.lang.String", "[Ljavax.management.openmbean.CompositeData;"});
	            // If the new grant fails after the revoke succeeded, the old grants are granted
	            // back before the rethrow, and the outer handler still rolls back. If that restore
	            // also throws, its exception replaces the original one.
	            try {
					mbconn.invoke(objName, "grantToApplicationPolicy", 
	        	        new Object[] {selectedAppStripeId, objGrants}, 
	        	        new String[] {"java.lang.String", "[Ljavax.management.openmbean.CompositeData;"});
                } catch (Exception ex) {

					// roll back
					mbconn.invoke(objName, "grantToApplicationPolicy", 
						    new Object[] {selectedAppStripeId, objOldGrants}, 
						    new String[] {"java.lang.String", "[Ljavax.management.openmbean.CompositeData;"});
					throw ex;
                }
	            JpsMXBeanUtil.commitTransaction(mbconn);	        
		    }
		} catch(Exception e) {
			if (objName != null) {
				JpsMXBeanUtil.rollbackTransaction(mbconn);
			}

			String msg = String.format(rscBundle.getString("ERROR_MSG_UPDATE_APP_POLICY"), 
					appStripeName, prinList.toString(), permList.toString());

			throwsEMSystemException(msg, e);
		}
		
		if (s_log.isFinerEnabled())
		{
			s_log.exiting( EditPolicyAdminBean.class.getName(), "updateAppPolicy", null );
		}	
	}
	
	public void updateGlobalPolicy(String codesrc, List<Principal> prinList, List<PermissionInfo> permList, Policy oldPolicy) 
			throws EMSystemException
	{
		if (s_log.isFinerEnabled())
		{
			s_log.entering( EditPolicyAdminBean.class.getName(), "updateGlobalPolicy", 
					new Object[] {codesrc, prinList, permList, oldPolicy} );
		}

		CompositeData[] objOldGrants = new CompositeData[1];
		// Unlike updateAppPolicy, the grant to revoke is derived from the whole old Policy object
		// rather than from separate principal and permission lists.
		objOldGrants[0] = JpsOpenTypeUtil.constructOldPortableGrantCompositeData(oldPolicy);
		
		CompositeData[] objGrants = new CompositeData[1];
		objGrants[0] = JpsOpenTypeUtil.constructPortableGrantCompositeData(codesrc, prinList, permList);
		
		MBeanServerConnection mbconn = getMasConn();
		ObjectName objName = null;

		try {
		    objName = JpsMXBeanUtil.queryGlobalPolicyObjectName(mbconn, getTargetName(), getTargetType());
            if (objName == null) {
                s_log.severe("EM-01052", new Object[] {});
            }
            else {
                JpsMXBeanUtil.beginTransaction(mbconn);
                // The old grant is revoked before the new one is granted; both are then persisted
                // and committed inside one transaction.
                mbconn.invoke(objName, "revokeFromSystemPolicy", 
    				    new Object[] {objOldGrants}, 
    				    new String[] {"[Ljavax.management.openmbean.CompositeData;"});
    			mbconn.invoke(objName, "grantToSystemPolicy", 
				    new Object[] {objGrants}, 
				    new String[] {"[Ljavax.management.openmbean.CompositeData;"});
    			mbconn.invoke(objName, "persist", new Object[]{}, new String[]{});
    			JpsMXBeanUtil.commitTransaction(mbconn);
            }
		} catch(Exception e) {
			if (objName != null) {
				JpsMXBeanUtil.rollbackTransaction(mbconn);

				// roll back
				try {
					// After the rollback the MBean is asked to refresh, and any error from that
					// call is ignored so the original exception is the one reported.
					mbconn.invoke(objName, "refresh", 
						    new Object[] {}, new String[] {});

				} catch (Exception e1) {
				}
			}

			String msg = String.format(rscBundle.getString("ERROR_MSG_UPDATE_SYSTEM_POLICY"), 
					codesrc, prinList.toString(), permList.toString());

			throwsEMSystemException(msg, e);
		}
		
		if (s_log.isFinerEnabled())
		{
			s_log.exiting( EditPolicyAdminBean.class.getName(), "updateGlobalPolicy", null );
		}	
	}
	
	public boolean validateCodeSource(String codeBase)
	{
		try {
			// Returns true only when codeBase parses as a java.net.URL. A string with no scheme,
			// such as lib.jar, or a null string throws MalformedURLException and yields false. The
			// CodeSource built here is discarded, so only the URL parse decides the result.
			new CodeSource(new URL(codeBase), new Certificate[0]);
		}
		catch (Exception e) {
			return false;
		}
		
		return true;
	}

	public void setRscBundle(ResourceBundle rscBundle) {
		this.rscBundle = rscBundle;
	}

	public ResourceBundle getRscBundle() {
		return rscBundle;
	}
	
}
