/*
 * Holds the string keys and values shared by the Software Library UI pages. These cover parameter
 * names with their mode and context values, folder selector keys, upload and custom action keys,
 * and event names. All members are static, so they are read through the class without an instance,
 * and most are plain strings compared by value.
 */
package oracle.sysman.emSDK.core.swlib.pojo;

/**
 * Holds all the constants used in Software Library UI
 */
public class Constants
{

  /**
   * These String fields are not final, so any code can reassign them and every later reader sees
   * the new value. The final ones further down are compile-time constants copied into callers, so
   * changing those means recompiling the callers.
   */
  public static String COMP_STATE_PARAM = "compoStateParam";
  public static String MODE_PARAM = "modeParam";
  public static String CREATE_MODE = "create";
  public static String EDIT_MODE = "edit";
  public static String VIEW_MODE = "view";
  /**
   * Holds the same value, review, as REVIEW_CONTEXT, so a check on the value alone cannot tell the
   * two apart.
   */
  public static String CREATE_REVIEW_MODE = "review";
  public static String CONTENT_CONTEXT_PARAM = "contextContextParam";
  public static String DESCRIBE_CONTEXT = "describe";
  public static String CUSTOM_STEP_CONTEXT = "customStep";
  public static String CONFIGURE_CONTEXT = "configure";
  public static String UPLOAD_CONTEXT = "upload";
  public static String SET_DIRECTIVES_CONTEXT = "setDirectives";
  public static String REVIEW_CONTEXT = "review";
  public static String OPERATION_CONTEXT_PARAM = "operContextParam";
  public static String ENTITY_URN = "entityUrn";
  public static String ENTITY_DISPLAY_NAME = "entityDisplayName";
  public static String ENTITY_DESC = "entityDiscription";
  public static String CUSTOM_JOB_PARAM_INFO = "jobtypeParamInfo";
  /**
   * Unlike the string constants around it, these are enum values, compared by identity and usable
   * in a switch.
   */
  public static enum OperationContext {SAVE,FINISH,NEXT,ON_SUBMIT};

  public static String FD_SEL_PRE_SELECTED_FD_URN = "preselUrn";
  public static String FD_SEL_SELECTED_FD_URN = "selUrn";
  public static String FD_SEL_URN_NOT_TO_BE_SEL = "hideUrn";
  /**
   * Its value differs from the key above only by a trailing s, so a one-letter slip silently picks
   * the other key.
   */
  public static String FD_SEL_URNS_NOT_TO_BE_SEL = "hideUrns";
  public static String FD_SEL_FULL_PATH_SEL_FD = "fullPath";
  public static String FD_SEL_ID_TO_PPR = "idPPR";
  public static String FD_SEL_ROOT_ALLOWED = "rootAllowed";
  public static String FD_SEL_INSTR_TEXT = "instrText";
  
  public static String FD_SEL_PARENT_FOLDER_VISIBLE = "visible";
  
  // Upload Schedule Setup Page.
  public static String UPLOAD_FILES_REGION_STATE = "UPLOAD_FILES_REGION_STATE";
  //owner and object id.
  public static String OWNER = "obOwner";
  public static String OBJECT_ID = "obId";
  public static String UPLOAD_FILES_VIEW = "ufv";
  public static String REFER_FILES_VIEW = "rfv";
  public static String SEC_CLASS_NAME = "secClassName";

  // UploadSourceComponent Tips
  public static final String UPLD_SRC_INSTR_TIP = "uploadSrcInstrTip";
  public static final String PRESELECT_WRITABLE_STORAGE_LOC = "preselectWritableStorageLoc";


  //used for storing boolean value as string
  public static final String YES = "Y";
  /**
   * A stored flag is read back by comparing it against YES or NO. For example, YES.equals(value)
   * also copes with a null value and returns false.
   */
  public static final String NO = "N";
  //To store filestream - > filename map in UploadProps pojo
  public static final String FILESTREAM_MAP = "filestreamMap";
  //Entity selection parameters
  public static final String ENTITYSELPARAM = "entitySelParam";
  
  /**
   * Each event name's value is spelled the same as its constant name.
   */
  public static final String SDK_CORE_SWLIB_ENTITYDELETED_EVT = "SDK_CORE_SWLIB_ENTITYDELETED_EVT";
  public static final String SDK_CORE_SWLIB_ENTITYCREATED_EVT = "SDK_CORE_SWLIB_ENTITYCREATED_EVT";
  public static final String SDK_CORE_SWLIB_CUSTOMACTION_EVT = "SDK_CORE_SWLIB_CUSTOMACTION_EVT";
  public static final String SDK_CORE_SWLIB_ENTITYROWSELECTED_EVT = "SDK_CORE_SWLIB_ENTITYROWSELECTED_EVT";
  public static final String SDK_CORE_SWLIB_SELECTED_ROW = "SDK_CORE_SWLIB_SELECTED_ROW";

  //CUSTOM ACTION KEY WHICH CONSUMER will use to provide data
  public static final String CUSTOM_ACTION_ID_KEY = "CUSTOM_ACTION_ID_KEY";
  /**
   * Changing any of these values breaks consumers that send data under the old string. Because the
   * values are final, they are inlined wherever the consumers were compiled.
   */
  public static final String CUSTOM_ACTION_DISPLAY_NAME_KEY = "CUSTOM_ACTION_DISPLAY_NAME_KEY";
  public static final String CUSTOM_ACTION_RENDER_ON_TOOLBAR_KEY = "CUSTOM_ACTION_RENDER_ON_TOOLBAR_KEY";
  public static final String CUSTOM_ACTION_ENABLE_KEY = "CUSTOM_ACTION_ENABLE_KEY";
  public static final String CUSTOM_ACTION_RESOURCE_BUNDLE_KEY = "CUSTOM_ACTION_RESOURCE_BUNDLE_KEY";
  
  //Key fot additional params of quick creates
  public static final String QCREATE_ADDITIONAL_ACTION_PARAMS = "QCREATE_ADDITIONAL_ACTION_PARAMS";
  
  // To display Directory Details
  public static final String DISPLAY_DIRECTORY_DETAILS = "DISPLAY_DIRECTORY_DETAILS";
  // To display Type Details
  public static final String DISPLAY_TYPE_DETAILS = "DISPLAY_TYPE_DETAILS";
  // To display Subtype Details
  public static final String DISPLAY_SUBTYPE_DETAILS = "DISPLAY_SUBTYPE_DETAILS";
  
  public static String SWLIB_REFERRAL_FOLDER_URN = "folder_id";

  public static final String SDK_CORE_SWLIB_FOLDERROWSELECTED_EVT = "SDK_CORE_SWLIB_FOLDERROWSELECTED_EVT";  
  
}
