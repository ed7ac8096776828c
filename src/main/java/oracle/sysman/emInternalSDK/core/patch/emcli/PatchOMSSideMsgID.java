/*
 * Defines a flat set of public string constants and nothing else: there are no methods, no mutable
 * state and no required call order. Most values are identifier strings that spell their own field
 * name, and many come in ERROR, CAUSE and ACTION sets that share a stem. A few values differ from
 * their field names, several share the value "OBSOLETE", and ACTION holds label text ("Action: ")
 * rather than an identifier. Because every value is a compile-time constant, classes that
 * reference them copy the value into their own bytecode, so changing a value only takes effect in
 * classes that are recompiled.
 */
package oracle.sysman.emInternalSDK.core.patch.emcli;

/**
 * As an interface, every field below is implicitly public, static and final, even where a modifier
 * is left off, and no instance can be created. A class that implements this interface can name the
 * constants without qualifying them, so a new field here can shadow or be shadowed by a same-named
 * field in such a class.
 */
public interface PatchOMSSideMsgID
{
  // Upload Patch
  public static final String SWLIB_NOT_CONFIGURED_ERROR           = "SWLIB_NOT_CONFIGURED_ERROR";
  /**
   * The stem-plus-suffix convention is a naming habit only; nothing in this interface links an
   * _ERROR constant to its _CAUSE or _ACTION partners. Code that uses one set must name all three
   * constants itself, and adding a new set means declaring each suffix separately.
   */
  public static final String SWLIB_NOT_CONFIGURED_CAUSE           = "SWLIB_NOT_CONFIGURED_CAUSE";
  public static final String SWLIB_NOT_CONFIGURED_ACTION          = "SWLIB_NOT_CONFIGURED_ACTION";
  /**
   * All three UNSUPPORT_FOR_SYSTEM_PATCH values spell "UNSURPPORT", while the field names spell
   * "UNSUPPORT". Only the value travels with the constant, so any text matched against these must
   * use the value's spelling. Renaming the fields changes nothing at run time, but changing the
   * values changes what referencing code receives.
   */
  public static final String UNSUPPORT_FOR_SYSTEM_PATCH_ERROR     = "UNSURPPORT_FOR_SYSTEM_PATCH_ERROR";
  public static final String UNSUPPORT_FOR_SYSTEM_PATCH_CAUSE     = "UNSURPPORT_FOR_SYSTEM_PATCH_CAUSE";
  public static final String UNSUPPORT_FOR_SYSTEM_PATCH_ACTION    = "UNSURPPORT_FOR_SYSTEM_PATCH_ACTION";
  /**
   * INVALID_CREDENTIAL_* and INVALID_CRED_* (lower down) are separate sets with separate values,
   * so one cannot be passed where the other is expected without changing the resulting identifier.
   */
  public static final String INVALID_CREDENTIAL_ERROR             = "INVALID_CREDENTIAL_ERROR";
  public static final String INVALID_CREDENTIAL_CAUSE             = "INVALID_CREDENTIAL_CAUSE";
  public static final String INVALID_CREDENTIAL_ACTION            = "INVALID_CREDENTIAL_ACTION";
  public static final String FILE_NON_EXISTED_ERROR               = "FILE_NON_EXISTED_ERROR";
  public static final String FILE_NON_EXISTED_CAUSE               = "FILE_NON_EXISTED_CAUSE";
  public static final String FILE_NON_EXISTED_ACTION              = "FILE_NON_EXISTED_ACTION";
  public static final String UPLOAD_CATALOG_IN_ONLINE_MODE_ERROR  = "UPLOAD_CATALOG_IN_ONLINE_MODE_ERROR";
  public static final String UPLOAD_CATALOG_IN_ONLINE_MODE_CAUSE  = "UPLOAD_CATALOG_IN_ONLINE_MODE_CAUSE";
  public static final String UPLOAD_CATALOG_IN_ONLINE_MODE_ACTION = "UPLOAD_CATALOG_IN_ONLINE_MODE_ACTION";
  public static final String FILE_FORMAT_ERROR                    = "FILE_FORMAT_ERROR";
  public static final String FILE_FORMAT_CAUSE                    = "FILE_FORMAT_CAUSE";
  public static final String FILE_FORMAT_ACTION                   = "FILE_FORMAT_ACTION";
  /**
   * The INVALID_CRED values begin with "INVALIDE_CRED", not with the field name's "INVALID_CRED".
   * This keeps them distinct from the INVALID_CREDENTIAL_* values above, and any text keyed to
   * them must use the "INVALIDE" spelling.
   */
  public static final String INVALID_CRED_ERROR                   = "INVALIDE_CRED_ERROR";
  public static final String INVALID_CRED_CAUSE                   = "INVALIDE_CRED_CAUSE";
  public static final String INVALID_CRED_ACTION                  = "INVALIDE_CRED_ACTION";
  /**
   * The credential-related sets from here through CRED_SQL_* each have their own stem, so a new
   * credential case needs its own three-part set rather than reusing one of these.
   */
  public static final String CRED_NOT_FOUND_OWNER_ERROR           = "CRED_NOT_FOUND_OWNER_ERROR";
  public static final String CRED_NOT_FOUND_OWNER_CAUSE           = "CRED_NOT_FOUND_OWNER_CAUSE";
  public static final String CRED_NOT_FOUND_OWNER_ACTION          = "CRED_NOT_FOUND_OWNER_ACTION";
  public static final String UN_SET_PREF_CRED_ERROR               = "UN_SET_PREF_CRED_ERROR";
  public static final String UN_SET_PREF_CRED_CAUSE               = "UN_SET_PREF_CRED_CAUSE";
  public static final String UN_SET_PREF_CRED_ACTION              = "UN_SET_PREF_CRED_ACTION";
  public static final String CRED_INTEGRITY_ERROR                 = "CRED_INTEGRITY_ERROR";
  public static final String CRED_INTEGRITY_CAUSE                 = "CRED_INTEGRITY_CAUSE";
  public static final String CRED_INTEGRITY_ACTION                = "CRED_INTEGRITY_ACTION";
  public static final String CRED_SQL_ERROR                       = "CRED_SQL_ERROR";
  public static final String CRED_SQL_CAUSE                       = "CRED_SQL_CAUSE";
  public static final String CRED_SQL_ACTION                      = "CRED_SQL_ACTION";
  public static final String DUPLICATE_PATCH_ERROR                = "DUPLICATE_PATCH_ERROR";
  public static final String DUPLICATE_PATCH_CAUSE                = "DUPLICATE_PATCH_CAUSE";
  public static final String DUPLICATE_PATCH_ACTION               = "DUPLICATE_PATCH_ACTION";
  /**
   * EMPTY_PATH_* and MISS_PATH_* are separate sets, so whichever piece of code raises one has to
   * choose between a path that is present but empty and a path that is absent.
   */
  public static final String EMPTY_PATH_ERROR                     = "EMPTY_PATH_ERROR";
  public static final String EMPTY_PATH_CAUSE                     = "EMPTY_PATH_CAUSE";
  public static final String EMPTY_PATH_ACTION                    = "EMPTY_PATH_ACTION";
  public static final String MISS_PATH_ERROR                      = "MISS_PATH_ERROR";
  public static final String MISS_PATH_CAUSE                      = "MISS_PATH_CAUSE";
  public static final String MISS_PATH_ACTION                     = "MISS_PATH_ACTION";
  /**
   * MUL_PATCHES_* and MUL_PATCHES_IN_METADATA_* share a prefix but have distinct values, so a
   * prefix-based match on "MUL_PATCHES" would catch both sets.
   */
  public static final String MUL_PATCHES_ERROR                    = "MUL_PATCHES_ERROR";
  public static final String MUL_PATCHES_CAUSE                    = "MUL_PATCHES_CAUSE";
  public static final String MUL_PATCHES_ACTION                   = "MUL_PATCHES_ACTION";
  public static final String MUL_PATCHES_IN_METADATA_ERROR        = "MUL_PATCHES_IN_METADATA_ERROR";
  public static final String MUL_PATCHES_IN_METADATA_CAUSE        = "MUL_PATCHES_IN_METADATA_CAUSE";
  public static final String MUL_PATCHES_IN_METADATA_ACTION       = "MUL_PATCHES_IN_METADATA_ACTION";
  public static final String AGENT_NOT_SUPPORT_TMCLIENT_ERROR     = "AGENT_NOT_SUPPORT_TMCLIENT_ERROR";
  public static final String AGENT_NOT_SUPPORT_TMCLIENT_CAUSE     = "AGENT_NOT_SUPPORT_TMCLIENT_CAUSE";
  public static final String AGENT_NOT_SUPPORT_TMCLIENT_ACTION    = "AGENT_NOT_SUPPORT_TMCLIENT_ACTION";
  public static final String INVALID_HOST_ERROR                   = "INVALID_HOST_ERROR";
  public static final String INVALID_HOST_CAUSE                   = "INVALID_HOST_CAUSE";
  public static final String INVALID_HOST_ACTION                  = "INVALID_HOST_ACTION";
  public static final String UN_REACHABLE_HOST_ERROR              = "UN_REACHABLE_HOST_ERROR";
  public static final String UN_REACHABLE_HOST_CAUSE              = "UN_REACHABLE_HOST_CAUSE";
  public static final String UN_REACHABLE_HOST_ACTION             = "UN_REACHABLE_HOST_ACTION";
  /**
   * PATCH_UPD_REM_SW_PC stands alone, with no _CAUSE or _ACTION partner declared anywhere in this
   * interface.
   */
  public static final String PATCH_UPD_REM_SW_PC                  = "PATCH_UPD_REM_SW_PC";
  public static final String ERROR_CREDENTIALS                    = "ERROR_CREDENTIALS";
  /**
   * ERROR_MSG, CAUSE_MSG and ACTION_MSG are generic identifiers with no stem, unlike the per-case
   * sets around them. Their values differ from ERROR (further down) and from the literal ACTION
   * text, so these pairs are not interchangeable.
   */
  public static final String ERROR_MSG                            = "ERROR_MSG";
  public static final String CAUSE_MSG                            = "CAUSE_MSG";
  public static final String ACTION_MSG                           = "ACTION_MSG";
  /**
   * The PATCHE_NOT_FOUND set is split. ERROR and CAUSE are declared here, but two different action
   * constants exist: PATCHE_NOT_FOUND_IN_SWLIB_ACTION on the next line and PATCHE_NOT_FOUND_ACTION
   * much further down. Code must pick one of the two actions explicitly.
   */
  public static final String PATCHE_NOT_FOUND_ERROR               = "PATCHE_NOT_FOUND_ERROR";
  public static final String PATCHE_NOT_FOUND_CAUSE               = "PATCHE_NOT_FOUND_CAUSE";
  public static final String PATCHE_NOT_FOUND_IN_SWLIB_ACTION     = "PATCHE_NOT_FOUND_IN_SWLIB_ACTION";
  /**
   * TRANS_INTERNAL_CAUSE and TRANS_INTERNAL_ACTION have their _ERROR partner declared far below,
   * after PARSE_ACTION. The order of declarations in an interface has no effect, so the split
   * changes nothing at run time.
   */
  public static final String TRANS_INTERNAL_CAUSE                 = "TRANS_INTERNAL_CAUSE";
  public static final String TRANS_INTERNAL_ACTION                = "TRANS_INTERNAL_ACTION";
  /**
   * INTERNAL_ERROR has the value "INTERNAL_ERROR", which differs from TRANS_INTERNAL_ERROR, so the
   * two cannot stand in for each other.
   */
  public static final String INTERNAL_ERROR                       = "INTERNAL_ERROR";

