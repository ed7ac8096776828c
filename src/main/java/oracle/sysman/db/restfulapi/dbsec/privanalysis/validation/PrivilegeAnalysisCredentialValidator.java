/*
 * Checks that the connected user holds the privileges and roles needed for privilege-analysis
 * operations, and throws NotAuthorizedException with a localized message when they are missing.
 * Each method runs one query against the session's own privilege or role view on the caller's
 * connection. Try-with-resources closes the statement and result set, and the connection stays
 * open for the caller. The methods share no state and can be called in any order.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.validation;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import oracle.sysman.db.restfulapi.common.CommonUtils;
import oracle.sysman.db.restfulapi.common.exception.NotAuthorizedException;
import oracle.sysman.db.restfulapi.dbsec.privanalysis.helper.PrivilegeAnalysisConstants;

public class PrivilegeAnalysisCredentialValidator {

    /**
     * Passes if the user holds CREATE JOB or CREATE ANY JOB. One matching row is enough, so
     * holding both also passes.
     */
    public static void validateCreateJobCredential(Connection connection) throws SQLException {

        String checkSysPrivilegeQuery =
                "select privilege from user_sys_privs where privilege = 'CREATE JOB' or privilege = 'CREATE ANY JOB'";
        try (PreparedStatement preparedStatement = connection.prepareStatement(checkSysPrivilegeQuery);
             ResultSet rs = preparedStatement.executeQuery()) {
            if (!(rs.next())) {
                throw new NotAuthorizedException(CommonUtils
                .getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "INSUFFICIENT_CREATE_JOB_MESSAGE"));
            }
         }
    }

    /**
     * Deleting requires the broader CREATE ANY JOB. A user with only CREATE JOB gets no row and is
     * rejected.
     */
    public static void validateDeleteJobCredential(Connection connection) throws SQLException {
        String checkSysPrivilegeQuery =
                "select privilege from user_sys_privs where privilege = 'CREATE ANY JOB'";
        try (PreparedStatement preparedStatement = connection.prepareStatement(checkSysPrivilegeQuery);
             ResultSet rs = preparedStatement.executeQuery()) {
            if (!(rs.next())) {
                throw new NotAuthorizedException(CommonUtils
                .getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(), "INSUFFICIENT_DELETE_JOB_MESSAGE"));
            }
        }
    }

    /**
     * Passes only when exactly two rows come back, meaning both CAPTURE_ADMIN and
     * SELECT_CATALOG_ROLE are granted. The ORDER BY puts CAPTURE_ADMIN first when both are
     * present.
     */
    public static void validatePACredential(Connection connection) throws SQLException {

        String checkCaptureAdminRoleQuery =
                "select granted_role from user_role_privs where granted_role = 'CAPTURE_ADMIN'"
                        + " OR granted_role = 'SELECT_CATALOG_ROLE' order by granted_role";
        try (PreparedStatement preparedStatement = connection.prepareStatement(checkCaptureAdminRoleQuery);
             ResultSet rs = preparedStatement.executeQuery()) {
            ArrayList<String> grantedRoles = new ArrayList<>();
            while (rs.next()) {
                String roleName = rs.getString(1);
                grantedRoles.add(roleName);
            }
            // With an empty list the loop never runs, so the throw after it rejects a user holding
            // neither role.
            if (!(grantedRoles.size() == 2)) {
                // Only the first granted role decides which one is reported as missing
                for (String roleName : grantedRoles) {
                    // Example: rows [CAPTURE_ADMIN] mean SELECT_CATALOG_ROLE is missing, so that
                    // message is thrown. Rows [SELECT_CATALOG_ROLE] reach the else branch and
                    // report CAPTURE_ADMIN as missing.
                    if (roleName.equalsIgnoreCase("CAPTURE_ADMIN")) {
                        throw new NotAuthorizedException(CommonUtils
                        .getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
                                "INSUFFICIENT_SELECT_CATALOG_ROLE_MESSAGE"));
                    } else {
                        throw new NotAuthorizedException(CommonUtils
                        .getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
                                "INSUFFICIENT_CAPTURE_ADMIN_ROLE_MESSAGE"));
                    }
                }
                throw new NotAuthorizedException(CommonUtils
                .getStringFromResourceBundle(PrivilegeAnalysisConstants.getPrivMessageBundle(),
                        "INSUFFICIENT_CAPTURE_ADMIN_ROLE_MESSAGE"));
            }
        }
    }
}
