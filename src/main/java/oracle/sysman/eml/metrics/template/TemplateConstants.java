/*
 * Holds the shared constants for the template pages: request and session keys, page event names,
 * table and view ids, integer option flags and error numbers. Code compares against these by
 * value, so changing a value changes every place that matches on it. The class holds only static
 * final fields and cannot be instantiated.
 */
package oracle.sysman.eml.metrics.template;

public class TemplateConstants
{
  private TemplateConstants()
  {
  }

  /**
   * getCommaSepUserString matches credential set columns against this value case-sensitively.
   * USER_NAME_DB differs from it only in letter case, so a column named "UserName" does not match
   * there.
   */
  public static final String USER_NAME = "username";

  public static final String USER_NAME_DB = "UserName";

  public static final String PASSWORD = "password";

  public static final String SINGLE_CRED = "SingleCred";

  public static final String HOST_UDM_CREDENTIALS = "HostUDMCreds";

  public static final String DB_UDM_CREDENTIALS = "DBCredsUDM";

  /**
   * The three threshold-apply modes are 0, 1 and 2. They must stay distinct because a mode is
   * chosen by comparing integers.
   */
  public static final int APPLY_COMMON_THRESHOLDS = 1;

  public static final int APPLY_ALL_THRESHOLDS = 0;

  public static final int APPLY_ALL_THRESHOLDS_WITH_RETAIN = 2;

  public static final String DEST_TARGETS_TABLE = "destinationTargetsTable";

  public static final String ONE_CRED_FOR_ALL_UDMS_TGTS =
    "allUDMsAllTargets";

  public static final String CRED_PER_UDM_FOR_ALL_TGTS = "eachUDMAllTargets";

  public static final String CRED_PER_UDM_PER_TGT = "eachUDMEachTarget";

  public static final String CRED_PER_UDM_FOR_ALL_TGTS_TABLE =
    "eachUDMAllTargetsTable";

  public static final String CRED_PER_UDM_PER_TGT_TABLE =
    "eachUDMEachTargetTable";

  public static final String CRED_BAT_UPD_TGT_TABLE =
    "credBatchUpdTgtTable";

  public static final String CRED_BAT_UPD_UDM_TABLE =
    "credBatchUpdUDMTable";

  /**
   * These are error numbers. TEMPLATE_DOES_NOT_EXIST_ERR, TEMPLATE_ALREADY_EXISTS_ERR and
   * TEMPLATE_ASSOC_WITH_TC_ERR are 20775, 20776 and 20778. INSUFFICIENT_PRIVILEGES_ERR shares
   * 20221 with INSUFF_APPLY_PRIV, so a check against either one matches both.
   */
  public static final int TARGET_DOES_NOT_EXIST_ERR = 20206;

  public static final int TEMPLATE_ALREADY_EXISTS_ERR = 20776;

  public static final int TEMPLATE_DOES_NOT_EXIST_ERR = 20775;

  public static final int INSUFFICIENT_PRIVILEGES_ERR = 20221;

  public static final int TEMPLATE_ASSOC_WITH_TC_ERR = 20778;

  /**
   * The selection states run from 0 to 4. SELECTION_NONE is 0, which equals the default value of
   * an unassigned int field.
   */
  public static final int SELECTION_NONE = 0;

  public static final int SELECTION_ADD = 1;

  public static final int SELECTION_REMOVE = 2;

  public static final int SELECTION_ADD_PARTIAL = 3;

  public static final int SELECTION_REMOVE_PARTIAL = 4;

  public static final String NAME_ANCHOR_KEY = "nameAnchor";

  public static final String NAME_INLINE_MESSAGE_KEY =
    "nameInlineMessage";

  public static final String NAME_MESSAGE_TYPE_KEY =
    "nameMessageType";

  public static final String DUPLICATE_NAME_ERROR = "duplicateNameError";

  public static final String EMPTY_NAME_ERROR = "emptyNameError";

  public static final String SAVE_TO_REPOSITORY_ERROR =
    "saveToRepositoryError";

