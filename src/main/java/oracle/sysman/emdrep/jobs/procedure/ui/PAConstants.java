/*
 * Holds, as fields of one interface, the string keys, event names, form-field names, table and
 * column identifiers, job parameter names and a few numeric limits shared by code in this package.
 * Every field is a literal except the three error-handling values, which are taken from ErrorMode
 * constants, so the interface holds no mutable state and needs no call order. Code reaches these
 * names either by implementing the interface, which also brings in the fields of the SDK interface
 * it extends, or by qualifying them with the interface name. Several distinct names share one
 * string value, so a string comparison cannot tell those names apart.
 */
package oracle.sysman.emdrep.jobs.procedure.ui;

import oracle.sysman.emSDK.core.job.procedure.ErrorMode;

/**
 * Fields declared in an interface are implicitly public, static and final, so the modifiers
 * written on each one change nothing. A field here whose name matches one in the extended SDK
 * interface hides it for code that reaches the name through this interface. Fields set from string
 * or int literals are compile-time constants, so their values are copied into every class that
 * reads them; changing one needs those classes recompiled, not only this file.
 */
public interface PAConstants extends oracle.sysman.emSDK.core.paf.ui.PAConstants
{
  /**
   * A fixed run of six asterisks; because it is an ordinary string, any input that happens to
   * equal it compares equal to it.
   */
  public static final String ENCRYPTED_VALUE_STRING = "******";
  
  // Action Minder procedure actions
  public static final String PROC_ACTION_CREATE_LIKE = "createLike";
  public static final String PROC_ACTION_CREATE_NEW  = "createNew";
  /**
   * PROC_ACTION_EDIT and ACTION_EDIT below both hold "edit", so a comparison against either value
   * also matches the other.
   */
  public static final String PROC_ACTION_EDIT        = "edit";

  // Action Minder (procedures, phases, steps) actions 
  public static final String ACTION_INSERT = "insert";
  public static final String ACTION_EDIT   = "edit";
  public static final String ACTION_VIEW   = "view";

  // Action Minder step type
  public static final String TYPE_STEP  = "step";
  public static final String TYPE_PHASE = "phase";
  /**
   * Unlike the other two types, this value contains a space, so code that splits or tokenises on
   * whitespace would turn it into two words.
   */
  public static final String TYPE_GROUP = "step collection";
  
  // PAF JOB DM Functions
  public static final String GET_URN_FROM_PATH = "ora:getURNFromPath";
  /**
   * Both function names carry the same "ora:" prefix before the function name, and that colon is
   * the same character held by COLON.
   */
  public static final String GET_ENTITY_URN = "ora:getEntityURN";

  // Policy Manager User
  public static final String ROOT_USER = "root";
  
  // Subtab PAF
  public static final String SUBTAB_FUNCTIONS_PAF = "Provisioning Advisor";

  // for submiting the job, specifying the app context
  public static final String PROCEDURE_JOB_INTEGRATORS_APP_CONTEXT = "procedure";

  // for path manipulation
  public static final String PATH_SEPERATOR = "/";
  public static final String CONSOLE_SERVLET = "/em/console";
  /**
   * CONSOLE_SERVLET_PATH is CONSOLE_SERVLET followed by PATH_SEPERATOR: "/em/console" + "/" gives
   * exactly "/em/console/", so a change to the root path has to be made in both fields to keep
   * that relation.
   */
  public static final String CONSOLE_SERVLET_PATH = "/em/console/";

  // Action Minder view page constants
  public static final String REFRESH_TIME_CHOICE  = "refreshTimeChoice";
  public static final String REFRESH_TIME_MANUAL  = "manual";
  public static final String REFRESH              = "refresh";
  
  // Action Minder view tables
  public static final String PROCEDURE_TABLE             = "procTable";
  /**
   * Three of these tables have a matching bean name ending in "Bean" (procedure, instance and
   * recycle bin); the prerequisite result table has no bean name declared in this interface.
   */
  public static final String PROCEDURE_TABLE_BEAN        = "procTableBean";
  public static final String PROCEDURE_ACTION_MGR        = "procActionMgr";
  public static final String INSTANCE_TABLE              = "instTable";
  public static final String INSTANCE_TABLE_BEAN         = "instTableBean";
  public static final String PREREQ_RESULT_TABLE         = "prereqResultTable";
  public static final String RECYCLE_BIN_TABLE           = "recycleBinTable";
  public static final String RECYCLE_BIN_TABLE_BEAN      = "recycleBinTableBean";

