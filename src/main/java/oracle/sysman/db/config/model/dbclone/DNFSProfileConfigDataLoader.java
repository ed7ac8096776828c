/*
 * Loads configuration data for a DNFS clone profile. It rejects missing config data, stores the
 * config data and input parameters on the loader, and calls findProfileForPITR. It then maps a
 * fixed set of key pairs through the inherited setters, where the first key often differs from the
 * second, and handles one list-valued entry for init parameters. getDataContentMode reports this
 * loader's mode as "DNFS".
 */
package oracle.sysman.db.config.model.dbclone;

import java.util.Map;

import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;

public class DNFSProfileConfigDataLoader extends DBCloneConfigDataLoader
{
	/**
	 * The deployment procedure name is passed unchanged to the parent loader.
	 */
	public DNFSProfileConfigDataLoader(String dpName)
	{
		super(dpName);
	}

	@Override
	public void loadData(Map<String, Object> inputParams, ConfigData configData) throws Exception
	{
		// A null config data is rejected before any state is stored, with a generic message.
		if(configData == null)
		{
			throw new Exception("Error while loading data.");
		}

		// The calls below take no data arguments, so they work from the config data and input
		// parameters stored here.
		setConfigData(configData);
		setInputParams(inputParams);

		findProfileForPITR();

		setStringToConfigData("ASMSYSPWD", "ASM_SYS_PWD");

		setStringToConfigData("COMMON_DB_SID", "COMMON_DB_SID");
		setStringToConfigData("COMMON_DOMAIN_NAME", "COMMON_DOMAIN_NAME");
		setStringToConfigData("COMMON_GLOBAL_DB_NAME", "COMMON_GLOBAL_DB_NAME");
		setStringToConfigData("CONFIG_FILE", "CONFIG_FILE");

		// Pairs like this one link keys with different names, here DB_FILE_LOC and
		// DATA_FILE_LOCATION, so both keys must be kept in sync when either side is renamed.
		setStringToConfigData("DB_FILE_LOC", "DATA_FILE_LOCATION");
		setStringToConfigData("DATABASE_TYPE", "DATABASE_TYPE");
		setStringToConfigData("DB_ADMIN_PASSWORD_SAME", "DB_ADMIN_PASSWORD_SAME");
		setStringToConfigData("DATABASE_PASSWORDS", "DATABASE_PASSWORDS");
		setStringToConfigData("COMMON_DB_TARGET_MONITORING_USERNAME",
				"DB_TARGET_MONITORING_USERNAME");
		setStringToConfigData("COMMON_DB_TARGET_MONITORING_PASSWORD",
				"DB_TARGET_MONITORING_PASSWORD");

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

		// The custom scripts entry is tied to the POST_SQL key.
		setStringToConfigData("CUSTOM_SCRIPTS", "POST_SQL");

		setStringToConfigData("PROFILE_INTERNAL_PATH", "PROFILE_INTERNAL_PATH");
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
		setStringToConfigData("PROFILE_VERSION_URN", "PROFILE_VERSION_URN");

		setStringToConfigData("BACKUP_LOCATION_NAME", "BACKUP_LOCATION");

		setStringToConfigData("USE_OFA", "USE_OFA");
		setStringToConfigData("OFA_REDO_LOG_LOCATION", "OFA_REDO_LOG_LOCATION");
		setStringToConfigData("OFA_TEMP_FILE_LOCATION", "OFA_TEMP_FILE_LOCATION");
		setStringToConfigData("OFA_CONTROL_FILE_LOCATION", "OFA_CONTROL_FILE_LOCATION");

		setStringToConfigData("CLONE_TYPE", "CLONEDB_TYPE");

		setStringToConfigData("DB_TARGET_DISPLAY_NAME", "DB_TARGET_DISPLAY_NAME");

		setStringToConfigData("REDO_LOG_SIZE", "REDO_LOG_SIZE");

		// The only entry set through the list setter; every other pair is handled as a string.
		setListToConfigData("INIT_PARAM_LIST", "INIT_PARAMS");

		setStringToConfigData("IS_RAC_ONE", "IS_RAC_ONE");

		setStringToConfigData("DEST_SYSASM_NAMED_CRED", "DEST_SYSASM_NAMED_CRED");

		// Source and destination wallet passwords and the destination wallet root are mapped under
		// the same key names.
		setStringToConfigData("SRC_WALLET_PWD","SRC_WALLET_PWD");
		setStringToConfigData("DEST_WALLET_PWD","DEST_WALLET_PWD");
		setStringToConfigData("DEST_WALLET_ROOT_LOCATION","DEST_WALLET_ROOT_LOCATION");
	}

	@Override
	public String getDataContentMode()
	{
		// Constant mode string that callers of getDataContentMode receive from this loader.
		return "DNFS";
	}
}
