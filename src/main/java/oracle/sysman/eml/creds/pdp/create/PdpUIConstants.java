/*
 * Shared constants for the PDP UI classes, which implement this interface so they can use the
 * names unqualified. It groups row-data keys, event and action names, search values, help topic
 * IDs, URL keys, and the target status codes with their image paths. Interface fields are
 * implicitly public static final, so every value here is a compile-time constant.
 */
package oracle.sysman.eml.creds.pdp.create;

public interface PdpUIConstants 
{


  /**
   * Key names for values in PDP row data. PDP_NAME, PDP_TYPE_NLS, PDP_MODIFIED_BY and
   * PDP_APPLY_PENDING_COUNT match the field names that the column comparators in
   * PdpShowPageViewBean sort on.
   */
  final static String PDP_TYPE_KEY = "PDP_TYPE";
  final static String PDP_TYPE_NLS_KEY = "PDP_TYPE_NLS";
  final static String PDP_TYPE_NLS_ID_KEY = "PDP_TYPE_NLS_ID";
  final static String PDP_NAME_KEY = "PDP_NAME";
  final static String PDP_MODIFIED_BY_KEY = "PDP_MODIFIED_BY";
  final static String PDP_MODIFIED_TIME_KEY = "PDP_MODIFIED_TIME";
  final static String PDP_APPLY_PENDING_COUNT_KEY = "PDP_APPLY_PENDING_COUNT";
  final static String PDP_SETTING_DETAILS_KEY = "PDP_SETTING_DETAILS";
  final static String PDP_SETTING_NAME_NLS_KEY = "PDP_SETTING_NAME_NLS";
  final static String PDP_CHANGE_SETTING_KEY = "PDP_CHANGE_SETTING";

  /**
   * The string ends in "_NAME" even though the constant name does not, so look values up through
   * the constant rather than retyping the text.
   */
  final static String PDP_SETTING_VALUE_KEY = "PDP_SETTING_VALUE_NAME";
  final static String PDP_SETTING_GUID_KEY = "PDP_SETTING_GUID";
  final static String PDP_SETTING_VALUE_HINT_KEY = "PDP_SETTING_VALUE_HINT";
  final static String PDP_SETTING_VALUE_REQUIRED_KEY = "PDP_SETTING_VALUE_REQUIRED";

  /**
   * Each operation below pairs an event string with an action string of identical text, for
   * example "createLike" for both.
   */
  final static String EVENT = "event";
  final static String ACTION = "action";

  /**
   * 5 * 60 * 1000 gives 300000 milliseconds, which is five minutes.
   */
  final static long CACHE_TIMEOUT_VALUE = 5 * 60 * 1000;

  // create PDP
  final static String CREATELIKE_EVENT = "createLike";
  final static String CREATELIKE_ACTION = "createLike";


  // create New PDP
  final static String CREATENEW_EVENT = "createNew";
  final static String CREATENEW_ACTION = "createNew";


  // edit PDP
  final static String EDIT_EVENT = "edit";
  final static String EDIT_ACTION = "edit";

  // apply Setting
  final static String APPLY_EVENT = "applySetting";
  final static String APPLY_ACTION = "applySetting";


  // Delete PDP
  final static String DELETE_CONFIRM_EVENT = "deleteConfirm";

  /**
   * The confirm events are separate strings from the plain update, delete and stop events below,
   * so a handler can tell the confirmation step apart from the request.
   */
  final static String UPDATE_CONFIRM_EVENT = "updateConfirm";

  final static String STOP_CONFIRM_EVENT = "stopConfirm";

  final static String CANCEL_EVENT = "cancel";
  final static String CANCEL_UPDATE_EVENT = "cancelUpdate";
  final static String UPDATE_EVENT = "update";
  final static String DELETE_EVENT = "delete";
  final static String STOP_EVENT = "stop";
  final static String DELETE_ACTION = "delete";

  final static String PDP_SETTING_KEY = "PDP_SETTING_KEY";

  final static String PDP_SHOW_MESSAGE_ACTION = "showMessage";

  final static String PDP_ERRORS = "PDP_ERRORS";

  /**
   * "ALL" is what PdpExecutionSearchFields returns for the setting type when none is set.
   */
  final static String PDP_SEARCH_VALUE_ALL = "ALL";
  final static String PDP_NOT_APPLICABLE = "NOT_APPLICABLE";



  /**
   * View-type values for execution searches; ALL_OPERATIONS is the default that
   * PdpExecutionSearchFields returns when the view type is unset.
   */
  final static String PDP_SEARCH_PENDING_OPERATIONS = "PENDING_OPERATIONS";
  final static String PDP_SEARCH_POST_OPERATIONS = "POST_OPERATIONS";
  final static String PDP_SEARCH_ALL_OPERATIONS = "ALL_OPERATIONS";

