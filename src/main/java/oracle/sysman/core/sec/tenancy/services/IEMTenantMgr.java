/*
 * Declares the tenant management contract: looking tenants up by name, id or user, creating,
 * editing, deleting and activating them, changing owners and listing principals. It also holds
 * shared constants for tenant names, types, built-in roles, privileges and field limits. Every
 * method except getTenantIdInBytes and hasTenantManagePrivilege declares EMSecLocalizedException,
 * so callers of the others must handle it.
 */
package oracle.sysman.core.sec.tenancy.services;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.emInternalSDK.core.sec.exception.EMSecLocalizedException;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;

public interface IEMTenantMgr {

	public static final String TENANT_NAME_KEY = "TENANT_NAME";
	public static final String TENANT_ID_KEY = "TENANT_ID";
	public static final String TENANT_STATE_KEY = "TENANT_STATE";
	/**
	 * The tenant list SQL in ListTenantResource excludes this same name as a literal, so changing
	 * one without the other would make the root tenant appear in that list.
	 */
	public static final String ROOT_TENANT_NAME = "EM_ROOT_TENANT";
	public static final String ROOT_TENANT_ID = "0000000000000000";
	  
	public static final String DEFAULT_TENANT_TYPE = "DEFAULT"; 
	public static final String CLOUD_TENANT_TYPE = "CLOUD";
	public static final String INTERNAL_ROLE_SEPARATOR = "$";
	public static final String PUBLIC_ROLE_NAME = "PUBLIC_ROLE";
	public static final String ANONYMOUS_ROLE_NAME = "ANONYMOUS_ROLE";
	public static final String TENANT_ADMINISTRATOR_ROLE = "TENANT_ADMINISTRATOR";
	public static final String MANAGE_ANY_TENANT_PRIV = "MANAGE_ANY_TENANT_DATA";

	/**
	 * Same string that ListTenantResource sets as the required privilege for its tenant list.
	 */
	public static final String PRIV_MANAGE_TENANT = "TENANT_MGMT";
	
	/**
	 * These are length limits for a tenant's name and description; nothing in this interface
	 * checks them.
	 */
	public static final int TENANT_NAME_MAX_LENGTH = 30;
	public static final int TENANT_DESC_MAX_LENGTH = 4000;
	

	/**
	 * The method is spelled getTanantIdByName, and implementations and callers must use that exact
	 * spelling.
	 */
	public String getTanantIdByName(String tenantName) throws EMSecLocalizedException;
	public String getTenantNameById(String tenantId) throws EMSecLocalizedException ;
	public byte[] getTenantIdInBytes (String eme) ;
	public Map<String, String> getUserTenantAttributes (String eme) throws EMSecLocalizedException;
	public void createEMTenant(EMTenant tenant) throws EMSecLocalizedException;
	public void deleteEMTenant(String tenantId) throws EMSecLocalizedException;
	public void updateTenantState(String tenantId, boolean state) throws EMSecLocalizedException;
	public EMTenant getEMTenantByName(String tenantName) throws EMSecLocalizedException;
	public EMTenant getEMTenantById(String tenantId) throws EMSecLocalizedException;
	public List<EMTenant> getAllEMTenants() throws EMSecLocalizedException;
	public void updateTenantOwner(String tenantId, String ownerName) throws EMSecLocalizedException;
	public boolean hasTenantManagePrivilege();
	
	//all principals for a tenantId
	public List<EMUserRolePrincipal> getPrincipals(String tenantId) throws EMSecLocalizedException;
	//all principals of a role/user
	public List<EMUserRolePrincipal> getUserPrincipals(String userId) throws EMSecLocalizedException;
	
	public void editTenant(EMTenant t) throws EMSecLocalizedException;

}
