/*
 * Builds and renders error reports for the patching command line, where each report pairs a
 * numeric code with three message-resource keys (description, cause, action) and optional format
 * arguments for each. CoreErrorCode fixes the numbers. errorMap, filled once in the static
 * initializer, gives the default three keys for most constants, and the valueOf overloads read it
 * to build instances. toString(Locale) resolves each key through PatchCLIUtils.getString against a
 * message class and wraps the texts in the ERROR_MSG, CAUSE_MSG and ACTION_MSG templates, one line
 * each. Every part of an instance can be replaced through setters between construction and
 * rendering.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

import java.util.HashMap;
import java.util.Locale;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * A mutable holder for one error report. It keeps the code, the three message keys, their argument
 * arrays and the message class, and looks nothing up until toString(Locale) is called.
 */
public class PatchCLIError {

  protected static Logger LOGGER = Logger.getLogger(PatchCLIError.class);

  /**
   * Each constant carries the integer that toString prints as the error number. The constants run
   * consecutively from 80001 to 80110 in declaration order. The printed number comes from the
   * stored value, not the ordinal, so reordering constants leaves output unchanged, but editing a
   * value changes what users see.
   */
  public static enum CoreErrorCode implements ErrorCode
  {
    // common error codes
    ILLEGAL_PARAM_ERROR              ( 80001 ),  
    FORMAT_PARAM_ERROR               ( 80002 ),  
    PATCH_TYPE_ERROR                 ( 80003 ),
    CONNECTION_MODE_ERROR            ( 80004 ),
    OPTION_VALUE_ERROR               ( 80005 ),
    DATE_FORMAT_ERROR                ( 80006 ),
    PROPERTY_VALUE_ERROR             ( 80007 ),
    SUBMIT_OPTION_ERROR              ( 80008 ),
    EMPTY_OPTION_VALUE_ERROR         ( 80009 ),
    SWLIB_NOT_CONFIGURED_ERROR       ( 80010 ),
    MOS_CREDS_NOT_CONFIGURED_ERROR   ( 80011 ),
    OFFLINE_MODE_ERROR               ( 80012 ),
    INVALID_PROPERTY_LINE_ERROR      ( 80013 ),
    DUPLICATE_PROPERTY_LINE_ERROR    ( 80014 ),
    LOST_PROPERTY_LINE_ERROR         ( 80015 ),
    EMPTY_PROPERTY_LINE_ERROR        ( 80016 ),
    UNEXPECTED_PROPERTY_LINE_ERROR   ( 80017 ),    
    UNREQUIRED_PROPERTY_LINE_ERROR   ( 80018 ),    
    // analyze error codes
    ANALYZE_NOT_ENABLED_ERROR        ( 80019 ),
    ANALYZE_ERROR                    ( 80020 ),
    PLAN_UNEXIST_ERROR               ( 80021 ),
    PATCHE_NOT_FOUND_ERROR           ( 80022 ),
    INVALID_CANDIDATE_ERROR          ( 80023 ),
    OVER_CRED_CLEAR_ERROR            ( 80024 ),
    TARGET_UNFOUND_ERROR             ( 80025 ),
    NON_VALID_PROCEDURE_ERROR        ( 80026 ),
    DEPL_PROC_UNFOUND_ERROR          ( 80027 ),
    PRODUCT_RELEASE_LOST_ERROR       ( 80028 ),
    INVALID_TARGET_ERROR             ( 80029 ),
    NO_PRODUCT_FOUND_ERROR           ( 80030 ),
    INACTIVE_ACTION_ERROR            ( 80031 ),
    LOST_OPTION_ERROR                ( 80032 ),
    UN_DEPLOYABLE_PATCH_PLAN_ERROR   ( 80033 ),
    UN_SUPPER_USER_ERROR             ( 80034 ),
    SEARCH_PARAM_ERROR               ( 80035 ),
    PARSE_ERROR                      ( 80036 ),
    TRANS_INTERNAL_ERROR             ( 80037 ),
    INTERNAL_ERROR                   ( 80038 ),
    INVALID_INDEX_NUM_ERROR          ( 80039 ),
    INVALID_PROPERTY_ERROR           ( 80040 ),
    MOS_TEST_FAILE_ERROR             ( 80041 ),
    NON_SEARCH_PARAM_ERROR           ( 80042 ),
    NON_PATCH_PLAN_RESULT_ERROR      ( 80043 ),
    LOST_PROPERTY_ERROR              ( 80044 ),
    NON_PRIVILEGE_ERROR              ( 80045 ),
    UN_APPROPRIATE_VALUE_ERROR       ( 80046 ),
    NEED_SPECIFY_OPTION_VALUE_ERROR  ( 80047 ),
    INVALID_OPTION_VALUE_FOR_CRS_ERROR  ( 80048 ),
    PLAN_EXISTED_ERROR               ( 80049 ),
    UN_EDITABLE_ERROR                ( 80050 ),
    UN_NUMBERIC_ERROR                ( 80051 ),
    SEARCH_PARAM_TYPE_ERROR          ( 80052 ),
    UN_EDITABLE_PROPERTY_ERROR       ( 80053 ),
    NON_TARGET_ERROR                 ( 80054 ),
    SET_PATCH_MODE_OOP_ERROR         ( 80055 ),
    INVALID_DEST_OH_ERROR            ( 80056 ),
    GI_MIGRATE_UNEDIT_ERROR          ( 80057 ),
    SAME_OH_ERROR                    ( 80058 ),
    INTEGRITY_PROPERTY_ERROR         ( 80059 ),
    PATCH_EXISTED_IN_OFFLINE_ERROR   ( 80060 ),
    EMPTY_PROPERTY_FILE_FOR_EDIT_ERROR    ( 80061 ),
    EMPTY_PROPERTY_FILE_FOR_CREATE_ERROR  ( 80062 ),
    UN_DELETABLE_ERROR               ( 80063 ),
    PLAN_NAME_EXCEED_MAXLEN_ERROR    ( 80064 ),
    UN_EXISTED_VARIABLE_ERROR        ( 80065 ),
    EMPTY_DEST_ERROR                 ( 80066 ),
    HOW_TO_PATCH_DISABLED_ERROR      ( 80067 ),
    CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR    ( 80068 ),
    CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR    ( 80069 ),
    CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR   ( 80070 ),
    PLAN_IS_UPGRADE_ERROR            ( 80071 ),
    UNABLE_TO_CONNECT_TO_MOS_ERROR   ( 80072 ),
    NO_PATCH_FOUND_AGAINST_SWLIB     ( 80073 ),    
    PLAN_NAME_BE_USED_IN_HISTORY     ( 80074 ),
    