  // Delete Patch
  public static final String UPLOAD_OPTION_CONFLICT_ERROR         = "UPLOAD_OPTION_CONFLICT_ERROR";
  /**
   * UPLOAD_OPTION_CONFLICT_* and UPLOAD_OPTION_MISSING_* separate two cases: options that clash
   * with each other, and a required option that is absent.
   */
  public static final String UPLOAD_OPTION_CONFLICT_CAUSE         = "UPLOAD_OPTION_CONFLICT_CAUSE";
  public static final String UPLOAD_OPTION_CONFLICT_ACTION        = "UPLOAD_OPTION_CONFLICT_ACTION";
  public static final String UPLOAD_OPTION_MISSING_ERROR          = "UPLOAD_OPTION_MISSING_ERROR";
  public static final String UPLOAD_OPTION_MISSING_CAUSE          = "UPLOAD_OPTION_MISSING_CAUSE";
  public static final String UPLOAD_OPTION_MISSING_ACTION         = "UPLOAD_OPTION_MISSING_ACTION";
  /**
   * CRED_VALIDATE_FAIL_* and CRED_VALIDATE_EXCEPTION_* (further down) are distinct sets, so a
   * validation that returns a negative result and one that throws can be reported differently.
   */
  public static final String CRED_VALIDATE_FAIL_ERROR             = "CRED_VALIDATE_FAIL_ERROR";
  public static final String CRED_VALIDATE_FAIL_CAUSE             = "CRED_VALIDATE_FAIL_CAUSE";
  public static final String CRED_VALIDATE_FAIL_ACTION            = "CRED_VALIDATE_FAIL_ACTION";
  /**
   * Each patch operation has its own privilege set (delete here, then upload and view), so
   * checking a new operation calls for a new set rather than reuse of one of these.
   * NON_PRIVILEGE_* further down is a separate, generic set.
   */
  public static final String NO_DELETE_PATCH_PRIVILEGE_ERROR      = "NO_DELETE_PATCH_PRIVILEGE_ERROR";
  public static final String NO_DELETE_PATCH_PRIVILEGE_CAUSE      = "NO_DELETE_PATCH_PRIVILEGE_CAUSE";
  public static final String NO_DELETE_PATCH_PRIVILEGE_ACTION     = "NO_DELETE_PATCH_PRIVILEGE_ACTION";
  public static final String DELETE_SUB_PATCH_ERROR               = "DELETE_SUB_PATCH_ERROR";
  public static final String DELETE_SUB_PATCH_CAUSE               = "DELETE_SUB_PATCH_CAUSE";
  public static final String DELETE_SUB_PATCH_ACTION              = "DELETE_SUB_PATCH_ACTION";
  public static final String NO_UPLOAD_PATCH_PRIVILEGE_ERROR      = "NO_UPLOAD_PATCH_PRIVILEGE_ERROR";
  public static final String NO_UPLOAD_PATCH_PRIVILEGE_CAUSE      = "NO_UPLOAD_PATCH_PRIVILEGE_CAUSE";
  public static final String NO_UPLOAD_PATCH_PRIVILEGE_ACTION     = "NO_UPLOAD_PATCH_PRIVILEGE_ACTION";
  public static final String NO_VIEW_PATCH_PRIVILEGE_ERROR        = "NO_VIEW_PATCH_PRIVILEGE_ERROR";
  public static final String NO_VIEW_PATCH_PRIVILEGE_CAUSE        = "NO_VIEW_PATCH_PRIVILEGE_CAUSE";
  public static final String NO_VIEW_PATCH_PRIVILEGE_ACTION       = "NO_VIEW_PATCH_PRIVILEGE_ACTION";
  public static final String FILE_NOT_MATCH_METADATA_ERROR        = "FILE_NOT_MATCH_METADATA_ERROR";
  public static final String FILE_NOT_MATCH_METADATA_CAUSE        = "FILE_NOT_MATCH_METADATA_CAUSE";
  public static final String FILE_NOT_MATCH_METADATA_ACTION       = "FILE_NOT_MATCH_METADATA_ACTION";
  public static final String ZIP_FILE_NOT_PROVIDE_ERROR           = "ZIP_FILE_NOT_PROVIDE_ERROR";
  /**
   * The value of ZIP_FILE_NOT_PROVIDE_CAUSE reads "ZIP_FLIE_NOT_PROVIDE_CAUSE", unlike its field
   * name and unlike the "ZIP_FILE" stem of its two siblings. Text keyed to this cause must use the
   * "FLIE" spelling, or the lookup by value will not line up with the other two.
   */
  public static final String ZIP_FILE_NOT_PROVIDE_CAUSE           = "ZIP_FLIE_NOT_PROVIDE_CAUSE";
  public static final String ZIP_FILE_NOT_PROVIDE_ACTION          = "ZIP_FILE_NOT_PROVIDE_ACTION";
  public static final String PATCH_ALREADY_IN_SWLIB_ERROR         = "PATCH_ALREADY_IN_SWLIB_ERROR";
  public static final String PATCH_ALREADY_IN_SWLIB_CAUSE         = "PATCH_ALREADY_IN_SWLIB_CAUSE";
  public static final String PATCH_ALREADY_IN_SWLIB_ACTION        = "PATCH_ALREADY_IN_SWLIB_ACTION";

  /**
   * PATCHES_LOCATION_NOT_EXIST_* and PATCHES_LOCATION_NOT_READABLE_* separate a location that is
   * absent from one that exists but cannot be read.
   */
  public static final String PATCHES_LOCATION_NOT_EXIST_ERROR     = "PATCHES_LOCATION_NOT_EXIST_ERROR";
  public static final String PATCHES_LOCATION_NOT_EXIST_CAUSE     = "PATCHES_LOCATION_NOT_EXIST_CAUSE";
  public static final String PATCHES_LOCATION_NOT_EXIST_ACTION    = "PATCHES_LOCATION_NOT_EXIST_ACTION";

  public static final String PATCHES_LOCATION_NOT_READABLE_ERROR  = "PATCHES_LOCATION_NOT_READABLE_ERROR";
  public static final String PATCHES_LOCATION_NOT_READABLE_CAUSE  = "PATCHES_LOCATION_NOT_READABLE_CAUSE";
  public static final String PATCHES_LOCATION_NOT_READABLE_ACTION = "PATCHES_LOCATION_NOT_READABLE_ACTION";

  public static final String CRED_VALIDATE_EXCEPTION_ERROR           = "CRED_VALIDATE_EXCEPTION_ERROR";
  public static final String CRED_VALIDATE_EXCEPTION_CAUSE           = "CRED_VALIDATE_EXCEPTION_CAUSE";
  public static final String CRED_VALIDATE_EXCEPTION_ACTION          = "CRED_VALIDATE_EXCEPTION_ACTION";

  /**
   * PATCH_METADATA_NOT_VALID_* and PATCH_METADATA_NOT_PROVIDED_* split bad metadata from absent
   * metadata, in the same way as the path sets above.
   */
  public static final String PATCH_METADATA_NOT_VALID_ERROR          = "PATCH_METADATA_NOT_VALID_ERROR";
  public static final String PATCH_METADATA_NOT_VALID_CAUSE          = "PATCH_METADATA_NOT_VALID_CAUSE";
  public static final String PATCH_METADATA_NOT_VALID_ACTION         = "PATCH_METADATA_NOT_VALID_ACTION";

  public static final String PATCH_METADATA_NOT_PROVIDED_ERROR       = "PATCH_METADATA_NOT_PROVIDED_ERROR";
  public static final String PATCH_METADATA_NOT_PROVIDED_CAUSE       = "PATCH_METADATA_NOT_PROVIDED_CAUSE";
  public static final String PATCH_METADATA_NOT_PROVIDED_ACTION      = "PATCH_METADATA_NOT_PROVIDED_ACTION";

  /**
   * DELETE_PATCH_SUC is a single identifier with no cause or action partners, unlike the error
   * sets that precede it.
   */
  public static final String DELETE_PATCH_SUC                 = "DELETE_PATCH_SUC";

  // Plan submit
  public static final String ULPOAD_PATCH_JOBS_SUBMIT_MSG          = "ULPOAD_PATCH_JOBS_SUBMIT_MSG";
  public static final String ULPOAD_PATCH_JOB_SUBMIT_MSG           = "ULPOAD_PATCH_JOB_SUBMIT_MSG";