  // table column headings
  public static final String NAME_CH                     = "name";
  public static final String PROCEDURE_NAME_CH           = "procedureName";
  public static final String PROCEDURE_BROKEN_CH         = "broken";
  public static final String PROCEDURE_PARENT_CH         = "parentProcName";
  public static final String PROCEDURE_TYPE_CH           = "procedureType";
  public static final String OBJECT_TYPE_CH              = "objectType";
  public static final String PROCEDURE_DESCRIPTION_CH    = "procedureDescription";
  public static final String CREATED_BY_CH               = "createdBy";
  public static final String OWNER_CH                    = "owner";
  public static final String VERSION_CH                  = "version";
  public static final String START_DATE_CH               = "startDate";
  public static final String LAST_UPDATED_CH             = "lastUpdated";
  public static final String INSTANCE_NAME_CH            = "instanceName";
  public static final String INSTANCE_STATUS_CH          = "status";
  // This is to store the actual status code of the procedure ... ****** Do not remove this !
  public static final String INSTANCE_STATUS_CODE_CH     = "statusCode";
  /**
   * The reason code is a third key beside the display status and the status code, and all three
   * strings differ, so each can be stored in the same row without overwriting another.
   */
  public static final String INSTANCE_STATUS_REASON_CODE_CH = "reasonCode";
  public static final String INSTANCE_OWNER_CH           = "owner";

  /**
   * NAME_FORM_VALUE equals NAME_CH and CREATED_BY_FORM_VALUE equals CREATED_BY_CH, so where a form
   * value and a column key share one map they address the same entry.
   */
  public static final String NAME_FORM_VALUE             = "name";
  // used for both view "name" and view "createdBy"
  public static final String CREATED_BY_FORM_VALUE       = "createdBy";
  /**
   * Differs from INSTANCE_GUID_FORM_VALUE ("instanceGUID") further down in both case and spelling,
   * so the two names cannot stand in for each other when reading a request.
   */
  public static final String INSTANCE_GUID_QP            = "inst_guid";

  // table filters
  public static final String PROCEDURE_TYPE_CHOICE       = "procedureTypeChoice";
  public static final String STATUS_CHOICE               = "statusChoice";
  public static final String CREATED_BY_CHOICE           = "createdByChoice";
  public static final String DELETED_VIEW_TYPE_CHOICE    = "deletedViewChoice";
  /**
   * The deleted-view choice is the only filter here with its values declared, "procedures" and
   * "instances"; the other choices have none in this interface.
   */
  public static final String DELETED_VIEW_PROCEDURES_VALUE = "procedures";
  public static final String DELETED_VIEW_INSTANCES_VALUE  = "instances";
  
  public static final String SEARCH_INPUT = "searchInput";

  // Action Minder view events
  public static final String CREATE_NEW_PROCEDURE        = "createNewProcedure";
  public static final String CREATE_LIKE_PROCEDURE       = "createLikeProcedure";
  public static final String DELETE_PROCEDURE            = "deleteProcedure";  
  public static final String LAUNCH_PROCEDURE            = "launch";
  public static final String VIEW_PERM                   = "viewPermissions";
  public static final String EDIT_PERM                   = "editPermissions";
  public static final String SEARCH                      = "search";
  public static final String RESTORE                     = "restore";
  public static final String PURGE_ALL                   = "purgeAll";
  public static final String BASE_PROC_NAME              = "base_proc";

  // Action Minder instance/procedure events
  public static final String VIEW_PROCEDURE           = "viewProcedure";
  public static final String EDIT_PROCEDURE           = "editProcedure";
  public static final String RUN_PROCEDURE            = "runProcedure";
  public static final String PROC_SUBTAB_EVENT        = "procEditorSubtabEvent";
  public static final String EDIT_OPTIONS_EVENT       = "editOptionsEvent";

  /**
   * None of these nine values repeats the value of another field in this interface, so each can be
   * matched by exact string comparison without catching a different event.
   */
  public static final String STOP                     = "stop";
  public static final String PAUSE                    = "pause";
  public static final String RESUME                   = "resume";
  public static final String RETRY                    = "retry";
  public static final String DONE                     = "done";
  public static final String CONFIRM                  = "confirm";
  public static final String ABORT                    = "abort";
  public static final String RESCHEDULE               = "reschedule";
  public static final String REVERT                   = "revert";
  // Used to check for Prereq result
  public static final String PREREQ_RESULT            = "prereqResult";
  // Action Minder log browser
  public static final String CLEANUP            = "cleanUp";
  /**
   * CLEANUP_FAILED is CLEANUP plus the suffix "Failed", so a prefix test such as
   * "cleanUpFailed".startsWith(CLEANUP) returns true for both; only equals separates them.
   */
  public static final String CLEANUP_FAILED     = "cleanUpFailed";

  // Action Minder debug button
  public static final String DEBUG            = "debug";

  // Error Handling modes
  public static final String ERROR_HANDLING_EDIT_CHOICE      = "errorHandlingEditChoice";
  public static final String ERROR_HANDLING_INHERIT_VALUE    = "inherit";
  /**
   * These three are set from ErrorMode.toString() rather than from literals, so they are not
   * compile-time constants: they are computed when the interface is initialised, are not copied
   * into other classes, follow any change to ErrorMode's string form, and cannot be used as case
   * labels in a switch.
   */
  public static final String ERROR_HANDLING_STOP_VALUE       = ErrorMode.STOP_ON_ERROR.toString();
  public static final String ERROR_HANDLING_CONTINUE_VALUE   = ErrorMode.CONTINUE_ON_ERROR.toString();
  public static final String ERROR_HANDLING_SKIP_VALUE       = ErrorMode.SKIP_TARGET.toString();
  