    /**
     * INVALID_CREDENTIAL_ERROR and INVALID_CRED_ERROR are distinct constants with distinct
     * errorMap entries and distinct message keys, so choosing one over the other changes the text
     * shown.
     */
    INVALID_CREDENTIAL_ERROR         ( 80075 ),
    FILE_NON_EXISTED_ERROR           ( 80076 ),
    FILE_FORMAT_ERROR                ( 80077 ),
    INVALID_CRED_ERROR                  ( 80078 ), 
    CRED_NOT_FOUND_OWNER_ERROR          ( 80079 ),
    CRED_SQL_ERROR                      ( 80080 ),
    DUPLICATE_PATCH_ERROR               ( 80081 ),
    /**
     * EMPTY_PATH_ERROR has no errorMap entry. The map-based valueOf overloads cannot build it, so
     * it needs a constructor or the valueOf overload that takes explicit message IDs.
     */
    EMPTY_PATH_ERROR                    ( 80082 ),
    MISS_PATH_ERROR                     ( 80083 ),
    /**
     * MUL_PATCHES_ERROR likewise has no errorMap entry and must be built with explicit message
     * IDs. The separate MUL_PATCHES_IN_METADATA_ERROR does have one.
     */
    MUL_PATCHES_ERROR                   ( 80084 ),
    INVALID_HOST_ERROR                  ( 80085 ),
    UN_REACHABLE_HOST_ERROR             ( 80086 ),
    UN_SET_PREF_CRED_ERROR              ( 80087 ),
    CRED_INTEGRITY_ERROR                ( 80088 ),
    MUL_PATCHES_IN_METADATA_ERROR       ( 80089 ),
    AGENT_NOT_SUPPORT_TMCLIENT          ( 80090 ),
    
    /**
     * In errorMap this code reuses the description and cause keys of PATCHE_NOT_FOUND_ERROR and
     * only has its own action key, so editing those two shared texts changes both reports.
     */
    PATCHE_NOT_FOUND_IN_SWLIB_ERROR     ( 80091 ),
    
    UPLOAD_OPTION_CONFLICT             ( 80092 ),
    UPLOAD_OPTION_MISSING               ( 80093 ),
    
    CRED_VALIDATE_FAIL               ( 80094 ),
    NO_DELETE_PATCH_PRIVILEGE       ( 80095 ),
    NO_UPLOAD_PATCH_PRIVILEGE               ( 80096 ),
    FILE_NOT_MATCH_METADATA               ( 80097 ),
    ZIP_FILE_NOT_PROVIDE     ( 80098 ),
    PATCH_ALREADY_IN_SWLIB     ( 80099 ),
    PATCHES_LOCATION_NOT_EXIST ( 80100 ),
    PATCHES_LOCATION_NOT_READABLE  ( 80101 ),
    CRED_VALIDATE_EXCEPTION ( 80102 ),
    
    PATCH_METADATA_NOT_VALID ( 80103 ),
    PATCH_METADATA_NOT_PROVIDED ( 80104 ),
    NO_VIEW_PATCH_PRIVILEGE  ( 80105 ),
    UPLOAD_CATALOG_IN_ONLINE_MODE ( 80106 ), 
    UNSUPPORT_FOR_SYSTEM_PATCH ( 80107 ),
    DELETE_SUB_PATCH ( 80108 ),
    UN_APPROPRIATE_IP_VALUE_ERROR   ( 80109 ),    
    /**
     * The semicolon closes the constant list. Constants added before it also need an errorMap
     * entry if they are to go through the map-based valueOf overloads.
     */
    INVALID_ARG_DELETE_PATCH   ( 80110 );
    

    
    /**
     * The user-visible error number, fixed per constant at declaration. The enum never changes it
     * afterwards.
     */
    private int value;
    private CoreErrorCode(int value) {
       this.value = value;
    }
    /**
     * Read by toString(Locale) through the ErrorCode interface and turned into the string that
     * fills the first argument of ERROR_MSG, for example "80076" for FILE_NON_EXISTED_ERROR.
     */
    public int getValue() {
       return value; 
    }  
  }  
 