  public static final String CHECK_SUBMIT_JOB_COMMAND_MSG          = "CHECK_SUBMIT_JOB_COMMAND_MSG";

  public static final String EXPORT_PATCH_JOB_SUBMIT_MSG           = "EXPORT_PATCH_JOB_SUBMIT_MSG";

  /**
   * INVALID_DATE through SCH_UNSPPORT_ACTION_ERROR are single identifiers rather than three-part
   * sets. Each names one distinct way a schedule input can be rejected, so code that checks a
   * schedule picks exactly one per failure.
   */
  public static final String INVALID_DATE                          = "INVALID_DATE";
  public static final String INVALID_TIME                          = "INVALID_TIME";
  public static final String INCORRECT_TIME_FORMAT                 = "INCORRECT_TIME_FORMAT";
  public static final String INVALID_GRACE_PERIOD                  = "INVALID_GRACE_PERIOD";
  public static final String INVALID_TIMEZONE                      = "INVALID_TIMEZONE";
  public static final String STARTTIME_NOT_FUTURE                  = "STARTTIME_NOT_FUTURE";
  /**
   * GRACE_PERIOD has the value "GRACE_PERIOD", which is distinct from INVALID_GRACE_PERIOD on an
   * earlier line, so the plain form and the invalid form are separate identifiers.
   */
  public static final String GRACE_PERIOD                          = "GRACE_PERIOD";
  public static final String SCH_STRING_FORMAT_ERROR               = "SCH_STRING_FORMAT_ERROR";
  /**
   * The values of SCH_REPEAT_MISS, SCH_DAYS_WEEK_MISS and SCH_DAYS_MONTH_MISS end in "_MISSING",
   * while their field names end in "_MISS". SCH_DAYS_AND_MONTHS_MISS keeps "_MISS" in its value,
   * so the four values do not share one suffix.
   */
  public static final String SCH_REPEAT_MISS                       = "SCH_REPEAT_MISSING";
  public static final String SCH_DAYS_WEEK_MISS                    = "SCH_DAYS_WEEK_MISSING";
  public static final String SCH_DAYS_MONTH_MISS                   = "SCH_DAYS_MONTH_MISSING";
  public static final String SCH_DAYS_AND_MONTHS_MISS              = "SCH_DAYS_AND_MONTHS_MISS";
  public static final String SCH_FREQ_FORMAT_ERROR                 = "SCH_FREQ_FORMAT_ERROR";
  public static final String SCH_INTERVAL_FORMAT_ERROR             = "SCH_INTERVAL_FORMAT_ERROR";
  public static final String SCH_DAYS_WEEK_FORMAT_ERROR            = "SCH_DAYS_WEEK_FORMAT_ERROR";
  public static final String SCH_DAYS_MONTH_FORMAT_ERROR           = "SCH_DAYS_MONTH_FORMAT_ERROR";
  public static final String SCH_MONTH_FORMAT_ERROR                = "SCH_MONTH_FORMAT_ERROR";
  /**
   * SCH_UNSPPORT_ACTION_ERROR uses the same spelling in its name and its value, so the two agree.
   */
  public static final String SCH_UNSPPORT_ACTION_ERROR             = "SCH_UNSPPORT_ACTION_ERROR";

  // stop schedule messages
  public static final String SCHEDULE_STOP_SCHEDULE_CONFLICT       = "SCHEDULE_STOP_SCHEDULE_CONFLICT";
  public static final String SUCCESS_STOP_SCHEDULE_INFO            = "SUCCESS_STOP_SCHEDULE_INFO";
  public static final String STOP_SCHEDULE_STATE_ERROR             = "STOP_SCHEDULE_STATE_ERROR";

  /**
   * The identifiers from NAME through EXECUTION_URL name individual fields rather than errors.
   * None of them has _ERROR, _CAUSE or _ACTION partners, and their values are the bare field
   * names.
   */
  public static final String NAME                                  = "NAME";
  public static final String STATUS                                = "STATUS";
  public static final String EXECUTIONID                           = "EXECUTIONID";
  public static final String TYPE_ID                               = "TYPE_ID";
  public static final String TYPE                                  = "TYPE";
  public static final String PLAN_DEPL_DATE                        = "PLAN_DEPL_DATE";
  public static final String CREATE_BY                             = "CREATE_BY";
  public static final String DEPLOYABLE                            = "DEPLOYABLE";
  public static final String PLAN_PRIV                             = "PLAN_PRIV";
  public static final String EXECUTION_URL                         = "EXECUTION_URL";
  // View Analysis Result
  public static final String PATCH_NAME                            = "PATCH_NAME";
  public static final String TARGET_NAME                           = "TARGET_NAME";
  public static final String PLAN_NAME                             = "PLAN_NAME";
  public static final String TARGET_STATUS                         = "TARGET_STATUS";
  public static final String OPERATION                             = "OPERATION";
  public static final String PATCH_APPLIED                         = "PATCH_APPLIED";
  public static final String SELECTED_PATCHES                      = "SELECTED_PATCHES";

  // View Patch Details

  public static final String TARGET_TYPE                           = "TARGET_TYPE";
  /**
   * This run of bare-name identifiers includes near-variants with distinct values: RELEASE,
   * RELEASE_ID, RELEASE_NAME, LONG_RELEASE and LONG_RELEASE_NAME, and the PLATFORM_, PRODUCT_ and
   * LANGUAGE_ variants. Each is a separate value, so substituting one for another changes the
   * identifier produced.
   */
  public static final String ORACLE_HOME                           = "ORACLE_HOME";
  public static final String HOST_NAME                             = "HOST_NAME";
  public static final String DESCRIPTION                           = "DESCRIPTION";
  public static final String RELEASE_ID                            = "RELEASE_ID";
  public static final String RELEASE                               = "RELEASE";
  public static final String LONG_RELEASE                          = "LONG_RELEASE";
  public static final String RELEASE_NAME                          = "RELEASE_NAME";
  public static final String LONG_RELEASE_NAME                     = "LONG_RELEASE_NAME";
  public static final String PLATFORM                              = "PLATFORM";
  public static final String PLATFORM_LANGUAGE                     = "PLATFORM_LANGUAGE";
  public static final String PLATFORM_ID                           = "PLATFORM_ID";
  public static final String PLATFORM_NAME                         = "PLATFORM_NAME";
  public static final String CLASSIFICATION                        = "CLASSIFICATION";
  public static final String PRODUCT                               = "PRODUCT";
  /**
   * PRODUCTFAMILY (no underscore) and FAMILY are live identifiers here. PRODUCT_FAMILY near the
   * end of the interface is set to "OBSOLETE", so the underscore form does not yield a
   * product-family identifier.
   */
  public static final String PRODUCTFAMILY                         = "PRODUCTFAMILY";
  public static final String FAMILY                                = "FAMILY";
  public static final String PRODUCT_ID                            = "PRODUCT_ID";
  public static final String PRODUCT_NAME                          = "PRODUCT_NAME";
  public static final String LANGUAGE_ID                           = "LANGUAGE_ID";
  public static final String LANGUAGE                              = "LANGUAGE";
  public static final String LANGUAGE_NAME                         = "LANGUAGE_NAME";
  /**
   * ERROR has the value "ERROR". It is distinct from ERROR_MSG and from every _ERROR-suffixed
   * constant.
   */
  public static final String ERROR                                 = "ERROR";
  public static final String VERIFY_PARAM                          = "VERIFY_PARAM";
  public static final String PATCH_TYPE_ERROR                      = "PATCH_TYPE_ERROR";
  public static final String PATCH_TYPE_CAUSE                      = "PATCH_TYPE_CAUSE";
  public static final String PATCH_TYPE_ACTION                     = "PATCH_TYPE_ACTION";
  public static final String PLAN_IS_UPGRADE_ERROR                 = "PLAN_IS_UPGRADE_ERROR";
  public static final String PLAN_IS_UPGRADE_CAUSE                 = "PLAN_IS_UPGRADE_CAUSE";
  public static final String PLAN_IS_UPGRADE_ACTION                = "PLAN_IS_UPGRADE_ACTION";
  /**
   * NO_PATCH_FOUND_AGAINST_MOS is a single identifier, while the SWLIB counterpart two lines below
   * is a full ERROR, CAUSE and ACTION set, so the two "no patch found" cases are reported with
   * different shapes.
   */
  public static final String NO_PATCH_FOUND_AGAINST_MOS            = "NO_PATCH_FOUND_AGAINST_MOS";
  public static final String PATCH_NAME_IS_SET                     = "PATCH_NAME_IS_SET";
  public static final String NO_PATCH_FOUND_AGAINST_SWLIB_ERROR    = "NO_PATCH_FOUND_AGAINST_SWLIB_ERROR";
  public static final String NO_PATCH_FOUND_AGAINST_SWLIB_CAUSE    = "NO_PATCH_FOUND_AGAINST_SWLIB_CAUSE";
  public static final String NO_PATCH_FOUND_AGAINST_SWLIB_ACTION   = "NO_PATCH_FOUND_AGAINST_SWLIB_ACTION";

  public static final String CONNECTION_MODE_ERROR                 = "CONNECTION_MODE_ERROR";
  public static final String CONNECTION_MODE_CAUSE                 = "CONNECTION_MODE_CAUSE";
  public static final String CONNECTION_MODE_ACTION                = "CONNECTION_MODE_ACTION";
  public static final String ILLEGAL_PARAM_ERROR                   = "ILLEGAL_PARAM_ERROR";
  public static final String ILLEGAL_PARAM_CAUSE                   = "ILLEGAL_PARAM_CAUSE";
  public static final String ILLEGAL_PARAM_ACTION                  = "ILLEGAL_PARAM_ACTION";
  public static final String FORMAT_PARAM_ERROR                    = "FORMAT_PARAM_ERROR";
  public static final String FORMAT_PARAM_CAUSE                    = "FORMAT_PARAM_CAUSE";
  public static final String FORMAT_PARAM_ACTION                   = "FORMAT_PARAM_ACTION";
  public static final String MOS_CREDS_NOT_CONFIGURED_ERROR        = "MOS_CREDS_NOT_CONFIGURED_ERROR";
  public static final String MOS_CREDS_NOT_CONFIGURED_CAUSE        = "MOS_CREDS_NOT_CONFIGURED_CAUSE";
  public static final String MOS_CREDS_NOT_CONFIGURED_ACTION       = "MOS_CREDS_NOT_CONFIGURED_ACTION";
  public static final String OFFLINE_MODE_ERROR                    = "OFFLINE_MODE_ERROR";
  public static final String OFFLINE_MODE_CAUSE                    = "OFFLINE_MODE_CAUSE";
  public static final String OFFLINE_MODE_ACTION                   = "OFFLINE_MODE_ACTION";

