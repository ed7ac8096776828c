/*
 * Holds the fixed strings that the audit-settings code shares. These are the path parameter names,
 * the uppercase messages for rejected requests, the SQL prefixes that turn a policy on or off, a
 * role clause, and the two lowercase action words.
 */
package oracle.sysman.db.restfulapi.dbsec.audit.util;

/**
 * Constants used in audit settings
 * 
 */
public class AuditSettingsConstants
{
  public static final String DB_ID_PATH_PARAM          = "databaseId";
  public static final String AP_NAME_PATH_PARAM        = "auditPolicyName";

  public static final String INVALID_ENABLE_OPTION_EXP = "ENABLE OPTION IS MISSING OR INVALID";
  public static final String INVALID_SUCS_SETTING_EXP  = "SUCCESSFUL OPTION IS MISSING OR INVALID";
  public static final String INVALID_USR_ROLES_EXP     = "USER/ROLES ARE MISSING OR INVALID";
  public static final String INVALID_ACTION_EXP        = "INVALID ACTION SPECIFIED";
  public static final String INVALID_AUDIT_POL         = "INVALID AUDIT POLICY";
  public static final String MISSING_REQ_BODY          = "MISSING REQUEST BODY";

  /**
   * The trailing space lets a policy name be appended directly, so "AUDIT POLICY " plus a name
   * gives a complete statement head; the NOAUDIT prefix follows the same rule.
   */
  public static final String ENABLE_SQL_SENTENCE       = "AUDIT POLICY ";
  public static final String DISABLE_SQL_SENTENCE      = "NOAUDIT POLICY ";

  public static final String BY_GRANTED_ROLES          = "BY USERS WITH GRANTED ROLES";

  public static final String ENABLE                    = "enable";
  public static final String DISABLE                   = "disable";

  /**
   * The private constructor keeps the class from being instantiated, so it only serves as a holder
   * of constants.
   */
  private AuditSettingsConstants()
  {
  }

}