  //key is the error code, value is string array of message property name
  private static HashMap<CoreErrorCode, String[]> errorMap = new HashMap<CoreErrorCode, String[]>();
  static{
    
    // Each array is read by position in valueOf: index 0 is the description key, 1 the cause key,
    // 2 the action key. An array with fewer than three entries would throw
    // ArrayIndexOutOfBoundsException there. SWLIB_NOT_CONFIGURED_ERROR is put again further down
    // with the same three keys. HashMap keeps only the later put, so the effective entry is the
    // same.
    errorMap.put(CoreErrorCode.SWLIB_NOT_CONFIGURED_ERROR, new String[]{"SWLIB_NOT_CONFIGURED_ERROR", 
                                                                        "SWLIB_NOT_CONFIGURED_CAUSE", 
                                                                        "SWLIB_NOT_CONFIGURED_ACTION"});
    
    errorMap.put(CoreErrorCode.INVALID_CREDENTIAL_ERROR, new String[]{"INVALID_CREDENTIAL_ERROR", 
                                                                        "INVALID_CREDENTIAL_CAUSE", 
                                                                        "INVALID_CREDENTIAL_ACTION"});
    
    errorMap.put(CoreErrorCode.FILE_NON_EXISTED_ERROR, new String[]{"FILE_NON_EXISTED_ERROR", 
                                                                        "FILE_NON_EXISTED_CAUSE", 
                                                                        "FILE_NON_EXISTED_ACTION"});
    
    // The stored strings are resource keys looked up in the message class, not derived from the
    // constant name. Here they add an _ERROR suffix that the constant lacks, and they must match
    // the resource exactly.
    errorMap.put(CoreErrorCode.UPLOAD_CATALOG_IN_ONLINE_MODE, new String[]{"UPLOAD_CATALOG_IN_ONLINE_MODE_ERROR", 
                                                                        "UPLOAD_CATALOG_IN_ONLINE_MODE_CAUSE", 
                                                                        "UPLOAD_CATALOG_IN_ONLINE_MODE_ACTION"});
    
    errorMap.put(CoreErrorCode.FILE_FORMAT_ERROR, new String[]{"FILE_FORMAT_ERROR", 
                                                                        "FILE_FORMAT_CAUSE", 
                                                                        "FILE_FORMAT_ACTION"});
    
    // The keys for INVALID_CRED_ERROR are spelled INVALIDE_CRED_* and are used as written.
    // Changing them to match the constant name would make the lookup miss unless the resource is
    // changed too.
    errorMap.put(CoreErrorCode.INVALID_CRED_ERROR, new String[]{"INVALIDE_CRED_ERROR", 
                                                                                    "INVALIDE_CRED_CAUSE", 
                                                                                    "INVALIDE_CRED_ACTION"});
       
    errorMap.put(CoreErrorCode.CRED_NOT_FOUND_OWNER_ERROR, new String[]{"CRED_NOT_FOUND_OWNER_ERROR", 
                                                                "CRED_NOT_FOUND_OWNER_CAUSE", 
                                                                "CRED_NOT_FOUND_OWNER_ACTION"});
       
    // Entries can be listed in any order, since only the key-to-array pairing matters for lookups.
    errorMap.put(CoreErrorCode.CRED_SQL_ERROR, new String[]{ "CRED_SQL_ERROR",
                                                             "CRED_SQL_CAUSE",
                                                             "CRED_SQL_ACTION"});
     
    errorMap.put(CoreErrorCode.DUPLICATE_PATCH_ERROR, new String[]{ "DUPLICATE_PATCH_ERROR",
                                                             "DUPLICATE_PATCH_CAUSE",
                                                             "DUPLICATE_PATCH_ACTION"});
    
    errorMap.put(CoreErrorCode.MISS_PATH_ERROR, new String[]{ "MISS_PATH_ERROR",
                                                                   "MISS_PATH_CAUSE",
                                                                   "MISS_PATH_ACTION"});
    
    errorMap.put(CoreErrorCode.INVALID_HOST_ERROR, new String[]{ "INVALID_HOST_ERROR",
                                                              "INVALID_HOST_CAUSE",
                                                              "INVALID_HOST_ACTION"});
    
    // The keys are spelled UNSURPPORT_FOR_SYSTEM_PATCH_* while the constant is
    // UNSUPPORT_FOR_SYSTEM_PATCH. The keys are what the message class must contain.
    errorMap.put(CoreErrorCode.UNSUPPORT_FOR_SYSTEM_PATCH, new String[]{ "UNSURPPORT_FOR_SYSTEM_PATCH_ERROR",
                                                              "UNSURPPORT_FOR_SYSTEM_PATCH_CAUSE",
                                                              "UNSURPPORT_FOR_SYSTEM_PATCH_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_REACHABLE_HOST_ERROR, new String[]{ "UN_REACHABLE_HOST_ERROR",
                                                       "UN_REACHABLE_HOST_CAUSE",
                                                       "UN_REACHABLE_HOST_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_SET_PREF_CRED_ERROR, new String[]{ "UN_SET_PREF_CRED_ERROR",
                                                       "UN_SET_PREF_CRED_CAUSE",
                                                       "UN_SET_PREF_CRED_ACTION"});
    
    errorMap.put(CoreErrorCode.CRED_INTEGRITY_ERROR, new String[]{ "CRED_INTEGRITY_ERROR",
                                                     "CRED_INTEGRITY_CAUSE",
                                                     "CRED_INTEGRITY_ACTION"});
    
    errorMap.put(CoreErrorCode.MUL_PATCHES_IN_METADATA_ERROR, new String[]{ "MUL_PATCHES_IN_METADATA_ERROR",
                                                                   "MUL_PATCHES_IN_METADATA_CAUSE",
                                                                   "MUL_PATCHES_IN_METADATA_ACTION"});
    
    errorMap.put(CoreErrorCode.AGENT_NOT_SUPPORT_TMCLIENT, new String[]{ "AGENT_NOT_SUPPORT_TMCLIENT_ERROR",
                                                                "AGENT_NOT_SUPPORT_TMCLIENT_CAUSE",
                                                                "AGENT_NOT_SUPPORT_TMCLIENT_ACTION"});
    
    // The description and cause keys are the same strings as in the PATCHE_NOT_FOUND_ERROR entry.
    // Only the action key, PATCHE_NOT_FOUND_IN_SWLIB_ACTION, is specific to this code.
    errorMap.put(CoreErrorCode.PATCHE_NOT_FOUND_IN_SWLIB_ERROR, new String[]{ "PATCHE_NOT_FOUND_ERROR",
                                                                "PATCHE_NOT_FOUND_CAUSE",
                                                                "PATCHE_NOT_FOUND_IN_SWLIB_ACTION"});
    
    // INTERNAL_ERROR has its own description key but borrows the cause and action keys of
    // TRANS_INTERNAL_ERROR. It is put a second time further down with an identical array, and the
    // later put is the one kept.
    errorMap.put(CoreErrorCode.INTERNAL_ERROR, new String[]{ "INTERNAL_ERROR",
                                                                "TRANS_INTERNAL_CAUSE",
                                                                "TRANS_INTERNAL_ACTION"});
    
    errorMap.put(CoreErrorCode.UPLOAD_OPTION_CONFLICT, new String[]{ "UPLOAD_OPTION_CONFLICT_ERROR",
                                                             "UPLOAD_OPTION_CONFLICT_CAUSE",
                                                             "UPLOAD_OPTION_CONFLICT_ACTION"});
    
    errorMap.put(CoreErrorCode.UPLOAD_OPTION_MISSING, new String[]{ "UPLOAD_OPTION_MISSING_ERROR",
                                                             "UPLOAD_OPTION_MISSING_CAUSE",
                                                             "UPLOAD_OPTION_MISSING_ACTION"});

    errorMap.put(CoreErrorCode.CRED_VALIDATE_FAIL, new String[]{ "CRED_VALIDATE_FAIL_ERROR",
                                                             "CRED_VALIDATE_FAIL_CAUSE",
                                                             "CRED_VALIDATE_FAIL_ACTION"});
    
    // Three privilege codes (delete, upload, view) each get their own triple of keys ending in
    // _ERROR, _CAUSE and _ACTION.
    errorMap.put(CoreErrorCode.NO_DELETE_PATCH_PRIVILEGE, new String[]{ "NO_DELETE_PATCH_PRIVILEGE_ERROR",
        "NO_DELETE_PATCH_PRIVILEGE_CAUSE",
        "NO_DELETE_PATCH_PRIVILEGE_ACTION"});
    
    errorMap.put(CoreErrorCode.DELETE_SUB_PATCH, new String[]{ "DELETE_SUB_PATCH_ERROR",
                                                                 "DELETE_SUB_PATCH_CAUSE",
                                                                 "DELETE_SUB_PATCH_ACTION"});

    errorMap.put(CoreErrorCode.NO_UPLOAD_PATCH_PRIVILEGE, new String[]{ "NO_UPLOAD_PATCH_PRIVILEGE_ERROR",
        "NO_UPLOAD_PATCH_PRIVILEGE_CAUSE",
        "NO_UPLOAD_PATCH_PRIVILEGE_ACTION"});
    
    
    
    errorMap.put(CoreErrorCode.NO_VIEW_PATCH_PRIVILEGE, new String[]{ "NO_VIEW_PATCH_PRIVILEGE_ERROR",
        "NO_VIEW_PATCH_PRIVILEGE_CAUSE",
        "NO_VIEW_PATCH_PRIVILEGE_ACTION"});
    
    errorMap.put(CoreErrorCode.FILE_NOT_MATCH_METADATA, new String[]{ "FILE_NOT_MATCH_METADATA_ERROR",
        "FILE_NOT_MATCH_METADATA_CAUSE",
        "FILE_NOT_MATCH_METADATA_ACTION"});

    // The cause key is spelled ZIP_FLIE_NOT_PROVIDE_CAUSE while the description and action keys
    // use ZIP_FILE. Each is looked up exactly as written.
    errorMap.put(CoreErrorCode.ZIP_FILE_NOT_PROVIDE, new String[]{ "ZIP_FILE_NOT_PROVIDE_ERROR",
        "ZIP_FLIE_NOT_PROVIDE_CAUSE",
        "ZIP_FILE_NOT_PROVIDE_ACTION"});
    

    errorMap.put(CoreErrorCode.PATCH_ALREADY_IN_SWLIB, new String[]{ "PATCH_ALREADY_IN_SWLIB_ERROR",
        "PATCH_ALREADY_IN_SWLIB_CAUSE",
        "PATCH_ALREADY_IN_SWLIB_ACTION"});
    
    errorMap.put(CoreErrorCode.PATCHES_LOCATION_NOT_EXIST, new String[]{ "PATCHES_LOCATION_NOT_EXIST_ERROR",
        "PATCHES_LOCATION_NOT_EXIST_CAUSE",
        "PATCHES_LOCATION_NOT_EXIST_ACTION"});
    
    errorMap.put(CoreErrorCode.PATCHES_LOCATION_NOT_READABLE, new String[]{ "PATCHES_LOCATION_NOT_READABLE_ERROR",
        "PATCHES_LOCATION_NOT_READABLE_CAUSE",
        "PATCHES_LOCATION_NOT_READABLE_ACTION"});
    
    errorMap.put(CoreErrorCode.CRED_VALIDATE_EXCEPTION, new String[]{ "CRED_VALIDATE_EXCEPTION_ERROR",
        "CRED_VALIDATE_EXCEPTION_CAUSE",
        "CRED_VALIDATE_EXCEPTION_ACTION"});
    
    errorMap.put(CoreErrorCode.PATCH_METADATA_NOT_VALID, new String[]{ "PATCH_METADATA_NOT_VALID_ERROR",
        "PATCH_METADATA_NOT_VALID_CAUSE",
        "PATCH_METADATA_NOT_VALID_ACTION"});
    
    errorMap.put(CoreErrorCode.PATCH_METADATA_NOT_PROVIDED, new String[]{ "PATCH_METADATA_NOT_PROVIDED_ERROR",
        "PATCH_METADATA_NOT_PROVIDED_CAUSE",
        "PATCH_METADATA_NOT_PROVIDED_ACTION"});
    
    // From here the map also covers the common parameter and option codes. Most of these follow
    // the plain NAME_ERROR, NAME_CAUSE, NAME_ACTION pattern.
    errorMap.put(CoreErrorCode.ILLEGAL_PARAM_ERROR, new String[]{"ILLEGAL_PARAM_ERROR", "ILLEGAL_PARAM_CAUSE",
    "ILLEGAL_PARAM_ACTION"});

    errorMap.put(CoreErrorCode.PATCH_TYPE_ERROR, new String[]{"PATCH_TYPE_ERROR", "PATCH_TYPE_CAUSE",
        "PATCH_TYPE_ACTION"});
    
    errorMap.put(CoreErrorCode.NO_PATCH_FOUND_AGAINST_SWLIB, new String[]{"NO_PATCH_FOUND_AGAINST_SWLIB_ERROR", 
                                                                          "NO_PATCH_FOUND_AGAINST_SWLIB_CAUSE", 
                                                                          "NO_PATCH_FOUND_AGAINST_SWLIB_ACTION"});
    
    errorMap.put(CoreErrorCode.PLAN_NAME_BE_USED_IN_HISTORY, new String[]{"PLAN_NAME_BE_USED_IN_HISTORY_ERROR", 
                                                                          "PLAN_NAME_BE_USED_IN_HISTORY_CAUSE", 
                                                                          "PLAN_NAME_BE_USED_IN_HISTORY_ACTION"});
    
    errorMap.put(CoreErrorCode.OPTION_VALUE_ERROR, new String[]{"OPTION_VALUE_ERROR", "OPTION_VALUE_CAUSE",
    "OPTION_VALUE_ACTION"});
    
    errorMap.put(CoreErrorCode.PROPERTY_VALUE_ERROR, new String[]{"PROPERTY_VALUE_ERROR", "PROPERTY_VALUE_CAUSE",
    "PROPERTY_VALUE_ACTION"});

    errorMap.put(CoreErrorCode.CONNECTION_MODE_ERROR, new String[]{"CONNECTION_MODE_ERROR",
    "CONNECTION_MODE_CAUSE", "CONNECTION_MODE_ACTION"});

    errorMap.put(CoreErrorCode.FORMAT_PARAM_ERROR, new String[]{"FORMAT_PARAM_ERROR", "FORMAT_PARAM_CAUSE",
    "FORMAT_PARAM_ACTION"});

    // This replaces the earlier SWLIB_NOT_CONFIGURED_ERROR entry with an array holding the same
    // three keys, so lookups for this code are unaffected by either put being removed alone.
    errorMap.put(CoreErrorCode.SWLIB_NOT_CONFIGURED_ERROR, new String[]{"SWLIB_NOT_CONFIGURED_ERROR",
    "SWLIB_NOT_CONFIGURED_CAUSE", "SWLIB_NOT_CONFIGURED_ACTION"});

    errorMap.put(CoreErrorCode.MOS_CREDS_NOT_CONFIGURED_ERROR, new String[]{"MOS_CREDS_NOT_CONFIGURED_ERROR",
    "MOS_CREDS_NOT_CONFIGURED_CAUSE", "MOS_CREDS_NOT_CONFIGURED_ACTION"});

    errorMap.put(CoreErrorCode.OFFLINE_MODE_ERROR, new String[]{"OFFLINE_MODE_ERROR", "OFFLINE_MODE_CAUSE",
    "OFFLINE_MODE_ACTION"});

    errorMap.put(CoreErrorCode.DUPLICATE_PROPERTY_LINE_ERROR, new String[]{"DUPLICATE_PROPERTY_LINE_ERROR",
    "DUPLICATE_PROPERTY_LINE_CAUSE", "DUPLICATE_PROPERTY_LINE_ACTION"});

    errorMap.put(CoreErrorCode.LOST_PROPERTY_LINE_ERROR, new String[]{"LOST_PROPERTY_LINE_ERROR",
    "LOST_PROPERTY_LINE_CAUSE", "LOST_PROPERTY_LINE_ACTION"});

    errorMap.put(CoreErrorCode.EMPTY_PROPERTY_LINE_ERROR, new String[]{"EMPTY_PROPERTY_LINE_ERROR",
    "EMPTY_PROPERTY_LINE_CAUSE", "EMPTY_PROPERTY_LINE_ACTION"});
    
    errorMap.put(CoreErrorCode.UNEXPECTED_PROPERTY_LINE_ERROR, new String[]{"UNEXPECTED_PROPERTY_LINE_ERROR", 
                                                                            "UNEXPECTED_PROPERTY_LINE_CAUSE",
                                                                            "UNEXPECTED_PROPERTY_LINE_ACTION"});
    
    // DATE_FORMAT_ERROR maps to keys spelled DATA_FORMAT_*. The resource must use those spellings
    // for the lookup to find text.
    errorMap.put(CoreErrorCode.DATE_FORMAT_ERROR, new String[]{"DATA_FORMAT_ERROR", "DATA_FORMAT_CAUSE",
    "DATA_FORMAT_ACTION"});
    
    errorMap.put(CoreErrorCode.ANALYZE_NOT_ENABLED_ERROR, new String[]{"ANALYZE_NOT_ENABLED_ERROR",
    "ANALYZE_NOT_ENABLED_CAUSE", "ANALYZE_NOT_ENABLED_ACTION"});
    
    // Unlike most entries, the cause and action keys keep the word ERROR before the suffix:
    // ANALYZE_ERROR_CAUSE and ANALYZE_ERROR_ACTION.
    errorMap.put(CoreErrorCode.ANALYZE_ERROR, new String[]{"ANALYZE_ERROR", "ANALYZE_ERROR_CAUSE",
    "ANALYZE_ERROR_ACTION"});

    errorMap.put(CoreErrorCode.PLAN_UNEXIST_ERROR, new String[]{"PLAN_UNEXIST_ERROR", "PLAN_UNEXIST_CAUSE",
    "PLAN_UNEXIST_ACTION"});

    // The cause and action keys carry a _NO_SEP suffix, so the default text for this code is the
    // one stored under those suffixed names, not plain INVALID_PROPERTY_LINE_CAUSE or _ACTION.
    errorMap.put(CoreErrorCode.INVALID_PROPERTY_LINE_ERROR, new String[]{"INVALID_PROPERTY_LINE_ERROR",
    "INVALID_PROPERTY_LINE_CAUSE_NO_SEP", "INVALID_PROPERTY_LINE_ACTION_NO_SEP"});

    errorMap.put(CoreErrorCode.INVALID_TARGET_ERROR, new String[]{"INVALID_TARGET_ERROR", "INVALID_TARGET_CAUSE",
    "INVALID_TARGET_ACTION"});
    
    errorMap.put(CoreErrorCode.UNABLE_TO_CONNECT_TO_MOS_ERROR, new String[]{"UNABLE_TO_CONNECT_TO_MOS_ERROR", 
                                                                            "UNABLE_TO_CONNECT_TO_MOS_CAUSE", 
                                                                            "UNABLE_TO_CONNECT_TO_MOS_ACTION"});

    errorMap.put(CoreErrorCode.PATCHE_NOT_FOUND_ERROR, new String[]{"PATCHE_NOT_FOUND_ERROR",
    "PATCHE_NOT_FOUND_CAUSE", "PATCHE_NOT_FOUND_ACTION"});
    
    errorMap.put(CoreErrorCode.INVALID_CANDIDATE_ERROR, new String[]{"INVALID_CANDIDATE_ERROR",
    "INVALID_CANDIDATE_CAUSE", "INVALID_CANDIDATE_ACTION"});

    // OVER_CRED_CLEAR_ERROR is rendered with the NON_VALID_CANDIDATE_* keys. No other entry uses
    // those keys, so changing their text affects only this code.
    errorMap.put(CoreErrorCode.OVER_CRED_CLEAR_ERROR, new String[]{"NON_VALID_CANDIDATE_ERROR", 
                                                                  "NON_VALID_CANDIDATE_CAUSE", 
                                                                  "NON_VALID_CANDIDATE_ACTION"});

    errorMap.put(CoreErrorCode.TARGET_UNFOUND_ERROR, new String[]{"TARGET_UNFOUND_ERROR", "TARGET_UNFOUND_CAUSE",
    "TARGET_UNFOUND_ACTION"});

    errorMap.put(CoreErrorCode.NON_VALID_PROCEDURE_ERROR, new String[]{"NON_VALID_PROCEDURE_ERROR",
    "NON_VALID_PROCEDURE_CAUSE", "NON_VALID_PROCEDURE_ACTION"});

    errorMap.put(CoreErrorCode.DEPL_PROC_UNFOUND_ERROR, new String[]{"DEPL_PROC_UNFOUND_ERROR",
    "DEPL_PROC_UNFOUND_CAUSE", "DEPL_PROC_UNFOUND_ACTION"});

    errorMap.put(CoreErrorCode.SUBMIT_OPTION_ERROR, new String[]{"SUBMIT_OPTION_ERROR", "SUBMIT_OPTION_CAUSE",
    "SUBMIT_OPTION_ACTION"});
    
    errorMap.put(CoreErrorCode.EMPTY_OPTION_VALUE_ERROR, new String[]{"EMPTY_OPTION_VALUE_ERROR",
    "EMPTY_OPTION_VALUE_CAUSE", "EMPTY_OPTION_VALUE_ACTION"});

    errorMap.put(CoreErrorCode.UNREQUIRED_PROPERTY_LINE_ERROR, new String[]{"UNREQUIRED_PROPERTY_LINE_ERROR",
    "UNREQUIRED_PROPERTY_LINE_CAUSE", "UNREQUIRED_PROPERTY_LINE_ACTION"});
    
    errorMap.put(CoreErrorCode.PRODUCT_RELEASE_LOST_ERROR, new String[]{"PRODUCT_RELEASE_LOST_ERROR",
    "PRODUCT_RELEASE_LOST_CAUSE", "PRODUCT_RELEASE_LOST_ACTION"});
    
    errorMap.put(CoreErrorCode.NO_PRODUCT_FOUND_ERROR, new String[]{"NO_PRODUCT_FOUND_ERROR", "NO_PRODUCT_FOUND_CAUSE",
    "NO_PRODUCT_FOUND_ACTION"});
    
    errorMap.put(CoreErrorCode.INACTIVE_ACTION_ERROR, new String[]{"INACTIVE_ACTION_ERROR", "INACTIVE_ACTION_CAUSE",
    "INACTIVE_ACTION_ACTION"});
    
    errorMap.put(CoreErrorCode.LOST_OPTION_ERROR, new String[]{"LOST_OPTION_ERROR", "LOST_OPTION_CAUSE",
    "LOST_OPTION_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_DEPLOYABLE_PATCH_PLAN_ERROR, new String[]{"UN_DEPLOYABLE_PATCH_PLAN_ERROR",
    "UN_DEPLOYABLE_PATCH_PLAN_CAUSE", "UN_DEPLOYABLE_PATCH_PLAN_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_SUPPER_USER_ERROR, new String[]{"UN_SUPPER_USER_ERROR",
    "UN_SUPPER_USER_CAUSE", "UN_SUPPER_USER_ACTION"});
    
    errorMap.put(CoreErrorCode.SEARCH_PARAM_ERROR, new String[]{"SEARCH_PARAM_ERROR",
    "SEARCH_PARAM_CAUSE", "SEARCH_PARAM_ACTION"});
    
    errorMap.put(CoreErrorCode.PARSE_ERROR, new String[]{"PARSE_ERROR",
    "PARSE_CAUSE", "PARSE_ACTION"});

    // TRANS_INTERNAL_ERROR and INTERNAL_ERROR print the same cause and action text. They differ
    // only in description key and error number: 80037 versus 80038.
    errorMap.put(CoreErrorCode.TRANS_INTERNAL_ERROR, new String[]{"TRANS_INTERNAL_ERROR",
    "TRANS_INTERNAL_CAUSE", "TRANS_INTERNAL_ACTION"});
    
    // This is the second put for INTERNAL_ERROR. HashMap replaces the earlier value, and both
    // arrays hold the same three keys.
    errorMap.put(CoreErrorCode.INTERNAL_ERROR, new String[]{"INTERNAL_ERROR",
    "TRANS_INTERNAL_CAUSE", "TRANS_INTERNAL_ACTION"});

    errorMap.put(CoreErrorCode.INVALID_INDEX_NUM_ERROR, new String[]{"INVALID_INDEX_NUM_ERROR",
    "INVALID_INDEX_NUM_CAUSE", "INVALID_INDEX_NUM_ACTION"});
    
    errorMap.put(CoreErrorCode.INVALID_PROPERTY_ERROR, new String[]{"INVALID_PROPERTY_ERROR",
    "INVALID_PROPERTY_CAUSE", "INVALID_PROPERTY_ACTION"});

    errorMap.put(CoreErrorCode.MOS_TEST_FAILE_ERROR, new String[]{"MOS_TEST_FAILE_ERROR",
    "MOS_TEST_FAILE_CAUSE", "MOS_TEST_FAILE_ACTION"});
    
    errorMap.put(CoreErrorCode.NON_SEARCH_PARAM_ERROR, new String[]{"NON_SEARCH_PARAM_ERROR",
    "NON_SEARCH_PARAM_CAUSE", "NON_SEARCH_PARAM_ACTION"});
    
    errorMap.put(CoreErrorCode.NON_PATCH_PLAN_RESULT_ERROR, new String[]{"NON_PATCH_PLAN_RESULT_ERROR",
    "NON_PATCH_PLAN_RESULT_CAUSE", "NON_PATCH_PLAN_RESULT_ACTION"});
    
    errorMap.put(CoreErrorCode.LOST_PROPERTY_ERROR, new String[]{"LOST_PROPERTY_ERROR",
    "LOST_PROPERTY_CAUSE", "LOST_PROPERTY_ACTION"});
    
    errorMap.put(CoreErrorCode.NON_PRIVILEGE_ERROR, new String[]{"NON_PRIVILEGE_ERROR",
    "NON_PRIVILEGE_CAUSE", "NON_PRIVILEGE_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_APPROPRIATE_VALUE_ERROR, new String[]{"UN_APPROPRIATE_VALUE_ERROR",
    "UN_APPROPRIATE_VALUE_CAUSE", "UN_APPROPRIATE_VALUE_ACTION"});
    
    // UN_APPROPRIATE_IP_VALUE_ERROR has its own keys, separate from UN_APPROPRIATE_VALUE_ERROR, so
    // the two can carry different wording.
    errorMap.put(CoreErrorCode.UN_APPROPRIATE_IP_VALUE_ERROR, new String[]{"UN_APPROPRIATE_IP_VALUE_ERROR",
        "UN_APPROPRIATE_IP_VALUE_CAUSE", "UN_APPROPRIATE_IP_VALUE_ACTION"});
    
    errorMap.put(CoreErrorCode.NEED_SPECIFY_OPTION_VALUE_ERROR, new String[]{"NEED_SPECIFY_OPTION_VALUE_ERROR",
    "NEED_SPECIFY_OPTION_VALUE_CAUSE", "NEED_SPECIFY_OPTION_VALUE_ACTION"});
    
    errorMap.put(CoreErrorCode.INVALID_OPTION_VALUE_FOR_CRS_ERROR, new String[]{"INVALID_OPTION_VALUE_FOR_CRS_ERROR",
    "INVALID_OPTION_VALUE_FOR_CRS_CAUSE", "INVALID_OPTION_VALUE_FOR_CRS_ACTION"});
    
    errorMap.put(CoreErrorCode.PLAN_EXISTED_ERROR, new String[]{"PLAN_EXISTED_ERROR",
    "PLAN_EXISTED_CAUSE", "PLAN_EXISTED_ACTION"});
    
    errorMap.put(CoreErrorCode.INTEGRITY_PROPERTY_ERROR, new String[]{"INTEGRITY_PROPERTY_ERROR",
    "INTEGRITY_PROPERTY_CAUSE", "INTEGRITY_PROPERTY_ACTION"});
    
    errorMap.put(CoreErrorCode.PATCH_EXISTED_IN_OFFLINE_ERROR, new String[]{"PATCH_EXISTED_IN_OFFLINE_ERROR",
    "PATCH_EXISTED_IN_OFFLINE_CAUSE", "PATCH_EXISTED_IN_OFFLINE_ACTION"});
    
    errorMap.put(CoreErrorCode.PLAN_IS_UPGRADE_ERROR, new String[]{"PLAN_IS_UPGRADE_ERROR",
    "PLAN_IS_UPGRADE_CAUSE", "PLAN_IS_UPGRADE_ACTION"});

    errorMap.put(CoreErrorCode.UN_EDITABLE_ERROR, new String[]{"UN_EDITABLE_ERROR",
    "UN_EDITABLE_CAUSE", "UN_EDITABLE_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_NUMBERIC_ERROR, new String[]{"UN_NUMBERIC_ERROR",
    "UN_NUMBERIC_CAUSE", "UN_NUMBERIC_ACTION"});
    
    errorMap.put(CoreErrorCode.SEARCH_PARAM_TYPE_ERROR, new String[]{"SEARCH_PARAM_TYPE_ERROR",
    "SEARCH_PARAM_TYPE_CAUSE", "SEARCH_PARAM_TYPE_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_EDITABLE_PROPERTY_ERROR, new String[]{"UN_EDITABLE_PROPERTY_ERROR",
    "UN_EDITABLE_PROPERTY_CAUSE", "UN_EDITABLE_PROPERTY_ACTION"});
    
    errorMap.put(CoreErrorCode.NON_TARGET_ERROR, new String[]{"NON_TARGET_ERROR",
    "NON_TARGET_CAUSE", "NON_TARGET_ACTION"});
    
    errorMap.put(CoreErrorCode.SET_PATCH_MODE_OOP_ERROR, new String[]{"SET_PATCH_MODE_OOP_ERROR",
    "SET_PATCH_MODE_OOP_CAUSE", "SET_PATCH_MODE_OOP_ACTION"});
    
    errorMap.put(CoreErrorCode.INVALID_DEST_OH_ERROR, new String[]{"INVALID_DEST_OH_ERROR",
    "INVALID_DEST_OH_CAUSE", "INVALID_DEST_OH_ACTION"});
    
    errorMap.put(CoreErrorCode.GI_MIGRATE_UNEDIT_ERROR, new String[]{"GI_MIGRATE_UNEDIT_ERROR",
    "GI_MIGRATE_UNEDIT_CAUSE", "GI_MIGRATE_UNEDIT_ACTION"});
    
    errorMap.put(CoreErrorCode.SAME_OH_ERROR, new String[]{"SAME_OH_ERROR",
    "SAME_OH_CAUSE", "SAME_OH_ACTION"});
    
    errorMap.put(CoreErrorCode.EMPTY_PROPERTY_FILE_FOR_EDIT_ERROR, new String[]{"EMPTY_PROPERTY_FILE_FOR_EDIT_ERROR",
    "EMPTY_PROPERTY_FILE_FOR_EDIT_CAUSE", "EMPTY_PROPERTY_FILE_FOR_EDIT_ACTION"});
    
    errorMap.put(CoreErrorCode.EMPTY_PROPERTY_FILE_FOR_CREATE_ERROR, new String[]{"EMPTY_PROPERTY_FILE_FOR_CREATE_ERROR",
    "EMPTY_PROPERTY_FILE_FOR_CREATE_CAUSE", "EMPTY_PROPERTY_FILE_FOR_CREATE_ACTION"});
    
    errorMap.put(CoreErrorCode.PLAN_NAME_EXCEED_MAXLEN_ERROR, new String[]{"PLAN_NAME_EXCEED_MAXLEN_ERROR",
    "PLAN_NAME_EXCEED_MAXLEN_CAUSE", "PLAN_NAME_EXCEED_MAXLEN_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_DELETABLE_ERROR, new String[]{"UN_DELETABLE_ERROR",
    "UN_DELETABLE_CAUSE", "UN_DELETABLE_ACTION"});
    
    errorMap.put(CoreErrorCode.UN_EXISTED_VARIABLE_ERROR, new String[]{"UN_EXISTED_VARIABLE_ERROR",
    "UN_EXISTED_VARIABLE_CAUSE", "UN_EXISTED_VARIABLE_ACTION"});
    
    errorMap.put(CoreErrorCode.EMPTY_DEST_ERROR, new String[]{"EMPTY_DEST_ERROR",
    "EMPTY_DEST_CAUSE", "EMPTY_DEST_ACTION"});
    
    errorMap.put(CoreErrorCode.HOW_TO_PATCH_DISABLED_ERROR, new String[]{"HOW_TO_PATCH_DISABLED_ERROR",
    "HOW_TO_PATCH_DISABLED_CAUSE", "HOW_TO_PATCH_DISABLED_ACTION"});
    
    // For the three CANNOT_UPDATE_ENABLED codes, the cause and action keys are the full error key
    // plus _CAUSE or _ACTION. An example is CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_CAUSE.
    errorMap.put(CoreErrorCode.CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR, new String[]{"CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR",
    "CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_CAUSE", "CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_ACTION"});
    
    errorMap.put(CoreErrorCode.CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR, new String[]{"CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR",
    "CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_CAUSE", "CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_ACTION"});
    
    errorMap.put(CoreErrorCode.CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR, new String[]{"CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR",
    "CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_CAUSE", "CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_ACTION"});
    
    // The last entry corresponds to the last constant, 80110. Its keys add _ERROR, _CAUSE and
    // _ACTION to the constant name.
    errorMap.put(CoreErrorCode.INVALID_ARG_DELETE_PATCH, new String[]{"INVALID_ARG_DELETE_PATCH_ERROR",
    "INVALID_ARG_DELETE_PATCH_CAUSE", "INVALID_ARG_DELETE_PATCH_ACTION"});
    

  }
  
  
  /**
   * Any ErrorCode implementation, not only CoreErrorCode. When it is null, toString(Locale) skips
   * all lookups and returns an empty string.
   */
  private ErrorCode code;
  /**
   * Resource key for the description. If it is null or empty, no description is looked up and no
   * ERROR_MSG line is produced.
   */
  private String errorDescID;
  /**
   * Fully qualified name of the message class passed to PatchCLIUtils.getString. When null or
   * empty at render time, toString substitutes the PatchOMSSideMsg class and stores that back
   * here.
   */
  private String msgClass;
  /**
   * Format arguments for the description message. They are passed unchanged to the lookup and may
   * be null when the message takes none.
   */
  private Object[] argsForErrorDesc;
  /**
   * Resource key for the cause. It is skipped when null or empty, and then no CAUSE_MSG line
   * appears.
   */
  private String causeID;
  private Object[] argsForCauseMsg;
  /**
   * Resource key for the action. Whether it is set also decides whether the ACTION_MSG line is
   * written.
   */
  private String actionID;
  private Object[] argsForActionMsg;
  