  /**
   * INVALID_PROPERTY_LINE_ERROR has one error identifier but two cause and action pairs: one
   * suffixed _INVALID_PROP_NAME and one suffixed _NO_SEP. Code reporting a bad property line must
   * choose the pair that matches the failure; neither is a default.
   */
  public static final String INVALID_PROPERTY_LINE_ERROR                   = "INVALID_PROPERTY_LINE_ERROR";
  public static final String INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME = "INVALID_PROPERTY_LINE_CAUSE_INVALID_PROP_NAME";
  public static final String INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME = "INVALID_PROPERTY_LINE_ACTION_INVALID_PROP_NAME";

  public static final String INVALID_PROPERTY_LINE_CAUSE_NO_SEP = "INVALID_PROPERTY_LINE_CAUSE_NO_SEP";
  public static final String INVALID_PROPERTY_LINE_ACTION_NO_SEP = "INVALID_PROPERTY_LINE_ACTION_NO_SEP";

  /**
   * ANALYZE_NOT_ENABLED_* are the live identifiers. The ANALYZE_NOT_ENABLE_* constants near the
   * end (without the D) hold "OBSOLETE". ANALYZE_ERROR's partners are named ANALYZE_ERROR_CAUSE
   * and ANALYZE_ERROR_ACTION, not ANALYZE_CAUSE and ANALYZE_ACTION.
   */
  public static final String ANALYZE_NOT_ENABLED_ERROR             = "ANALYZE_NOT_ENABLED_ERROR";
  public static final String ANALYZE_NOT_ENABLED_CAUSE             = "ANALYZE_NOT_ENABLED_CAUSE";
  public static final String ANALYZE_NOT_ENABLED_ACTION            = "ANALYZE_NOT_ENABLED_ACTION";
  public static final String ANALYZE_ERROR                         = "ANALYZE_ERROR";
  public static final String ANALYZE_ERROR_CAUSE                   = "ANALYZE_ERROR_CAUSE";
  public static final String ANALYZE_ERROR_ACTION                  = "ANALYZE_ERROR_ACTION";
  /**
   * The PLAN_IN_* identifiers pair each phase (deploy, pre-deploy, switch back) with a FAILED and
   * a PROGRESS variant, six values in all, so reporting a phase state means choosing both the
   * phase and the outcome.
   */
  public static final String SUBMIT_SUCCESS                        = "SUBMIT_SUCCESS";
  public static final String PLAN_IN_DEPLOY_FAILED                 = "PLAN_IN_DEPLOY_FAILED";
  public static final String PLAN_IN_PRE_DEPLOY_FAILED             = "PLAN_IN_PRE_DEPLOY_FAILED";
  public static final String PLAN_IN_SWITCH_BACK_FAILED            = "PLAN_IN_SWITCH_BACK_FAILED";
  public static final String PLAN_IN_DEPLOY_PROGRESS               = "PLAN_IN_DEPLOY_PROGRESS";
  public static final String PLAN_IN_PRE_DEPLOY_PROGRESS           = "PLAN_IN_PRE_DEPLOY_PROGRESS";
  public static final String PLAN_IN_SWITCH_BACK_PROGRESS          = "PLAN_IN_SWITCH_BACK_PROGRESS";
  public static final String SET_CONMODE_SUCCESS                   = "SET_CONMODE_SUCCESS";
  public static final String GET_CONMODE_SUCCESS                   = "GET_CONMODE_SUCCESS";
  /**
   * PLANS_UNEXIST, NO_PLAN_FOUND and PLAN_UNEXIST_ERROR (further down) are three distinct values.
   * The bare PLAN_UNEXIST near the end holds "OBSOLETE".
   */
  public static final String PLANS_UNEXIST                         = "PLANS_UNEXIST";
  public static final String NO_PLAN_FOUND                         = "NO_PLAN_FOUND";
  public static final String NO_TARGET_STATUS_FOUND                = "NO_TARGET_STATUS_FOUND";

  // add patches into an existing plan
  public static final String PATCHES_ADDED_WITH_WARNING            = "PATCHES_ADDED_WITH_WARNING";
  /**
   * These add-to-plan identifiers separate which patches were left out: INVALID_PATCHES_NOT_ADDED,
   * WARNING_PATCHES_NOT_ADDED, or WARNING_AND_INVALID_PATCHES_NOT_ADDED for both. Code reporting a
   * partial add must pick the one that matches the set of patches it left out.
   */
  public static final String PATCHES_WARNING_CAN_NOT_IGNORE        = "PATCHES_WARNING_CAN_NOT_IGNORE";
  public static final String INVALID_PATCHES_NOT_ADDED             = "INVALID_PATCHES_NOT_ADDED";
  public static final String WARNING_PATCHES_NOT_ADDED             = "WARNING_PATCHES_NOT_ADDED";
  public static final String WARNING_AND_INVALID_PATCHES_NOT_ADDED = "WARNING_AND_INVALID_PATCHES_NOT_ADDED";
  public static final String VALID_PATCHES_ADDED_SUCCESS           = "VALID_PATCHES_ADDED_SUCCESS";
  /**
   * CAN_NOT_UPDATE_GNERIC_INFO uses the same spelling in its name and its value.
   */
  public static final String CAN_NOT_UPDATE_GNERIC_INFO            = "CAN_NOT_UPDATE_GNERIC_INFO";
  public static final String CAN_NOT_REMOVE_PATCHES                = "CAN_NOT_REMOVE_PATCHES";
  public static final String CAN_NOT_ADD_PATCHES_TO_PLAN           = "CAN_NOT_ADD_PATCHES_TO_PLAN";
  public static final String CAN_NOT_ADD_PATCHES_TO_PLAN_IMPACT    = "CAN_NOT_ADD_PATCHES_TO_PLAN_IMPACT";
  public static final String CANCEL_SWITCH_TO_IP_PLAN              = "CANCEL_SWITCH_TO_IP_PLAN";
  public static final String IMPACTED_TARGET_FOR_ADDED_PATCHES     = "IMPACTED_TARGET_FOR_ADDED_PATCHES";
  public static final String CAN_NOT_UPDATE_DEPL_OPTION            = "CAN_NOT_UPDATE_DEPL_OPTION";
  /**
   * PLAN_DELETED_PARTIAL, ALL_PLAN_DELETED_SUCCESS and SELECTED_PLAN_DELETED_SUCCESS separate
   * three delete outcomes: some plans deleted, every plan deleted, and only the selected plans
   * deleted.
   */
  public static final String PLAN_DELETED_PARTIAL                  = "PLAN_DELETED_PARTIAL";
  public static final String ALL_PLAN_DELETED_SUCCESS              = "ALL_PLAN_DELETED_SUCCESS";
  public static final String SELECTED_PLAN_DELETED_SUCCESS         = "SELECTED_PLAN_DELETED_SUCCESS";




  public static final String OPTION_VALUE_ERROR                    = "OPTION_VALUE_ERROR";
  public static final String OPTION_VALUE_CAUSE                    = "OPTION_VALUE_CAUSE";
  public static final String OPTION_VALUE_ACTION                   = "OPTION_VALUE_ACTION";
  /**
   * EMPTY_OPTION_VALUE_* is distinct from OPTION_VALUE_* above, so an option given with an empty
   * value and an option given with a wrong value map to different identifiers.
   */
  public static final String EMPTY_OPTION_VALUE_ERROR              = "EMPTY_OPTION_VALUE_ERROR";
  public static final String EMPTY_OPTION_VALUE_CAUSE              = "EMPTY_OPTION_VALUE_CAUSE";
  public static final String EMPTY_OPTION_VALUE_ACTION             = "EMPTY_OPTION_VALUE_ACTION";
  public static final String DUPLICATE_PROPERTY_LINE_ERROR         = "DUPLICATE_PROPERTY_LINE_ERROR";
  public static final String DUPLICATE_PROPERTY_LINE_CAUSE         = "DUPLICATE_PROPERTY_LINE_CAUSE";
  public static final String DUPLICATE_PROPERTY_LINE_ACTION        = "DUPLICATE_PROPERTY_LINE_ACTION";
  public static final String PLAN_NAME_BE_USED_IN_HISTORY_ERROR    = "PLAN_NAME_BE_USED_IN_HISTORY_ERROR";
  public static final String PLAN_NAME_BE_USED_IN_HISTORY_CAUSE    = "PLAN_NAME_BE_USED_IN_HISTORY_CAUSE";
  public static final String PLAN_NAME_BE_USED_IN_HISTORY_ACTION   = "PLAN_NAME_BE_USED_IN_HISTORY_ACTION";
  /**
   * In the LOST_PROPERTY_LINE and EMPTY_PROPERTY_LINE sets, ACTION is declared before CAUSE.
   * Declaration order has no effect on the values.
   */
  public static final String LOST_PROPERTY_LINE_ERROR              = "LOST_PROPERTY_LINE_ERROR";
  public static final String LOST_PROPERTY_LINE_ACTION             = "LOST_PROPERTY_LINE_ACTION";
  public static final String LOST_PROPERTY_LINE_CAUSE              = "LOST_PROPERTY_LINE_CAUSE";
  public static final String EMPTY_PROPERTY_LINE_ERROR             = "EMPTY_PROPERTY_LINE_ERROR";
  public static final String EMPTY_PROPERTY_LINE_ACTION            = "EMPTY_PROPERTY_LINE_ACTION";
  public static final String EMPTY_PROPERTY_LINE_CAUSE             = "EMPTY_PROPERTY_LINE_CAUSE";
  /**
   * The empty-property-file case has separate edit and create sets, so code that reads a property
   * file must know which operation it serves in order to choose the right one.
   */
  public static final String EMPTY_PROPERTY_FILE_FOR_EDIT_ERROR    = "EMPTY_PROPERTY_FILE_FOR_EDIT_ERROR";
  public static final String EMPTY_PROPERTY_FILE_FOR_EDIT_CAUSE    = "EMPTY_PROPERTY_FILE_FOR_EDIT_CAUSE";
  public static final String EMPTY_PROPERTY_FILE_FOR_EDIT_ACTION   = "EMPTY_PROPERTY_FILE_FOR_EDIT_ACTION";
  public static final String EMPTY_PROPERTY_FILE_FOR_CREATE_ERROR  = "EMPTY_PROPERTY_FILE_FOR_CREATE_ERROR";
  public static final String EMPTY_PROPERTY_FILE_FOR_CREATE_CAUSE  = "EMPTY_PROPERTY_FILE_FOR_CREATE_CAUSE";
  public static final String EMPTY_PROPERTY_FILE_FOR_CREATE_ACTION = "EMPTY_PROPERTY_FILE_FOR_CREATE_ACTION";
  /**
   * INTEGRITY_PROPERTY_ERROR is separated from its CAUSE and ACTION by a blank line only; the
   * three still share one stem.
   */
  public static final String INTEGRITY_PROPERTY_ERROR              = "INTEGRITY_PROPERTY_ERROR";

