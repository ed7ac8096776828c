/*
 * Serves lookups over a repository connection held for the object's life: it resolves a target by
 * hex id, lists administrators and roles by privilege on a resource, reads one permanent
 * tablespace and gathers statistics. Each lookup runs one statement from CommonQueries with bound
 * parameters and closes statement and result set in a finally block. A missing row is reported as
 * NotAuthorizedOrNotFoundException, never as null. getTablespace alone runs on a connection the
 * caller supplies rather than the repository one.
 */
package oracle.sysman.db.restfulapi.dbsec.dms.common.manager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oracle.sysman.db.restfulapi.dbsec.dms.common.Parameter;
import oracle.sysman.db.restfulapi.dbsec.dms.common.SpecificType;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Principal;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Statistics;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Tablespace;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.CommonQueries;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

public class CommonManager {

  private static final LoggerWrapper logger = LoggerWrapper.getInstance(CommonManager.class);

  /**
   * Supplied by the caller and never closed here, so its lifetime belongs to the caller.
   */
  private final Connection repoConn;

  public CommonManager(final Connection repoConn) {
    this.repoConn = repoConn;
  }

  public Target getTarget(final String targetId) throws SQLException {
    // The id must pass the HEX check because the query binds it through hextoraw; only the first
    // matching row is read.
    DMSUtils.validateParameters(new Parameter("targetId", targetId, SpecificType.HEX));

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      preparedStatement = repoConn.prepareStatement(CommonQueries.GET_TARGET_QUERY);
      preparedStatement.setString(1, targetId);
      resultSet = preparedStatement.executeQuery();

      // No row means the target is absent, is not of a listed type, or is not licensed for the
      // required packs; all three cases give the same error.
      if (!resultSet.next()) {
        throw new NotAuthorizedOrNotFoundException(
            DMSUtils.getStringFromDmsResourceBundle("TARGET_NOT_FOUND", targetId));
      }

      return Target.fromResultSet(resultSet);
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  }