  public static final String ENABLE                   = "enable";
  public static final String DISABLE                  = "disable";
  /**
   * DELETE holds "delete" while DELETE_PROCEDURE holds "deleteProcedure", so the two never compare
   * equal even though both name a deletion.
   */
  public static final String DELETE                   = "delete";
  public static final String INCIDENT                 = "incident";
  public static final String INSERT                   = "insert";
  public static final String IGNORE                   = "ignore";

  // Editor page constants
  public static final String EDIT_STEP               = "editStep";
  public static final String CHANGE_BLOCK            = "changeBlockEvent";
  /**
   * The two global job values contain spaces while UPDATE_AND_RETRY_GLOBAL_JOB is camel case; they
   * have to be compared as exact strings, since trimming inner spaces or splitting on them changes
   * the first two.
   */
  public static final String IGNORE_GLOBAL_JOB       = "ignore global job step";
  public static final String RETRY_GLOBAL_JOB        = "retry global job step";
  public static final String UPDATE_AND_RETRY_GLOBAL_JOB = "updateRetryGlobalJob";
  
  public static final String PROCEDURE_VIEW_MODE      = "procViewMode";
  /**
   * The only view-mode value declared in this interface.
   */
  public static final String PROCEDURE_MODE_NESTED    = "nested";
  
  public static final String VERSION_CHOICE           = "versionChoice"; 
  public static final String REVERT_NAME_INPUT        = "revertNameInput";  
   
  // Name of the variable that identifies the SUDO_COMMAND 
  public static final String VARIABLE_NAME            = "variableName";
  public static final String SUDO_COMMAND             = "sudoCommand";
  public static final String PAM_COMMAND              = "pamCommand";
  /**
   * A command word used as a value, unlike SUDO_COMMAND and PAM_COMMAND above, which are names.
   */
  public static final String DEFAULT_SUDO_COMMAND     = "sudo";
  
  /**
   * Field names and values do not line up exactly: RUNAS_USER_EDIT_INPUT holds "runAsEditInput"
   * without "User", NOTEMESSAGE_AREA_EDIT_INPUT holds "noteMessageEditInput" without "Area",
   * NOTIFICATION_PREPEND_INPUT ends in "Input" rather than "EditInput", and SHELL_TYPE_CHOICE is a
   * choice; look these up by value, not by name.
   */
  public static final String NAME_EDIT_INPUT          = "nameEditInput";
  public static final String DESC_EDIT_INPUT          = "descEditInput";
  public static final String SUDO_EDIT_INPUT          = "sudoEditInput";
  public static final String PAM_EDIT_INPUT           = "pamEditInput";
  public static final String STAGING_AREA_EDIT_INPUT  = "stagingAreaEditInput";
  public static final String NOTEMESSAGE_AREA_EDIT_INPUT  = "noteMessageEditInput";
  public static final String ENV_VAR_EDIT_INPUT       = "envVarEditInput";
  public static final String NOTIFICATION_PREPEND_INPUT = "notificationPrependInput";
  public static final String SHELL_COMMAND_EDIT_INPUT = "shellCommandEditInput";
  public static final String SHELL_TYPE_CHOICE        = "shellTypeChoice";
  public static final String RUNAS_USER_EDIT_INPUT    = "runAsEditInput";
  public static final String PROFILE_EDIT_INPUT       = "profileEditInput";

  public static final String NOTIFICATION_CHECK       = "notifyCheck";
  public static final String NOTIFICATION_STATUS_LIST = "notificationStatusList";
  
  /**
   * A semicolon is not a regex metacharacter, so String.split(NOTIFICATION_STATUS_DELIM) splits
   * "A;B;C" into three entries without quoting; with the default limit a trailing ";" adds no
   * empty last entry, since split drops trailing empty strings.
   */
  public static final String NOTIFICATION_STATUS_DELIM = ";";
  
  /**
   * Passed to String.split or replaceAll, "?" is a regex quantifier with nothing before it and
   * Pattern.compile rejects it, so it must be quoted, for example with Pattern.quote; "=" needs no
   * quoting.
   */
  public static final String PATH_QUESTION_MARK       = "?";
  public static final String PATH_EQUAL_SIGN          = "=";

  public static final String CREATE_NAV_BAR           = "createNavBar";
  public static final String CANCEL_CREATE            = "cancelCreate";
  
  // Editor dialog box constants
  public static final String STEP_PHASE_CHOICE       = "stepPhaseChoice";
  public static final String TYPE_CHOICE             = "typeChoice";
  public static final String ERROR_HANDLING_CHOICE   = "errorHandlingChoice";
  public static final String INSERT_PLACE_CHOICE     = "insertPlaceChoice";
  
