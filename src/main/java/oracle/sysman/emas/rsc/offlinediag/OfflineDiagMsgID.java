/*
 * Holds the string keys that code passes to a message bundle to pick the text shown by the
 * diagnostic collection screens and tasks, with one public constant per key and no behavior of its
 * own. Most constants hold a value spelled exactly like the field name, but a few differ and five
 * share one value, so a lookup is decided by the value and never by the field name. Each constant
 * is a compile-time String constant, so compiling a caller copies the value into the caller's
 * class file; a changed value reaches only classes that are recompiled. The class is final and has
 * no instances, so it serves only as a namespace for these keys.
 */
package oracle.sysman.emas.rsc.offlinediag;

public final class OfflineDiagMsgID
{
  /**
   * Private and empty so that no instance can be made; callers reach the keys through the class
   * name, as in OfflineDiagMsgID.DELETE.
   */
  private OfflineDiagMsgID()
  {
  }

  /**
   * The publicly published key to identify each String Constant within the Message Bundle. These key
   * values are never translated. Each key is created as a publicly shared static final String.
   */

  // ManageDiagCollections
  public static final String MANAGE_OD_COLLECTIONS_TITLE                       = "MANAGE_OD_COLLECTIONS_TITLE";
  /**
   * MANAGE_OD_COLLECTIONS_TITLE and MANAGE_DIAG_COLLECTIONS_TITLE hold two separate strings, so
   * each needs its own bundle entry, and text set under one never shows up under the other.
   */
  public static final String MANAGE_DIAG_COLLECTIONS_TITLE                     = "MANAGE_DIAG_COLLECTIONS_TITLE";
  public static final String MANAGE_DIAG_COLLECTIONS_TITLE_MSG                 = "MANAGE_DIAG_COLLECTIONS_TITLE_MSG";
  /**
   * Short keys such as MATCH, ALL and ANY resolve only when a bundle entry uses the identical,
   * case-sensitive string; an entry keyed "All" would not be found through ALL.
   */
  public static final String MATCH                                             = "MATCH";
  public static final String ALL                                               = "ALL";
  public static final String ANY                                               = "ANY";
  public static final String NAME                                              = "NAME";
  /**
   * A key with the _SUMMARY suffix is a separate entry from its base key: NAME and NAME_SUMMARY
   * look up two different texts, and renaming either field leaves both lookups unchanged because
   * only the values matter.
   */
  public static final String NAME_SUMMARY                                      = "NAME_SUMMARY";
  public static final String DESCRIPTION                                       = "DESCRIPTION";
  public static final String DESCRIPTION_SUMMARY                               = "DESCRIPTION_SUMMARY";
  public static final String DURATION                                          = "DURATION";

  /**
   * FROM.  This string is not to be translated.
   */
  public static final String FROM                                              = "FROM";

  /**
   * FROM_SUMMARY.  This string is not to be translated.
   */
  public static final String FROM_SUMMARY                                      = "FROM_SUMMARY";

  /**
   * TO.  This string is not to be translated.
   */
  public static final String TO                                                = "TO";
  public static final String TO_SUMMARY                                        = "TO_SUMMARY";
  public static final String TARGETS                                           = "TARGETS";
  public static final String SELECTED_TARGETS                                  = "SELECTED_TARGETS";
  /**
   * Every caller that passes one of these action keys, DELETE for instance, gets the same bundle
   * text, so editing that text changes it at every place the key is used.
   */
  public static final String CREATE                                            = "CREATE";
  public static final String IMPORT                                            = "IMPORT";
  public static final String DELETE                                            = "DELETE";
  public static final String ANALYZE                                           = "ANALYZE";
  public static final String EXPORT                                            = "EXPORT";
  public static final String VIEW                                              = "VIEW";
  public static final String CREATE_SWB_INCIDENT                               = "CREATE_SWB_INCIDENT";
  public static final String CREATE_SWB_INCIDENT_TIP                           = "CREATE_SWB_INCIDENT_TIP";

