/*
 * Holds only public string constants, grouped by operation: password prompts, shared errors,
 * export, import, resecure, recovery and the import-config command. The value, not the field name,
 * is the key that has to match wherever these keys are used. They are static final String
 * compile-time constants, so Java copies their values into every class that uses them. A changed
 * value therefore reaches only the callers that are recompiled.
 */
package oracle.sysman.emctl.oms;

/**
 * No state or methods; the class is just a shared place for key strings, so nothing needs to be
 * instantiated.
 */
public class HAConfigMsgID {

    // prompts
    public static final String SYSMAN_PWD_PROMPT = "SYSMAN_PWD_PROMPT";
    public static final String AGENT_REG_PWD_PROMPT = "AGENT_REG_PWD_PROMPT";

    // common messages
    public static final String SYSMAN_PWD_INVALID = "SYSMAN_PWD_INVALID";
    public static final String MISSING_ORACLE_HOME = "MISSING_ORACLE_HOME";
    public static final String CONN_TO_REPOS_FAILED = "CONN_TO_REPOS_FAILED";
    public static final String FAILED_CHECK_LOG = "FAILED_CHECK_LOG";
    public static final String FAILED_CHECK_LOG2 = "FAILED_CHECK_LOG2";
    public static final String INVALID_INPUT = "INVALID_INPUT";
    public static final String ERROR_MSG = "ERROR_MSG";

    // exportConfig messages
    public static final String EXPORTCONFIG_START = "EXPORTCONFIG_START";
    public static final String EXPORT_EMOMS_PROPS = "EXPORT_EMOMS_PROP";
    public static final String EXPORT_EMOMSLOGGING_PROPS =
        "EXPORT_EMOMSLOGGING_PROPS";
    public static final String EXPORT_SECURE_PROPS = "EXPORT_SECURE_PROPS";
    public static final String EXPORT_PORT_PROPS = "EXPORT_PORT_PROPS";
    public static final String EXPORT_EMKEY = "EXPORT_EMKEY";
    public static final String EXPORT_MODULE = "EXPORT_MODULE";
    public static final String EXPORT_WRITTEN_TO_FILE =
        "EXPORT_WRITTEN_TO_FILE";
    public static final String INVALID_BACKUP_DIR = "INVALID_BACKUP_DIR";
    public static final String WARN_NO_HOST_EXPORT = "WARN_NO_HOST_EXPORT";
    public static final String WARN_HOST_EXPORT = "WARN_HOST_EXPORT";
    public static final String WARN_SENSITIVE_DATA = "WARN_SENSITIVE_DATA";

    // importConfig messages
    public static final String IMPORTCONFIG_START = "IMPORTCONFIG_START";
    public static final String IMPORT_EMKEY_ONLY = "IMPORT_EMKEY_ONLY";
    public static final String INVALID_BACKUP_FILE = "INVALID_BACKUP_FILE";
    public static final String VERSION_MISMATCH = "VERSION_MISMATCH";
    public static final String WARN_NO_SWLIB_ACCESS = "WARN_NO_SWLIB_ACCESS";
    public static final String WARN_SWLIB_ACCESS = "WARN_SWLIB_ACCESS";
    public static final String CONFIG_EMOMS_PROPS = "CONFIG_EMOMS_PROPS";
    public static final String CONFIG_EMOMSLOGGING_PROPS =
        "CONFIG_EMOMSLOGGING_PROPS";
    public static final String OMS_PROPERTY_EMPTY = "OMS_PROPERTY_EMPTY";
    public static final String ADD_ON_EXPORT_ERR = "ADD_ON_EXPORT_ERR";

    // resecure messages
    public static final String PERFORM_AS_BACKUP = "PERFORM_AS_BACKUP";
    public static final String PERFORM_OMS_BACKUP = "PERFORM_OMS_BACKUP";
    public static final String BACKUP_ADDON = "BACKUP_ADDON";
    public static final String PREPARE_ARCHIVE = "PREPARE_ARCHIVE";
    public static final String COPY_EMKEY = "COPY_EMKEY";
    public static final String EMKEY_VERIFIED = "EMKEY_VERIFIED";
    public static final String RESECURE_OMS = "RESECURE_OMS";
    public static final String OMS_SECURED = "OMS_SECURED";
    public static final String BOUNCE_OMS = "BOUNCE_OMS";
    public static final String START_RELOCK = "START_RELOCK";
    public static final String CONSOLE_LOCKED = "CONSOLE_LOCKED";
    public static final String UPLOAD_LOCKED = "UPLOAD_LOCKED";
    public static final String RELOCK_SUCCESS = "RELOCK_SUCCESS";