  /**
   * Returns the list of Principal objects (administrators and/or roles) for the specified privilege on the
 * resourceId : a. If isForGrant is false : It fetches the list of EMAccessPolicy ForObject
 * for SecurityClass(ADM_OPERATOR, ADM_DESIGNER => APPLICATION_DATA_MODELS, MASKING_OPERATOR, MASKING_DESIGNER => DATA_MASKING_DEFINITIONS) and
 * returns the principals that hold the privilege on the resourceId as grantee. b. If isForGrant is true: It fetches the
 * users(principal) from gc_users and roles(principal) from gc_roles that do not yet have the privilege according to HAS_PRIV.
   */
  public List<Principal> getAllPrincipals(final String resourceId, final String privilegeName, final boolean isForGrant,
      final boolean isAdministratorFetch, final boolean isRoleFetch) throws SQLException {
    // to get administrator or role or both depending on the requested fetch flags
    List<Principal> principals = new ArrayList<>();
    String sqlQuery;

    // The flags pick one of three queries; with neither set the method returns an empty list at
    // once, before the privilege name is checked.
    if (isAdministratorFetch && isRoleFetch) {
      sqlQuery = CommonQueries.GET_ALL_PRINCIPALS;
    } else if (isAdministratorFetch) {
      sqlQuery = CommonQueries.GET_ALL_ADMINISTRATOR_PRINCIPALS;
    } else if (isRoleFetch) {
      sqlQuery = CommonQueries.GET_ALL_ROLE_PRINCIPALS;
    } else {
      return principals;
    }

    String securityClass = null;

    // Matching ignores case, e.g. "adm_operator" maps to APPLICATION_DATA_MODELS; any other name,
    // including null, is rejected.
    if ("ADM_OPERATOR".equalsIgnoreCase(privilegeName) || "ADM_DESIGNER".equalsIgnoreCase(privilegeName)) {
      securityClass = "APPLICATION_DATA_MODELS";
    } else if ("MASKING_OPERATOR".equalsIgnoreCase(privilegeName) || "MASKING_DESIGNER".equalsIgnoreCase(privilegeName)) {
      securityClass = "DATA_MASKING_DEFINITIONS";
    } else {
      throw new InvalidParameterException(
          DMSUtils.getStringFromDmsResourceBundle("INVALID_PRIVILEGE_NAME"));
    }

    Set<String> privilegedPrincipals = new HashSet<>();

    // When listing current holders, grantee names come from every policy whose privilege list
    // contains privilegeName exactly. This set filters the SQL rows below; for grant listings it
    // stays empty.
    if (!isForGrant) {
      EMAccessPolicy[] policies = EMAccessPolicyManager.getPoliciesForObject(securityClass, resourceId);
      for (EMAccessPolicy policy : policies) {
        if (policy.getPrivilegesList() != null && policy.getPrivilegesList().contains(privilegeName)) {
          privilegedPrincipals.add(policy.getGrantee());
        }
      }
    }

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      preparedStatement = repoConn.prepareStatement(sqlQuery);
      preparedStatement.setString(1, privilegeName);
      preparedStatement.setString(2, resourceId);
      // The third placeholder is the value HAS_PRIV must equal: 0 lists principals lacking the
      // privilege (grant candidates) and 1 lists those holding it.
      preparedStatement.setInt(3, isForGrant ? 0 : 1);

      // The combined query repeats the three placeholders for its role half, so positions 4 to 6
      // are bound with the same values only in that case.
      if (isAdministratorFetch && isRoleFetch) {
        preparedStatement.setString(4, privilegeName);
        preparedStatement.setString(5, resourceId);
        preparedStatement.setInt(6, isForGrant ? 0 : 1);
      }

      resultSet = preparedStatement.executeQuery();

      while (resultSet.next()) {
        final String id = resultSet.getString(1);
        final String type = resultSet.getString(2);
        final String name = resultSet.getString(3);
        final String description = resultSet.getString(4);

        // Holders must pass both the HAS_PRIV check in SQL and the policy-grantee set, matched by
        // name; grant candidates are kept as returned.
        if (isForGrant) {
          principals.add(new Principal(type,  id, name, description));
        } else if (privilegedPrincipals.contains(name)) {
          principals.add(new Principal(type,  id, name, description));
        }
      }

    } catch (SQLException sqlException) {
      // A missing table or view becomes a not-authorized-or-not-found error for the resource; any
      // other SQL error is rethrown unchanged.
      if (DMSUtils.checkTableNotExists(sqlException)) {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
            "NO_PRIVS_TO_LIST_PRINCIPALS", resourceId));
      } else {
        throw sqlException;
      }
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }

    return principals;
  }

  /**
   * Method to return a Tablespace Object for the given tablespaceId
   */
  public Tablespace getTablespace(final Connection targetConnection, final String tablespaceId) throws SQLException {
    // The id is checked with no specific type, turned into a tablespace name by
    // Tablespace.getNameFromId and looked up on the target database.
    DMSUtils.validateParameters(new Parameter("tablespaceId", tablespaceId));

    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      preparedStatement = targetConnection.prepareStatement(CommonQueries.GET_TABLESPACE_QUERY);
      preparedStatement.setString(1, Tablespace.getNameFromId(tablespaceId));
      resultSet = preparedStatement.executeQuery();

      // Only permanent tablespaces match, so a temporary tablespace of that name is also reported
      // as not found.
      if (!resultSet.next()) {
        throw new NotAuthorizedOrNotFoundException(DMSUtils.getStringFromDmsResourceBundle(
            "TABLESPACE_NOT_FOUND", tablespaceId));
      }

      return Tablespace.fromResultSet(resultSet);
    } finally {
      JDBCUtil.close(preparedStatement, resultSet);
    }
  } 

  public Statistics getStatistics() {
    Statistics statistics = new Statistics();
    // The four fetches run in this order on the repository connection and all fill the same
    // Statistics instance.
    statistics.fetchSensitiveTypeCounts(repoConn);
    statistics.fetchSensitiveStatusCounts(repoConn);
    statistics.fetchSensitiveTargetCounts(repoConn);
    statistics.fetchCounts(repoConn);

    return statistics;
  }
}
