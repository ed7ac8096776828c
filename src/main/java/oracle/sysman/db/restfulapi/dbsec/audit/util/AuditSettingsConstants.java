/*
 * Holds fixed strings for audit settings handling: path parameter names, error message texts, and
 * SQL fragments for turning audit policies on or off. The private constructor stops instantiation,
 * so every value is read through the class as a public static final String.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.util;

public class AuditSettingsConstants
{

	private AuditSettingsConstants()
	{
	}

	/**
	 * Path parameters
	 */
	
	public static final String DB_ID_PATH_PARAM = "databaseId";
	/**
	 * Each path parameter constant is a parameter name, so a lookup by that name returns a value
	 * only if the two texts match exactly.
	 */
	public static final String AP_NAME_PATH_PARAM = "auditPolicyName";
	public static final String DB_VAULT_COMPONENT_NAME_PATH_PARAM = "componentName";
	public static final String AUDIT_CONTEXT_ID_PATH_PARAM = "auditApplicationContextId";
	public static final String PURGE_JOB_NAME_PATH_PARAM = "purgeJobName";

	/** EXCEPTIONS **/
	public static final String INVALID_ENABLE_OPTION_EXP = "ENABLE OPTION IS MISSING OR INVALID";
	public static final String INVALID_SUCS_SETTING_EXP = "SUCCESSFUL OPTION IS MISSING OR INVALID";
	public static final String INVALID_USR_ROLES_EXP = "USER/ROLES ARE MISSING OR INVALID";
	public static final String INVALID_ACTION_EXP = "INVALID ACTION SPECIFIED";
	public static final String INVALID_AUDIT_POL = "INVALID AUDIT POLICY";
	
	public static final String MISSING_REQ_BODY = "MISSING REQUEST BODY";
	public static final String INVALID_AUDIT_POLICY_ARGUMENTS ="PAYLOAD HAS INVALID ARGUMENTS TO CREATE THE AUDIT POLICY";
	public static final String MISSING_AUDIT_POLICY_PARAMETERS = "MISSING NECESSARY PARAMETERS IN PAYLOAD TO CREATE THE AUDIT POLICY";
	public static final String INVALID_AUDIT_CONDITION = "INVALID AUDIT CONDITION"; 
	
	/* PURGE JOB */
	public static final String MISSING_PURGE_JOB_PARAMETERS = "PAYLOAD IS MISSING THE FOLLOWING PARAMETERS: ";
	
	public static final String INVALID_PURGE_AUDIT_TRAIL = "INVALID AUDIT TRAIL TO PURGE";
	public static final String INVALID_PURGE_JOB = "INVALID PURGE JOB";
	public static final String DB_VERSION_ERROR = "THE DATABASE MUST BE AT VERSION 19 OR LATER";

	/** SQL sentences and actions */
	public static final String ENABLE_SQL_SENTENCE = "AUDIT POLICY ";
	/**
	 * The trailing space lets a policy name be appended directly, e.g. "NOAUDIT POLICY " + "P1"
	 * gives "NOAUDIT POLICY P1".
	 */
	public static final String DISABLE_SQL_SENTENCE = "NOAUDIT POLICY ";
	public static final String BY_GRANTED_ROLES = "BY USERS WITH GRANTED ROLES";
	/**
	 * These lowercase words are distinct from the uppercase SQL keywords above.
	 */
	public static final String ENABLE = "enable";
	public static final String DISABLE = "disable";

}
