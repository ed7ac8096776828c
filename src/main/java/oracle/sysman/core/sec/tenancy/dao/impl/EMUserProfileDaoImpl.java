/*
 * Runs user-profile operations against the database: each method asks a ProfileOperation constant
 * for a CallableStatement bound to the caller's Connection and arguments, executes it and, for
 * lookups, turns OUT parameter 1 into beans, string sets or a map. The caller owns the Connection;
 * each method closes only the statement it obtained, in a finally block, so this happens on both
 * success and failure. Any exception raised while binding, executing or converting is logged at
 * severe level and rethrown as EMSecDaoException with the cause attached. No state is shared
 * between calls apart from the static logger, so the methods can be called in any order.
 */
package oracle.sysman.core.sec.tenancy.dao.impl;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jdbc.OracleCallableStatement;
import oracle.sql.ARRAY;
import oracle.sql.RAW;
import oracle.sql.STRUCT;
import oracle.sysman.common.services.logging.Logger;
import oracle.sysman.common.services.logging.LoggingService;
import oracle.sysman.core.sec.exception.EMSecDaoException;
import oracle.sysman.core.sec.tenancy.beans.EMUserProfile;
import oracle.sysman.core.sec.tenancy.dao.IEMUserProfileDao;
import oracle.sysman.core.sec.tenancy.enums.EMProfileQuotaEnforcementType;
import oracle.sysman.core.sec.tenancy.enums.ProfileOperation;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

public class EMUserProfileDaoImpl implements IEMUserProfileDao {
  private static final Logger log = LoggingService.getLogger(EMUserProfileDaoImpl.class);

  /**
   * Gets a connection from EMSecurityContext instead of taking one from the caller; any exception
   * along the way comes back as EMSecDaoException.
   */
  private Connection getConnection() throws EMSecDaoException {
    Connection conn = null;
    try {
      // The returned context is not kept; only an exception thrown here matters, because it skips
      // the connection fetch and goes to the catch.
      EMSecurityContext.getSecurityContext();
      conn = EMSecurityContext.getConnection();
    } catch (Exception e) {
      throw new EMSecDaoException("COnnection is null", e);
    }

    return conn;
  }

  /**
   * Executes the CREATE_PROFILE statement built from the bean and returns nothing, so success
   * means only that execute() did not throw.
   */
  @Override
  public void createEMUserProfile(EMUserProfile userProfile, Connection conn)
      throws EMSecDaoException {
    log.fine("in create user profile : " + userProfile);
    CallableStatement statement = null;

    try {
      statement =
          ProfileOperation.CREATE_PROFILE.setStatementParameters(conn, userProfile);
      statement.execute();
      log.fine("in create user profile : SUCCESS");
    } catch (Exception e) {
      log.severe("Exception in create profile" + userProfile, e);
      throw new EMSecDaoException("Exception in create profile" + userProfile, e);
    } finally {
      JDBCUtil.close(statement);
    }

  }