  /**
   * Stores every argument as given. The arrays are kept by reference, not copied, so a caller that
   * later changes an array changes what toString renders.
   */
  public PatchCLIError(ErrorCode code, 
                       String errorDescID,
                       Object[] argsForErrorDesc,
                       String causeID, 
                       Object[] argsForCauseMsg, 
                       String actionID, 
                       Object[] argsForActionMsg, 
                       String msgClass)
  {    
    this.code = code;
    this.errorDescID = errorDescID;
    this.argsForErrorDesc = argsForErrorDesc;
    this.causeID = causeID;
    this.argsForCauseMsg = argsForCauseMsg;
    this.actionID = actionID;
    this.argsForActionMsg = argsForActionMsg;
    this.msgClass = msgClass;
  }
  
  /**
   * Leaves msgClass null, so toString(Locale) falls back to the PatchOMSSideMsg class unless
   * setMsgClass is called first.
   */
  public PatchCLIError(ErrorCode code, 
                       String errorDescID,
                       Object[] argsForErrorDesc,
                       String causeID, 
                       Object[] argsForCauseMsg, 
                       String actionID, 
                       Object[] argsForActionMsg)
  {    
    this(code, errorDescID, argsForErrorDesc, causeID, 
        argsForCauseMsg, actionID, argsForActionMsg, null);
  }