  /**
   * The OWNER key value (string).  This string is not to be translated.
   */
  public static final String OWNER                                             = "OWNER";
  /**
   * IMPORTED and OWNER are independent keys; giving them texts only requires bundle entries keyed
   * by these exact strings.
   */
  public static final String IMPORTED                                          = "IMPORTED";
  // DurationStartTime - The Duration Start Time (string).  This string is not to be translated.
  public static final String DURATION_START_TIME                               = "DURATION_START_TIME";

  // DurationEndTime - The Duration End Time (string).  This string is not to be translated.
  public static final String DURATION_END_TIME                                 = "DURATION_END_TIME";

  // GeneratedTime - The Generated Time (string).  This string is not to be translated.
  public static final String GENERATED_TIME                                    = "GENERATED_TIME";
  /**
   * This key does not reach the same entry as DIAG_COLLECTIONS_SUMMARY near the end of the class,
   * whose value is the shared OBSOLETE key rather than its own name.
   */
  public static final String DIAG_COLLECTIONS_TABLE_SUMMARY_MSG                = "DIAG_COLLECTIONS_TABLE_SUMMARY_MSG";
  public static final String NO_AVAIL_DIAG_COLLECTIONS                         = "NO_AVAIL_DIAG_COLLECTIONS";
  public static final String TOTAL_ROWS                                        = "TOTAL_ROWS";
  public static final String MANAGE_TARGETS_TABLE_SUM_MSG                      = "MANAGE_TARGETS_TABLE_SUM_MSG";
  /**
   * The bundle entry for this key must carry the same letters, EMTPY included, as the value here;
   * changing the value on its own leaves the lookup with no matching entry, and the same holds for
   * the other EMTPY keys below.
   */
  public static final String MANAGE_TARGETS_TABLE_EMTPY_MSG                    = "MANAGE_TARGETS_TABLE_EMTPY_MSG";

  //Analyze Diagnostic Collection :
  public static final String ANALYZE_DIAG_COLLECTION_TITLE                     = "ANALYZE_DIAG_COLLECTIONS_TITLE";
  /**
   * The values of this key and of ANALYZE_DIAG_COLLECTION_TITLE above say COLLECTIONS while the
   * field names say COLLECTION, so the bundle entries are keyed ANALYZE_DIAG_COLLECTIONS_TITLE and
   * ANALYZE_DIAG_COLLECTIONS_TITLE_MSG, and a search of the bundle by field name will not find
   * them.
   */
  public static final String ANALYZE_DIAG_COLLECTION_TITLE_MSG                 = "ANALYZE_DIAG_COLLECTIONS_TITLE_MSG";
  public static final String ANALYZE_DIAGNOSTIC_TYPE_MSG                       = "ANALYZE_DIAGNOSTIC_TYPE_MSG";
  public static final String DIAG_TARGETS_SUMMARY                              = "DIAG_TARGETS_SUMMARY";
  public static final String SUPPORTED_DIAG_TYPES                              = "SUPPORTED_DIAG_TYPES";
  public static final String DIAGNOSTIC_DATA_SUMMARY                           = "DIAGNOSTIC_DATA_SUMMARY";
  public static final String MORE_DETAILS_LINK                                 = "MORE_DETAILS_LINK";
  public static final String SUMMARY                                           = "SUMMARY";
  public static final String TOTAL_MESSAGES                                    = "TOTAL_MESSAGES";
  /**
   * INCIDENT_ERROR_LOG_LEVEL and ERROR_LOG_LEVEL both hold OBSOLETE, the same value as
   * PAGE_REFRESH, PUBLIC and DIAG_COLLECTIONS_SUMMARY, so all five reach one entry and return one
   * text; separate text for any of them needs a distinct value.
   */
  public static final String INCIDENT_ERROR_LOG_LEVEL                          = "OBSOLETE";
  public static final String ERROR_LOG_LEVEL                                   = "OBSOLETE";
  /**
   * ANALYZE_COLLECTION_FAILED_MSG and the action key ANALYZE are different strings, so the action
   * label and this failure text come from different entries.
   */
  public static final String ANALYZE_COLLECTION_FAILED_MSG                     = "ANALYZE_COLLECTION_FAILED_MSG";
  public static final String ODL_LOG_MESSAGES_HEADER                           = "ODL_LOG_MESSAGES_HEADER";