  /**
   * The three positions are ordered like a comparison result, -1 before, 0 into and 1 after, so
   * the sign alone separates before from after and zero marks insertion inside the target. The
   * string names INSERT_BEFORE, INSERT_AFTER and INSERT_INTO below are separate values, and no
   * mapping between the two sets is declared here.
   */
  public static final int INSERT_POSITION_AFTER      = 1;
  public static final int INSERT_POSITION_BEFORE     = -1;
  public static final int INSERT_POSITION_INTO       = 0;
  
  public static final String PROC_NAME_INPUT         = "nameInput";
  public static final String DESCRIPTION_INPUT       = "descInput";

  public static final String CONDITION_INPUT         = "conditionInput";
  
  // EDITOR SUDO option name
  public static final String SUDO_CHECK              = "sudoCheck";
  
  public static final String INSERT_BEFORE           = "insertBefore";
  public static final String INSERT_AFTER            = "insertAfter";
  public static final String INSERT_INTO             = "insertInto";
 
  // Snapshot JSPs table columns
  public static final String SNAPSHOT_REFRESH        = "snapShotRefresh";
  /**
   * Only the components table has a bean name in this group; the other names are choices, inputs,
   * a radio button, a checkbox and two names for refresh and search.
   */
  public static final String COMPONENTS_TABLE        = "componentsTable";
  public static final String COMPONENTS_TABLE_BEAN   = "componentsTableBean";
  public static final String REVISION_CHOICE         = "revisionChoice";
  public static final String COMPONENT_SUBTYPE_CHOICE  = "compSubTypeChoice";
  public static final String MATURITY_CHOICE         = "maturityChoice";
  public static final String COMPONENT_STATUS_CHOICE  = "compStatusChoice";
  public static final String SELECT_COMPONENT_RADIO_BTN = "selectCompRadio";
  public static final String ALWAYS_USE_LATEST_REVISION_CHECK = "alwaysUseLatestRevisionCheck";
  public static final String REFERENCE_NAME_INPUT    = "referenceNameInput";
  public static final String FILENAME_INPUT          = "filenameInput";
  public static final String AUTHOR_INPUT            = "authorInput";
  public static final String PRODUCT_NAME_INPUT      = "productNameInput";
  public static final String COMPONENT_SEARCH        = "compSearch";
  
  // Snapshot add software to gold image dialog radio buttons
  public static final String RETAIN_COMPONENT_RADIO_BTN              = "retainCompRadio";
  public static final String SELECT_NEW_COMPONENT_RADIO_BTN          = "selectNewCompRadio";
  public static final String RETAIN_COMPONENT_VAR_RADIO_BTN          = "retainCompVarRadio";
  public static final String SELECT_NEW_COMPONENT_VAR_RADIO_BTN      = "selectNewCompVarRadio";
  public static final String SELECT_NEW_COMPONENT_VAR_PROP_RADIO_BTN = "selectNewCompVarPropRadio";
  public static final String RETAIN_DIR_RADIO_BTN                    = "retainDirRadio";
  public static final String SELECT_NEW_DIR_RADIO_BTN                = "selectNewDirRadio";
  public static final String RETAIN_DIR_VAR_RADIO_BTN                = "retainDirVarRadio";
  public static final String SELECT_NEW_DIR_VAR_RADIO_BTN            = "selectNewDirVarRadio";
  public static final String SELECT_NEW_DIR_VAR_PROP_RADIO_BTN       = "selectNewDirVarPropRadio";
  
  // registered Job Type and Registered Component Table
  public static final String JOB_TYPE_TABLE                       = "jobTypeTable";
  public static final String REGISTERED_COMPONENT_TYPE_TABLE      = "registeredComponentTypeTable";
  
  // HOST COMMAND privilege choice
  public static final String PRIVILEGE_CHOICE           = "privilegeChoice";
  // FILE TRANSFER privilege choices
  public static final String SOURCE_PRIVILEGE_CHOICE    = "sourcePrivilegeChoice";
  public static final String DEST_PRIVILEGE_CHOICE      = "destPrivilegeChoice";

   // privilege delegation providers
  public static final String PDP_MODE_CHOICE            = "pdpModeChoice";
  // FILE TRANSFER Target Type Choice
  public static final String SOURCE_TARGET_TYPE_CHOICE  = "srcTargetTypeChoice";
  public static final String DEST_TARGET_TYPE_CHOICE    = "destTargetTypeChoice";
  public static final String TL_CRED_USAGE              = "tlCredUsage";
  /**
   * The two values grouped with the source and destination target-type choices above.
   */
  public static final String TARGET_TYPE_CURRENT        = "currentTarget";
  public static final String TARGET_TYPE_SELECT         = "selectTarget";
  // Names for referencing the controls on the form
  public static final String EXECUTE_DIRECTIVE_CHECK    = "executeDirectiveCheck";
  public static final String DO_CLEANUP_CHECK           = "doCleanupCheck";

