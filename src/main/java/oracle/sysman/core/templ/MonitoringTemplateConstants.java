/*
 * Shared string and integer constants for the monitoring template pages: event names, property and
 * scope keys, page and dialog paths, popup sizes, privilege, severity and usage levels, and
 * apply-option flags. There is no state or logic. Values act as keys and must match exactly
 * wherever they are read and written.
 */
package oracle.sysman.core.templ;

public class MonitoringTemplateConstants
{
  /**
   * Integer code, kept as an int like INSUFF_APPLY_PRIV further down, not as a string key.
   */
  public static final int TEMPLATE_ALREADY_EXISTS_ERR = 20776;
  /**
   * Event names. Changing a value changes the key seen by every user of the constant, while
   * renaming the constant does not.
   */
  public static final String FROM_ADD_KEYWORDS_POPUP_CANCEL_EVENT = "fromAddKeywordsPopupCancel";
  public static final String FROM_ADD_KEYWORDS_POPUP_EVENT = "fromAddKeywordsPopup";
  public static final String MANAGE_KEYWORDS_EVENT = "manage_keywords";
  public static final String HANDLE_LAUNCH_EVENT = "handleLaunch";
  public static final String APPLY_TEMPLATE_EVENT = "applyTemplateEvent";
  public static final String ON_TAB_GENERAL_EVENT = "onTabGeneral";
  public static final String LAUNCH_KEYWORDS_POPUP_EVENT = "launchKeywordsPopup";
  /**
   * Property keys follow; their values are case-sensitive and do not always match the constant
   * names.
   */
  public static final String EVENT_PROP = "event";
  public static final String SECURED_PROPS_PROP = "securedProps";
  public static final String NEW_KEYWORDS_LIST_PROP = "newKeywordsList";
  public static final String SELECTED_KEYWORDS_LIST_PROP = "selectedKeywordsList";
  public static final String FROM_URL_PROP = "fromURL";
  public static final String FROM_EVENT_CONSOLE = "fromEventConsole";
  public static final String AUTHOR_KEY_PROP = "authorKey";
  public static final String ORACLE_KEYWORD_PROP = "ORACLE";
  public static final String RESERVED_AUTHOR_NAME_PROP = "reservedAuthorName";
  public static final String EMPTY_AUTHOR_ERROR_PROP = "emtyAuthorError";
  /**
   * Same value as APPLY_OPTION_KEY further down, so both constants name one key.
   */
  public static final String APPLY_OPTION_PROP = "applyOption";
  public static final String AUTHOR_ANCHOR_KEY_PROP = "authorAnchor";
  public static final String AUTHOR_INLINE_MESSAGE_KEY_PROP = "authorInlineMessage";
  public static final String AUTHOR_MESSAGE_TYPE_PROP = "authorMessageType";
  public static final String CLOSE_DIALOG_PROP = "closeDialog";
  public static final String RETURN_VALUE_PROP = "returnValue";
  public static final String SHOW_APPLY_THRESHOLD_OPTION_PROP = "showApplyThresholdOption";
  /**
   * Three choices of how thresholds are applied, each a separate key.
   */
  public static final String APPLY_ALL_THRESHOLDS_PROP = "applyAllThresholds";
  public static final String APPLY_COMMON_THRESHOLDS_PROP = "applyCommonThresholds";
  public static final String APPLY_COMMON_THRESHOLDS_RETAIN_PROP = "applyAllWithRetainOption";
  public static final String VERSION_PROP = "version";
  public static final String LIFECYCLE_STATUS_PROP = "lifecycleStatus";
  public static final String COPY_COMMON_FLAG_PROP = "copyCommonFlag";
  public static final String LAST_UPDATED_DATE_PROP = "lastUpdated";
  public static final String LAST_UPDATED_BY_PROP = "lastUpdatedBy";
  public static final String MULTI_KEYWORDS_LIST_PROP = "multiKeywordsList";
  public static final String KEYWORDS_PROP = "keywords";
  public static final String RETURN_URL_PROP = "returnURL";
  public static final String KEYWORDS_LINK_PROP = "keywordsLink";
  public static final String SHOW_MUTLI_KEY_ATTRIBUTE_PROP = "showMutliKeyAttribute";
  public static final String SHOW_DETAILS_PROP = "showdetails";
  public static final String SYNCHRONIZE_SUCCESS_PROP = "SynchronizeSuccess";
  public static final String SYNC_MON_STD_MSG1_PROP = "SyncMonStdMsg1";
  public static final String SYNC_MON_STD_MSG2_PROP = "SyncMonStdMsg2";
  public static final String SHOW_SYNC_MON_STD_MSG3_PROP = "ShowSyncMonStdMsg3";
  public static final String SYNC_MON_STD_MSG3_PROP = "SyncMonStdMsg3";
  public static final String SYNC_RETURN_PARAM_PROP = "syncReturnParam";
  public static final String TARGET_TYPE_PROP = "targetType";
  public static final String STANDARD_NAME_PROP = "standardName";
  public static final String HANDLE_CLOSE_EVENT_PROP = "handleCloseEvent";
  public static final String PAGE_TITLE_PROP = "pageTitle";
  /**
   * Paths starting with "../../" resolve relative to the current page; the next ones have no
   * leading slash and resolve against a different base.
   */
  public static final String POST_BACK_EVENT_URL_PROP = "../../pref/postBackWithEvent";
  public static final String GENERAL_TAB_URL_PROP = "../../metrics/template/general";
  public static final String ACESS_TAB_URL_PROP = "../../metrics/template/access";
  public static final String ADD_KEYWORDS_POPUP_URL_PROP = "metrics/template/addKeywordsPopup";
  public static final String CLOSE_DIALOG_URL_PROP = "metrics/template/closeDialog";
  public static final String GENERAL_TAB_URL_PROP1 = "metrics/template/general";
  public static final String CALLING_PAGE_URL_PROP = "CallingPageURL";
  /**
   * These two start at the root and carry the "/em/faces" prefix, unlike the relative paths above.
   */
  public static final String EVENT_CONSOLE_URL = "/em/faces/events/console/main";
  public static final String STANDARD_LIBRARY_URL = "/em/faces/compliance/library/complianceStandardLibrary";
  /**
   * Same value as S_SCOPE_STANDARDGUID further down.
   */
  public static final String STANDARD_GUID_PROP = "standardGuid";
  public static final String FACES_KEY = "faces";
  public static final String KEYWORDS_CACHE_KEY = "KEYWORDSCACHE";
  public static final String AVAILABLE_TGTS_FOR_SCHD_CACHE_KEY = "availableTgtsForSchd";
  public static final String DESTINATION_CACHE_KEY = "destinationCache";
  /**
   * The "dialog:" prefix marks an ADF Faces navigation outcome that opens a dialog.
   */
  public static final String ACTION_POPUP_WRAPPER_DIAG_KEY = "dialog:complianceMonitoringStandardPopupWrapper";
  public static final String ACTION_POPUP_SUMM_DTLS_DIAG_KEY = "dialog:monitoringEvalSummaryDetails";
  public static final String POPUP_WRAPPER_URL_PROP = "/metrics/template/library/monitoringStandardPopupWrapper.jspx";
  /**
   * Height and width pairs: every wrapper popup uses 450 by 900; only the summary-details popup
   * differs, at 385 by 800.
   */
  public static final int POPUP_WRAPPER_HEIGHT_PROP = 450;
  public static final int POPUP_WRAPPER_WIDTH_PROP = 900;
  public static final String POPUP_SUMM_DTLS_URL_PROP = "/compliance/stdeval/monitoring/resultsViewMonitoringStandardDetails.jspx";
  public static final int POPUP_SUMM_DTLS_HEIGHT_PROP = 385;
  public static final int POPUP_SUMM_DTLS_WIDTH_PROP = 800;
  public static final int POPUP_WRAPPER_SUMM_HEIGHT_PROP = 450;
  public static final int POPUP_WRAPPER_SUMM_WIDTH_PROP = 900;
  public static final int POPUP_WRAPPER_DTLS_HEIGHT_PROP = 450;
  public static final int POPUP_WRAPPER_DTLS_WIDTH_PROP = 900;
  public static final int POPUP_WRAPPER_SCH_HEIGHT_PROP = 450;
  public static final int POPUP_WRAPPER_SCH_WIDTH_PROP = 900;
  public static final String MONITORING_LIBRARY_PAGE = "metrics/template/library/monitoringTemplateLibrary";
  public static final String MONITORING_COMPLIANCE_RESULTS_PAGE = "metrics/template/stdeval/monitoringStandardEvalResults";
  /**
   * Privilege levels compared as exact uppercase strings.
   */
  public static final String USER_PRIV_FULL = "FULL";
  public static final String USER_PRIV_VIEW = "VIEW";
  public static final String USER_PRIV_NONE = "NONE";
  public static final String SHOW_DETAILS_MODE_EDIT = "edit";
  public static final String SHOW_DETAILS_MODE_VIEW = "view";
  /**
   * Warning maps to level 2 and critical to level 3, the same numbers as S_VIOL_SEVERITY_WARNING
   * and S_VIOL_SEVERITY_CRITICAL, which add level 1 for info.
   */
  public static final String SEVERITY_WARNING = "warning";
  public static final String SEVERITY_CRITICAL = "critical";
  public static final int SEVERITY_WARNING_LEVEL = 2;
  public static final int SEVERITY_CRITICAL_LEVEL = 3;
  public static final String WRAPPER_PAGETITLE_PROP = "wrapperPagetitle";
  public static final String WRAPPER_SOURCEURL_PROP = "wrapperSourceURL";
  public static final String TEMP_NON_COMP_MSG = "<This value needs to be got from events console>";
  public static final int INSUFF_APPLY_PRIV = 20221;
  /**
   * Navigation outcomes, each prefixed "goto_".
   */
  public static final String S_PAGE_SCHEDULEEVAL = "goto_monitoringScheduleEval";
  public static final String S_PAGE_EVALSSCHEDULED = "goto_msEvaluationsScheduled";
  public static final String S_PAGE_LIBRARY = "goto_MSLibrary";
  public static final String S_PAGE_RESULTSSUMMARY = "goto_MSEvalResults";