  /**
   * The same string, WLSPERF_SUMMARY_PAGE_HEADER, is also a key in WLSPerfDataDiagMsg, where it
   * maps to a text holding a {0} placeholder; the text a caller gets depends on which bundle it
   * asks, not on which of the two constants it passes.
   */
  public static final String WLSPERF_SUMMARY_PAGE_HEADER                       = "WLSPERF_SUMMARY_PAGE_HEADER";

  // CreateDiagCollection
  public static final String CREATE_DIAG_COLLECTION_TITLE                      = "CREATE_DIAG_COLLECTION_TITLE";
  public static final String CREATE_DIAG_COLLECTION_TITLE_MSG                  = "CREATE_DIAG_COLLECTION_TITLE_MSG";
  /**
   * Keys in this group are each read on their own; a missing entry for one of them affects only
   * the text looked up through that key.
   */
  public static final String CREATE_TARGETS_HEADER_MSG                         = "CREATE_TARGETS_HEADER_MSG";
  public static final String DIAGNOSTIC_TYPES                                  = "DIAGNOSTIC_TYPES";
  public static final String DIAGNOSTIC_TYPE_MSG                               = "DIAGNOSTIC_TYPE_MSG";
  public static final String DIAGNOSTIC_TYPE_NAME                              = "DIAGNOSTIC_TYPE_NAME";
  public static final String DIAGNOSTIC_TYPE_DESC                              = "DIAGNOSTIC_TYPE_DESC";
  public static final String CREATE_TARGETS_TABLE_SUM_MSG                      = "CREATE_TARGETS_TABLE_SUM_MSG";
  public static final String CREATE_TARGETS_TABLE_EMTPY_MSG                    = "CREATE_TARGETS_TABLE_EMTPY_MSG";
  public static final String CREATE_COLLECTION_FAILED_MSG                      = "CREATE_COLLECTION_FAILED_MSG";
  public static final String CREATE_EMPTY_TARGETS_ERROR_MSG                    = "CREATE_EMPTY_TARGETS_ERROR_MSG";
  public static final String CREATE_EMPTY_DIAGTYPES_ERROR_MSG                  = "CREATE_EMPTY_DIAGTYPES_ERROR_MSG";
  /**
   * COLLECTION_EXISTS and COLLECTION_EXISTS_FAILED differ only in the suffix, but as strings they
   * are two keys, and each must be present in the bundle by itself.
   */
  public static final String COLLECTION_EXISTS                                 = "COLLECTION_EXISTS";
  public static final String COLLECTION_EXISTS_FAILED                          = "COLLECTION_EXISTS_FAILED";
  public static final String CREATE_DIAG_COLLECTION_TASK_NAME                  = "CREATE_DIAG_COLLECTION_TASK_NAME";

  /**
   * Several keys from here down to CREATING_SWB_INCIDENT come in pairs that differ only by a
   * _FAILED suffix, such as INITIALIZING_DIAG_TYPE and INITIALIZING_DIAG_TYPE_FAILED; each half is
   * its own entry and resolves independently of the other.
   */
  public static final String INITIALIZING_DIAG_TYPE                            = "INITIALIZING_DIAG_TYPE";
  public static final String INITIALIZING_DIAG_TYPE_FAILED                     = "INITIALIZING_DIAG_TYPE_FAILED";
  public static final String IGNORING_DIAG_TYPE                                = "IGNORING_DIAG_TYPE";
  public static final String VALIDATING_DIAG_TYPE_TARGETS                      = "VALIDATING_DIAG_TYPE_TARGETS";
  public static final String VALIDATING_DIAG_TYPE_TARGETS_FAILED               = "VALIDATING_DIAG_TYPE_TARGETS_FAILED";
  public static final String INVALID_DIAG_TYPE_TARGETS                         = "INVALID_DIAG_TYPE_TARGETS";
  public static final String ALL_DIAG_TYPE_TARGETS_INVALID                     = "ALL_DIAG_TYPE_TARGETS_INVALID";

