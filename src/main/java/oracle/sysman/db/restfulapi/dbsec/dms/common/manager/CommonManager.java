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
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Tablespace;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Statistics;
import oracle.sysman.db.restfulapi.dbsec.dms.common.bean.Target;
import oracle.sysman.db.restfulapi.dbsec.dms.common.query.CommonQueries;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.InvalidParameterException;
import oracle.sysman.db.restfulapi.dbsec.dms.exception.NotAuthorizedOrNotFoundException;
import oracle.sysman.db.restfulapi.dbsec.dms.utils.DMSUtils;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicy;
import oracle.sysman.emSDK.core.sec.authz.EMAccessPolicyManager;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;

/**
 * Repository lookups for targets and principals, plus a tablespace lookup on a caller-supplied
 * target connection. The repository connection is only borrowed: statements and result sets are
 * closed here, the connection itself never is.
 */
public class CommonManager {

    private static final LoggerWrapper logger = LoggerWrapper.getInstance(CommonManager.class);
    private final Connection repoConn;

    public CommonManager(final Connection repoConn) {
        this.repoConn = repoConn;
    }

    /**
     * Gets a target by its id.
     *
     * @param targetId the targetId to be used.
     *
     * @return a {@link Target} object which represents the fetched target.
     *
     * @throws SQLException                     when the sql query fails
     * @throws NotAuthorizedOrNotFoundException when the target is not found or when this user does not have access to the target
     */
    public Target getTarget(String targetId) throws SQLException {
        // Validate inputs
        DMSUtils.validateParameters(
                new Parameter("targetId", targetId, SpecificType.HEX));

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            // The id is bound as a string and the query wraps it in hextoraw, which is why it is
            // checked as HEX first. A target that is missing, unlicensed for the listed packs or
            // of an unlisted type all end in the same not-found error.
            preparedStatement = this.repoConn.prepareStatement(CommonQueries.GET_TARGET_QUERY);
            preparedStatement.setString(1, targetId);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                // Only the first row is read; any further rows are ignored.
                return Target.fromResultSet(resultSet);
            } else {
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("TARGET_NOT_FOUND", targetId));
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }

    }

    /**
     * Gets all Principals for a particular resource and privilege name. The parameter "isForGrant" specifies if the returned
     * principals are lacking this privilege (if isForGrant is true) or possess this privilege (if isForGrant is false).
     * Only returns principals that are readable by this user.
     * <p>
     *
     * Principals may be Administrators or Roles.
     *
     * </p>
     *
     * @param resourceId            the id of the resource which the principals have privileges on.
     * @param privilegeName         the name of the privilege the principals have on the resource.
     * @param isForGrant            when true, returns principals without the provided privilege. When false, returns
     *                              principals with this privilege.
     * @param isAdministratorFetch  whether to fetch administrators or not
     * @param isRoleFetch           whether to fetch roles or not
     *
     * @return a list of Principal objects representing collection of principals.
     *
     * @throws SQLException              when the sql query fails
     * @throws InvalidParameterException when the privilege name is not a supported privilege
     */

    public List<Principal> getAllPrincipals(String resourceId, String privilegeName, boolean isForGrant,
            boolean isAdministratorFetch, boolean isRoleFetch) throws SQLException {

        List<Principal> principals = new ArrayList<>();

        String sqlQuery;
        // Query choice decides the parameter count below: the combined query has six placeholders,
        // either single query has three.
        if (isAdministratorFetch && isRoleFetch) {
            sqlQuery = CommonQueries.GET_ALL_PRINCIPALS;
        } else if (isAdministratorFetch) {
            sqlQuery = CommonQueries.GET_ALL_ADMINISTRATOR_PRINCIPALS;
        } else if (isRoleFetch) {
            sqlQuery = CommonQueries.GET_ALL_ROLE_PRINCIPALS;
        } else {
            // With neither kind requested, an empty list comes back before the privilege name is
            // checked, so an unsupported name raises no error on this path.
            return principals;
        }

        // Use EMAccessPolicyManager to get all the policies to ensure that the returned principals are readable to this user.
        // As long as this user can read these policies, this user can also read the principals.
        String securityClass = null;
        // Matching is case-insensitive here, but the name is later passed unchanged to the query
        // and to contains() on the policy privilege list, which compares exactly.
        if ("ADM_OPERATOR".equalsIgnoreCase(privilegeName)
                || "ADM_DESIGNER".equalsIgnoreCase(privilegeName)) {
            securityClass = "APPLICATION_DATA_MODELS";
        } else if ("MASKING_OPERATOR".equalsIgnoreCase(privilegeName)
                || "MASKING_DESIGNER".equalsIgnoreCase(privilegeName)) {
            securityClass = "DATA_MASKING_DEFINITIONS";
        } else {
            throw new InvalidParameterException(
                    DMSUtils.getStringFromDmsResourceBundle("INVALID_PRIVILEGE_NAME"));
        }
        // if parameter "isForGrant" is false, then the following set will be used to filter out the returned principals.
        Set<String> privilegedPrincipals = new HashSet<>();
        if (!isForGrant) {
            // Policies are only fetched when listing holders; in grant mode every row the query
            // returns is kept without a policy check.
            EMAccessPolicy[] policies = EMAccessPolicyManager.getPoliciesForObject(securityClass, resourceId);
            for (EMAccessPolicy policy : policies) {
                // Exclude policies that do not have 'privilegeName' in their privilege list
                if (policy.getPrivilegesList() != null && policy.getPrivilegesList().contains(privilegeName)) {
                    // Grantees are stored by name, so the later filter compares against the
                    // principal NAME column, not its id.
                    privilegedPrincipals.add(policy.getGrantee());
                }
            }
        }

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;

        try {
            preparedStatement = this.repoConn.prepareStatement(sqlQuery);
            // First set of parameters is for querying administrators
            preparedStatement.setString(1, privilegeName);
            preparedStatement.setString(2, resourceId);
            // The third placeholder is the value HAS_PRIV must equal: 0 selects principals lacking
            // the privilege, 1 those holding it.
            preparedStatement.setInt(3, isForGrant ? 0 : 1);
            // Following set of parameters is for querying roles (if fetching both administrators and roles)
            if (isAdministratorFetch && isRoleFetch) {
                preparedStatement.setString(4, privilegeName);
                preparedStatement.setString(5, resourceId);
                preparedStatement.setInt(6, isForGrant ? 0 : 1);
            }

            resultSet = preparedStatement.executeQuery();

            while (resultSet.next()) {
                // Columns are read by position, matching the ID, TYPE, NAME, DESCRIPTION order
                // shared by both principal queries.
                String id = resultSet.getString(1);
                String type = resultSet.getString(2);
                String name = resultSet.getString(3);
                String description = resultSet.getString(4);

                if (isForGrant) {
                    // If isForGrant is true, then we just add every result without filtering
                    principals.add(new Principal(type, id, name, description));
                } else {
                    // If isForGrant is false, only add the principal if they have the privilege we are looking for
                    if (privilegedPrincipals.contains(name)) {
                        principals.add(new Principal(type, id, name, description));
                    }
                }
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
        return principals;
    }

    /**
     * Gets a {@link Tablespace} object based on a tablespaceName. If the tablespace is of type "temporary" or "undo", it
     * will not be returned.
     *
     * @param targetConnection the connection to the target database.
     * @param tablespaceName the name of the tablespace being looked for.
     *
     * @return a {@link Tablespace} object representing the {@link Tablespace} we were searching for.
     *
     * @throws SQLException when sql query fails
     */
    public Tablespace getTablespace(Connection targetConnection, String tablespaceName) throws SQLException {
        // Validate inputs
        DMSUtils.validateParameters(
                new Parameter("tablespaceName", tablespaceName));

        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            // Runs against the target database, not the repository; the caller keeps ownership of
            // targetConnection.
            preparedStatement =
                    targetConnection.prepareStatement(CommonQueries.GET_TABLESPACE_QUERY);
            preparedStatement.setString(1, tablespaceName);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                return Tablespace.fromResultSet(resultSet);
            } else {
                // A tablespace that exists but is not PERMANENT, or is not visible in
                // user_tablespaces, gives this same not-found error.
                throw new NotAuthorizedOrNotFoundException(
                        DMSUtils.getStringFromDmsResourceBundle("TABLESPACE_NOT_FOUND", tablespaceName));
            }
        } finally {
            JDBCUtil.close(preparedStatement, resultSet);
        }
    }

    /**
     * Each fetch runs its own query on the repository connection, in this order, into one Statistics
     * object.
     */
    public Statistics getStatistics() {
        Statistics statistics = new Statistics();
        statistics.fetchSensitiveTypeCounts(repoConn);
        statistics.fetchSensitiveStatusCounts(repoConn);
        statistics.fetchSensitiveTargetCounts(repoConn);
        statistics.fetchCounts(repoConn);

        return statistics;
    }
}
