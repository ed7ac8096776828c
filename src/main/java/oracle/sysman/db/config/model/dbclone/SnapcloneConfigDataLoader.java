/*
 * Fills a job configuration for a thin-provisioning clone from snapshots, following the same steps
 * as the RMAN loader: store configData and inputParams, run findProfileForPITR, then map fixed
 * pairs of parameter names through inherited helpers. Besides string values it maps several lists
 * for mount points and storage, and the init parameters. As its last step it writes EXECUTION_MODE
 * as PROVISION directly. getDataContentMode labels this loader THIN_PROVISIONING.
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.db.config.model.dbclone.util.DBConfigDataUtil;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

/**
 * This class will initialize configuration for Clone from Snapshots.
 * This will have creation Mode Thin Provisioning.
 */
public class SnapcloneConfigDataLoader extends DBCloneConfigDataLoader {

    /**
     * Passes the given name straight to the base class; this class keeps no fields of its own.
     */
    public SnapcloneConfigDataLoader(final String dpName) {
        super(dpName);
    }

    /**
     * Copies the values from inputParams into configData.
     *
     * @throws Exception if configData is null
     */
    @Override
    public void loadData(final Map<String, Object> inputParams, final ConfigData configData) throws Exception {
        // Only configData is checked: a null configData fails at once with a generic message, and
        // a null inputParams is stored as it is.
        if (configData == null) {
            throw new Exception("Error while loading data.");
        }
        // The mapping helpers take only names, so these setters must run first to give them the
        // data they act on.
        this.setConfigData(configData);
        this.setInputParams(inputParams);

        // Runs once both values are stored and before any name pair is mapped.
        this.findProfileForPITR();

        //set input parameter to configData.
        setStringToConfigData("GI_HOST_NORMAL_NAMED_CRED", "GI_HOST_NORMAL_NAMED_CRED");
        setStringToConfigData("GI_HOST_NORMAL_PREF_CRED_SET_NAME", "GI_HOST_NORMAL_PREF_CRED_SET_NAME");
        setStringToConfigData("DATABASE_TYPE", "DATABASE_TYPE");
        setStringToConfigData("TARGET_HOST_LIST", "TARGET_HOST_LIST");
        setStringToConfigData("RAC_NODE_LIST", "RAC_NODE_LIST");
        // Here the Oracle home and base locations keep the same name on both sides, whereas the
        // RMAN loader pairs them with ORACLE_HOME and ORACLE_BASE.
        setStringToConfigData("ORACLE_HOME_LOC", "ORACLE_HOME_LOC");
        setStringToConfigData("ORACLE_HOME_NAME", "ORACLE_HOME_NAME");
        setStringToConfigData("ORACLE_BASE_LOC", "ORACLE_BASE_LOC");
        setStringToConfigData("LISTENER_NAME", "LISTENER_NAME");
        setStringToConfigData("LISTENER_PORT", "LISTENER_PORT");
        setStringToConfigData("DB_TARGET_NAME", "DB_TARGET_NAME");
        setStringToConfigData("COMMON_DB_SYS_PASSWORD", "COMMON_DB_SYS_PASSWORD");
        setStringToConfigData("COMMON_DB_SYSTEM_PASSWORD", "COMMON_DB_SYSTEM_PASSWORD");
        // Unlike most pairs here, the monitoring password and username carry a COMMON_ prefix on
        // one side of the mapping only.
        setStringToConfigData("COMMON_DB_TARGET_MONITORING_PASSWORD", "DB_TARGET_MONITORING_PASSWORD");
        setStringToConfigData("COMMON_DB_TARGET_MONITORING_USERNAME", "DB_TARGET_MONITORING_USERNAME");
        setStringToConfigData("DB_ADMIN_PASSWORD_SAME", "DB_ADMIN_PASSWORD_SAME");
        setStringToConfigData("DB_TEMPLATE_STAGE", "WORK_DIR_LOC");

        // profile data
        setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
        setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");

        setStringToConfigData("COMMON_DB_SID", "COMMON_DB_SID");
        setStringToConfigData("COMMON_GLOBAL_DB_NAME", "COMMON_GLOBAL_DB_NAME");
        setStringToConfigData("COMMON_DOMAIN_NAME", "COMMON_DOMAIN_NAME");
        setStringToConfigData("MOUNT_POINT_PREFIX", "MOUNT_POINT_PREFIX");
        // rac related
        setStringToConfigData("RAC_CONFIG_TYPE", "RAC_CONFIG_TYPE");
        setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");
        setStringToConfigData("RAC_ONE_SERVICE_NAME", "RAC_ONE_SERVICE_NAME");
        setStringToConfigData("CLUSTERNAME", "CLUSTERNAME");
        // post scripts
        setStringToConfigData("CUSTOM_SCRIPTS", "CUSTOM_SCRIPTS");
        setStringToConfigData("IS_POST_SCRIPT_FROM_SWLIB", "IS_POST_SCRIPT_FROM_SWLIB");
        // Host credentials
        setStringToConfigData("HOST_NORMAL_NAMED_CRED", "HOST_NORMAL_NAMED_CRED");
        setStringToConfigData("HOST_NORMAL_PREF_CRED_SET_NAME", "HOST_NORMAL_PREF_CRED_SET_NAME");
        setStringToConfigData("HOST_PRIV_NAMED_CRED", "HOST_PRIV_NAMED_CRED");
        setStringToConfigData("HOST_PRIV_PREF_CRED_SET_NAME", "HOST_PRIV_PREF_CRED_SET_NAME");
        setStringToConfigData("SRC_HOST_NORMAL_NAMED_CRED", "SRC_HOST_NORMAL_NAMED_CRED");
        setStringToConfigData("SRC_HOST_NORMAL_PREF_CRED_SET_NAME", "SRC_HOST_NORMAL_PREF_CRED_SET_NAME");
        // source DB
        setStringToConfigData("PIT_SCN", "PIT_SCN");
        setStringToConfigData("PIT_DATETIME", "PIT_DATETIME");
        setStringToConfigData("SRC_DB_CRED", "SRC_DB_SYSDBA_NAMED_CRED");
        setStringToConfigData("SRC_DB_TARGET_NAME", "SRC_DB_TARGET_NAME");
        setStringToConfigData("SRC_DB_TARGET_TYPE", "SRC_DB_TARGET_TYPE");
        
        setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");

        setStringToConfigData("ENABLE_LIVE_CLONE", "ENABLE_LIVE_CLONE");
        setStringToConfigData("SRC_WALLET_PWD", "SRC_WALLET_PWD");
        setStringToConfigData("DEST_WALLET_PWD", "DEST_WALLET_PWD");
        setStringToConfigData("DEST_WALLET_ROOT_LOCATION", "DEST_WALLET_ROOT_LOCATION");

        // MountPoints
        setListToConfigData("MOUNT_POINT_LIST", "MOUNT_POINT_LIST");
        setListToConfigData("MOUNT_OPTION_LIST", "MOUNT_OPTION_LIST");
        setListToConfigData("MOUNT_ADDL_SIZE_LIST", "MOUNT_ADDL_SIZE_LIST");
        setListToConfigData("STORAGE_PROJECT_NAME_LIST", "STORAGE_PROJECT_NAME_LIST");
        setListToConfigData("VOL_SPACE_GUARANTEE_LIST", "VOL_SPACE_GUARANTEE_LIST");
        setListToConfigData("VOL_QUOTA_LIMITED_LIST", "VOL_QUOTA_LIMITED_LIST");
        setListToConfigData("PREF_STORAGE_ALIAS_NAME", "PREF_STORAGE_ALIAS_NAME");
        setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");

        // set execution mode to PROVISION
        DBConfigDataUtil.setStringToConfigData(configData, "EXECUTION_MODE",
                "PROVISION", configData.isVariableLocked("EXECUTION_MODE"));
    }

    @Override
    public String getDataContentMode() {
        // A fixed label that sets this loader apart from the RMAN loader, which returns RMAN.
        return "THIN_PROVISIONING";
    }
}