  public static final String COLLECTING_DIAG_TYPE_DATA                         = "COLLECTING_DIAG_TYPE_DATA";
  public static final String COLLECTING_DIAG_TYPE_DATA_FAILED                  = "COLLECTING_DIAG_TYPE_DATA_FAILED";
  public static final String STORING_DIAG_COLLECTION                           = "STORING_DIAG_COLLECTION";
  public static final String STORING_DIAG_COLLECTION_FAILED                    = "STORING_DIAG_COLLECTION_FAILED";
  public static final String EMPTY_DIAG_TYPES_FOR_STORING                      = "EMPTY_DIAG_TYPES_FOR_STORING";
  public static final String CREATE_DIAG_COLLECTION_SUCCESS                    = "CREATE_DIAG_COLLECTION_SUCCESS";
  public static final String CREATING_SWB_INCIDENT                             = "CREATING_SWB_INCIDENT";

  // View
  public static final String VIEW_DIAG_COLLECTION_TITLE                        = "VIEW_DIAG_COLLECTION_TITLE";
  public static final String VIEW_DIAG_COLLECTION_TITLE_MSG                    = "VIEW_DIAG_COLLECTION_TITLE_MSG";
  public static final String VIEW_DIAGNOSTIC_TYPE_MSG                          = "VIEW_DIAGNOSTIC_TYPE_MSG";
  public static final String SELECTED_FOR_DIAGNOSTIC_COLLECTION                = "SELECTED_FOR_DIAGNOSTIC_COLLECTION";
  /**
   * VIEW_COLLECTION_FAILED_MSG follows the same pattern as the other failure keys: its value
   * equals its field name, so bundle and field can be matched by name.
   */
  public static final String VIEW_COLLECTION_FAILED_MSG                        = "VIEW_COLLECTION_FAILED_MSG";

  // Delete Confirmation Popup
  public static final String DELETE_CONFIRMATION_TITLE_MSG                     = "DELETE_CONFIRMATION_TITLE_MSG";
  /**
   * The value keeps the double underscore of the field name, DELETE_CONFIRMATION__MSG, and the
   * bundle key has to match it character for character.
   */
  public static final String DELETE_CONFIRMATION__MSG                          = "DELETE_CONFIRMATION__MSG";
  public static final String DELETE_COLLECTION_FAILED_MSG                      = "DELETE_COLLECTION_FAILED_MSG";
  /**
   * DELETE_COLLECTION_MAIN_FAILED_MSG and DELETE_COLLECTION_DIAG_TYPE_FAILED_MSG are distinct from
   * DELETE_COLLECTION_FAILED_MSG above, giving three separate delete failure entries.
   */
  public static final String DELETE_COLLECTION_MAIN_FAILED_MSG                 = "DELETE_COLLECTION_MAIN_FAILED_MSG";
  public static final String DELETE_COLLECTION_DIAG_TYPE_FAILED_MSG            = "DELETE_COLLECTION_DIAG_TYPE_FAILED_MSG";

  // Export Diag Collection Popup
  public static final String EXPORT_COLLECTION_FAILED_MSG                      = "EXPORT_COLLECTION_FAILED_MSG";
  /**
   * The three export failure keys, like the delete ones, are distinct strings, so a caller chooses
   * the text by choosing the constant.
   */
  public static final String EXPORT_COLLECTION_MAIN_FAILED_MSG                 = "EXPORT_COLLECTION_MAIN_FAILED_MSG";
  public static final String EXPORT_COLLECTION_FLUSH_FAILED_MSG                = "EXPORT_COLLECTION_FLUSH_FAILED_MSG";

