/*
 * Fills a job configuration for cloning a database from RMAN backups by mapping a fixed set of
 * parameter names, one pair of names per call, through helpers inherited from
 * DBCloneConfigDataLoader. loadData stores the configuration and the input map on the instance,
 * runs findProfileForPITR, then makes the mapping calls in sequence. Most pairs are copied as
 * strings, and the init parameter pair is copied as a list. getDataContentMode labels this loader
 * with the fixed mode string RMAN.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

/**
 * This class will initialize configuration for Clone from RMAN Backups Profile.
 */
public class RMANProfileConfigDataLoader extends DBCloneConfigDataLoader {

    /**
     * Passes the given name straight to the base class; this class keeps no fields of its own.
     */
    public RMANProfileConfigDataLoader(final String dpName) {
        super(dpName);
    }

    /**
     * Copies the values from inputParams into configData.
     *
     * @throws Exception if configData is null
     */
    @Override
    public void loadData(final Map<String, Object> inputParams, final ConfigData configData) throws Exception {
        // Only configData is checked: a null configData fails at once with a generic message
        // before anything is stored, while a null inputParams is stored as it is.
        if (configData == null) {
            throw new Exception("Error while loading data.");
        }
        // The mapping helpers below take only names, so the data they act on must be what these
        // two setters store on the instance; the setters have to run before any of them.
        this.setConfigData(configData);
        this.setInputParams(inputParams);

        // Runs once both values are stored on the instance and before any name pair is mapped.
        this.findProfileForPITR();

        //set input parameter to configData.
        setStringToConfigData("ASMSYSPWD", "ASM_SYS_PWD");
        setStringToConfigData("COMMON_DB_SID", "COMMON_DB_SID");
        setStringToConfigData("COMMON_DOMAIN_NAME", "COMMON_DOMAIN_NAME");
        setStringToConfigData("COMMON_GLOBAL_DB_NAME", "COMMON_GLOBAL_DB_NAME");
        setStringToConfigData("CONFIG_FILE", "CONFIG_FILE");
        // Where the two names differ, as DB_FILE_LOC and DATA_FILE_LOCATION do here, the value is
        // carried under a different name; most pairs use the same name on both sides.
        setStringToConfigData("DB_FILE_LOC", "DATA_FILE_LOCATION");
        setStringToConfigData("DATABASE_TYPE", "DATABASE_TYPE");
        setStringToConfigData("DB_ADMIN_PASSWORD_SAME", "DB_ADMIN_PASSWORD_SAME");
        setStringToConfigData("DATABASE_PASSWORDS", "DATABASE_PASSWORDS");
        setStringToConfigData("COMMON_DB_TARGET_MONITORING_USERNAME", "DB_TARGET_MONITORING_USERNAME");
        setStringToConfigData("COMMON_DB_TARGET_MONITORING_PASSWORD", "DB_TARGET_MONITORING_PASSWORD");
        setStringToConfigData("DB_STORAGE_TYPE", "DB_STORAGE_TYPE");
        setStringToConfigData("COMMON_DB_SYS_PASSWORD", "DB_SYS_PASSWORD");
        setStringToConfigData("COMMON_DB_SYSTEM_PASSWORD", "DB_SYSTEM_PASSWORD");
        setStringToConfigData("DB_TARGET_NAME", "DB_TARGET_NAME");

        setStringToConfigData("ENABLE_LIVE_CLONE", "ENABLE_LIVE_CLONE");
        setStringToConfigData("FLASH_REC_AREA_SIZE", "FRA_SIZE");
        setStringToConfigData("FRA_STORAGE_TYPE", "FRA_STORAGE_TYPE");
        setStringToConfigData("HOST_NORMAL_NAMED_CRED", "HOST_NORMAL_NAMED_CRED");
        setStringToConfigData("IS_POST_SCRIPT_FROM_SWLIB", "IS_POST_SCRIPT_FROM_SWLIB");
        setStringToConfigData("LISTENER_NAME", "LISTENER_NAME");
        setStringToConfigData("LISTENER_PORT", "LISTENER_PORT");
        setStringToConfigData("DEST_LISTENER_SELECTION", "LISTENER_SELECTION");
        setStringToConfigData("ORACLE_BASE_LOC", "ORACLE_BASE");
        setStringToConfigData("ORACLE_HOME_LOC", "ORACLE_HOME");
        setStringToConfigData("ORACLE_HOME_NAME", "ORACLE_HOME_NAME");
        setStringToConfigData("CUSTOM_SCRIPTS", "POST_SQL");
        setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
        setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");

        setStringToConfigData("RAC_NODE_LIST", "RAC_NODE_LIST");
        setStringToConfigData("FLASH_REC_AREA", "RECOVERY_FILE_LOCATION");
        setStringToConfigData("REDO_LOG_CSV", "REDO_FILE_LOCATION");

        setStringToConfigData("SCN", "SCN");
        setStringToConfigData("SRC_DB_CRED", "SRC_DB_SYSDBA_NAMED_CRED");
        setStringToConfigData("SRC_DB_TARGET_NAME", "SRC_DB_TARGET_NAME");
        setStringToConfigData("SRC_DB_TARGET_TYPE", "SRC_DB_TARGET_TYPE");
        setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_NORMAL_NAMED_CRED");

        setStringToConfigData("TARGET_HOST_LIST", "TARGET_HOST_LIST");
        setStringToConfigData("ARCHIVE_LOG_MODE", "USE_ARCHIVING");
        setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");

        setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
        setStringToConfigData("REFRESH_DATABASE", "REFRESH_DATABASE");
        // The only list mapping in this loader, so INIT_PARAM_LIST and INIT_PARAMS are handled as
        // a list rather than a single string.
        setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");
        setStringToConfigData("BACKUP_LOCATION_NAME", "RMAN_BACKUP_LOCATION");
        setStringToConfigData("USE_OFA", "USE_OFA");
        setStringToConfigData("OFA_REDO_LOG_LOCATION", "OFA_REDO_LOG_LOCATION");
        setStringToConfigData("OFA_TEMP_FILE_LOCATION", "OFA_TEMP_FILE_LOCATION");
        setStringToConfigData("OFA_CONTROL_FILE_LOCATION", "OFA_CONTROL_FILE_LOCATION");

        setStringToConfigData("PIT_SCN", "PIT_SCN");
        setStringToConfigData("PIT_DATETIME", "PIT_DATETIME");
        setStringToConfigData("IS_TESTMASTER_DATABASE", "IS_TESTMASTER_DATABASE");
        setStringToConfigData("BACKUP_TAG", "BACKUP_TAG");
        setStringToConfigData("CONTROL_FILE_TAG", "CONTROL_FILE_TAG");
        setStringToConfigData("BACKUP_PASSWORD", "DECRYPTION_PASSWORD");
        setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");
        setStringToConfigData("DEGREE_OF_PARALLELISM", "RMAN_CHANNELS");

        setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
        setStringToConfigData("SRC_WALLET_PWD", "SRC_WALLET_PWD");
        setStringToConfigData("DEST_WALLET_PWD", "DEST_WALLET_PWD");
        setStringToConfigData("DEST_WALLET_ROOT_LOCATION", "DEST_WALLET_ROOT_LOCATION");

        // For containers
        setStringToConfigData("CLONE_TO_CLOUD", "CLONE_TO_CLOUD");
        setStringToConfigData("CLONE_HOME", "CLONE_HOME");
        setStringToConfigData("CONTAINER_NAME", "CONTAINER_NAME");
        setStringToConfigData("EM_PROXY", "EM_PROXY");
    }

    @Override
    public String getDataContentMode() {
        // A fixed label that sets this loader apart from the snapshot loader, which returns
        // THIN_PROVISIONING.
        return "RMAN";
    }
}