  /**
   * This is an integer error flag. NO_ERROR is 0, so an uninitialised int reads as no error.
   */
  public static final int HAS_ERROR = 1;

  public static final int NO_ERROR = 0;
  
  public static final String PENDING_CHANGES_SEARCH_BEAN =
    "pendingChangesSearchBean";

  public static final String PREFILL_FILTERS_PROPERTY =
    "prefillFilters";
  public static final String TARGET_NAME = "targetName";

  public static final String HAS_PRIVILEGES = "hasPrivileges";

  public static final String HAS_SENSITIVE = "hasSensitive";

  public static final String TESTS_DATA_BEAN = "testsDataBean";

  /**
   * Each stop or delete action has its own confirmation event name in addition to the action event
   * itself. Single and "all" variants are separate names and must not share a value.
   */
  public static final String STOP_PENDING_JOBS_CONFIRMATION_EVENT =
    "stopJobConfirmation";

  public static final String STOP_ALL_PENDING_JOBS_CONFIRMATION_EVENT =
    "stopAllJobsConfirmation";

  public static final String STOP_PENDING_JOBS_EVENT = "stopJobs";

  public static final String STOP_ALL_PENDING_JOBS_EVENT =
    "stopAllJobs";

  public static final String DELETE_PAST_JOBS_EVENT = "deleteJobs";

  public static final String DELETE_ALL_PAST_JOBS_EVENT = "deleteAllJobs";

  public static final String DELETE_PAST_JOBS_CONFIRMATION_EVENT =
    "deleteJobsConfirmation";

  public static final String DELETE_ALL_PAST_JOBS_CONFIRMATION_EVENT =
    "deleteAllJobsConfirmation";

  public static final String PENDING_CHANGES_TABLE_NAME_KEY =
    "pendingChangesTable";

  public static final String EXECUTION_IDS_MAP_KEY =
    "executionIDsMap";

  public static final String ALL_EXECUTION_IDS_MAP_KEY =
    "allExecutionIDsMap";

  /**
   * This is the request property that selects the operations view. Its expected values are
   * PENDING_VIEW ("pending") and PAST_VIEW ("past").
   */
  public static final String VIEW_OPERATIONS_PAGE_PROPERTY = "view";

  public static final String PENDING_VIEW = "pending";

  public static final String PAST_VIEW = "past";

  public static final String PENDING_CHANGES_PRIV_KEY =
    "pendingChangesPriv";

  public static final String PENDING_CHANGES_NO_PRIV_KEY =
    "pendingChangesNoPriv";

  public static final String ALL_PENDING_CHANGES_KEY =
    "allPendingChanges";

  public static final String OK_EVENT = "ok";

  public static final String DELETE_TEMPLATE_EXECUTION_IDS_MAP_KEY =
    "deleteTemplateExecutionIDsMap";

  public static final String TEMPLATE_NAME_CLICK_BINDING =
    "templateNameClickBinding";

  public static final String AGENT_NAME_KEY = "agentName";

  
  public static final String CHOICE_TARGET_NAME = "choiceTargetName";

  public static final String CHOICE_TEMPLATE_NAME = "choiceTemplateName";

  public static final String SEARCH_TEMPLATE_OPERATIONS =
    "searchTemplateOperations";

  /**
   * These are search operator keys. "is exactly" and "contains" variants exist for both template
   * name and target name.
   */
  public static final String IS_EXACTLY_TEMPLATENAME =
    "is_exactly_TemplateName";

  public static final String IS_EXACTLY_TARGETNAME =
    "is_exactly_TargetName";

  public static final String TEMPLATELIST = "templateList";

  public static final String CACHE_FOR_URL = "cache_for_url";

  public static final String M_TEMPLATENAME = "m_templateName";

  public static final String M_TEMPLATETARGETTYPE =
    "m_templateTargetType";

  public static final String M_TARGETNAME = "m_targetName";

  public static final String M_VIEW = "m_view";

  public static final String M_OPERATORTEMPLATENAME =
    "m_operatorTemplateName";