  // REGULAR AND DESTINATION
  public static final String PRIVILEGE_DETAIL_INPUT     = "privilegeDetailInput";
  public static final String SOURCE_PRIVILEGE_DETAIL_INPUT = "sourcePrivilegeDetailInput";
  public static final String DEST_PRIVILEGE_DETAIL_INPUT= "destPrivilegeDetailInput";
  // HOST COMMAND Step
  public static final String RUNAS_USER_INPUT           = "runasUserInput";
  // FILE TRANSFER Step
  public static final String SOURCE_RUNAS_USER_INPUT    = "sourceRunasUserInput";
  public static final String DEST_RUNAS_USER_INPUT      = "destRunasUserInput";
  // HOST COMMAND Step
  public static final String PROFILE_INPUT              = "profileInput";
  // FILE TRANSFER Step
  public static final String SOURCE_PROFILE_INPUT       = "sourceProfileInput";
  public static final String DEST_PROFILE_INPUT         = "destProfileInput";
  // FILE TRANSFER STEP
  public static final String SOURCE_TARGET_INPUT        = "srcTargetInput";
  public static final String SOURCE_DIRECTORY_INPUT     = "srcDirInput";
  public static final String DEST_TARGET_INPUT          = "destTargetInput";
  public static final String DEST_DIRECTORY_INPUT       = "destDirInput";
  public static final String ARCHIVE_COMMAND_INPUT      = "archiveCommandInput";
  public static final String RESTORE_COMMAND_INPUT      = "restoreCommandInput";
  public static final String FTP_TRANSFER_INPUT         = "ftpTransferInput";
  public static final String SKIP_ARCHIVE_INPUT         = "skipArchiveInput";
  
  // FILE TRANSFER Job Type Constants
  public static final String FILE_TRANSFER_JOBTYPE            = "PAFFileTransfer";
  public static final String SOURCE_TARGET                    = "source_target_name";
  public static final String SOURCE_DIRECTORY                 = "source_directory";
  public static final String SOURCE_FILE_LIST                 = "source_file_list";
  public static final String ARCHIVE_COMMAND                  = "archive_command";
  public static final String ARCHIVE_FILENAME                 = "archive_filename";
  public static final String DEST_TARGET                      = "dest_target_name";
  public static final String DEST_DIRECTORY                   = "destination_directory";
  public static final String RESTORE_COMMAND                  = "restore_command";
  public static final String FTP_TRANSFER                     = "ftp_transfer";
  public static final String SKIP_ARCHIVE                     = "skip_archive";  
  /**
   * Contains spaces and the "/" also held by PATH_SEPERATOR, so splitting a string on that
   * separator cuts this value in two.
   */
  public static final String PRIVILEGE_COMMAND                = "Privilege SUDO/PAM Command";

  // VOLUME CLONING Job Type Constants
  public static final String VOL_CLONING_JOBTYPE              = "VolCloning";
  /**
   * FILER_NAME and PARENT_VOLUME hold the same strings as VOL_CLONE_JOB_PARAMETER_FILER_NAME and
   * VOL_CLONE_JOB_PARAMETER_PARENT_VOL further down, so either name of each pair gives the same
   * key.
   */
  public static final String FILER_NAME                       = "filer_name";
  public static final String PRIV_USERNAME                    = "priv_username"; 
  public static final String PRIV_PASSWD                      = "priv_passwd"; 
  public static final String PARENT_VOLUME                    = "parent_volume"; 
  public static final String NEW_VOLUME                       = "new_volume"; 
  public static final String HOSTS                            = "hosts"; 
  public static final String FILER_COMMANDS                   = "filer_commands";
  public static final String INIT_TARGET_SEL                  = "initializeTargetSelection";
  /**
   * COLON and COMMA below are single characters with no regex meaning, so String.split accepts
   * them unquoted; "a:b:c".split(COLON) gives three parts.
   */
  public static final String COLON                            = ":";  
  public static final String PROCESS_SEL_TGT                  = "processSelectedTargets";
  public static final String TARGET_PROPERTIES_TABLE          = "targetPropertiesTable";
  public static final String PROCEDURE_VARIABLES_TABLE        = "procedureVariablesTable";
  public static final String PROCEDURE_VARIABLES_BEAN         = "procedureVariablesBean";

  // HOST STEP constants
  // Host Step command type choice
  public static final String COMMAND_TYPE_CHOICE        = "commandTypeChoice";
  public static final String HS_TYPE_COMMAND            = "command";
  public static final String HS_TYPE_SCRIPT             = "script";
  // Host Step text fields
  public static final String COMMAND_INPUT              = "commandInput";
  public static final String ARGUMENTS_INPUT            = "argumentsInput";
  public static final String SCRIPT_INPUT               = "scriptInput";
  public static final String INTERPRETER_INPUT          = "interpreterInput";
  public static final String INSTRUCTION_INPUT          = "instructionInput";
  // Target Types choice:
  public static final String TARGET_LIST_CHOICE         = "targetListChoice";
  
  // Group Types table
  public static final String GROUP_TYPES_TABLE          = "groupTypesTable";
  public static final String GROUP_NAME_CH              = "groupName";
  // Column header used for the grouping type value
  public static final String GROUP_PROCEDURE_CH         = "groupDescription";
  // Group Type form value
  public static final String GROUP_TYPE_FORM_VALUE      = "groupType";
  // Name of the Volume Cloning Group Type
  public static final String VOLCLONING_GROUP_TYPE      = "VolCloningGroup";