  /**
   * For messages without placeholders. All three argument arrays are null, and the message class
   * falls back to the default at render time.
   */
  public PatchCLIError(ErrorCode code, 
          String errorDescID,
          String causeID, 
          String actionID)
  {    
    this(code, errorDescID, null, causeID, 
         null, actionID, null);
  }
  
  /**
   * Looks up the default keys for errorCode and builds an instance with no arguments, for example
   * FILE_NON_EXISTED_ERROR yields FILE_NON_EXISTED_ERROR, FILE_NON_EXISTED_CAUSE and
   * FILE_NON_EXISTED_ACTION with code value 80076.
   */
  public static PatchCLIError valueOf(ErrorCode errorCode)
  {   
      // get returns null for a code with no entry, including any ErrorCode that is not a
      // CoreErrorCode. Indexing that null then throws NullPointerException, so the code must be
      // present in errorMap.
      String[] errStr = errorMap.get(errorCode);
      String errorDescID = errStr[0];
      String causeID = errStr[1];
      String actionID = errStr[2];
        
      return new PatchCLIError(errorCode, errorDescID, null, causeID, 
                                          null, actionID, null);
    }

    /**
     * Same map lookup as the one-argument overload, but it attaches the three argument arrays.
     * Each array fills the placeholders of its own message only.
     */
    public static PatchCLIError valueOf(ErrorCode errorCode,
                                        Object[] argsForErrorDesc,
                                        Object[] argsForCauseMsg,
                                        Object[] argsForActionMsg)
    {
    // The same precondition holds: a code absent from errorMap makes errStr null, and the next
    // line throws NullPointerException.
    String[] errStr = errorMap.get(errorCode);    
    String errorDescID = errStr[0];
    String causeID = errStr[1];
    String actionID = errStr[2];
    
    return new PatchCLIError(errorCode, errorDescID, argsForErrorDesc, causeID,
                             argsForCauseMsg, actionID, argsForActionMsg);
  }

