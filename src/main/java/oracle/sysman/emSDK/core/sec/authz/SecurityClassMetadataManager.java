package oracle.sysman.emSDK.core.sec.authz;

import java.util.List;

import oracle.sysman.core.sec.authz.ui.SecureResourceTypeInfo;

/**
 *  Manages the metadata associated with security classes.
 *  A security class represents the type of information that
 *  must be secured for a particular resource type. In the
 *  EMDK security system a different security class might
 *  be used for a view or database operation.
 * 
 */
public interface SecurityClassMetadataManager 
{
	/**
	 * These keys are constants, since interface fields are implicitly public, static and final.
	 */
	public String DEFAULT_TENANT_TYPE_KEY = "default"; 
	public String CLOUD_TENANT_TYPE_KEY = "cloud"; 
	
	/**
	 * Gets the security class definition
	 * @param secClassName name of the security class
	 * @return SecClassProperties
	 * @see SecClassProperties
	 */
	public SecClassProperties getSecurityClass(String secClassName);
	
	/**
	 * Gets all security classes.
	 * 
	 * @return SecClassProperties[]
	 * @see SecClassProperties
	 */
	public SecClassProperties[] getSecurityClasses();
	
	/**
	 * Gets privileges associated with a security class.
	 * 
	 * @param secClassName name of the security class
	 * @return PrivilegeProperties[]
	 * @see PrivilegeProperties
	 */
	public PrivilegeProperties[] getPrivileges(String secClassName);

	/**
	 * Gets only class scope privileges associated with a security class.
	 * 
	 * @param secClassName name of the security class
	 * @return PrivilegeProperties[]
	 * @see PrivilegeProperties
	 */
	public PrivilegeProperties[] getClassScopePrivileges(String secClassName);
	
	/**
	 * Gets only object scope privileges associated with a security class.
	 * 
	 * @param secClassName name of the security class
	 * @return PrivilegeProperties[]
	 * @see PrivilegeProperties
	 */
	public PrivilegeProperties[] getObjectScopePrivileges(String secClassName);
	
	/**
	 * Gets privilege definition
	 * 
	 * @param privName name of the privilege
	 * @return PrivilegeProperties
	 * @see PrivilegeProperties 
	 */
	public PrivilegeProperties getPrivilege(String privName);
	
	/**
	 * Gets applicable sub types for this security class.
	 * 
	 * @param secClassName name of the security class
	 * @return String[] representing resource types
	 */
	public String[] getApplicableSubTypes(String secClassName);
	
	/**
	 * Gets object type properties associated with a security class.
	 * 
	 * @param secClassName name of the security class
	 * @return List of SecureResourceTypeInfo objects
	 */
	List<SecureResourceTypeInfo> getObjectTypeProperties(String secClassName);
}