  /**
   * One string whose segments are joined by the same "/" as PATH_SEPERATOR; split on that
   * separator it gives six segments, with no empty first entry since it has no leading slash, and
   * several segments contain spaces.
   */
  public static final String VOLCLONING_DIRECTIVE_PATH_NAME = "Directives/Oracle Directives/NetApp Cloning/10.2.0.3.0/Unix/New Volume Mounting";

  // Confirmation page constants
  public static final String CONFIRM_RETRY_INSTANCE_YES             = "CONFIRM_RETRY_INSTANCE_YES";
  public static final String CONFIRM_RETRY_INSTANCE_NO              = "CONFIRM_RETRY_INSTANCE_NO";
  public static final String CONFIRM_DELETE_PROCEDURE_YES           = "CONFIRM_DELETE_PROCEDURE_YES";
  public static final String CONFIRM_DELETE_PROCEDURE_NO            = "CONFIRM_DELETE_PROCEDURE_NO";  
  public static final String CONFIRM_PURGE_PROCEDURES_YES           = "CONFIRM_PURGE_PROCEDURES_YES";
  public static final String CONFIRM_PURGE_PROCEDURES_NO            = "CONFIRM_PURGE_PROCEDURES_NO";
  public static final String CONFIRM_PURGE_INSTANCES_YES            = "CONFIRM_PURGE_INSTANCES_YES";
  public static final String CONFIRM_PURGE_INSTANCES_NO             = "CONFIRM_PURGE_INSTANCES_NO";  
  public static final String CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_YES           = "CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_YES";
  public static final String CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_NO            = "CONFIRM_DELETE_PROCEDURE_RECYCLE_BIN_NO";  
  public static final String CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_YES            = "CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_YES";
  public static final String CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_NO             = "CONFIRM_DELETE_INSTANCE_RECYCLE_BIN_NO";
  public static final String CONFIRM_DELETE_INSTANCE_YES            = "CONFIRM_DELETE_INSTANCE_YES";
  public static final String CONFIRM_DELETE_INSTANCE_NO             = "CONFIRM_DELETE_INSTANCE_NO";
  public static final String CONFIRM_ABORT_INSTANCE_YES             = "CONFIRM_ABORT_INSTANCE_YES";
  public static final String CONFIRM_ABORT_INSTANCE_NO              = "CONFIRM_ABORT_INSTANCE_NO";
  public static final String CONFIRM_DELETE_STEP_YES                = "CONFIRM_DELETE_STEP_YES";
  public static final String CONFIRM_DELETE_STEP_NO                 = "CONFIRM_DELETE_STEP_NO";  
  public static final String CONFIRM_CANCEL_EDIT_PROCEDURE_YES      = "CONFIRM_CANCEL_EDIT_PROCEDURE_YES";
  public static final String CONFIRM_CANCEL_EDIT_PROCEDURE_NO       = "CONFIRM_CANCEL_EDIT_PROCEDURE_NO";
  public static final String CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_YES = "CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_YES";
  public static final String CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_NO  = "CONFIRM_CANCEL_CREATE_LIKE_PROCEDURE_NO";
  public static final String CONFIRM_CANCEL_CREATE_YES              = "CONFIRM_CANCEL_CREATE_YES";
  public static final String CONFIRM_CANCEL_CREATE_NO               = "CONFIRM_CANCEL_CREATE_NO";
  public static final String CONFIRM_IGNORE_YES                     = "CONFIRM_IGNORE_YES";
  public static final String CONFIRM_IGNORE_NO                      = "CONFIRM_IGNORE_NO";
  public static final String CONFIRM_IGNORE_GLOBAL_JOB_YES          = "CONFIRM_IGNORE_GLOBAL_JOB_YES";
  public static final String CONFIRM_IGNORE_GLOBAL_JOB_NO           = "CONFIRM_IGNORE_GLOBAL_JOB_NO";
  public static final String CONFIRM_PAR_DEPLOY_YES                 = "CONFIRM_PAR_DEPLOY_YES";
  public static final String CONFIRM_PAR_DEPLOY_NO                  = "CONFIRM_PAR_DEPLOY_NO";
  
  /**
   * All thirteen help topics hold the same topic string, so they all resolve to one topic; each is
   * still a separate field, so one can be pointed elsewhere without touching the rest.
   */
  public static final String HELP_TOPIC_ABORT_INSTANCE              = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_DELETE_INSTANCE             = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_CANCEL_CREATE_STEP          = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_DELETE_STEP                 = "paf_cs_confirmation_page";  
  public static final String HELP_TOPIC_CANCEL_EDIT_PROCEDURE       = "paf_cs_confirmation_page";    
  public static final String HELP_TOPIC_IGNORE_GLOBAL_JOB_STEP      = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_IGNORE_STEP                 = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_IGNORE_JOB_STEP             = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_DELETE_PROCEDURE            = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_PURGE_ALL                   = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_PERMANENT_DELETE            = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_PAR_DEPLOY                  = "paf_cs_confirmation_page";
  public static final String HELP_TOPIC_RETRY_INSTANCE              = "paf_cs_confirmation_page";
  