  /**
   * Does not consult errorMap at all. It works for any ErrorCode, including constants without an
   * entry and codes from other enums, with whatever keys the caller names.
   */
  public static PatchCLIError valueOf(ErrorCode errorCode,
                                      String errorDescID,
                                      Object[] argsForErrorDesc,
                                      String causeMsgID,
                                      Object[] argsForCauseMsg,
                                      String actionMsgID,
                                      Object[] argsForActionMsg)
  {
    return new PatchCLIError(errorCode, errorDescID, argsForErrorDesc, causeMsgID,
                             argsForCauseMsg, actionMsgID, argsForActionMsg);
    }
  
  /**
   * Replacing the code changes only the printed number. The message keys stay as they were, since
   * nothing here re-reads errorMap. Setting null makes toString return an empty string.
   */
  public void setCode(ErrorCode code){
    this.code = code;
  }
  
  public ErrorCode getCode(){
    return this.code;
  }
  
  /**
   * A null or empty value is not rejected here. toString(Locale) replaces it with the default
   * message class when rendering.
   */
  public void setMsgClass(String msgClass){
    this.msgClass = msgClass;
  }
  
  
  public String getMsgClass(){
    return this.msgClass;
  }
  
  /**
   * Replaces the description arguments used by the next toString call. The array is stored by
   * reference.
   */
  public void setArgsForErrorDesc(Object[] argsForErrorDesc) {
    this.argsForErrorDesc = argsForErrorDesc;
    }
    