  public static final int S_VIOL_SEVERITY_INFO = 1;
  public static final int S_VIOL_SEVERITY_WARNING = 2;
  public static final int S_VIOL_SEVERITY_CRITICAL = 3;

  /**
   * Usage types run 0 to 3, with 0 for unknown; S_SCOPE_SCHEDULETARGETS sits among them but is a
   * scope key, not a usage type.
   */
  public static final int S_USAGE_TYPE_UNKNOWN = 0;
  public static final String S_SCOPE_SCHEDULETARGETS = "scheduleTargets";
  public static final int S_USAGE_TYPE_CONFIGURATION = 1;
  public static final int S_USAGE_TYPE_MONITORING = 2;
  public static final int S_USAGE_TYPE_PROVISIONING = 3;

  /**
   * Scope keys; this one shares its value with STANDARD_GUID_PROP.
   */
  public static final String S_SCOPE_STANDARDGUID = "standardGuid";
  public static final String S_SCOPE_JOBID = "jobId";
  public static final String S_SCOPE_JOBCOUNT = "jobCount";
  public static final String S_SCOPE_CALLER = "caller";
  public static final String S_SCOPE_CSGUID = "csguid";
  public static final String S_SCOPE_CSNAME = "csname";
  public static final String S_SCOPE_CSSCORE = "csscore";
  public static final String S_SCOPE_REINIT = "reinit";

