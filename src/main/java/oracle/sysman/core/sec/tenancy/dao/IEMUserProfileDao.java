package oracle.sysman.core.sec.tenancy.dao;

import java.sql.Connection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.core.sec.tenancy.enums.EMProfileQuotaEnforcementType;

/**
 * Interface to carry out operation in EM Repository for OMS Tenancy feature
 *
 */
public interface IEMUserProfileDao {
  /**
   * Creates a tenant profile within a tenant
   * @param emUserProfile the tenant profile.
   * @param conn
   * @throws EMSecDaoException
   */
  void createEMUserProfile(EMUserProfile emUserProfile , Connection conn) throws EMSecDaoException;
  /**
   * Deletes a tenant profile from a tenant
   * @param emUserProfile the tenant profile to be deleted.
   * @param conn
   * @throws EMSecDaoException
   */
  void deleteEMUserProfile(EMUserProfile emUserProfile, Connection conn) throws EMSecDaoException;
  /**
   * Grants a tenant profile to one or more users.
   * @param userNames
   * @param userProfile
   * @param conn
   * @throws EMSecDaoException
   */
  void grantProfileToUser(Set<String> userNames, EMUserProfile userProfile, Connection conn) throws EMSecDaoException;
  /**
   * Revoke a tenant profile from one or more users.
   * @param userNames
   * @param userProfile
   * @param conn
   * @throws EMSecDaoException
   */
  void revokeProfileFromUser(Set<String> userNames, EMUserProfile userProfile, Connection conn) throws EMSecDaoException;

  /**
   * Updates a tenant profile.It automatically changes default tenant profile for user it is granted to.
   * @param usersGranted
   * @param newTenantProfileName
   * @param changedProfile
   * @param conn
   * @throws EMSecDaoException
   */
  void editProfile(Set<String> usersGranted, String newTenantProfileName, EMUserProfile changedProfile, Connection conn) throws EMSecDaoException;
  /**
   * For the provided tenant this fetches all the details about the profile
   * @param userProfileName
   * @param tenantId
   * @param conn
   * @return
   * @throws EMSecDaoException
   */
  EMUserProfile getEMUserProfile(String userProfileName, String tenantId, Connection conn) throws EMSecDaoException;


  /**
   * This returns fully qualified profile name structure which is ':' separated.
   * The first given tenant name will be the system tenant
   * @param levelOneTenant
   * @param levelTwoTenant
   * @param ignoreTenantationIfFailed
   * @param conn
   * @return
   * @throws EMSecDaoException
   */
 Set<String> getCompleteIProfileNames(String levelOneTenant,
                                             String levelTwoTenant, Boolean ignoreTenantationIfFailed,
                                             Connection conn) throws EMSecDaoException;
 /**
  * Returns the profile names that are ancestors of the given second-level tenant, optionally
  * including the parent itself.
  */
 Set<String> getAncestorProfileNames(String levelOnetenantID, String levelTwoTenant,
     Boolean includeParent, Connection conn) throws EMSecDaoException;

  /**
   * From input list of map returns map of the map index id and profile in that set.
   *
   * @param profiles
   * @param conn
   * @return
   * @throws EMSecDaoException
   */
  Map<String, Set<String>> getProfilesIndexedMap(Set<String> profiles, Connection conn)
      throws EMSecDaoException;

  /**
   * Collects all the profile names from the map index id and profile in that set.
   * @param profiles
   * @param levelOneTenant
   * @param ignoreTenantRelationshipIfFailed
   * @param connection
   * @return
   */
  Set<String> getCompleteIProfileSet(Set<String> profiles, String levelOneTenant,
                                     Boolean ignoreTenantRelationshipIfFailed, Connection connection) throws EMSecDaoException;

  /**
   * Returns the profiles matching the given name and quota enforcement status.
   */
  List<EMUserProfile> getProfileObjectsForUser(
      String profileName, EMProfileQuotaEnforcementType quotaEnforcementStatus, Connection conn) throws EMSecDaoException;



}