  public static final String M_OPERATORTARGETNAME =
    "m_operatorTargetName";

  public static final String M_RETURNURLINREQUEST = "returnURLInReq";

  public static final String CONTAINS_TEMPLATENAME =
    "contains_TemplateName";

  public static final String CONTAINS_TARGETNAME =
    "contains_TargetName";

  public static final String EXEC_STATUS_LIST = "execStatusList";

  public static final String CHOICE_EXEC_STATUS = "applyExecStatus";

  public static final String PENDING_TEMPLATE_SEARCH_TIP =
    "pendingTemplateSearchTip";

  public static final String VIEW_PPR_EVENT = "view_ppr_event";

  public static final String LAUNCH_TEMPLATE_SELECTOR_EVENT =
    "launchTemplateSelector";

  public static final String TEMPLATE_SELECTION_EVENT =
    "templateSelectionEvent";

  public static final String TEMPLATE_NAME_FROM_SELECTOR =
    "templateNameFromSelector";

  public static final String TEMPLATE_DISPLAY_NAME_FROM_SELECTOR =
    "templateDisplayNameFromSelector";

  /**
   * This has the same value as INSUFFICIENT_PRIVILEGES_ERR (20221).
   */
  public static final int INSUFF_APPLY_PRIV = 20221;

  /**
   * The name is kept as spelled, with "TEAMPLTE". Its value is spelled "Template".
   */
  public static final String DEFAULT_TEAMPLTE_NAME_KEY =
    "defaultTemplateNameKey";

  public static final String DEFAULT_TEMPLATE_YES_NO =
    "defaultTemplateYesNo";

  public static final String DEFAULT_APPLY_OPTION_KEY =
    "defaultApplyOption";

  public static final String IS_DEFAULT_TEMPLATE = "isDefaultTemplate";

  public static final String DEFAULT_TEMPLATE_TIP = "defaultTemplateTip";
  
  /**
   * These are event names for the credential-assignment page. The OK event is the plain string
   * "submit" and cancel is "ct_cancel", so no other submit handler on the same page may use
   * "submit".
   */
  public static final String TEMPLATE_CA_PREF_FLAG_CHANGED = "preferredFlagChanged";
  public static final String TEMPLATE_CA_CREDS_OPTION_CHANGED = "credAssignFlagChanged"; 
  public static final String TEMPLATE_CA_ASSIGN_CREDS_ALL_TGTS_EVENT = "assignCredsAllTgts";
  public static final String TEMPLATE_CA_ASSIGN_CREDS_ALL_TGTS_LNK_EVENT = "assignCredsAllTgtsLnk";
  public static final String TEMPLATE_CA_ASSIGN_CREDS_BATCH_ASSIGN_EVENT = "batchAssignCredsForTgts";
  public static final String TEMPLATE_CA_ASSIGN_CREDS_PER_TGT_LNK_EVENT = "assignCredsPerTgtLnk";
  public static final String TEMPLATE_CA_CREDS_CLEAR_CA_EVENT = "clearCredsAllTgts";
  public static final String TEMPLATE_CA_CREDS_CLEAR_PER_TGT_EVENT = "clearCredsForTgts";
  public static final String TEMPLATE_CA_CREDS_OK_EVENT = "submit";
  public static final String TEMPLATE_CA_CREDS_CANCEL_EVENT = "ct_cancel";
  /**
   * These hold schema-qualified names, "MGMT_USER." plus an object name, as strings used in SQL
   * text.
   */
  public static final String MANAGE_TGT_METRICS_SQL_CONST = 
      "MGMT_USER.MANAGE_TARGET_METRICS";
  public static final String MANAGE_TGT_METRICS_APP_SQL_CONST = 
      "MGMT_USER.MANAGE_TARGET_METRICS_APP";
  /**
   * Four presence states run from 0 to 3. PRESENT_BOTH is 0 and PRESENT_NONE is 3.
   */
  public static final int PRESENT_BOTH = 0;
  public static final int PRESENT_SRC = 1;
  public static final int PRESENT_DEST = 2;
  public static final int PRESENT_NONE = 3;
  /**
   * The defaults line up with the explicit flags: DEFAULT_EXCLUDE_UDM equals DONOT_EXCLUDE_UDM
   * (0), and DEFAULT_DISABLE_ALERTS equals DONOT_DISABLE_ALERTS (0). DEFAULT_UPDATE_MASTER_AGENTS
   * is 1.
   */
  public static final int DEFAULT_UPDATE_MASTER_AGENTS = 1;
  public static final int DEFAULT_EXCLUDE_UDM = 0;
  public static final int DEFAULT_DISABLE_ALERTS = 0;
  /**
   * These are two distinct failure codes: 999 for the generic case and 100 for the CA case.
   */
  public static final int APPLY_FAIL_GENERIC_ERROR_CODE = 999;
  public static final int APPLY_FAIL_CA_ERROR_CODE = 100;
  /**
   * These are paired 0 and 1 flags. Each DONOT_ value is 0 and its counterpart is 1, so they can
   * be passed straight as numeric yes/no arguments.
   */
  public static final int DONOT_EXCLUDE_UDM = 0;
  public static final int DONOT_DISABLE_ALERTS = 0;
  public static final int EXCLUDE_UDM = 1;
  public static final int DISABLE_ALERTS = 1;
  public static final int DONOT_GEN_APPLY_FAILURE_EVENTS = 0;
  public static final int GEN_APPLY_FAILURE_EVENTS = 1;
  public static final String APPLY_OPTION_KEY = "applyOption";
  public static final String DISABLE_ALERTS_KEY = "disableAlerts"; 
  public static final String EXPORT_TEMPLATE_EVENT = "exportTemplate";
  public static final String IMPORT_TEMPLATE_EVENT = "importTemplate";
  public static final String SUBMIT_IMPORT_TEMPLATE_EVENT = "submitImportTemplate";
  public static final String CANCEL_IMPORT_TEMPLATE_EVENT = "cancelImportTemplate";
  public static final String IMPORT_TEMPLATE_CACHE="IMPORT_TEMPLATE_CACHE";
  public static final String MGMT_METRIC_NAME_ARRAY = "MGMT_METRIC_NAME_ARRAY";
  
