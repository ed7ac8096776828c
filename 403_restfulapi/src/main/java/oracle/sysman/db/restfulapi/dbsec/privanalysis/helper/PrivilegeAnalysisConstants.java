/*
 * Holds the path parameter name for the database id and the two messages thrown when a role check
 * fails.
 */
package oracle.sysman.db.restfulapi.dbsec.privanalysis.helper;

public class PrivilegeAnalysisConstants {

	public static final String DB_ID_PATH_PARAMETER = "databaseId";

    public static final String INSUFFICIENT_CAPTURE_ADMIN_ROLE_MESSAGE = "User does not have required privileges (CAPTURE_ADMIN role) to access this feature";

    public static final String INSUFFICIENT_SELECT_CATALOG_ROLE_MESSAGE = "User does not have required privileges (SELECT_CATALOG_ROLE role) to access this feature";

}
