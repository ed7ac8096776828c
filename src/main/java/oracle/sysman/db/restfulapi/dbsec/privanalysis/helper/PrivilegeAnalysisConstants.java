package oracle.sysman.db.restfulapi.dbsec.privanalysis.helper;

/**
 * This class define several constants such as constants for path parameters,
 * query path parameters etc used across Privilege Analysis feature
 * 
 *
 */

public class PrivilegeAnalysisConstants {

	/**
	 * This constant define capture Id of predefined capture in database
	 * ORA$DEPENDENCY
	 */
	public static final String ORA$DEPENDENCY_CAPTURE_ID = "0";

	/**
	 * This constant define variable name captureId used in path parameter
	 */
	public static final String CAPTURE_ID_PATH_PARAMETER = "captureId";

	/**
	 * This constant define variable name databaseId used in path parameter
	 */
	public static final String DB_ID_PATH_PARAMETER = "databaseId";

	/**
	 * This constant define variable name jobName used in path parameter
	 */
	public static final String JOB_NAME_PATH_PARAMETER = "jobName";

	/**
	 * This constant define variable name dependency used for query parameter in
	 * RESTAPIs
	 */
	public static final String DEPENDENCY_QUERY_PARAMETER = "dependency";

	/**
	 * This constant define variable name runName used for query parameter in
	 * RESTAPIs
	 */
	public static final String RUN_NAME_QUERY_PARAMETER = "runName";

	/**
	 * This constant define valid credential count for target access
	 */
	public static final int VALID_CREDENTIAL_COUNT = 2;

	/**
	 * This constant define roleName of role 'CAPTURE_ADMIN' as String value
	 */
	public static final String CAPTURE_ADMIN = "CAPTURE_ADMIN";

	/**
	 * This constant define roleName of role 'SELECT_CATALOG_ROLE' as String
	 * value
	 */
	public static final String SELECT_CATALOG_ROLE = "SELECT_CATALOG_ROLE";

	/**
	 * The limits below are lengths for string fields, except CAPTURE_ROLE_MAX_SIZE, which is a
	 * count of roles.
	 */
	public static final int CAPTURE_NAME_MAX_LENGTH = 128;

	public static final int CAPTURE_DESCRIPTION_MAX_LENGTH = 1024;

	public static final int CAPTURE_TYPE_MAX_LENGTH = 16;

	public static final int CAPTURE_CONTEXT_MAX_LENGTH = 4000;

	public static final int CAPTURE_ROLE_MAX_SIZE = 10;

	public static final int JOB_NAME_MAX_LENGTH = 128;
	
	public static final int OWNER_MAX_LENGTH = 128;

	// Numerical Capture types

	public static final int DATABASE_NUMERICAL_TYPE = 1;

	public static final int ROLE_NUMERICAL_TYPE = 2;

	public static final int CONTEXT_NUMERICAL_TYPE = 3;

	public static final int ROLE_AND_CONTEXT_NUMERICAL_TYPE = 4;

	// Procedure capture types :

	public static final String DATABASE_PROCEDURE_TYPE = "DBMS_PRIVILEGE_CAPTURE.G_DATABASE";

	public static final String ROLE_PROCEDURE_TYPE = "DBMS_PRIVILEGE_CAPTURE.G_ROLE";

	public static final String CONTEXT_PROCEDURE_TYPE = "DBMS_PRIVILEGE_CAPTURE.G_CONTEXT";

	public static final String ROLE_AND_CONTEXT_PROCEDURE_TYPE = "DBMS_PRIVILEGE_CAPTURE.G_ROLE_AND_CONTEXT";

	// Static Variable for message bundle used across Privilege Analysis management
	private static final String PRIV_ANALY_MESSAGE_BUNDLE = "oracle.sysman.db.restfulapi.dbsec.privanalysis.MessageBundle";

	/**
	 * This static method returns PRIV_ANALY_MESSAGE_BUNDLE variable value
	 * 
	 * @return value of PRIV_ANALY_MESSAGE_BUNDLE variable
	 */
	public static String getPrivMessageBundle() {

		// Every exception mapper looks up its message keys in this bundle, so the keys they use
		// must exist in it.
		return PRIV_ANALY_MESSAGE_BUNDLE;

	}

}