  /**
   * These are string values that name where a request comes from: "target", "template" or "me".
   */
  public static final String SOURCE_TARGET = "target";
  public static final String SOURCE_TEMPLATE = "template";
  public static final String SOURCE_MEXT = "me";
  public static final String LOV_UI_RENDER_PARAM = "renderLOVOrDrop";  
  public static final String SHOW_TEMPL_DRPDN = "showTemplDropDown"; 
  
  /**
   * The context codes do not follow declaration order. CTXT_MEXT is 0, and default or target-type,
   * target and template are 1, 2 and 3.
   */
  public static final int CTXT_DEFAULT_OR_TGT_TYPE = 1;
  public static final int CTXT_TGT = 2;
  public static final int CTXT_TEMPLATE = 3;
  public static final int CTXT_MEXT = 0;
  
  /**
   * The view type is carried as the short strings "pa" (past) and "pe" (pending). The filter types
   * are the strings "1" (operation) and "2" (target), not ints, so they must be compared as
   * strings.
   */
  public static final String APPLY_OPERATION_PAGE_VIEW_TYPE = "searchChoice";
  public static final String APPLY_OPERATION_PAGE_VIEW_TYPE_PAST = "pa";
  public static final String APPLY_OPERATION_PAGE_VIEW_TYPE_PENDING = "pe";
  public static final String APPLY_OPERATION_PAGE_FILTER = "showByFilter";
  public static final String APPLY_OPERATION_PAGE_FILTER_TYPE_TARGET = "2";
  public static final String APPLY_OPERATION_PAGE_FILTER_TYPE_OPERATION = "1";
  public static final String TEMPLATE_NAME_PAGE_PROPERTY = "templateName";
  /**
   * This is the view id string of the apply-operations page.
   */
  public static final String APPLY_OPERATION_PAGE_VIEW_ID = "core-templ-applyOperations";
}