  /**
   * Executes DELETE_PROFILE built from the bean; failures are wrapped the same way as in create.
   */
  @Override
  public void deleteEMUserProfile(EMUserProfile userProfile, Connection conn)
      throws EMSecDaoException {
    log.fine("Delete Profile : " + userProfile);
    CallableStatement statement = null;
    try {
      statement =
          ProfileOperation.DELETE_PROFILE.setStatementParameters(conn, userProfile);
      statement.execute();
      log.fine("Delete Profile : " + userProfile.getProfileName() + " : SUCCESS");
    } catch (Exception e) {
      log.severe("Exception in delete profile" + userProfile, e);
      throw new EMSecDaoException("Exception in delete profile" + userProfile, e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Binds the whole set of user names together with the profile into one GRANT_PROFILE call, so
   * every user is sent in a single execute rather than one call per name.
   */
  @Override
  public void grantProfileToUser(Set<String> userNames, EMUserProfile userProfile,
      Connection conn) throws EMSecDaoException {
    log.fine("Grant Profile : " + userProfile + " to user: " + userNames);
    CallableStatement statement = null;
    try {
      statement =
          ProfileOperation.GRANT_PROFILE.setStatementParameters(conn, userNames,
              userProfile);
      statement.execute();
      log.fine("Grant Profile : SUCCESS");
    } catch (Exception e) {
      log.severe("Exception in grant profile" + userProfile + " to user : " + userNames, e);
      throw new EMSecDaoException("Exception in grant profile" + userProfile + " to user : "
          + userNames, e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Mirror of grant: the same user-name set and profile are bound into a single REVOKE_PROFILE
   * call.
   */
  @Override
  public void revokeProfileFromUser(Set<String> userNames, EMUserProfile userProfile,
      Connection conn) throws EMSecDaoException {
    log.fine("Revoke Profile : " + userProfile + " from user: " + userNames);
    CallableStatement statement = null;
    try {
      statement =
          ProfileOperation.REVOKE_PROFILE.setStatementParameters(conn, userNames,
              userProfile);
      statement.execute();
      log.fine("Revoke profile : SUCCESS");
    } catch (Exception e) {
      log.severe("Exception in revoke profile" + userProfile + " from user : " + userNames, e);
      throw new EMSecDaoException("Exception in revoke profile" + userProfile + " for users : "
          + userNames, e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Sends the user names, the new description and the profile together in one EDIT_PROFILE call,
   * so the description change and the user list arrive in one execute.
   */
  @Override
  public void editProfile(Set<String> userNames, String description,
      EMUserProfile userProfile, Connection conn) throws EMSecDaoException {
    log.fine("Edit Profile : " + userProfile + " grant profile to users: " + userNames);
    CallableStatement statement = null;
    try {
      statement =
          ProfileOperation.EDIT_PROFILE.setStatementParameters(conn, userNames,
              description, userProfile);
      statement.execute();
      log.fine("Edit Profile : SUCCESS");
    } catch (Exception e) {
      log.severe("Exception in edit profile" + userProfile + " to user : " + userNames, e);
      throw new EMSecDaoException("Exception in edit profile" + userProfile + " to users : "
          + userNames, e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Reads OUT parameter 1 as a STRUCT and builds the bean from it; the return inside try still
   * runs the finally block, so the statement is closed before the caller gets the profile.
   */
  @Override
  public EMUserProfile getEMUserProfile(String profileName, String tenantName, Connection conn)
      throws EMSecDaoException {

    log.fine("Get user profile for name : " + profileName + " and tenant :" + tenantName);
    OracleCallableStatement statement = null;
    EMUserProfile profile = null;
    try {
      statement =
          (OracleCallableStatement)ProfileOperation.GET_PROFILE
              .setStatementParameters(conn, profileName, tenantName);
      statement.execute();
      // If the statement yields no STRUCT, the problem surfaces inside the EMUserProfile
      // constructor and is rethrown below as EMSecDaoException.
      STRUCT userProfileStruct = (STRUCT)statement.getSTRUCT(1);
      profile = new EMUserProfile(userProfileStruct);
      log.fine("Get Profile : SUCCESS");
      return profile;

    } catch (Exception e) {
      log.severe("Exception in getEMUserProfile for profile: " + profileName + " , tenant : "
          + tenantName, e);
      throw new EMSecDaoException("Exception in getEMUserProfile for profile: " + profileName
          + " , tenant : " + tenantName, e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Returns the names the GET_COMPLETE_IPROFILE_NAMES call yields for the profile and tenant;
   * includeSelf is passed through unchanged, so whether the profile's own name appears is decided
   * by the database call.
   */
  @Override
  public Set<String> getCompleteIProfileNames(String profileName, String tenantName,
      Boolean includeSelf, Connection conn) throws EMSecDaoException {
    log.fine("Get user profile for name : " + profileName + " and tenant :" + tenantName);
    OracleCallableStatement statement = null;
    Set<String> iProfileNames = new HashSet<String>();

    try {
      statement =
          (OracleCallableStatement)ProfileOperation.GET_COMPLETE_IPROFILE_NAMES
              .setStatementParameters(conn, profileName, tenantName, includeSelf);
      statement.execute();
      // A null array from OUT parameter 1 makes the next line throw NullPointerException, which
      // the catch turns into EMSecDaoException rather than returning an empty set.
      ARRAY resultArr = (ARRAY)statement.getArray(1);
      Object[] results = (Object[])resultArr.getArray();

      // Copying into a HashSet drops duplicates and order, e.g. results A, B, A give the
      // two-element set {A, B}.
      for (int i = 0; i < results.length; i++) {
        iProfileNames.add((String)results[i]);
      }
      log.fine("getCompleteIProfileNames for profile name:" + profileName + " is SUCCESS");
      return iProfileNames;

    } catch (Exception e) {
      log.severe("Exception in GET_COMPLETE_IPROFILE_NAMES for profile: " + profileName + " , tenant : "
          + tenantName, e);
      throw new EMSecDaoException("Exception in GET_COMPLETE_IPROFILE_NAMES for profile: " + profileName
          + " , tenant : " + tenantName, e);
    } finally {
      JDBCUtil.close(statement);
    }

  }

  /**
   * Same read-and-collect pattern as getCompleteIProfileNames, but with the ancestor operation;
   * includeSelf is forwarded as given.
   */
  @Override
  public Set<String> getAncestorProfileNames(String profileName, String tenantName,
      Boolean includeSelf, Connection conn) throws EMSecDaoException {
    log.fine("Get ancestors profiles for profile name : " + profileName + " and tenant :"
        + tenantName + ", includeSelf flag is set to :" + includeSelf);
    OracleCallableStatement statement = null;
    Set<String> ancProfileNames = new HashSet<String>();
    try {
      statement =
          (OracleCallableStatement)ProfileOperation.GET_ANCESTOR_PROFILE_NAMES
              .setStatementParameters(conn, profileName, tenantName, includeSelf);
      statement.execute();
      ARRAY resultArr = (ARRAY)statement.getArray(1);
      Object[] results = (Object[])resultArr.getArray();

      for (int i = 0; i < results.length; i++) {
        ancProfileNames.add((String)results[i]);
      }
      log.fine("getAncestorProfileNames for profile name:" + profileName + " is SUCCESS");
      return ancProfileNames;

    } catch (Exception e) {
      log.severe("Exception in getAncestorProfileNames for profile: " + profileName + " , tenant : "
          + tenantName, e);
      throw new EMSecDaoException("Exception in getAncestorProfileNames for profile: " + profileName
          + " , tenant : " + tenantName, e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Unlike the name lookups, this keeps a List, so the order and any repeats of the returned
   * profile structs are preserved.
   */
  @Override
  public List<EMUserProfile> getProfileObjectsForUser(String userId,
      EMProfileQuotaEnforcementType quotaEnfType, Connection conn) throws EMSecDaoException {
    log.fine("Get profile object associated with user : " + userId + " and quota enforcemnt type is :"
        + quotaEnfType);
    OracleCallableStatement statement = null;
    List<EMUserProfile> userProfiles = new ArrayList<EMUserProfile>();
    try {
      statement =
          (OracleCallableStatement)ProfileOperation.GET_PROFILE_OBJECTS_FOR_USER
              .setStatementParameters(conn, userId, quotaEnfType);
      statement.execute();
      ARRAY resultArr = (ARRAY)statement.getArray(1);
      Object[] results = (Object[])resultArr.getArray();

      for (int i = 0; i < results.length; i++) {
        // Each array element must be a STRUCT that EMUserProfile can decode; a ClassCastException
        // here is wrapped like any other failure.
        userProfiles.add(new EMUserProfile((STRUCT)results[i]));
      }

      log.fine("getProfileObjectsForUser for userId :" + userId + " is SUCCESS");
      return userProfiles;
    } catch (Exception e) {
      log.severe("Exception in getProfileObjectsForUser for userId :" + userId, e);
      throw new EMSecDaoException("Exception in getProfileObjectsForUser for userId :" + userId, e);
    } finally {
      JDBCUtil.close(statement);
    }

  }

  /**
   * Binds the id set, tenant id and flag into GET_PROFILE_OBJECTS_FOR_USER and treats every
   * returned element as a String id.
   */
  @Override
  public Set<String> getCompleteIProfileSet(Set<String> profileIds, String tenantId,
      Boolean selfInclude, Connection conn) throws EMSecDaoException {
    // This log call runs before the try, so a null profileIds throws a plain NullPointerException
    // that is not wrapped in EMSecDaoException.
    log.fine("Inside get complete profile id for :" + profileIds.toString());
    OracleCallableStatement statement = null;
    Set<String> iprofileIds = new HashSet<String>();
    try {
      statement =
          (OracleCallableStatement)ProfileOperation.GET_PROFILE_OBJECTS_FOR_USER
              .setStatementParameters(conn, profileIds, tenantId, selfInclude);
      statement.execute();
      ARRAY resultArr = (ARRAY)statement.getArray(1);
      Object[] results = (Object[])resultArr.getArray();
      for (int i = 0; i < results.length; i++) {
        iprofileIds.add((String)results[i]);
      }

      log.fine("getCompleteIProfileSet for :" + profileIds.toString() + " is SUCCESS");
      return iprofileIds;
    } catch (Exception e) {
      log.severe("Exception in getCompleteIProfileSet for :" + profileIds.toString(), e);
      throw new EMSecDaoException("Exception in getCompleteIProfileSet for :" + profileIds.toString(),
          e);
    } finally {
      JDBCUtil.close(statement);
    }

  }

  /**
   * Executes GET_IPROFILES_INDEXED_MAP for the ids and hands the raw element array to
   * getIndexedMap; as in getCompleteIProfileSet, a null id set fails in the first log call,
   * outside the try.
   */
  @Override
  public Map<String, Set<String>> getProfilesIndexedMap(Set<String> profileIds, Connection conn)
      throws EMSecDaoException {
    log.fine("Inside get profile indexed map for :" + profileIds.toString());
    OracleCallableStatement statement = null;
    Map<String, Set<String>> indexedProfileMap = null;
    try {
      statement =
          (OracleCallableStatement)ProfileOperation.GET_IPROFILES_INDEXED_MAP
              .setStatementParameters(conn, profileIds);
      statement.execute();
      ARRAY resultArr = (ARRAY)statement.getArray(1);
      indexedProfileMap = getIndexedMap((Object[])resultArr.getArray());

      log.fine("getProfilesIndexedMap for :" + profileIds.toString() + " is SUCCESS");
      return indexedProfileMap;
    } catch (Exception e) {
      log.severe("Exception in getProfilesIndexedMap for :" + profileIds.toString(), e);
      throw new EMSecDaoException("Exception in getProfilesIndexedMap for :" + profileIds.toString(),
          e);
    } finally {
      JDBCUtil.close(statement);
    }
  }

  /**
   * Decodes each STRUCT into one map entry: attribute 0 holds the key as RAW bytes and attribute 1
   * an ARRAY of RAW ids, both turned into strings by RAW.stringValue(). SQLException from
   * attribute access is declared rather than caught and is wrapped by the caller.
   */
  private Map<String, Set<String>> getIndexedMap(Object[] results) throws SQLException {
    Map<String, Set<String>> indexedProfileMap = new HashMap<String, Set<String>>();
    for (int i = 0; i < results.length; i++) {
      STRUCT resultObj = (STRUCT)results[i];
      Object[] attributes = (Object[])resultObj.getAttributes();
      // The key is the RAW text of the bytes, not a decoded character string, so two bytes give a
      // four-character hex string.
      String idName = new RAW((byte[])attributes[0]).stringValue();
      ARRAY iprofileIdArray = (ARRAY)attributes[1];
      // An empty inner array still yields an entry whose value is an empty set, so the key stays
      // present in the map.
      Object[] includedIdsArray = (Object[])iprofileIdArray.getArray();
      Set<String> includedIds = new HashSet<String>();
      for (int j = 0; j < includedIdsArray.length; j++) {
        includedIds.add((new RAW((byte[])includedIdsArray[j])).stringValue());
      }
      // If two structs carry the same key, the later put replaces the earlier set rather than
      // merging the two.
      indexedProfileMap.put(idName, includedIds);

    }

    return indexedProfileMap;
  }

}
