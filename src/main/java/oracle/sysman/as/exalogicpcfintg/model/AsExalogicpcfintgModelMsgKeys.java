/*
 * Declares only public static final String constants, and each one's value is spelled exactly like
 * its own name. Constants with a shared prefix form families, such as the host patching credential
 * UI, the patch plan stale check, and the credential type names with their descriptions. The class
 * has no methods and holds no state.
 */
package oracle.sysman.as.exalogicpcfintg.model;

/**
 * These are compile-time constants, so Java copies their values into every class that reads them.
 * Changing a value therefore needs the code that uses it to be recompiled.
 */
public class AsExalogicpcfintgModelMsgKeys
{
  /**
   * When adding a key, set its value to the same text as its name, as every existing entry does,
   * so the identifier and the string stay interchangeable.
   */
  public static final String IBSWITCH_CRED_SET_NAME = "IBSWITCH_CRED_SET_NAME";
  public static final String IBSWITCH_CRED_DESC = "IBSWITCH_CRED_DESC";
  public static final String ZFS_PATCHING_CRED_UI_TARGET_COLUMN_NAME = "ZFS_PATCHING_CRED_UI_TARGET_COLUMN_NAME";
  public static final String ILOM_CRED_TYPE_NAME = "ILOM_CRED_TYPE_NAME";
  public static final String ILOM_CRED_DESC = "ILOM_CRED_DESC";
  public static final String STORAGE_NODE_CRED_TYPE_NAME = "STORAGE_NODE_CRED_TYPE_NAME";
  public static final String STORAGE_NODE_CRED_DESC = "STORAGE_NODE_CRED_DESC";
  public static final String HOST_NORMAL_CRED_SET_NAME = "HOST_NORMAL_CRED_SET_NAME";
  public static final String HOST_NORMAL_CRED_DESC = "HOST_NORMAL_CRED_DESC";
  public static final String HOST_PATCHING_CRED_UI_TARGET_COLUMN_NAME = "HOST_PATCHING_CRED_UI_TARGET_COLUMN_NAME";
  public static final String HOST_PATCHING_CRED_UI_REGION_NAME = "HOST_PATCHING_CRED_UI_REGION_NAME";
  public static final String HOST_PATCHING_CRED_UI_REGION_PREFERRED_LABEL = "HOST_PATCHING_CRED_UI_REGION_PREFERRED_LABEL";
  public static final String HOST_PATCHING_CRED_UI_NORMAL_HOST_CRED_COLUMN_NAME = "HOST_PATCHING_CRED_UI_NORMAL_HOST_CRED_COLUMN_NAME";
  public static final String HOST_PATCHING_CRED_UI_NORMAL_HOST_CRED_COLUMN_TOOLTIP = "HOST_PATCHING_CRED_UI_NORMAL_HOST_CRED_COLUMN_TOOLTIP";
  /**
   * The three unanswered-message keys split on how credentials are chosen: preferred, override
   * with the same credential for all, or override with a different one for each.
   */
  public static final String HOST_PATCHING_CRED_UI_NORMAL_HOST_PREF_CRED_UNANSWERED_MSG = "HOST_PATCHING_CRED_UI_NORMAL_HOST_PREF_CRED_UNANSWERED_MSG";
  public static final String HOST_PATCHING_CRED_UI_NORMAL_HOST_OVERRIDE_SAME_FOR_ALL_CRED_UNANSWERED_MSG = "HOST_PATCHING_CRED_UI_NORMAL_HOST_OVERRIDE_SAME_FOR_ALL_CRED_UNANSWERED_MSG";
  public static final String HOST_PATCHING_CRED_UI_NORMAL_HOST_OVERRIDE_DIFF_FOR_EACH_CRED_UNANSWERED_MSG = "HOST_PATCHING_CRED_UI_NORMAL_HOST_OVERRIDE_DIFF_FOR_EACH_CRED_UNANSWERED_MSG";
  /**
   * The stale-check keys give one description, three failure messages (added, deleted, generic)
   * and one remedy message.
   */
  public static final String PATCH_PLAN_STALE_OR_NOT_CHECK_DESC = "PATCH_PLAN_STALE_OR_NOT_CHECK_DESC";
  public static final String PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_ERR_MSG_ADDED = "PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_ERR_MSG_ADDED";
  public static final String PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_ERR_MSG_DELETED = "PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_ERR_MSG_DELETED";
  public static final String PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_ERR_MSG_GENERIC = "PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_ERR_MSG_GENERIC";
  public static final String PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_REMEDY_MSG = "PATCH_PLAN_STALE_OR_NOT_CHECK_FAILED_REMEDY_MSG";
  
  /**
   * Credential types come in pairs, a TYPE_NAME key with a matching DESC key. Adding a type means
   * adding both.
   */
  public static final String COMPUTENODE_CRED_TYPE_NAME = "COMPUTENODE_CRED_TYPE_NAME";
  public static final String COMPUTENODE_CRED_DESC = "COMPUTENODE_CRED_DESC";
  
  public static final String EXALOGIC_SYSTEM_PATCH_RECOMENDATION_MANAGER_DISPLAY_NAME = "EXALOGIC_SYSTEM_PATCH_RECOMENDATION_MANAGER_DISPLAY_NAME";
  public static final String VIRTUALSERVER_CRED_TYPE_NAME = "VIRTUALSERVER_CRED_TYPE_NAME";
  public static final String VIRTUALSERVER_CRED_DESC = "VIRTUALSERVER_CRED_DESC";
  public static final String NIMBULA_CRED_TYPE_NAME = "NIMBULA_CRED_TYPE_NAME";
  public static final String NIMBULA_CRED_DESC = "NIMBULA_CRED_DESC";
  
  /**
   * These patching credential keys have no HOST prefix, unlike the similar HOST_PATCHING_CRED_UI_
   * keys above. They are separate entries, not aliases.
   */
  public static final String PATCHING_CRED_REGION_PREFERRED_LABEL = "PATCHING_CRED_REGION_PREFERRED_LABEL";
  public static final String PATCHING_CRED_REGION_NAME = "PATCHING_CRED_REGION_NAME";
  public static final String PATCHING_CRED_UI_CRED_UNANSWERED_MSG = "PATCHING_CRED_UI_CRED_UNANSWERED_MSG";
  public static final String PATCHING_CRED_UI_PREF_CRED_UNANSWERED_MSG = "PATCHING_CRED_UI_PREF_CRED_UNANSWERED_MSG";
  public static final String PATCHING_CRED_UI_PREF_CRED_NOT_SET = "PATCHING_CRED_UI_PREF_CRED_NOT_SET";
  public static final String PATCHING_CRED_UI_PREF_CRED_SET = "PATCHING_CRED_UI_PREF_CRED_SET";
  public static final String PATCHING_CRED_UI_TARGET_COLUMN_NAME = "PATCHING_CRED_UI_TARGET_COLUMN_NAME";
}
