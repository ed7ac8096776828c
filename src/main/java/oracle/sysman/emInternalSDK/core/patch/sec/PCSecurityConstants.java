/*
 * Collects the privilege names, PL/SQL call strings, expected error messages and database type
 * names shared by the patching security classes.
 */
package oracle.sysman.emInternalSDK.core.patch.sec;

public class PCSecurityConstants {

  /**
   * Sentinel object id meaning no specific object. The grant and revoke overloads that take no id
   * pass it, and a revoke with it clears the whole plan-action cache.
   */
  public static final String NO_GUID = "0000000000000000";
  
  public static final String PRIV_CREATE_PLAN      = "CREATE_PATCH_PLAN";
  public static final String PRIV_EXPORT_PLAN      = "EXPORT_PATCH_PLAN";
  public static final String PRIV_VIEW_ANY_PLAN    = "VIEW_ANY_PATCH_PLAN";
  public static final String PRIV_MODIFY_ANY_PLAN  = "MODIFY_ANY_PATCH_PLAN";
  public static final String PRIV_FULL_ANY_PLAN    = "FULL_PATCH_PLAN";
  public static final String PRIV_EXECUTE_ANY_PLAN = "EXECUTE_ANY_PATCH_PLAN"; 
  public static final String PRIV_VIEW_PLAN        = "VIEW_PATCH_PLAN";
  public static final String PRIV_MODIFY_PLAN      = "MODIFY_PATCH_PLAN";
  public static final String PRIV_EXECUTE_PLAN     = "EXECUTE_PATCH_PLAN";
  public static final String PRIV_FULL_PLAN        = "FULL_PATCH_PLAN";

  /**
   * Both calls bind user, privilege and object id in that order.
   */
  public static String GRANT_OBJ_PRIV_SQL = "begin mgmt_user.GRANT_PRIV(?,?,?); end; ";
  public static String REVOKE_OBJ_PRIV_SQL = "begin mgmt_user.REVOKE_PRIV(?,?,?); end; ";
  
  /**
   * Same text as the literals in canPerformAction: the class form takes an action and a user, and
   * the object form adds a resource id.
   */
  public static final String CAN_PERFORM_ACTION_CLASS_SQL = "begin ? := em_patch_central.can_perform_action(?,?); end; ";
  public static final String CAN_PERFORM_ACTION_OBJ_SQL = "begin ? := em_patch_central.can_perform_action(?,?,?); end; ";
  public static final String MODIFY_PLAN_PRIVS_SQL = "begin em_patch_central.modify_plan_privs(?,?); end; ";
  
  public static final String PRIVILEGE_NAME = "PRIVILEGE_NAME";
  /**
   * canPerformAction compares SQLException messages to these three strings with equals, so they
   * must match the procedure's text exactly.
   */
  public static final String NO_ACTION_NAME_ERR = "No Action Name Specified"; 
  public static final String INVALID_USER_ERR = "No User available";   
  public static final String INVALID_PRIV_ERR = "No privilege defined for this action"; 
  /**
   * The array type names the collection of structs, and the element type is used for each struct
   * built in PCAuthService.toStruct.
   */
  public static final String PC_UT_ARRAY_TYPE_NAME = "MGMT_NAME_VALUES";
  public static final String PC_UT_TYPE_NAME       = "MGMT_NAME_VALUE";
}