  final static String PDP_APPLIED_BY_KEY = "PDP_APPLIED_BY";
  final static String PDP_APPLIED_TIME_KEY = "PDP_APPLIED_TIME";
  final static String PDP_EXECUTION_ID_KEY = "PDP_EXECUTION_ID";
  final static String PDP_TARGET_GUID_KEY = "PDP_TARGET_GUID";
  final static String PDP_TARGET_NAME_KEY = "PDP_TARGET_NAME";
  final static String PDP_TARGET_TYPE_KEY = "PDP_TARGET_TYPE";
  final static String EDIT_PDP_DISABLED = "EDIT_PDP_DISABLED";
  final static String PDP_OPERATION_GUID_KEY = "PDP_OPERATION_GUID";
  final static String PDP_ERROR_MESSAGE_KEY = "PDP_ERROR_MESSAGE";
  final static String PDP_HOST_NAME_KEY = "PDP_HOST_NAME";

  final static String PDP_SETTING_STATUS_KEY = "PDP_SETTING_STATUS";

  final static String EDIT_IMG_KEY = "EDIT_IMG_KEY";


  final static String OPERATION_TYPE = "selectedOpType";
  final static String SETTING_NAME = "settingName";
  final static String HOST_NAME = "hostName";
  /**
   * These values are camel-case, unlike the upper-case row keys. HOST_NAME is "hostName", which
   * differs from HOST_NAME_KEY below.
   */
  final static String PDP_TYPE_SEARCH_CRITERIA = "pdpType";

  final static String PDP_PENDING_APPLY_COUNT_URL = "PDP_PENDING_APPLY_COUNT";

  // Creds Help pages
  final static String PDP_VIEW_PAGE_HELP_ID = "oem_admin_cs_pdp_manage_set_temp";
  /**
   * Help topic identifiers, one for each PDP page.
   */
  final static String PDP_CREATE_PAGE_HELP_ID = "oem_admin_cs_pdp_create_set_temp";
  final static String PDP_ALLHOST_PAGE_HELP_ID = "oem_admin_cs_sudo_pb_set";
  final static String PDP_SEARCH_PAGE_HELP_ID = "oem_admin_cs_past_apply";

  final static String PDP_APPLY_PAGE_HELP_ID = "oem_admin_cs_pdp_apply_set";

  final static String PDP_SETTTING_PROPERTIES_KEY = "PDP_SETTTING_PROPERTIES";

  final static String PDP_HOST_PDP_HELP_ID = "oem_admin_cs_host_pdp";

  final static String DISCLOSED = "disclosed";
  final static String AGENT_NAME_KEY = "AGENT_NAME";
  /**
   * The value is "targetName", not "hostName", so it cannot be swapped with HOST_NAME.
   */
  final static String HOST_NAME_KEY = "targetName";

  final static String AGENT_VERSION_KEY = "AGENT_VERSION";
  final static String OS_KEY = "OS";

  final static String TARGET_HOME_PAGE_URL = "TARGET_HOME_PAGE_URL";
  final static String HOST_PDP_PAGE_URL = "HOST_PDP_PAGE_URL";
  final static String IS_PDP_CHANGE_ALLOWED = "IS_PDP_CHANGE_ALLOWED";

  final static String CURRENT_STATUS_IMG_KEY = "CURRENT_STATUS_IMG_KEY";

  /**
   * Consecutive codes 0 to 6, turned into images by HostPdpSetting.getTargetStatusImg. Because 0
   * is also the int default, an unset status reads as down.
   */
  final static int STATUS_DOWN = 0;
  final static int STATUS_UP = 1;
  final static int STATUS_ERROR = 2;
  final static int STATUS_AGENT_DOWN = 3;
  final static int STATUS_UNREACHABLE = 4;
  final static int STATUS_BLACKOUT = 5;
  final static int STATUS_UNKNOWN = 6;

  /**
   * One image path per status code, in the same order as the codes above.
   */
  final static String STATUS_DOWN_IMG = "/em/images/down_active.gif";
  final static String STATUS_UP_IMG = "/em/images/up_active.gif";
  final static String STATUS_ERROR_IMG =
    "/em/images/metriccollectionerror_active.gif";
  final static String STATUS_AGENT_DOWN_IMG = "/em/images/agentdown_active.gif";
  final static String STATUS_UNREACHABLE_IMG =
    "/em/images/agentunreachable_active.gif";
  final static String STATUS_BLACKOUT_IMG = "/em/images/blackout_active.gif";
  final static String STATUS_UNKNOWN_IMG = "/em/images/statuspending_active.gif";
  /**
   * The status mapping does not use this image.
   */
  final static String SINGLE_PENCIL_IMAGE =
    "/em/images/updateicon_enabled.gif";

}