  public Object[] getArgsForErrorDesc() {
    return this.argsForErrorDesc;
    }
    
  /**
   * Setting null or an empty string suppresses both the cause lookup and the CAUSE_MSG line.
   */
  public void setCauseID(String causeID){
    this.causeID = causeID;
  }
  
  public String getCauseID(){
    return this.causeID;
  }
  
  /**
   * Replaces the cause arguments. It has no effect on output unless causeID is set.
   */
  public void setArgsForCauseMsg(Object[] argsForCauseMsg) {
    this.argsForCauseMsg = argsForCauseMsg;
    }
    
  public Object[] getArgsForCauseMsg() {
      return this.argsForCauseMsg;
    }
    
  /**
   * Setting null or an empty string removes the ACTION_MSG line entirely. Any other value makes
   * that line appear.
   */
  public void setActionID(String actionID){
    this.actionID = actionID;
  }
  
  public String getActionID(){
    return this.actionID;
  }
  
  /**
   * Replaces the action arguments that fill placeholders in the action message.
   */
  public void setArgsForActionMsg(Object[] argsForActionMsg) {
    this.argsForActionMsg = argsForActionMsg;
    }
    
  /**
   * The declared return type is Object, not Object[], so callers that need the array must cast.
   */
  public Object getArgsForActionMsg() {
        return this.argsForActionMsg;
      }
  
