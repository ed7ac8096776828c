package oracle.sysman.emSDK.core.sec.access;

import java.sql.Connection;
import java.util.List;

import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.userrole.EMPrincipalTypeInfo;

/**
 * Interface for the AccessPageBean
 * 
 */
public interface AccessPageBean {
	
	/**
	 * Return the Object Guid
	 * 
	 * @return Object guid
	 */
	public String getObjectGuid();
	
	/**
	 * Return the Security Class Name associated with the Object
	 * 
	 * @return Security Class Name
	 */
	public String getSecurityClassName();
	
	/**
	 * Return the Render Mode 
	 * 
	 * @return AccessPage Render Mode
	 */
	public AccessPageRenderMode getRenderMode();
	
	/**
	 * Return a list of original policies for this object
	 * 
	 * @return List of Original EMAccessPolicy
	 */
	public List<EMAccessPolicy> getOriginalPolicies();
	
	/**
	 * Return a list of user modified policies for this object
	 * 
	 * @return List of User Modified EMAccessPolicy
	 */
	public List<EMAccessPolicy> getEditedPolicies();
	
	/**
	 * Save all changes performed for Object Access
	 * 
	 * @param objectGuid
	 *            The selected object guid
	 * @param repoConnection
	 *            The associated repository connection
	 * @throws EMAccessPageException
	 */
	public void saveAllChanges(String objectGuid, Connection repoConnection) throws EMAccessPageException;
	
	/*
	 * Return the default priv name
	 * @return, default priv name
	 */
	public String getDefaultPrivName();
	
	/**
	 * Return the flag which indicate wheather owner is changed or not
	 * 
	 * @return , dirty flag on owner change
	 */
	public boolean isOwnerChanged();
	
	/**
	 * Return the object owner
	 * 
	 * @return , object owner
	 */
	public String getObjectOwner();
	
	/**
	 * Return the grantee types
	 * 
	 * @return List of EMPrincipalTypeInfo
	 */
	public List<EMPrincipalTypeInfo> getGranteeTypes();
	
	/**
	 * Return ToolTip translated string for the component
	 * 
	 * @return
	 */
	public String getToolTipTranslated();
	
	/**
	 * Set Tenant ID for the object
	 * 
	 * @param tenantId
	 */
	public void setObjectTenantId(String tenantId);
	
	/**
	 * Return Tenant ID for the object
	 * 
	 * @return
	 */
	public String getObjectTenantId();
	
	/**
	 * Access Page Render Mode: CREATE, EDIT, READ_ONLY
	 */
	public enum AccessPageRenderMode {
		/**
		 * CREATE is used when the object does not exist yet and so has no object GUID. EDIT and
		 * READ_ONLY both carry the GUID.
		 */
		CREATE,
		EDIT,
		READ_ONLY
	}
	
}