  // Status Page constants
  // Status Applied Procedures table
  public static final String STATUS_JOBS_TABLE          = "jobsTable";
  public static final String STATUS_JOBS_TABLE_BEAN     = "jobsTableBean";
  public static final String JOB_EXECUTION_GUID_CH      = "jobExecutionGUID";
  public static final String JOB_NAME_CH                = "jobName";
  public static final String JOB_NAME_ORIGINAL_CH       = "jobOriginalName";
  public static final String JOB_TYPE_CH                = "jobType";
  public static final String JOB_DESCRIPTION_CH         = "jobDescription";
  public static final String JOB_OWNER_CH               = "owner";
  // status status table
  // target type
  public static final String TARGET_TYPE_CH             = "targetType";
  /**
   * JOB_GUID_FORM_VALUE equals JOB_GUID_CH and JOB_EXECUTION_GUID_FORM_VALUE equals
   * JOB_EXECUTION_GUID_CH, so for both GUIDs the form value and the column key are the same
   * string.
   */
  public static final String JOB_GUID_FORM_VALUE        = "jobGUID";
  public static final String JOB_EXECUTION_GUID_FORM_VALUE   = "jobExecutionGUID";
  public static final String STEP_STATUS_DESTINATION    = "statusDestination";
  // PAF Job name delimiter is '..._' (as a regular expression)
  public static final String JOB_NAME_DELIM_LONG        = "\\.\\.\\.\\_";
  public static final String JOB_NAME_DELIM             = "_";
  // Job name length limits
  public static final int JOB_NAME_MAX                 = 64;
  public static final int JOB_NAME_PREFIX_MAX          = 31;
  public static final int JOB_NAME_START_IDX           = 0;
  public static final int JOB_NAME_END_IDX             = 28;
  public static final String JOB_NAME_ELLIPSES          = "...";
  
  public static final String STATUS_FILTER_CHOICE       = "statusFilterChoice";
  // Status Status table
  public static final String STEP_STATUS_TARGETS_TABLE  = "targetsTable";
  public static final String STEP_STATUS_TARGETS_TABLE_BEAN = "targetsTableBean";
  public static final String TARGET_CH                  = "targetName";
  public static final String JOB_GUID_CH                = "jobGUID";
  public static final String JOB_STATUS_CH              = "jobStatus";
  public static final String JOB_STATUS_CODE_CH         = "jobStatusCode";
  /**
   * Step status, its code and its reason code follow the same display, code and reason split as
   * the instance columns above, but under different keys, so a row built for one table does not
   * answer lookups made with the other's keys.
   */
  public static final String STEP_STATUS_CH             = "stepStatus";
  public static final String STEP_STATUS_CODE_CH        = "stepStatusCode";
  public static final String STEP_STATUS_REASON_CODE_CH = "stepReasonCode";
  public static final String NOTE_CH                    = "note";
  public static final String INSTRUCTION_CH             = "instruction";
  // Form values
  public static final String STATE_GUID_FORM_VALUE      = "stateGUID";
  public static final String EXECUTION_GUID_FORM_VALUE  = "executionGUID";
  public static final String INSTANCE_GUID_FORM_VALUE   = "instanceGUID";
  /**
   * The bare string "guid", unlike the prefixed GUID names beside it, so it matches any other
   * field or parameter that is also named just "guid".
   */
  public static final String INSTANCE_STEP_GUID_FORM_VALUE = "guid";
  
  // Status page dialogs input fields
  public static final String STATUS_INSTRUCTION_INPUT  = "statusManualInstInput";
  public static final String NOTE_INPUT                = "noteInput";
    
  // Global Confirm form value
  public static final String GLOBAL_CONFIRM            = "globalConfirm";
  // For Triggering the disable event
  public static final String PROCEDURE_GUID_PARAM      = "procedureGUID";
  
  // For identifying the step that has to be skipped
  public static final String STEP_GUID_PARAM           = "stepGUID";
  
  // Type of procedure that is run
  public static final String PROC_TYPE_PARAM           = "procType";
  
  // Prereq only procedures ... should not attempt view mode
  public static final String PATCH_PREREQUISITES       = "PatchPrerequisites";
  // For default procedures
  public static final String PROC_TYPE_DEFAULT         = "default";
  // For AS Provisioning
  public static final String PROC_TYPE_ASPROV          = "AS Provisioning";
  // For SIDB Provisioning
  public static final String PROC_TYPE_SIDBPROV        = "SIDB";
  // For RAC Provisioning
  public static final String PROC_TYPE_RACPROV         = "RACPROV";
  // For Extend Cluster
  public static final String PROC_TYPE_EXTEND_CLUSTER  = "EC";
  // EC Servlet url
  public static final String APP_URL_EXTEND_CLUSTER    = "ec/ExtendCluster";
  
  // For Patching Deployments
  public static final String PROC_TYPE_PATCH           = "PatchOracleSoftware";