  public static final String INTEGRITY_PROPERTY_CAUSE              = "INTEGRITY_PROPERTY_CAUSE";
  public static final String INTEGRITY_PROPERTY_ACTION             = "INTEGRITY_PROPERTY_ACTION";
  public static final String UNEXPECTED_PROPERTY_LINE_ERROR        = "UNEXPECTED_PROPERTY_LINE_ERROR";
  public static final String UNEXPECTED_PROPERTY_LINE_ACTION       = "UNEXPECTED_PROPERTY_LINE_ACTION";
  public static final String UNEXPECTED_PROPERTY_LINE_CAUSE        = "UNEXPECTED_PROPERTY_LINE_CAUSE";
  public static final String UNREQUIRED_PROPERTY_LINE_ERROR        = "UNREQUIRED_PROPERTY_LINE_ERROR";
  public static final String UNREQUIRED_PROPERTY_LINE_ACTION       = "UNREQUIRED_PROPERTY_LINE_ACTION";
  public static final String UNREQUIRED_PROPERTY_LINE_CAUSE        = "UNREQUIRED_PROPERTY_LINE_CAUSE";
  /**
   * The DATE_FORMAT_* fields hold values beginning "DATA_FORMAT", not "DATE_FORMAT". Only the
   * value travels with the constant, so any text matched against these must use "DATA_FORMAT".
   */
  public static final String DATE_FORMAT_ERROR                     = "DATA_FORMAT_ERROR";

  public static final String DATE_FORMAT_CAUSE                     = "DATA_FORMAT_CAUSE";
  public static final String DATE_FORMAT_ACTION                    = "DATA_FORMAT_ACTION";
  public static final String INVALID_PRIV                          = "INVALID_PRIV";
  public static final String PROPERTY_VALUE_ERROR                  = "PROPERTY_VALUE_ERROR";
  public static final String PROPERTY_VALUE_CAUSE                  = "PROPERTY_VALUE_CAUSE";
  public static final String PROPERTY_VALUE_ACTION                 = "PROPERTY_VALUE_ACTION";
  /**
   * PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND is an alternative to PROPERTY_VALUE_ACTION for the
   * same error and cause, so the code raising the error picks one of the two actions.
   */
  public static final String PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND = "PROPERTY_VALUE_ACTION_WITHOUT_RECOMMEND";
  public static final String PLAN_UNEXIST_ERROR                    = "PLAN_UNEXIST_ERROR";
  public static final String PLAN_UNEXIST_CAUSE                    = "PLAN_UNEXIST_CAUSE";
  public static final String PLAN_UNEXIST_ACTION                   = "PLAN_UNEXIST_ACTION";
  public static final String INVALID_TARGET_ERROR                  = "INVALID_TARGET_ERROR";


  public static final String INVALID_TARGET_CAUSE                  = "INVALID_TARGET_CAUSE";
  public static final String INVALID_TARGET_ACTION                 = "INVALID_TARGET_ACTION";
  public static final String UNABLE_TO_CONNECT_TO_MOS_ERROR        = "UNABLE_TO_CONNECT_TO_MOS_ERROR";
  public static final String UNABLE_TO_CONNECT_TO_MOS_CAUSE        = "UNABLE_TO_CONNECT_TO_MOS_CAUSE";
  public static final String UNABLE_TO_CONNECT_TO_MOS_ACTION       = "UNABLE_TO_CONNECT_TO_MOS_ACTION";
  /**
   * PATCHE_NOT_FOUND_ACTION is the second action for the PATCHE_NOT_FOUND error near the top, next
   * to PATCHE_NOT_FOUND_IN_SWLIB_ACTION. The two values are distinct.
   */
  public static final String PATCHE_NOT_FOUND_ACTION               = "PATCHE_NOT_FOUND_ACTION";
  public static final String TARGET_UNFOUND_ERROR                  = "TARGET_UNFOUND_ERROR";
  public static final String TARGET_UNFOUND_CAUSE                  = "TARGET_UNFOUND_CAUSE";
  public static final String TARGET_UNFOUND_ACTION                 = "TARGET_UNFOUND_ACTION";
  public static final String INVALID_CANDIDATE_ERROR               = "INVALID_CANDIDATE_ERROR";


  public static final String INVALID_CANDIDATE_CAUSE               = "INVALID_CANDIDATE_CAUSE";
  public static final String INVALID_CANDIDATE_ACTION              = "INVALID_CANDIDATE_ACTION";
  /**
   * The OVER_CRED_CLEAR_* fields hold values beginning "NON_VALID_CANDIDATE", not
   * "OVER_CRED_CLEAR". Their values therefore sit beside the INVALID_CANDIDATE_* values just
   * above, not beside anything named for credentials.
   */
  public static final String OVER_CRED_CLEAR_ERROR                 = "NON_VALID_CANDIDATE_ERROR";
  public static final String OVER_CRED_CLEAR_CAUSE                 = "NON_VALID_CANDIDATE_CAUSE";
  public static final String OVER_CRED_CLEAR_ACTION                = "NON_VALID_CANDIDATE_ACTION";
  /**
   * NON_VALID_PROCEDURE declares ACTION before CAUSE, which has no effect. Its values keep the
   * field names' spelling.
   */
  public static final String NON_VALID_PROCEDURE_ERROR             = "NON_VALID_PROCEDURE_ERROR";
  public static final String NON_VALID_PROCEDURE_ACTION            = "NON_VALID_PROCEDURE_ACTION";
  public static final String NON_VALID_PROCEDURE_CAUSE             = "NON_VALID_PROCEDURE_CAUSE";
  public static final String DEPL_PROC_UNFOUND_ERROR               = "DEPL_PROC_UNFOUND_ERROR";
  public static final String DEPL_PROC_UNFOUND_CAUSE               = "DEPL_PROC_UNFOUND_CAUSE";
  public static final String DEPL_PROC_UNFOUND_ACTION              = "DEPL_PROC_UNFOUND_ACTION";
  public static final String SUBMIT_OPTION_ERROR                   = "SUBMIT_OPTION_ERROR";
  public static final String SUBMIT_OPTION_CAUSE                   = "SUBMIT_OPTION_CAUSE";
  public static final String SUBMIT_OPTION_ACTION                  = "SUBMIT_OPTION_ACTION";
  public static final String PRODUCT_RELEASE_LOST_ERROR            = "PRODUCT_RELEASE_LOST_ERROR";
  public static final String PRODUCT_RELEASE_LOST_CAUSE            = "PRODUCT_RELEASE_LOST_CAUSE";
  public static final String PRODUCT_RELEASE_LOST_ACTION           = "PRODUCT_RELEASE_LOST_ACTION";
  public static final String NO_PRODUCT_FOUND_ERROR                = "NO_PRODUCT_FOUND_ERROR";
  public static final String NO_PRODUCT_FOUND_CAUSE                = "NO_PRODUCT_FOUND_CAUSE";
  public static final String NO_PRODUCT_FOUND_ACTION               = "NO_PRODUCT_FOUND_ACTION";
  public static final String INACTIVE_ACTION_ERROR                 = "INACTIVE_ACTION_ERROR";

  public static final String INACTIVE_ACTION_CAUSE                 = "INACTIVE_ACTION_CAUSE";
  public static final String INACTIVE_ACTION_ACTION                = "INACTIVE_ACTION_ACTION";
  public static final String LOST_OPTION_ERROR                     = "LOST_OPTION_ERROR";
  public static final String LOST_OPTION_CAUSE                     = "LOST_OPTION_CAUSE";
  public static final String LOST_OPTION_ACTION                    = "LOST_OPTION_ACTION";
  public static final String UN_DEPLOYABLE_PATCH_PLAN_ERROR        = "UN_DEPLOYABLE_PATCH_PLAN_ERROR";
  public static final String UN_DEPLOYABLE_PATCH_PLAN_CAUSE        = "UN_DEPLOYABLE_PATCH_PLAN_CAUSE";
  public static final String UN_DEPLOYABLE_PATCH_PLAN_ACTION       = "UN_DEPLOYABLE_PATCH_PLAN_ACTION";
  /**
   * UN_SUPPER_USER_* uses the same spelling in its names and its values.
   */
  public static final String UN_SUPPER_USER_ERROR                  = "UN_SUPPER_USER_ERROR";
  public static final String UN_SUPPER_USER_CAUSE                  = "UN_SUPPER_USER_CAUSE";
  public static final String UN_SUPPER_USER_ACTION                 = "UN_SUPPER_USER_ACTION";
  public static final String SEARCH_PARAM_ERROR                    = "SEARCH_PARAM_ERROR";
  public static final String SEARCH_PARAM_CAUSE                    = "SEARCH_PARAM_CAUSE";
  public static final String SEARCH_PARAM_ACTION                   = "SEARCH_PARAM_ACTION";
  public static final String PARSE_ERROR                           = "PARSE_ERROR";
  public static final String PARSE_CAUSE                           = "PARSE_CAUSE";
  public static final String PARSE_ACTION                          = "PARSE_ACTION";
  /**
   * TRANS_INTERNAL_ERROR completes the set whose CAUSE and ACTION are declared near the top of the
   * interface.
   */
  public static final String TRANS_INTERNAL_ERROR                  = "TRANS_INTERNAL_ERROR";