  public static final String COMPOSITE_TARGETTYPE = "composite";

  /**
   * Defaults: updating master agents is on (1), while excluding UDM and disabling alerts are off
   * (0), matching DONOT_EXCLUDE_UDM and DONOT_DISABLE_ALERTS.
   */
  public static final String DEFAULT_TEAMPLTE_NAME_KEY = "defaultTemplateNameKey";
  public static final String DEFAULT_APPLY_OPTION_KEY = "defaultApplyOption";
  public static final String IS_DEFAULT_TEMPLATE = "isDefaultTemplate";
  public static final String DEFAULT_TEMPLATE_TIP = "defaultTemplateTip";
  public static final int DEFAULT_UPDATE_MASTER_AGENTS = 1;
  public static final int DEFAULT_EXCLUDE_UDM = 0;
  public static final int DEFAULT_DISABLE_ALERTS = 0;

  /**
   * For both options, 0 means off and 1 means on.
   */
  public static final int DONOT_EXCLUDE_UDM = 0;
  public static final int DONOT_DISABLE_ALERTS = 0;

  public static final int EXCLUDE_UDM = 1;
  public static final int DISABLE_ALERTS = 1;
  /**
   * Same value as APPLY_OPTION_PROP.
   */
  public static final String APPLY_OPTION_KEY = "applyOption";
  public static final String DISABLE_ALERTS_KEY = "disableAlerts";

  /**
   * Its value is "searchChoice", unlike OperationsPieChartMsgID.OPSTATUS, whose value is
   * "OPSTATUS", despite the shared name.
   */
  public static final String OPSTATUS = "searchChoice";
}
