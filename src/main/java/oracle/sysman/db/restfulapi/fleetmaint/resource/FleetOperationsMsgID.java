/*
 * Declares the string keys that name fleet operation messages, with each field holding its own
 * name as text. FleetOperationsMsg uses these fields as the left column of its key-to-text table,
 * so a caller passes a field such as INVALID_PAYLOAD to the bundle to get its text. The fields are
 * public static and not final, so they are not compile-time constants: every use reads the field
 * at run time. The key that FleetOperationsMsg stores is the value the field held when that class
 * was initialised. The class declares no methods or constructors of its own.
 */
package oracle.sysman.db.restfulapi.fleetmaint.resource;

/*
 * This class represents message IDs unique for Fleet operations DB REST APIs.
 */


public class  FleetOperationsMsgID
{
	 /**
	  * The INTERNAL_ERROR text puts its {0} argument directly after the exclamation mark with no
	  * space. An argument " x" therefore renders as "Error occurred! x, Please refer OMS logs".
	  */
	 public static String INTERNAL_ERROR = "INTERNAL_ERROR";
     public static String INVALID_PAYLOAD = "INVALID_PAYLOAD";
     public static String INVALID_JSON_PAYLOAD = "INVALID_JSON_PAYLOAD";
     public static String TARGET_EDITION_ERROR = "TARGET_EDITION_ERROR";
     /**
      * VALIDATIONS_RUNNING and TARGET_UNDER_MAINTENANCE map to texts that end in a colon and a
      * space with no placeholder. MAINTENANCE_WINDOW_VALIDATION and MAINTENANCE_WINDOW_OPERATION
      * below use similar wording with {0} for the targets.
      */
     public static String VALIDATIONS_RUNNING = "VALIDATIONS_RUNNING";
     public static String TARGET_UNDER_MAINTENANCE = "TARGET_UNDER_MAINTENANCE";
     public static String INVALID_IMAGE = "INVALID_IMAGE";
     public static String DIFFERENT_PLATFORMS = "DIFFERENT_PLATFORMS";
	 public static String MANDATORY_INPUT_VALIDATION_FAILED = "MANDATORY_INPUT_VALIDATION_FAILED";
     public static String MAINTENANCE_WINDOW_VALIDATION = "MAINTENANCE_WINDOW_VALIDATION";
     public static String MAINTENANCE_WINDOW_OPERATION = "MAINTENANCE_WINDOW_OPERATION";
     /**
      * TARGET_NOT_RUNNING_ON_NODE takes two arguments by index, the target and then the node.
      * STANDBY_NOT_PATCHED_AT_SAME_LEVEL likewise uses {0} and {1}.
      */
     public static String TARGET_NOT_RUNNING_ON_NODE = "TARGET_NOT_RUNNING_ON_NODE";
     /**
      * The three DG_ROLE keys split the role check by outcome. The SHOULD_BE_STANDBY and
      * SHOULD_BE_PRIMARY texts name the dataguardRole value required, and the NOT_APPLICABLE text
      * asks for no dataguardRole at all. None of the three takes an argument.
      */
     public static String DG_ROLE_SHOULD_BE_STANDBY = "DG_ROLE_SHOULD_BE_STANDBY";
     public static String DG_ROLE_SHOULD_BE_PRIMARY = "DG_ROLE_SHOULD_BE_PRIMARY";
     public static String DG_ROLE_NOT_APPLICABLE = "DG_ROLE_NOT_APPLICABLE";
     public static String TARGET_NOT_IN_EM = "TARGET_NOT_IN_EM";
     public static String NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES = "NODE_LIST_APPLICABLE_FOR_ROLLING_PATCHES";
     public static String INVALID_ROLLING_VALUE = "INVALID_ROLLING_VALUE";
     /**
      * This key's text is the same sentence that BACKEND_VALIDATIONS is first paired with in the
      * bundle. BACKEND_VALIDATIONS is paired again later with the label "Backend validations", and
      * that later text is what a lookup returns.
      */
     public static String BACKEND_VALIDATION_DP_SUBMITTED = "BACKEND_VALIDATION_DP_SUBMITTED";
     public static String BACKEND_VALIDATIONS = "BACKEND_VALIDATIONS";
     public static String OPERATION_NOT_COMPLETED = "OPERATION_NOT_COMPLETED";
     public static String CHECK_OMS_LOG = "CHECK_OMS_LOG";
     /**
      * The update and rollback keys each take one argument at {0} after a colon, unlike
      * DEPLOY_ERROR, whose text stops at the colon.
      */
     public static String ERROR_OCCURED_IN_UPDATE_OPERATION = "ERROR_OCCURED_IN_UPDATE_OPERATION";
     public static String ERROR_OCCURED_IN_ROLLBACK_OPERATION = "ERROR_OCCURED_IN_ROLLBACK_OPERATION";
     public static String DESTINATION_CDB_UNDO_ENABLED = "DESTINATION_CDB_UNDO_ENABLED";
     public static String DESTINATION_CDB_TARGET_MANDATORY = "DESTINATION_CDB_TARGET_MANDATORY";
     public static String STANDBY_NOT_PATCHED_AT_SAME_LEVEL = "STANDBY_NOT_PATCHED_AT_SAME_LEVEL";
     public static String TARGET_NOT_SUBSCRIBED_TO_IMAGE = "TARGET_NOT_SUBSCRIBED_TO_IMAGE";
     public static String TARGET_NOT_FOUND = "TARGET_NOT_FOUND";
     /**
      * PURPOSE_NOT_FOUND has two bundle rows. The later one, asking to check the target type and
      * other mandatory values, is the text returned.
      */
     public static String PURPOSE_NOT_FOUND = "PURPOSE_NOT_FOUND";
     public static String DIFFERENT_PATCH_PLATFORMS = "DIFFERENT_PATCH_PLATFORMS";
     public static String OLD_CLUSTER_VERSION = "OLD_CLUSTER_VERSION";
     public static String DIFFERENT_STANDBY_TYPE = "DIFFERENT_STANDBY_TYPE";
     public static String SKIP_DEPLOY = "SKIP_DEPLOY";
     public static String CHECK_LOGS = "CHECK_LOGS";
     public static String DEPLOY_ERROR = "DEPLOY_ERROR";
     public static String NO_ELIGIBLE_TARGET_FOUND = "NO_ELIGIBLE_TARGET_FOUND";
     public static String GENERATE_REPORT_SUCCESS = "GENERATE_REPORT_SUCCESS";
     public static String INCORRECT_FORMAT="INCORRECT_FORMAT";
     public static String DB_TARGET_HOME_NOT_RELATED = "DB_TARGET_HOME_NOT_RELATED";
     public static String ARU_ID_NOT_FOUND = "ARU_ID_NOT_FOUND";
     public static String ERROR_VALIDATING_HOME_ASSOCAITED_WITH_AGENT = "ERROR_VALIDATING_HOME_ASSOCAITED_WITH_AGENT";
     public static String TARGET_SUBSCRIBED_TO_BOTH_IMAGE_TYPES = "TARGET_SUBSCRIBED_TO_BOTH_IMAGE_TYPES";
     public static String FPP_PREREQS_MODE_MISMATCH_ERROR = "FPP_PREREQS_MODE_MISMATCH_ERROR";
     public static String TARGET_SUBMISSION_CANCELLED= "TARGET_SUBMISSION_CANCELLED";
     /**
      * The FPP_INVALID_WORKING_COPY text states the workingcopy rule: alphanumerics and underscore
      * only, at most 255 characters. The FPP_WORKING_COPY_MISSING text requires workingCopyPrefix
      * or workingcopy.
      */
     public static String FPP_INVALID_WORKING_COPY = "FPP_INVALID_WORKING_COPY";
     public static String FPP_WORKING_COPY_MISSING = "FPP_WORKING_COPY_MISSING";
     /**
      * ORACLE_HOME_PATH_VALIDATION_FAILED and WORKING_DIRECTORY_LOCATION_VALIDATION_FAILED put the
      * offending variable at {0}. GRID_HOME_PATH_VALIDATION_FAILED takes no argument and names
      * %ORACLE_BASE% in its text.
      */
     public static String ORACLE_HOME_PATH_VALIDATION_FAILED = "ORACLE_HOME_PATH_VALIDATION_FAILED";
     public static String GRID_HOME_PATH_VALIDATION_FAILED = "GRID_HOME_PATH_VALIDATION_FAILED";
     public static String WORKING_DIRECTORY_LOCATION_VALIDATION_FAILED = "WORKING_DIRECTORY_LOCATION_VALIDATION_FAILED";
     public static String VARIABLE_IN_HOME_PATH_NOT_RESOLVED = "VARIABLE_IN_HOME_PATH_NOT_RESOLVED";
     public static String INPUT_FORMAT_INCORRECT = "INPUT_FORMAT_INCORRECT";
     public static String MANDATORY_INPUT_NOT_SPECIFIED = "MANDATORY_INPUT_NOT_SPECIFIED";
     /**
      * The DEPLOY_CDB and ATTACH_CDB keys map to matching texts, with one key for the target name
      * and one for the target type, so both operations share the wording under separate keys.
      */
     public static String DEPLOY_CDB_DATA_OR_TARGET_NAME = "DEPLOY_CDB_DATA_OR_TARGET_NAME";
     public static String DEPLOY_CDB_DATA_OR_TARGET_TYPE = "DEPLOY_CDB_DATA_OR_TARGET_TYPE";
     public static String ATTACH_CDB_DATA_OR_TARGET_NAME = "ATTACH_CDB_DATA_OR_TARGET_NAME";
     public static String ATTACH_CDB_DATA_OR_TARGET_TYPE = "ATTACH_CDB_DATA_OR_TARGET_TYPE";
     public static String PROCEDURE_NAME_LENGTH_EXCEED = "PROCEDURE_NAME_LENGTH_EXCEED";
     public static String PDBS_ASSOCIATED_WITH_DIFF_CDBS = "PDBS_ASSOCIATED_WITH_DIFF_CDBS";
     public static String CDB_TARGET_GUIDS_NOT_FOUND = "CDB_TARGET_GUIDS_NOT_FOUND";
     public static String ERROR_CRED_FETCH = "ERROR_CRED_FETCH";
     /**
      * INVALID_CRED takes the credential kind at {0}. Its text gives the expected form as name and
      * owner joined by a colon.
      */
     public static String INVALID_CRED = "INVALID_CRED";
     public static String INVALID_TARGET = "INVALID_TARGET";
     public static String INVALID_CDB_TARGET = "INVALID_CDB_TARGET";
     public static String FORCE_CDB_DELETE = "FORCE_CDB_DELETE";
     /**
      * This key is declared last, while its bundle row sits beside the update and rollback rows.
      * The order of keys in either file does not affect lookup, which matches by string value.
      */
     public static String ERROR_OCCURED_IN_LISTENER_OPERATION = "ERROR_OCCURED_IN_LISTENER_OPERATION";
     /** Keys of the messages that the fuller bundle holds for the validations and lookups. */
     public static String DESTINATION_CDB_TARGET_VALIDATION = "DESTINATION_CDB_TARGET_VALIDATION";
     /**
      * These keys are looked up through ResourceBundle like the rest. If no bundle in the chain
      * has a key, getString and getObject throw MissingResourceException instead of returning
      * null.
      */
     public static String DESTINATION_CDB_TARGET_VALIDATION_FAILURE = "DESTINATION_CDB_TARGET_VALIDATION_FAILURE";
     public static String DESTINATION_CDB_TARGET_VALIDATION_SUCCESS = "DESTINATION_CDB_TARGET_VALIDATION_SUCCESS";
     public static String DESTINATION_CDB_UNDO_VALIDATION = "DESTINATION_CDB_UNDO_VALIDATION";
     public static String DESTINATION_CDB_UNDO_VALIDATION_FAILURE = "DESTINATION_CDB_UNDO_VALIDATION_FAILURE";
     public static String DESTINATION_CDB_UNDO_VALIDATION_SUCCESS = "DESTINATION_CDB_UNDO_VALIDATION_SUCCESS";
     public static String DEST_PDB_NOT_UNIQUE_FOR_DEST_CDB = "DEST_PDB_NOT_UNIQUE_FOR_DEST_CDB";
     /**
      * The DIRECT_UPGRADE keys pair a validation name with SUPPORTED and NOT_SUPPORTED outcomes
      * rather than the _SUCCESS and _FAILURE suffixes used by other validation names.
      */
     public static String DIRECT_UPGRADE_NOT_SUPPORTED = "DIRECT_UPGRADE_NOT_SUPPORTED";
     public static String DIRECT_UPGRADE_SUPPORTED = "DIRECT_UPGRADE_SUPPORTED";
     public static String DIRECT_UPGRADE_VALIDATION = "DIRECT_UPGRADE_VALIDATION";
     public static String ERROR_MISSING_WC_PREFIX = "ERROR_MISSING_WC_PREFIX";
     public static String ERROR_OCCURED_CHECK_ARCHIVELOG_ENABLED_TARGETS = "ERROR_OCCURED_CHECK_ARCHIVELOG_ENABLED_TARGETS";
     public static String ERROR_OCCURED_CHECK_TDE_ENABLED_TARGETS = "ERROR_OCCURED_CHECK_TDE_ENABLED_TARGETS";
     public static String ERROR_OCCURED_GENERATE_SID = "ERROR_OCCURED_GENERATE_SID";
     public static String ERROR_OCCURED_GETTING_COMPONENT_MANAGER = "ERROR_OCCURED_GETTING_COMPONENT_MANAGER";
     public static String ERROR_OCCURED_GET_ELIGIBLE_CDBS_FOR_ATTACH = "ERROR_OCCURED_GET_ELIGIBLE_CDBS_FOR_ATTACH";
     public static String ERROR_OCCURED_GET_SUSPENDED_JOB_DETAILS = "ERROR_OCCURED_GET_SUSPENDED_JOB_DETAILS";
     public static String ERROR_OCCURED_IN_ROLLBACK_PDB_OPERATION = "ERROR_OCCURED_IN_ROLLBACK_PDB_OPERATION";
     public static String ERROR_OCCURED_QUERY_DEPENDENT_TARGET_OPERATIONS = "ERROR_OCCURED_QUERY_DEPENDENT_TARGET_OPERATIONS";
     public static String ERROR_OCCURED_QUERY_PARENT_TARGET_OPERATIONS = "ERROR_OCCURED_QUERY_PARENT_TARGET_OPERATIONS";
     public static String ERROR_OCCURED_QUERY_TARGET_INFORMATION = "ERROR_OCCURED_QUERY_TARGET_INFORMATION";
     public static String ERROR_OCCURED_QUERY_TARGET_INSTANCES = "ERROR_OCCURED_QUERY_TARGET_INSTANCES";
     public static String ERROR_OCCURED_QUERY_TARGET_OPERATIONS = "ERROR_OCCURED_QUERY_TARGET_OPERATIONS";
     public static String ERROR_OCCURED_VALIDATE_PDB = "ERROR_OCCURED_VALIDATE_PDB";
     public static String EXADATA_PATCHING_FEATURE_DISABLED = "EXADATA_PATCHING_FEATURE_DISABLED";
     public static String FPP_CLIENT_DETAILS_NOT_FOUND = "FPP_CLIENT_DETAILS_NOT_FOUND";
     public static String FPP_SERVER_DETAILS_NOT_FOUND = "FPP_SERVER_DETAILS_NOT_FOUND";
     public static String INVALID_FPP_SERVER_VERSION = "INVALID_FPP_SERVER_VERSION";
     public static String INVALID_OPTION_ROLLBACK = "INVALID_OPTION_ROLLBACK";
     public static String INVALID_SCHEDULE_OPTIONS = "INVALID_SCHEDULE_OPTIONS";
     /**
      * For LISTENER_EXISTENCE, STANDBY_PATCH_LEVEL, TARGET_EXISTENCE and TARGET_HOMEGENITY, only
      * the base validation key and its _SUCCESS form are declared here.
      */
     public static String LISTENER_EXISTENCE_VALIDATION = "LISTENER_EXISTENCE_VALIDATION";
     public static String LISTENER_EXISTENCE_VALIDATION_SUCCESS = "LISTENER_EXISTENCE_VALIDATION_SUCCESS";
     public static String LISTENER_NOT_IN_EM = "LISTENER_NOT_IN_EM";
     public static String PROCEDURE_NAME_LENGTH_VALIDATION = "PROCEDURE_NAME_LENGTH_VALIDATION";
     public static String PROCEDURE_NAME_LENGTH_VALIDATION_FAILURE = "PROCEDURE_NAME_LENGTH_VALIDATION_FAILURE";
     public static String PROCEDURE_NAME_LENGTH_VALIDATION_SUCCESS = "PROCEDURE_NAME_LENGTH_VALIDATION_SUCCESS";
     public static String STANDBY_PATCH_LEVEL_VALIDATION = "STANDBY_PATCH_LEVEL_VALIDATION";
     public static String STANDBY_PATCH_LEVEL_VALIDATION_SUCCESS = "STANDBY_PATCH_LEVEL_VALIDATION_SUCCESS";
     public static String TARGET_EXISTENCE_VALIDATION = "TARGET_EXISTENCE_VALIDATION";
     public static String TARGET_EXISTENCE_VALIDATION_SUCCESS = "TARGET_EXISTENCE_VALIDATION_SUCCESS";
     public static String TARGET_HOMEGENITY_VALIDATION = "TARGET_HOMEGENITY_VALIDATION";
     public static String TARGET_HOMEGENITY_VALIDATION_SUCCESS = "TARGET_HOMEGENITY_VALIDATION_SUCCESS";
     public static String TARGET_SUBSCRIPTION_VALIDATION = "TARGET_SUBSCRIPTION_VALIDATION";
     public static String TARGET_SUBSCRIPTION_VALIDATION_FAILURE = "TARGET_SUBSCRIPTION_VALIDATION_FAILURE";
     public static String TARGET_SUBSCRIPTION_VALIDATION_SUCCESS = "TARGET_SUBSCRIPTION_VALIDATION_SUCCESS";
     public static String TARGET_TYPE_NOT_FOUND = "TARGET_TYPE_NOT_FOUND";
     public static String UNABLE_TO_FETCH_DESTINATION_CDB_DETAILS = "UNABLE_TO_FETCH_DESTINATION_CDB_DETAILS";
     public static String UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_GUID = "UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_GUID";
     public static String UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_LOCATION = "UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_LOCATION";
     public static String UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_VERSION = "UNABLE_TO_FETCH_DESTINATION_ORACLE_HOME_VERSION";
     public static String UNABLE_TO_FETCH_PDB_SOURCE_CDB_DETAILS = "UNABLE_TO_FETCH_PDB_SOURCE_CDB_DETAILS";
     public static String UNABLE_TO_FETCH_SOURCE_ORACLE_HOME_DETAILS = "UNABLE_TO_FETCH_SOURCE_ORACLE_HOME_DETAILS";
     /**
      * A key added to this list also needs a row in a bundle before a lookup for it can succeed.
      * Because lookup compares exact, case-sensitive strings, callers should pass the field rather
      * than retyping its text.
      */
     public static String UNABLE_TO_SET_TARGETS = "UNABLE_TO_SET_TARGETS";
}