  /* PPA related message keys */

  //Plan creation msg keys
  public static final String PLAN_CREATE_SUCCESS               = "PLAN_CREATE_SUCCESS";
  /**
   * PLAN_CREATE_* separates success from failure and each from its qualifier (ignore, warn,
   * cancel). PLAN_CREATE_FAIL_FOR_CANCEL_TARGETS is a separate value from
   * PLAN_CREATE_FAIL_WITH_CANCEL, so the two cancel-related failures are distinct identifiers.
   */
  public static final String PLAN_CREATE_SUCCESS_WITH_IGNORE   = "PLAN_CREATE_SUCCESS_WITH_IGNORE";
  public static final String PLAN_CREATE_SUCCESS_WITH_WARN     = "PLAN_CREATE_SUCCESS_WITH_WARN";
  public static final String PLAN_CREATE_FAIL                  = "PLAN_CREATE_FAIL";
  public static final String PLAN_CREATE_FAIL_WITH_IGNORE      = "PLAN_CREATE_FAIL_WITH_IGNORE";
  public static final String PLAN_CREATE_FAIL_WITH_CANCEL      = "PLAN_CREATE_FAIL_WITH_CANCEL";
  public static final String PLAN_CREATE_FAIL_FOR_CANCEL_TARGETS  = "PLAN_CREATE_FAIL_FOR_CANCEL_TARGETS";

  //Plan update related msg keys
  public static final String NO_UPDATE_PERMISSION              = "NO_UPDATE_PERMISSION";
  public static final String PLAN_UPDATED_WITH_WARN            = "PLAN_UPDATED_WITH_WARN";

  public static final String HAS_IMPACTED_TARGETS              = "HAS_IMPACTED_TARGETS";

  // Patch verifying msg keys
  public static final String NON_VALID_PATCHES                 = "NON_VALID_PATCHES";

 // Patch impacted target msg keys
  public static final String IMPACT_SHOW_ADD_TO_PLAN    = "IMPACT_SHOW_ADD_TO_PLAN";
  /**
   * IMPACT_ADD_ORIGINAL_ONLY and IMPACT_SHOW_ADD_ORIGINAL_ACTION (further down) are distinct
   * values, despite their similar wording.
   */
  public static final String IMPACT_ADD_ORIGINAL_ONLY  = "IMPACT_ADD_ORIGINAL_ONLY";
  public static final String INVALID_IMPACT_TARGETS             = "INVALID_IMPACT_TARGETS";

  /* PDS related message keys */

  // PCS msg keys
  public static final String PCS_ERROER                        = "PCS_ERROER";
  /**
   * NULL_RETURN_CODE is a single identifier. PCS_ERROER, on the line above, keeps the same
   * spelling in its name and its value.
   */
  public static final String NULL_RETURN_CODE                    = "NULL_RETURN_CODE";

  //Patch composite
  public static final String INVALID_PATCHES_WARN = "INVALID_PATCHES_WARN";
  /**
   * INVALID_PATCHES, INVALID_PATCHES_WARN and INVALID_PATCHES_MSG are three separate values, as
   * are PATCH_WITH_WARN and PATCH_WITH_WARN_MSG, so a plain form and a _MSG form are never the
   * same identifier.
   */
  public static final String INVALID_PATCHES = "INVALID_PATCHES";
  public static final String INVALID_PATCHES_MSG = "INVALID_PATCHES_MSG";
  public static final String PATCH_WITH_WARN = "PATCH_WITH_WARN";
  public static final String PATCH_WITH_WARN_MSG = "PATCH_WITH_WARN_MSG";


  public static final String PATCH_HEADER      = "PATCH_HEADER";
  public static final String ISSUE_MSG         = "ISSUE_MSG";
  /**
   * NEW_LINE holds the text "NEW_LINE", not a line-separator character. Concatenating it into
   * output inserts those eight letters rather than a break.
   */
  public static final String NEW_LINE  = "NEW_LINE";

  /**
   * INVALID_INDEX_NUM_* and INVALID_PROPERTY_* (below) are separate from INVALID_PROPERTY_LINE_*,
   * which covers a different failure.
   */
  public static final String INVALID_INDEX_NUM_ERROR       = "INVALID_INDEX_NUM_ERROR";
  public static final String INVALID_INDEX_NUM_CAUSE       = "INVALID_INDEX_NUM_CAUSE";
  public static final String INVALID_INDEX_NUM_ACTION     = "INVALID_INDEX_NUM_ACTION";

  public static final String INVALID_PROPERTY_ERROR       = "INVALID_PROPERTY_ERROR";
  public static final String INVALID_PROPERTY_CAUSE       = "INVALID_PROPERTY_CAUSE";
  public static final String INVALID_PROPERTY_ACTION      = "INVALID_PROPERTY_ACTION";

  //generate patch plan AUTOGEN mode
  public static final String NON_PATCH_PLAN_RESULT_ERROR = "NON_PATCH_PLAN_RESULT_ERROR";
  public static final String NON_PATCH_PLAN_RESULT_CAUSE = "NON_PATCH_PLAN_RESULT_CAUSE";
  public static final String NON_PATCH_PLAN_RESULT_ACTION = "NON_PATCH_PLAN_RESULT_ACTION";

  // Search update additional messages - Begin
  public static final String NON_ARU_FOUND               = "NON_ARU_FOUND";

  // search updates mos connectivity test
  public static final String MOS_TEST_FAILE_ERROR = "MOS_TEST_FAILE_ERROR";
  /**
   * MOS_TEST_FAILE_* uses the same spelling in its names and its values.
   */
  public static final String MOS_TEST_FAILE_CAUSE = "MOS_TEST_FAILE_CAUSE";
  public static final String MOS_TEST_FAILE_ACTION = "MOS_TEST_FAILE_ACTION";

  // search updates request data
  public static final String NON_SEARCH_PARAM_ERROR = "NON_SEARCH_PARAM_ERROR";
  public static final String NON_SEARCH_PARAM_CAUSE = "NON_SEARCH_PARAM_CAUSE";
  public static final String NON_SEARCH_PARAM_ACTION = "NON_SEARCH_PARAM_ACTION";

  // search updates no data found
  public static String SEARCH_PARAM_TYPE_ERROR = "SEARCH_PARAM_TYPE_ERROR";
  /**
   * SEARCH_PARAM_TYPE_ERROR, _CAUSE and _ACTION omit final, but as interface fields they are final
   * anyway. They remain compile-time constants, like every other field here.
   */
  public static String SEARCH_PARAM_TYPE_CAUSE = "SEARCH_PARAM_TYPE_CAUSE";
  public static String SEARCH_PARAM_TYPE_ACTION = "SEARCH_PARAM_TYPE_ACTION";

  // Search update additional messages - End

  // Action cross column sub things
  public static final String ACTION = "Action: ";
  /**
   * LOST_PROPERTY_* is distinct from LOST_PROPERTY_LINE_* and LOST_OPTION_*. A missing property, a
   * missing property line and a missing option each have their own identifiers.
   */
  public static final String LOST_PROPERTY_ERROR = "LOST_PROPERTY_ERROR";
  public static final String LOST_PROPERTY_CAUSE = "LOST_PROPERTY_CAUSE";
  public static final String LOST_PROPERTY_ACTION = "LOST_PROPERTY_ACTION";
  public static final String NON_PRIVILEGE_ERROR = "NON_PRIVILEGE_ERROR";
  public static final String NON_PRIVILEGE_CAUSE = "NON_PRIVILEGE_CAUSE";
  public static final String NON_PRIVILEGE_ACTION = "NON_PRIVILEGE_ACTION";
  public static final String UN_APPROPRIATE_VALUE_ERROR = "UN_APPROPRIATE_VALUE_ERROR";
  public static final String UN_APPROPRIATE_VALUE_CAUSE = "UN_APPROPRIATE_VALUE_CAUSE";
  public static final String UN_APPROPRIATE_VALUE_ACTION = "UN_APPROPRIATE_VALUE_ACTION";
  /**
   * UN_APPROPRIATE_IP_VALUE_* is a separate set from UN_APPROPRIATE_VALUE_* just above, so the
   * IP-specific case needs its own constants.
   */
  public static final String UN_APPROPRIATE_IP_VALUE_ERROR = "UN_APPROPRIATE_IP_VALUE_ERROR";
  public static final String UN_APPROPRIATE_IP_VALUE_CAUSE = "UN_APPROPRIATE_IP_VALUE_CAUSE";
  public static final String UN_APPROPRIATE_IP_VALUE_ACTION = "UN_APPROPRIATE_IP_VALUE_ACTION";
  public static final String NEED_SPECIFY_OPTION_VALUE_ERROR = "NEED_SPECIFY_OPTION_VALUE_ERROR";
  public static final String NEED_SPECIFY_OPTION_VALUE_CAUSE = "NEED_SPECIFY_OPTION_VALUE_CAUSE";
  public static final String NEED_SPECIFY_OPTION_VALUE_ACTION = "NEED_SPECIFY_OPTION_VALUE_ACTION";

  public static final String IMPACT_SHOW_ADD_ORIGINAL_ACTION = "IMPACT_SHOW_ADD_ORIGINAL_ACTION";