  /**
   * Renders up to three newline-terminated lines from the message class in the given locale:
   * ERROR_MSG filled with the number and description, CAUSE_MSG with the cause, ACTION_MSG with
   * the action. For valueOf(FILE_NON_EXISTED_ERROR) it looks up the three FILE_NON_EXISTED keys
   * with null arguments, then formats ERROR_MSG with {"80076", description text}. The result is
   * empty when the code is null or no line qualifies.
   */
  public String toString(Locale locale) {
    // This assigns the default to the field itself, not a local, so after the first render
    // getMsgClass returns the default class name.
    if((msgClass == null)||(msgClass.isEmpty()))
      msgClass = "oracle.sysman.emInternalSDK.core.patch.emcli.PatchOMSSideMsg";
    // Collects the lines in order: error, then cause, then action.
    StringBuffer result = new StringBuffer();
    // Without a code there is no number for ERROR_MSG, so the whole body is skipped and the empty
    // buffer is returned.
    if(code != null){
      String errorMsg = null; 
      // Uses the integer value, not the constant name, for example "80001" for
      // ILLEGAL_PARAM_ERROR.
      String errorID = String.valueOf(code.getValue());
      // Each of the three lookups is skipped when its key is missing. The message then stays null
      // and the matching output line is left out below.
      if(errorDescID != null && !errorDescID.isEmpty()){
        errorMsg = PatchCLIUtils.getString(msgClass, errorDescID, 
                                           argsForErrorDesc, locale);
      }
      
      String causeMsg = null; 
      // Same guard for the cause key. The cause arguments go only to this lookup.
      if(causeID != null && !causeID.isEmpty()){
        causeMsg = PatchCLIUtils.getString(msgClass, causeID, 
                                           argsForCauseMsg, locale);
      }
       
      String actionMsg = null; 
      // Same guard for the action key. When it fails, actionMsg stays null.
      if(actionID != null && !actionID.isEmpty()){
        actionMsg = PatchCLIUtils.getString(msgClass, actionID, 
                                            argsForActionMsg, locale);
      }
      
      // The ERROR_MSG template receives two arguments, the number as a string and the looked-up
      // description. It is written only when that description text is non-empty.
      if(errorMsg != null && !errorMsg.isEmpty()){
        result.append(PatchCLIUtils.getString(msgClass, "ERROR_MSG", 
                                              new Object[]{errorID, errorMsg}, locale) + "\n");
      }
      // CAUSE_MSG takes the cause text as its single argument and is written only when that text
      // is non-empty.
      if(causeMsg != null && !causeMsg.isEmpty()){
        result.append(PatchCLIUtils.getString(msgClass, "CAUSE_MSG", 
                                              new Object[]{causeMsg}, locale) + "\n");
      }
      // This test uses actionID, not the looked-up text, so the ACTION_MSG line is written
      // whenever an action key is set and receives actionMsg as its single argument, whatever that
      // lookup returned.
      if(actionID != null && !actionID.isEmpty()){
        result.append(PatchCLIUtils.getString(msgClass, "ACTION_MSG", 
                                              new Object[]{actionMsg}, locale) + "\n");
      }
    }
    // Every written line ends with "\n", so a full report has three lines and a trailing newline.
    // The result is the empty string when nothing qualified.
    return result.toString();
  }
}