  // Done/Retry/Abort Differentiaded Parameter
  public static final String RETRY_DIFF_PARAM          = "retryDiffParam";
  
  // Non-breaking space for display purposes in edit page
  public static final String NB_SPACE                  = "\u00a0";
  
   // upload form
  public static final String UPLOAD_CRITERIA_RADIO_BUTTON		       = "uploadCriteria";
  /**
   * The mechanism values "localMachine" and "remoteMachine" belong to this name, and the host
   * name, file name and wallet password each come as an input name paired with a separate value
   * name.
   */
  public static final String UPLOAD_CRITERIA_VALUE_NAME		               = "uploadMechanism";
  public static final String UPLOAD_CRITERIA_VALUE_LOCAL		       = "localMachine";
  public static final String UPLOAD_CRITERIA_VALUE_REMOTE		       = "remoteMachine";
  /**
   * The value says target while the field name says host; requests carry the value, so go by
   * "targetNameInput".
   */
  public static final String HOSTNAME_INPUT                                    = "targetNameInput";  
  public static final String HOSTNAME_INPUT_VALUE			       = "targetNameValue";
  /**
   * Differs from FILENAME_INPUT ("filenameInput") in the snapshot group only by the case of one
   * letter; String.equals keeps them apart, but equalsIgnoreCase would treat them as one.
   */
  public static final String SOURCE_FILENAME_INPUT			       = "fileNameInput";
  public static final String FILENAME_INPUT_VALUE			       = "fileNameValue";
  public static final String ORAWALLET_PWD_INPUT   		               = "oraWalletPwdInput";
  public static final String ORAWALLET_PWD_VALUE                               = "oraWalletPwdValue";
  public static final String FILE_UPLOAD_INPUT				       = "fileUploadInput";
  public static final String FILE_UPLOAD                                       = "fileUpload";
  public static final String TOGGLE_UPLOAD_MECHANISM                           = "toggleUploadMechanism";
  public static final String HOSTNAME_SELECTED_EVENT                           = "hostNameSelected";
  /**
   * PAR_PATH ("parFilePath") and PAR_PATH_FORM_VALUE ("parPath") are distinct strings, so one
   * cannot be read in place of the other.
   */
  public static final String PAR_PATH                                          = "parFilePath";
  public static final String PAR_FILE_BEAN                                     = "parFileBean";
  public static final String FORCE_UPLOAD_CHECK                                = "forceUploadCheck";
  public static final String PAR_PATH_FORM_VALUE                               = "parPath";
  public static final String DEPLOY                                            = "deploy";
  public static final String  DAEMON_INTERVAL_CHOICE                           = "daemonIntervalChoice";

  // Daemon Service Page Constants
  public static final String START_DAEMON                                      = "startDaemon";
  public static final String STOP_DAEMON                                       = "stopDaemon";
  public static final String RESTART_DAEMON                                    = "restartDaemon";

  // Volume Cloning Prereqs Parameters
  public static final String SINGLE                                              = "SINGLE";
  public static final String COMMA                                               = ",";
  public static final String FILER_TARGET                                        = "netapp_filer";
  public static final String AGENTHOST                                           = "AgentHost";
  public static final String VOL_CLONE_JOB_PARAMETER_FILER_NAME                  = "filer_name";
  public static final String VOL_CLONE_JOB_PARAMETER_PARENT_VOL                  = "parent_volume";

  // Constants for establishing the IP address and Volume Type of Filer
  public static final String FILER_IP_METRIC_NAME      = "NetworkInterfaces";
  public static final String FILER_IP_METRIC_COL       = "IpAddress";
  public static final String VOL_TYPE_METRIC_NAME      = "Volumes";
  public static final String VOL_TYPE_METRIC_COL       = "VolumeTypeString";
  public static final String FLEXIBLE_VOLUME           = "Flexible Volume";
  
  // Source Page Property denoting that Source Page is PAF
  public static final String PAF_SOURCE_PAGE_PROPERTY     = "paf";
  
  // JSP checkbox corresponding to start in debug mode
  public static final String PAF_RETRY_CHKBOX_NAME   = "debugChBox";
  // value to be passed to the request if start in debug mode has been selected.
  public static final String PAF_RETRY_CHKBOX_VALUE  = "debug";
  // flag indicating whether debug chkbox should be displayed.
  public static final String PAF_RETRY_SHOW_CHKBOX = "showDebugChkBox";
  /**
   * The retry debug checkbox and the stop-all and delete-instances checkboxes each come as a name
   * and a value; the debug value equals DEBUG, while "stopAll" and "deleteInst" match no other
   * field in this interface.
   */
  public static final String PAF_STOP_ALL_CHKBOX_NAME   = "stopAllChkBox";
  public static final String PAF_STOP_ALL_CHKBOX_VALUE  = "stopAll";
  public static final String PAF_DELETE_INSTANCES_CHKBOX_NAME   = "deleteInstChkBox";
  public static final String PAF_DELETE_INSTANCES_CHKBOX_VALUE  = "deleteInst";

} /* end class PAConstants */