  /**
   * The PARTIAL_CREATED family contains six distinct values: PARTIAL_CREATED, PARTIAL_CREATED_MSG
   * and four qualified forms. PARTIAL_CREATED_WITH_IGNOAL uses the same spelling in its name and
   * its value.
   */
  public static final String PARTIAL_CREATED_WITH_IGNORE_WARN = "PARTIAL_CREATED_WITH_IGNORE_WARN";
  public static final String PARTIAL_CREATED_WITH_INVALID_PATCHES = "PARTIAL_CREATED_WITH_INVALID_PATCHES";
  public static final String PARTIAL_CREATED = "PARTIAL_CREATED";

  public static final String PARTIAL_CREATED_MSG = "PARTIAL_CREATED_MSG";
  public static final String  PARTIAL_CREATED_IGNORE_INVALID_PATCHES = "PARTIAL_CREATED_IGNORE_INVALID_PATCHES";
  public static final String PARTIAL_CREATED_WITH_IGNOAL = "PARTIAL_CREATED_WITH_IGNOAL";
  /**
   * ADD_IGNORE_WARINING_PATCHES uses the same spelling in its name and its value.
   */
  public static final String ADD_IGNORE_WARINING_PATCHES   = "ADD_IGNORE_WARINING_PATCHES";

  /**
   * SYSTEM_PATCH_DEPLOY_FAILED has an ERROR and an ACTION but no CAUSE constant.
   */
  public static final String SYSTEM_PATCH_DEPLOY_FAILED_ERROR = "SYSTEM_PATCH_DEPLOY_FAILED_ERROR";
  public static final String SYSTEM_PATCH_DEPLOY_FAILED_ACTION = "SYSTEM_PATCH_DEPLOY_FAILED_ACTION";

  public static final String ADD_PATCHES_SUCCESS = "ADD_PATCHES_SUCCESS";

  public static final String INVALID_OPTION_VALUE_FOR_CRS_ERROR = "INVALID_OPTION_VALUE_FOR_CRS_ERROR";
  public static final String INVALID_OPTION_VALUE_FOR_CRS_CAUSE = "INVALID_OPTION_VALUE_FOR_CRS_CAUSE";
  public static final String INVALID_OPTION_VALUE_FOR_CRS_ACTION= "INVALID_OPTION_VALUE_FOR_CRS_ACTION";

  public static final String PLAN_EXISTED_ERROR = "PLAN_EXISTED_ERROR";
  public static final String PLAN_EXISTED_CAUSE = "PLAN_EXISTED_CAUSE";
  public static final String PLAN_EXISTED_ACTION = "PLAN_EXISTED_ACTION";
  public static final String UN_EDITABLE_ERROR = "UN_EDITABLE_ERROR";
  public static final String UN_EDITABLE_CAUSE = "UN_EDITABLE_CAUSE";
  public static final String UN_EDITABLE_ACTION = "UN_EDITABLE_ACTION";
  /**
   * UN_NUMBERIC_* uses the same spelling in its names and its values.
   */
  public static final String UN_NUMBERIC_ERROR = "UN_NUMBERIC_ERROR";
  public static final String UN_NUMBERIC_CAUSE = "UN_NUMBERIC_CAUSE";
  public static final String UN_NUMBERIC_ACTION = "UN_NUMBERIC_ACTION";
  /**
   * WRONG_PLATFORM, WRONG_RELEASE, WRONG_PRODUCT and MAKES_NON_DEPLOYABLE are single identifiers
   * with no cause or action partners.
   */
  public static final String WRONG_PLATFORM = "WRONG_PLATFORM";
  public static final String WRONG_RELEASE = "WRONG_RELEASE";
  public static final String WRONG_PRODUCT = "WRONG_PRODUCT";
  public static final String MAKES_NON_DEPLOYABLE = "MAKES_NON_DEPLOYABLE";

  public static final String UN_EDITABLE_PROPERTY_ERROR = "UN_EDITABLE_PROPERTY_ERROR";
  public static final String UN_EDITABLE_PROPERTY_CAUSE = "UN_EDITABLE_PROPERTY_CAUSE";
  public static final String UN_EDITABLE_PROPERTY_ACTION = "UN_EDITABLE_PROPERTY_ACTION";
  public static final String NON_TARGET_ERROR  = "NON_TARGET_ERROR";
  public static final String NON_TARGET_CAUSE  = "NON_TARGET_CAUSE";
  public static final String NON_TARGET_ACTION = "NON_TARGET_ACTION";

  // JRF
  public static final String SET_PATCH_MODE_OOP_ERROR  = "SET_PATCH_MODE_OOP_ERROR";
  public static final String SET_PATCH_MODE_OOP_CAUSE  = "SET_PATCH_MODE_OOP_CAUSE";
  public static final String SET_PATCH_MODE_OOP_ACTION = "SET_PATCH_MODE_OOP_ACTION";

  // GI
  public static final String INVALID_DEST_OH_ERROR  = "INVALID_DEST_OH_ERROR";
  /**
   * INVALID_DEST_OH_*, GI_MIGRATE_UNEDIT_* and SAME_OH_* are separate sets, so a bad destination
   * home, a locked migration setting and identical source and destination homes are each reported
   * with their own identifiers.
   */
  public static final String INVALID_DEST_OH_CAUSE  = "INVALID_DEST_OH_CAUSE";
  public static final String INVALID_DEST_OH_ACTION = "INVALID_DEST_OH_ACTION";

  public static final String GI_MIGRATE_UNEDIT_ERROR = "GI_MIGRATE_UNEDIT_ERROR";
  public static final String GI_MIGRATE_UNEDIT_CAUSE = "GI_MIGRATE_UNEDIT_CAUSE";
  public static final String GI_MIGRATE_UNEDIT_ACTION = "GI_MIGRATE_UNEDIT_ACTION";
  public static final String SAME_OH_ERROR          = "SAME_OH_ERROR";
  public static final String SAME_OH_CAUSE          = "SAME_OH_CAUSE";
  public static final String SAME_OH_ACTION         = "SAME_OH_ACTION";

  // Start of gi messages
  public static final String NEW_OH                           = "NEW_OH";
  /**
   * The NEW_* and *_SOURCE_OH identifiers from here to GI_SOURCE_OH are bare names with no
   * partners. Naming is not uniform: SIDB_OH_NAME and RAC_OH_NAME lack the SOURCE_ infix of
   * SIDB_SOURCE_OH and RAC_SOURCE_OH, so each name must be copied exactly.
   */
  public static final String NEW_OH_NAME                      = "NEW_OH_NAME";
  public static final String NEW_GI_OH                        = "NEW_GI_OH";
  public static final String NEW_GI_OH_NAME                   = "NEW_GI_OH_NAME";
  public static final String NEW_RAC_OH                       = "NEW_RAC_OH";
  public static final String NEW_RAC_OH_NAME                  = "NEW_RAC_OH_NAME";
  public static final String NEW_SIDB_OH                      = "NEW_SIDB_OH";
  public static final String NEW_SIDB_OH_NAME                 = "NEW_SIDB_OH_NAME";
  public static final String SOURCE_OH                        = "SOURCE_OH";
  public static final String SOURCE_OH_NAME                   = "SOURCE_OH_NAME";
  public static final String SIDB_SOURCE_OH                   = "SIDB_SOURCE_OH";
  public static final String SIDB_OH_NAME                     = "SIDB_OH_NAME";
  public static final String RAC_SOURCE_OH                    = "RAC_SOURCE_OH";
  public static final String RAC_OH_NAME                      = "RAC_OH_NAME";
  public static final String GI_OH_NAME                       = "GI_OH_NAME";
  public static final String GI_SOURCE_OH                     = "GI_SOURCE_OH";

  // End of gi messages
  public static final String PATCH_EXISTED_IN_OFFLINE_ERROR     = "PATCH_EXISTED_IN_OFFLINE_ERROR";
  /**
   * PATCH_EXISTED_IN_OFFLINE_* is separate from PATCH_ALREADY_IN_SWLIB_* and DUPLICATE_PATCH_*, so
   * each of these "already present" cases has its own identifiers.
   */
  public static final String PATCH_EXISTED_IN_OFFLINE_CAUSE     = "PATCH_EXISTED_IN_OFFLINE_CAUSE";
  public static final String PATCH_EXISTED_IN_OFFLINE_ACTION    = "PATCH_EXISTED_IN_OFFLINE_ACTION";

  public static final String UN_DELETABLE_ERROR     = "UN_DELETABLE_ERROR";
  public static final String UN_DELETABLE_CAUSE     = "UN_DELETABLE_CAUSE";
  public static final String UN_DELETABLE_ACTION    = "UN_DELETABLE_ACTION";

  public static final String UN_EXISTED_VARIABLE_ERROR     = "UN_EXISTED_VARIABLE_ERROR";
  public static final String UN_EXISTED_VARIABLE_CAUSE     = "UN_EXISTED_VARIABLE_CAUSE";
  public static final String UN_EXISTED_VARIABLE_ACTION    = "UN_EXISTED_VARIABLE_ACTION";


  public static final String EMPTY_DEST_ERROR     = "EMPTY_DEST_ERROR";
  public static final String EMPTY_DEST_CAUSE     = "EMPTY_DEST_CAUSE";
  public static final String EMPTY_DEST_ACTION    = "EMPTY_DEST_ACTION";

  /**
   * PLAN_NAME_EXCEED_MAXLEN_* carries no length itself; no limit is defined anywhere in this
   * interface.
   */
  public static final String PLAN_NAME_EXCEED_MAXLEN_ERROR = "PLAN_NAME_EXCEED_MAXLEN_ERROR";
  public static final String PLAN_NAME_EXCEED_MAXLEN_CAUSE = "PLAN_NAME_EXCEED_MAXLEN_CAUSE";
  public static final String PLAN_NAME_EXCEED_MAXLEN_ACTION= "PLAN_NAME_EXCEED_MAXLEN_ACTION";