  // Import Diag Collection Popup
  public static final String IMPORT_COLLETION_DIALOG_HEADER                    = "IMPORT_COLLECTION_DIALOG_HEADER";
  /**
   * IMPORT_COLLETION_DIALOG_HEADER above holds IMPORT_COLLECTION_DIALOG_HEADER, so its value is
   * spelled differently from its field name, and the bundle entry is keyed by the value.
   */
  public static final String GENERATE_FROM_FILE                                = "GENERATE_FROM_FILE";
  public static final String GENERATE_DESC_FROM_FILE                           = "GENERATE_DESC_FROM_FILE";
  public static final String FILE_UPLOAD                                       = "FILE_UPLOAD";
  public static final String IMPORT_COLLECTION_FAILED_MSG                      = "IMPORT_COLLECTION_FAILED_MSG";
  public static final String INVALID_IMPORT_FILE                               = "INVALID_IMPORT_FILE";
  public static final String IMPORT_FILE_UPLOAD_ERROR                          = "IMPORT_FILE_UPLOAD_ERROR";
  public static final String INVALID_FILE_UPLOAD_ERROR                         = "INVALID_FILE_UPLOAD_ERROR";
  public static final String IMPORT_SNAPSHOT_ERROR_MSG                         = "IMPORT_SNAPSHOT_ERROR_MSG";
  public static final String IMPORT_DIAG_COLLECTION_TASK_NAME                  = "IMPORT_DIAG_COLLECTION_TASK_NAME";
  public static final String IMPORT_DIAG_COLLECTION_SUCCESS                    = "IMPORT_DIAG_COLLECTION_SUCCESS";
  public static final String IMPORT_PROCESSING_ZIP_ENTRY                       = "IMPORT_PROCESSING_ZIP_ENTRY";
  /**
   * The value contains _IGNORE_, which the field name lacks (IMPORT_NO_DIAGTYPE_IGNORE_ZIP_ENTRY),
   * yet it stays distinct from IMPORT_IGNORE_ZIP_ENTRY two lines below even though both end in
   * IGNORE_ZIP_ENTRY.
   */
  public static final String IMPORT_NO_DIAGTYPE_ZIP_ENTRY                      = "IMPORT_NO_DIAGTYPE_IGNORE_ZIP_ENTRY";
  public static final String IMPORT_PROCESSING_ZIP_ENTRY_FAILED                = "IMPORT_PROCESSING_ZIP_ENTRY_FAILED";
  public static final String IMPORT_IGNORE_ZIP_ENTRY                           = "IMPORT_IGNORE_ZIP_ENTRY";

  public static final String COLLECTION_DETAILS_QUERY_FAILED                   = "COLLECTION_DETAILS_QUERY_FAILED";

  /**
   * EMPTY_TEXT is an ordinary key whose value is the nine-letter string EMPTY_TEXT, not an empty
   * string, so it needs a bundle entry like any other key.
   */
  public static final String EMPTY_TEXT                                        = "EMPTY_TEXT";
  /**
   * The four input error keys below are separate entries, so a null field, an invalid field, an
   * invalid date and a bad duration can each show different text.
   */
  public static final String INPUT_FIELD_NULL_ERROR                            = "INPUT_FIELD_NULL_ERROR";
  public static final String INPUT_FIELD_INVALID_ERROR                         = "INPUT_FIELD_INVALID_ERROR";
  public static final String INPUT_FIELD_DATE_INVALID_ERROR                    = "INPUT_FIELD_DATE_INVALID_ERROR";
  public static final String INPUT_DATE_DURATION_ERROR                         = "INPUT_DATE_DURATION_ERROR";

