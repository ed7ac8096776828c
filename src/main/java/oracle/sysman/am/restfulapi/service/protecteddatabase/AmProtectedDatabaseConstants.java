/*
 * Holds the string keys shared by the protected database REST operations. These cover operation
 * names, input JSON attributes, deployment procedure variable and property names, GET query
 * parameters, a path parameter and rule search keys. As interface fields they are implicitly
 * public static final, and extending AmApiConstants exposes both sets of keys through one type.
 */
package oracle.sysman.am.restfulapi.service.protecteddatabase;

import oracle.sysman.am.restfulapi.common.AmApiConstants;

public interface AmProtectedDatabaseConstants extends AmApiConstants
{


  //Input Payload keys
  public static final String PROTECTED_DATABASES = "protectedDatabases";
  /**
   * addProtectedDatabase serves as the operation name passed to the validator and as the
   * operationType set on each ZDLRA target of an add request.
   */
  public static final String ADD_PROTECTED_DATABASE = "addProtectedDatabase";
  public static final String UPDATE_PROTECTED_DATABASES = "updateProtectedDatabase";
  public static final String REMOVE_PROTECTED_DATABASE ="removeProtectedDatabase";

  // Input JSON attributes
  public static final String JSON_BODY_RA_TARGET_NAME = "raTargetName";
  /**
   * JSON_BODY keys name request body attributes, while DP keys name procedure variables and target
   * properties. Some share a value, such as raTargetName and reservedSpace.
   */
  public static final String JSON_BODY_NAME        = "name";
  public static final String JSON_BODY_PROT_POLICY_NAME         = "protectionPolicyName*";
  public static final String JSON_BODY_TARGET_TYPE         = "targetType";
  public static final String JSON_BODY_RESERVED_SPACE  = "reservedSpace";
  public static final String JSON_BODY_VPC_USER_CRED   = "vpcUserCred";
  public static final String JSON_BODY_GRANTEE_NAME    = "granteeName";

  /**
  * Below Macro are for storing input parameter for deployment procedure
  */
  public static final String DP_RA_TARGET_NAME = "raTargetName";
  public static final String DP_DB_TARGET_NAME = "dbTargetName";
  public static final String DP_DB_TARGET_TYPE = "dbTargetType";
  /**
   * A database item sets either dbUniqueName or the dbTargetName and dbTargetType pair, depending
   * on whether it has a targetType.
   */
  public static final String DP_DB_UNIQUE_NAME = "dbUniqueName";
  /**
   * DP_DB_UNIQUE_NAME_LIST and DP_UNIQUE_NAME_LIST hold the same value, so both keys reach the
   * same variable.
   */
  public static final String DP_DB_UNIQUE_NAME_LIST = "dbUniqueNameList";
  public static final String DP_DB_CRED_TYPE = "DBCreds";
  public static final String DP_PROTECTION_POLICY = "protectionPolicy";
  public static final String DP_PROT_POLICY_NAME = "protectionPolicyName";
  public static final String DP_RESERVED_SPACE = "reservedSpace";
  public static final String DP_VPC_USER = "vpcUser";
  public static final String DP_EM_USER = "emUser";
  public static final String DP_GRANTEE_NAMES = "granteeNames";
  public static final String DP_CRED_GUID = "cred_guid";
  public static final String DP_OLD_CRED_GUID = "old_cred_guid";
  public static final String DP_NEW_CRED_GUID = "new_cred_guid";
  public static final String DP_INITIAL_REPLICATION = "initial_replication";
  public static final String DP_REVOKE_DB_ACCESS = "revoke_db_access";
  /**
   * databaseList is the AmManageProtectedDB target list that receives one target per protected
   * database item.
   */
  public static final String DP_TARGET_LIST = "databaseList";
  public static final String DP_UNIQUE_NAME_LIST = "dbUniqueNameList";
  public static final String DP_OPERATION_TYPE = "operationType";
  public static final String DP_AM_TARGET_NAME = "amTargetName";
  public static final String DP_RA_USER_GUID = "raUserGuid";
  public static final String DP_RA_USER_CRED = "raUserCred";
  /**
   * The add operation sets this variable to the string true.
   */
  public static final String DP_FILTERED_RNROLLED = "filterEnrolled";

  /**
  * GET Request Query Param Constants
  */
  public static final String QUERY_PARAM_NAME_ONLY  = "nameOnly";
  public static final String QUERY_PARAM_STATE      = "state";
  public static final String QUERY_PARAM_TARGET_NAME = "targetName";
  public static final String QUERY_PARAM_TARGET_TYPE = "targetType";

  /**
  * Path Params
  */
  public static final String QUERY_PROTECTED_DATABASE_NAME = "protectedDatabaseName";

  /**
   * Rule Search Constants
   */
  public static final String RULE_SEARCH_DATABASE_NAME = "DatabaseUniqueName";
  public static final String RULE_SEARCH_TARGETS   = "Targets";
  public static final String RULE_SEARCH_DATABASE_STATE = "DatabaseState";

}
