package oracle.sysman.core.sec.tenancy.dao;

import java.util.List;
import java.util.Map;

import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.tenancy.beans.EMTenant;
import oracle.sysman.core.sec.tenancy.beans.EMTenantTypeMetadata;
import oracle.sysman.emSDK.core.sec.userrole.EMUserRolePrincipal;

/**
 * Interface to carry out operation in EM Repository for OMS Tenancy feature
 *
 */
public interface IEMTenantDao {

  /**
   * Method to get the tenant_id from the repository when the tenant name is given
   *
   * @param tenantName name of the teant
   * @return tenantId Id of the tenant
   * @throws EMSecDaoException
   */
  String getTenantIdByName(String tenantName) throws EMSecDaoException;

  /**
   * Return the tenant name, the tenant ID and the tenant state for the user profile .
   *
   * @return Map containing TENANT_NAME, TENANT_ID and TENANT_STATE
   * @throws EMSecDaoException
   */
  Map<String, String> getUserTenantAttributes(String emUser) throws EMSecDaoException;

  /**
   * Persist the given tenant
   *
   * @param tenant - EMTenant object
   * @throws EMSecDaoException
   */
  void createEMTenant(EMTenant tenant) throws EMSecDaoException;

  /**
   * Delete an EMTenant from repository
   *
   * @param tenantName name of the tenant to be deleted
   */
  void deleteEMTenant(String tenantName) throws EMSecDaoException;

  /**
   * Sets whether the named tenant is active.
   */
  void updateTenantState(String tenantName,
                         boolean isTenantActive) throws EMSecDaoException;

  /**
   * This will return list of all EMTenants
   *
   * @return list of EMTenants
   */
  List<EMTenant> getAllEMTenants() throws EMSecDaoException;

  /**
   * Method to update the owner of the tenant
   *
   * @param tenantName  Name of the tenant thats owner is to be updated
   * @param emUserName Name of the user which will become new owner
   * @throws EMSecDaoException
   */
  void updateTenantOwner(String tenantName,String emUserName) throws EMSecDaoException;

  /**
   * Method to get metadata for Tenant type
   *
   * @param tenantTypeName - Name of the tenant Type
   * @return EMTenantTypeMetadata object
   * @throws EMSecDaoException
   */
  EMTenantTypeMetadata getEMTenantTypeMetadata(String tenantTypeName) throws EMSecDaoException;

  /**
   * Method to check whether the list contains one or more EMM internal roles
   *
   * @param role
   * @throws EMSecDaoException
   */
  boolean isContainInternalRoles(List<String> role) throws EMSecDaoException;

  /**
   * Fetches all the principal info for given tenant RoleGrantess, UserRolePrincipal
   *
   * @param tenantName - name of the tenant whose principals are fetched.
   * @return returns the list of principals along with their details
   * @throws EMSecDaoException
   */
  List<EMUserRolePrincipal> getPrincipals(String tenantName) throws EMSecDaoException;

  /**
   * Persists the changed attributes of an existing tenant.
   */
  void editTenant(EMTenant emTenant) throws EMSecDaoException;

  /**
   * Returns the names of the roles created under the given name; the implementation treats the
   * argument as a tenant name.
   */
  List<String> getCreatedRoles(String userName) throws EMSecDaoException;
}