  // Target Selector Related
  public static final String TARGET_SELECTOR_HEADER                            = "TARGET_SELECTOR_HEADER";
  /**
   * The two empty-text keys for the target selector are separate strings that differ only after
   * EMPTY_TEXT_, so each one needs its own bundle entry.
   */
  public static final String TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS             = "TARGET_SELECTOR_EMPTY_TEXT_NO_TARGETS";
  public static final String TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS  = "TARGET_SELECTOR_EMPTY_TEXT_NO_ADDITIONAL_TARGETS";
  public static final String TARGET_NAME                                       = "TARGET_NAME";
  public static final String TARGET_TYPE                                       = "TARGET_TYPE";
  public static final String TARGET_HOST                                       = "TARGET_HOST";
  public static final String TARGET_VERSION                                    = "TARGET_VERSION";

  /**
   * NAME_URL_PARAM_EXPECTED and OWNER_URL_PARAM_EXPECTED hold the same values as the constants
   * with the same names in WLSPerfDataDiagMsgID, and in WLSPerfDataDiagMsg those keys map to texts
   * naming the Name and Owner parameters.
   */
  public static final String NAME_URL_PARAM_EXPECTED                           = "NAME_URL_PARAM_EXPECTED";
  public static final String OWNER_URL_PARAM_EXPECTED                          = "OWNER_URL_PARAM_EXPECTED";

  // For viewLogs
  public static final String LOGS_CREATE_OPTION_MSG                            = "LOGS_CREATE_OPTION_MSG";
  public static final String LOGS_VIEW_OPTION_MSG                              = "LOGS_VIEW_OPTION_MSG";
  public static final String ARCHIVE_LOGS_OPTION                               = "ARCHIVE_LOGS_OPTION";
  public static final String ONLINE_LOGS_OPTION                                = "ONLINE_LOGS_OPTION";
  public static final String CHOOSE_DIAGNOSTIC_COLLECTION                      = "CHOOSE_DIAGNOSTIC_COLLECTION";

  // userDefinedMetricDiag
  public static final String DIAGNOSTIC_TYPE_TABLE_SUMMARY_MSG                 = "DIAGNOSTIC_TYPE_TABLE_SUMMARY_MSG";
  public static final String DIAGNOSTIC_TYPE_TABLE_NO_ROWS_MSG                 = "DIAGNOSTIC_TYPE_TABLE_NO_ROWS_MSG";
  public static final String DIAGNOSTIC_TYPE_VALIDATION_ERROR                  = "DIAGNOSTIC_TYPE_VALIDATION_ERROR";
  public static final String METRIC_GROUP                                      = "METRIC_GROUP";
  public static final String METRIC_COLUMN                                     = "METRIC_COLUMN";
  public static final String ANALYZE_METRIC_TABLE_SUMMARY_MSG                  = "ANALYZE_METRIC_TABLE_SUMMARY_MSG";
  public static final String ANALYZE_METRIC_TABLE_NO_ROWS_MSG                  = "ANALYZE_METRIC_TABLE_NO_ROWS_MSG";

  //PostCreationIncident related messages
  public static final String CREATE_SWB_INCIDENT_TITLE                         = "CREATE_SWB_INCIDENT_TITLE";
  /**
   * The title keys here differ from CREATE_SWB_INCIDENT and CREATE_SWB_INCIDENT_TIP in the first
   * group, so the action label and these titles are looked up separately.
   */
  public static final String CREATE_SWB_INCIDENT_TITLE_MSG                     = "CREATE_SWB_INCIDENT_TITLE_MSG";
  public static final String ADMIN_SERVER_TARGETS_HDR                          = "ADMIN_SERVER_TARGETS_HDR";
  public static final String ADMIN_SERVER_TARGETS_HDR_MSG                      = "ADMIN_SERVER_TARGETS_HDR_MSG";
  public static final String ADMIN_SERVER_TARGETS_TABLE_SUM_MSG                = "ADMIN_SERVER_TARGETS_TABLE_SUM_MSG";
  public static final String ADMIN_SERVER_TARGETS_TABLE_EMTPY_MSG              = "ADMIN_SERVER_TARGETS_TABLE_EMTPY_MSG";