  public static final String HOW_TO_PATCH_DISABLED_ERROR = "HOW_TO_PATCH_DISABLED_ERROR";
  public static final String HOW_TO_PATCH_DISABLED_CAUSE = "HOW_TO_PATCH_DISABLED_CAUSE";
  public static final String HOW_TO_PATCH_DISABLED_ACTION= "HOW_TO_PATCH_DISABLED_ACTION";

  // obsoleted message
  public static final String PRODUCT_FAMILY = "OBSOLETE";
  /**
   * These constants and SET_ENGR_PATCHING_OPERTIONS_SUCCESS all hold "OBSOLETE", eight fields in
   * all, so equals cannot tell them apart. In a switch on String, two of them cannot both be case
   * labels, because duplicate constant labels do not compile. Each has a live near-namesake with
   * its own value, such as CLASSIFICATION or ANALYZE_NOT_ENABLED_ERROR.
   */
  public static final String CLASSFICATION = "OBSOLETE";
  public static final String PRODUCE = "OBSOLETE";
  public static final String ANALYZE_NOT_ENABLE_ERROR = "OBSOLETE";
  public static final String ANALYZE_NOT_ENABLE_CAUSE = "OBSOLETE";
  public static final String ANALYZE_NOT_ENABLE_ACTION = "OBSOLETE";
  public static final String PLAN_UNEXIST = "OBSOLETE";
  
  /**
   * The three CANNOT_UPDATE_ENABLED sets split by the current and requested state (is true, to
   * true, is false). Their partners end in _ERROR_CAUSE and _ERROR_ACTION, not in _CAUSE and
   * _ACTION.
   */
  public static final String CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR = "CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR";
  public static final String CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_CAUSE = "CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_CAUSE";
  public static final String CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_ACTION = "CANNOT_UPDATE_ENABLED_IS_TRUE_ERROR_ACTION";
  public static final String CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR = "CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR";
  public static final String CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_CAUSE = "CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_CAUSE";
  public static final String CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_ACTION = "CANNOT_UPDATE_ENABLED_TO_TRUE_ERROR_ACTION";
  public static final String CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR = "CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR";
  public static final String CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_CAUSE = "CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_CAUSE";
  public static final String CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_ACTION = "CANNOT_UPDATE_ENABLED_IS_FALSE_ERROR_ACTION";

  public static final String SET_PATCHES_FOR_TARGETS_SUCCESS = "SET_PATCHES_FOR_TARGETS_SUCCESS";
  public static final String SET_PATCHES_FOR_COMPONENT_SUCCESS = "SET_PATCHES_FOR_COMPONENT_SUCCESS";
  public static final String IGNORE_PATCH_COMPOSITE_ID_WARNING = "IGNORE_PATCH_COMPOSITE_ID_WARNING";

  /**
   * SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_SINGLE holds "SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS",
   * without the _SINGLE suffix. Its siblings ALL and PART keep their suffix in the value, so only
   * this one breaks the name-equals-value pattern.
   */
  public static final String SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_SINGLE = "SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS";
  public static final String SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_ALL = "SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_ALL";
  public static final String SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_PART = "SUBMIT_ENGR_SYS_MAINTENANCE_SUCCESS_PART";

  public static final String DESC_ENGR_SYS_TARGETS_SUCCESS = "DESC_ENGR_SYS_TARGETS_SUCCESS";

  public static final String SHOW_APPLICABLE_ENGR_SYS_PATCHES_SUCCESS = "SHOW_APPLICABLE_ENGR_SYS_PATCHES_SUCCESS";
  public static final String SHOW_APPLICABLE_ENGR_SYS_PATCHES_NOT_EXIST = "SHOW_APPLICABLE_ENGR_SYS_PATCHES_NOT_EXIST";

  // ENGR_SYS && BUSINESS_SERVICE_PROVIDER
  public static final String SHOW_PATCHABLE_TARGETS_NOT_EXIST = "SHOW_PATCHABLE_TARGETS_NOT_EXIST";
  public static final String SHOW_PATCHABLE_TARGETS_SUCCESS = "SHOW_PATCHABLE_TARGETS_SUCCESS";
  /**
   * SET_ENGR_PATCHING_OPERTIONS_SUCCESS holds "OBSOLETE". The live identifier is
   * SET_ENGR_PATCHING_OPERATIONS_SUCCESS on the next line.
   */
  public static final String SET_ENGR_PATCHING_OPERTIONS_SUCCESS = "OBSOLETE";
  public static final String SET_ENGR_PATCHING_OPERATIONS_SUCCESS = "SET_ENGR_PATCHING_OPERATIONS_SUCCESS";

  public static final String SHOW_PATCH_README_TO_LOC_SUCCESS = "SHOW_PATCH_README_TO_LOC_SUCCESS";

  public static final String GET_ENGR_SYS_PATCHING_LOGS_SUCCESS = "GET_ENGR_SYS_PATCHING_LOGS_SUCCESS";

  public static final String SHOW_ENGR_SYS_OPERATION_STATUS_REVIEW_GUIDE = "SHOW_ENGR_SYS_OPERATION_STATUS_REVIEW_GUIDE";
  public static final String SHOW_ENGR_SYS_OPERATION_STATUS_FETCH_GUIDE = "SHOW_ENGR_SYS_OPERATION_STATUS_FETCH_GUIDE";

  /**
   * ADD_ENFR_SYS_PATCHES_CANNOT_SAVE and ADD_ENFR_SYS_PATCHES_CALLING use ENFR in both their names
   * and their values, unlike the ENGR used by the neighbouring constants.
   */
  public static final String ADD_ENFR_SYS_PATCHES_CANNOT_SAVE = "ADD_ENFR_SYS_PATCHES_CANNOT_SAVE";
  public static final String ADD_ENFR_SYS_PATCHES_CALLING = "ADD_ENFR_SYS_PATCHES_CALLING";

  public static final String SHOW_ENGR_SYS_TARGET_NO_TARGETS_DISCOVERED = "SHOW_ENGR_SYS_TARGET_NO_TARGETS_DISCOVERED";
  /**
   * The _PART1 and _PART2 identifiers are two separate values meant to be used together; nothing
   * here joins them. SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS keeps the INPU spelling in both
   * names and values.
   */
  public static final String SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS_PART1 = "SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS_PART1";
  public static final String SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS_PART2 = "SHOW_ENGR_SYS_TARGET_NO_INPU_TYPE_TARGETS_PART2";

  /**
   * The *_HEADER identifiers are bare names with no partners. COMPONENT_TYPE, two lines before the
   * last of them, has no _HEADER suffix although it sits among them.
   */
  public static final String SYS_TARGET_TYPE_HEADER = "SYS_TARGET_TYPE_HEADER";
  public static final String SYS_TARGET_NAME_HEADER = "SYS_TARGET_NAME_HEADER";
  public static final String TARGET_TYPE_HEADER = "TARGET_TYPE_HEADER";
  public static final String TARGET_TYPE_NAME_HEADER = "TARGET_TYPE_NAME_HEADER";
  public static final String STATUS_ID_HEADER = "STATUS_ID_HEADER";
  public static final String STATUS_HEADER = "STATUS_HEADER";
  public static final String TARGET_NAME_HEADER = "TARGET_NAME_HEADER";
  public static final String TARGET_VERSION_HEADER = "TARGET_VERSION_HEADER";
  public static final String PATCH_ID_HEADER = "PATCH_ID_HEADER";
  public static final String DESCRIPTION_HEADER = "DESCRIPTION_HEADER";
  public static final String PLATFORM_HEADER = "PLATFORM_HEADER";
  public static final String LANGUAGE_HEADER = "LANGUAGE_HEADER";
  public static final String CLASSIFICATION_HEADER = "CLASSIFICATION_HEADER";
  public static final String PRODUCT_HEADER = "PRODUCT_HEADER";
  public static final String PRODUCT_FAMILY_HEADER = "PRODUCT_FAMILY_HEADER";
  public static final String PATCH_COMPOSITE_ID_HEADER = "PATCH_COMPOSITE_ID_HEADER";
  public static final String RELEASE_HEADER = "RELEASE_HEADER";
  public static final String SIZE_HEADER = "SIZE_HEADER";
  public static final String RECOMMEND_HEADER = "RECOMMEND_HEADER";
  public static final String LAST_PATCH_APPLIED_HEADER = "LAST_PATCH_APPLIED_HEADER";
  public static final String SELECTED_PATCH_HEADER = "SELECTED_PATCH_HEADER";
  public static final String PATCHING_STATUS_HEADER = "PATCHING_STATUS_HEADER";
  public static final String EXECUTION_ID_HEADER = "EXECUTION_ID_HEADER";
  public static final String ADDED_PATCH_HEADER = "ADDED_PATCH_HEADER";
  public static final String COMPONENT_HEADER = "COMPONENT_HEADER";
  public static final String IS_APPLIED_HEADER = "IS_APPLIED_HEADER";
  public static final String COMPONENT_TYPE = "COMPONENT_TYPE";
  public static final String APPLICABLE_OPERATION_HEADER = "APPLICABLE_OPERATION_HEADER";

  //Delete Patch
  public static final String UNSUPPORTED_PATCH_VERSION = "UNSUPPORTED_PATCH_VERSION";
  /**
   * UNSUPPORTED_PATCH_VERSION and PATCH_ISSUE_MSG are single identifiers. PATCH_ISSUE_MSG is
   * distinct from ISSUE_MSG and from PATCH_HEADER further up.
   */
  public static final String PATCH_ISSUE_MSG           = "PATCH_ISSUE_MSG";

  /**
   * INVALID_ARG_DELETE_PATCH_* is a full three-part set and is distinct from ILLEGAL_PARAM_* and
   * FORMAT_PARAM_*.
   */
  public static final String INVALID_ARG_DELETE_PATCH_ERROR = "INVALID_ARG_DELETE_PATCH_ERROR";
  public static final String INVALID_ARG_DELETE_PATCH_CAUSE = "INVALID_ARG_DELETE_PATCH_CAUSE";
  public static final String INVALID_ARG_DELETE_PATCH_ACTION = "INVALID_ARG_DELETE_PATCH_ACTION";  
}