    // recovery messages
    public static final String BACKUP_MISSING_FILE = "BACKUP_MISSING_FILE";

    // emctl import config specific
    public static final String TMP_BACKUP_NOT_FOUND = "TMP_BACKUP_NOT_FOUND";
    /**
     * The import-config group holds the keys for prompting, checks, backups, unzip and bounce or
     * relock outcomes, all as plain key strings like the other groups.
     */
    public static final String PROCESS_EXPORT = "PROCESS_EXPORT";
    public static final String CHECK_OMS_VERSIONS = "CHECK_OMS_VERSIONS";
    public static final String OS_VERSION_MISMATCH = "OS_VERSION_MISMATCH";
    public static final String OS_CHECK_SKIPPED = "OS_CHECK_SKIPPED";
    public static final String NO_VERSION_FOUND = "NO_VERSION_FOUND";
    public static final String PROCEED_OMS_IMPORT = "PROCEED_OMS_IMPORT";
    public static final String PREIMPORT_BACKUP = "PREIMPORT_BACKUP";
    public static final String PREIMPORT_BACKUP_DONE =
        "PREIMPORT_BACKUP_DONE";
    public static final String PREIMPORT_NO_FILE = "PREIMPORT_NO_FILE";
    public static final String PREIMPORT_FAILED = "PREIMPORT_FAILED";
    public static final String CONT_IMPORT_PROMPT = "CONT_IMPORT_PROMPT";
    public static final String CONT_IMPORT_NO_INPUT = "CONT_IMPORT_NO_INPUT";
    public static final String CONT_IMPORT_Y = "CONT_IMPORT_Y";
    public static final String CONT_IMPORT_N = "CONT_IMPORT_N";
    public static final String UPDATE_OMS_PROP = "UPDATE_OMS_PROP";
    public static final String IMPORT_MODULE = "IMPORT_MODULE";
    public static final String PROCESS_ZIP_FILE = "PROCESS_ZIP_FILE";
    public static final String RESECURE_FAILED = "RESECURE_FAILED";
    public static final String BOUNCE_OMS_STOP_FAILED =
        "BOUNCE_OMS_STOP_FAILED";
    public static final String BOUNCE_OMS_START_FAILED =
        "BOUNCE_OMS_START_FAILED";
    public static final String BOUNCE_OMS_AFT_RESECURE =
        "BOUNCE_OMS_AFT_RESECURE";
    public static final String BOUNCE_OMS_AFT_RESECURE_FAILED =
        "BOUNCE_OMS_AFT_RESECURE_FAILED";
    public static final String RELOCK_FAILED = "RELOCK_FAILED";
    public static final String RELOCK_UNLOCK_FAILED = "RELOCK_UNLOCK_FAILED";
    public static final String RELOCK_LOCK_FAILED = "RELOCK_LOCK_FAILED";
    public static final String DELETE_BKP_FAILED = "DELETE_BKP_FAILED";
    public static final String SET_OMS_PROPERTY_ERR = "SET_OMS_PROPERTY_ERR";
    public static final String UNZIP_FILE_NEW_CREATED =
        "UNZIP_FILE_NEW_CREATED";
    public static final String UNZIP_FILE_CANNOT_REPLACE =
        "UNZIP_FILE_CANNOT_REPLACE";
    public static final String UNZIP_FILE_NOT_FOUND = "UNZIP_FILE_NOT_FOUND";
    public static final String UNZIP_FILE_NOT_EXIST = "UNZIP_FILE_NOT_EXIST";
    public static final String DOMAIN_HOME_CREATE_NEW =
        "DOMAIN_HOME_CREATE_NEW";
    public static final String UNPACK_OUTPUT = "UNPACK_OUTPUT";
    public static final String SWLIB_REPOS_ERR = "SWLIB_REPOS_ERR";
    public static final String MISSING_INSTANCE_HOME =
        "MISSING_INSTANCE_HOME";
    public static final String BOUNCE_AFTER_IMPORT = "BOUNCE_AFTER_IMPORT";
    public static final String ADMIN_SERVER_DOWN = "ADMIN_SERVER_DOWN";

}