  public static final String ASSIGN_HOST_CREDS                                 = "ASSIGN_HOST_CREDS";
  public static final String ASSIGN_WLS_CREDS                                  = "ASSIGN_WLS_CREDS";
  public static final String ADMIN_SERVER                                      = "ADMIN_SERVER";
  public static final String WEBLOGIC_DOMAIN                                   = "WEBLOGIC_DOMAIN";
  public static final String MONITORED_BY_LOCAL_AGENT                          = "MONITORED_BY_LOCAL_AGENT";
  public static final String HOST_CREDS_REGION_TITLE                           = "HOST_CREDS_REGION_TITLE";
  public static final String HOST_CREDS_REGION_TITLE_MSG                       = "HOST_CREDS_REGION_TITLE_MSG";
  public static final String WEBLOGIC_CREDS_REGION_TITLE                       = "WEBLOGIC_CREDS_REGION_TITLE";
  public static final String WEBLOGIC_CREDS_REGION_TITLE_MSG                   = "WEBLOGIC_CREDS_REGION_TITLE_MSG";

  /**
   * Each failure and missing-target key in this group is its own entry, so a caller reports a
   * particular case by passing the matching constant.
   */
  public static final String CREATE_SWB_INCIDENT_FAILED                        = "CREATE_SWB_INCIDENT_FAILED";
  public static final String FETCH_ADMIN_SERVERS_FAILED                        = "FETCH_ADMIN_SERVERS_FAILED";
  public static final String NON_LOCAL_AGENT_TARGET                            = "NON_LOCAL_AGENT_TARGET";
  public static final String NO_ADMIN_SERVER_TARGET                            = "NO_ADMIN_SERVER_TARGET";
  public static final String NO_HOST_CREDS_ADMIN_SERVER_TARGET                 = "NO_HOST_CREDS_ADMIN_SERVER_TARGET";
  public static final String NO_WLS_CREDS_ADMIN_SERVER_TARGET                  = "NO_WLS_CREDS_ADMIN_SERVER_TARGET";

  public static final String CREATE_SWB_INCIDENT_INFORMATION                   = "CREATE_SWB_INCIDENT_INFORMATION";
  public static final String CREATE_SWB_INCIDENT_SUCCESS                       = "CREATE_SWB_INCIDENT_SUCCESS";
  public static final String CREATE_SWB_INCIDENT_LINK_MSG                      = "CREATE_SWB_INCIDENT_LINK_MSG";
  public static final String CREATE_SWB_INCIDENT_CLICK_HERE_LINK               = "CREATE_SWB_INCIDENT_CLICK_HERE_LINK";

  /**
   * The HOST_ and WLS_ login error keys and the invalid-credential keys make four separate
   * entries, each resolved on its own.
   */
  public static final String HOST_LOGIN_ERROR                                  = "HOST_LOGIN_ERROR";
  public static final String INVALID_HOST_CREDS                                = "INVALID_HOST_CREDS";
  public static final String WLS_LOGIN_ERROR                                   = "WLS_LOGIN_ERROR";
  public static final String INVALID_WLS_CREDS                                 = "INVALID_WLS_CREDS";

  /**
   * PAGE_REFRESH, PUBLIC and DIAG_COLLECTIONS_SUMMARY hold the same OBSOLETE value as the two
   * log-level keys above, so a lookup through any of the five returns the one text stored under
   * that single key.
   */
  public static final String PAGE_REFRESH                                      = "OBSOLETE";
  public static final String PUBLIC                                            = "OBSOLETE";
  public static final String DIAG_COLLECTIONS_SUMMARY                          = "OBSOLETE";

}
