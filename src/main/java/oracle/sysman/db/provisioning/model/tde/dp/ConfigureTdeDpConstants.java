package oracle.sysman.db.provisioning.model.tde.dp;

/**
 * This class outlines all the <b>Def/Proc</b> Variables which will be defined inside the ATR/DP for Configure TDE Def/Proc 
 * instance.
 *
 */
public class ConfigureTdeDpConstants
{

	/**
	 *  Private constructor of this class.
	 */
	private ConfigureTdeDpConstants()
	{
		
	}
	
	
	/**
	 * Variable to hold the Configuration type of TDE.
	 * <ul>
	 * <li>First Type (new) - Database is being first configured for TDE.
	 * <li>Clone - Database is cloned with source database and thus needs to be configured.
	 * </ul>
	 */
	public static final String DP_VAR_CONFIG_TYPE = "CONFIG_TYPE";
	
	
	/**
	 * Path of the source database profile on EM generic storage
	 */
	public static final String DP_VAR_SRC_DB_PROFILE_INTERNAL_PATH = "SRC_DB_PROFILE_INTERNAL_PATH";
	
	/**
	 * Source database name
	 */
	public static final String DP_VAR_SRC_DB_TARGET_NAME = "SRC_DB_TARGET_NAME";
	
	/**
	 * Source database type 
	 */
	public static final String DP_VAR_SRC_DB_TARGET_TYPE = "SRC_DB_TARGET_TYPE";
	
	/**
	 * Source database credentials 
	 */
	public static final String DP_VAR_SRC_DB_CRED = "SRC_DB_CRED";
	
	/**
	 * Source database host credentials 
	 */
	public static final String DP_VAR_SRC_HOST_CRED = "SRC_HOST_CRED";
	
	/**
	 * Source wallet password 
	 */
	public static final String DP_VAR_SRC_WALLET_PWD = "SRC_WALLET_PWD";
	
	/**
	 * Source wallet location 
	 */
	public static final String DP_VAR_SRC_WALLET_LOC = "SRC_WALLET_LOC";
	
	/**
	 * Destination database name
	 */
	public static final String DP_VAR_DEST_DB_TARGET_NAME = "DEST_DB_TARGET_NAME";
	
	
	/**
	 * Destination database type
	 */
	public static final String DP_VAR_DEST_DB_TARGET_TYPE = "DEST_DB_TARGET_TYPE";
	
		
	/**
	 * Destination database sys password
	 */
	public static final String DP_VAR_DEST_DB_SYS_PWD = "DEST_DB_SYS_PWD";	
	
	/**
	 * Destination host credentials
	 */
	public static final String DP_VAR_DEST_HOST_CRED = "DEST_HOST_CRED";

	/**
	 * Destination wallet password
	 */
	public static final String DP_VAR_DEST_WALLET_PWD = "DEST_WALLET_PWD";
	
	/**
	 * Destination oracle home
	 */
	public static final String DP_VAR_DEST_ORACLE_HOME = "DEST_ORACLE_HOME";
	
	/**
	 * Destination host name
	 */
	public static final String DP_VAR_DEST_HOST_NAME= "DEST_HOST_NAME";
		
	/**
	 * Destination db sid
	 */
	public static final String DP_VAR_DB_SID = "DEST_DB_SID";	
	
	/**
	 * Configure TDE DP on new target
	 */
	public static final String DP_VAR_CONFIG_TDE_PROC = "CONFIG_TDE_PROC";		
	
	/**
	 * Pre tde step of configuration
	 */
	public static final String DP_VAR_PRE_TDE_CONFIG = "PRE_TDE_CONFIG";
	
	/**
	 * Post tde step of configuration
	 */
	public static final String DP_VAR_POST_TDE_CONFIG = "POST_TDE_CONFIG";
	
	/**
	 * Source wallet type (FS/ASM)
	 */
	public static final String DP_VAR_SRC_WALLET_TYPE = "SRC_WALLET_TYPE";
	
	/**
	 * Destination wallet location
	 */
	public static final String DP_VAR_DEST_WALLET_LOC = "DEST_WALLET_LOC";
	
	/**
	 * Destination wallet root location (FS)
	 */
	public static final String DP_VAR_DEST_WALLET_ROOT_LOC = "DEST_WALLET_ROOT_LOC";
	
	/**
	 * Is wallet transfer required
	 */
	public static final String DP_VAR_IS_WALLET_TRANSFER_REQD = "IS_WALLET_TRANSFER_REQD";
	
	/**
	 * Reference host specified by user to read ASM wallet
	 */
	public static final String DP_VAR_DEST_REF_HOST = "DEST_REF_HOST";
	
	/**
	 * Staging location for wallet on destination
	 */
	public static final String DP_VAR_DEST_WALLET_STAGE_LOC = "DEST_WALLET_STAGE_LOC";
	
	/**
	 * Wallet transfer Configuration data 
	 */
	public static final String DP_VAR_WALLET_TRANSFER_CONFIG_DATA = "WALLET_TRANSFER_CONFIG_DATA";

	/**
	 * Target type RAC
	 */
	public static final String TARGET_TYPE_RAC = "dbTypeRAC";
	
	/**
	 * Target type single instance
	 */
	public static final String TARGET_TYPE_SI = "dbTypeSI";
	
	/**
	 * Indicates whether destination wallet is ASM wallet or file system wallet.
	 */
	public static final String DP_VAR_IS_DEST_WALLET_ASM = "IS_DEST_WALLET_ASM";
	
	/**
	 * Used for first configuration of database for TDE
	 */
	public static final String CONFIG_TYPE_NEW = "NEW";
	
	/**
	 * Used for TDE configuration after cloning operation is done
	 */
	public static final String CONFIG_TYPE_CLONE = "CLONE";	
	
	/**
	 * Start of the new line
	 */
	public static final String LINE_START = "\n\t===========   ";
	
	/**
	 * End of the new line
	 */
	public static final String LINE_END = "   ===========\n";
	
	/**
	 * Credential Set for Database credentials
	 */
	public static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	
	/**
	 * Database User name 
	 */
	public static final String DB_SYS_USERNAME = "sys";
	
	/**
	 * Database SYSDBA Role 
	 */
	public static final String DB_SYSDBA_ROLE = "SYSDBA";
	
	/**
	 * Host Credential Set Name 
	 */
	public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";
	
	/**
	 * Configure TDE DP Name
	 */
	public static final String TDE_CONFIG_DP_NAME = "configure_tde_procedure";
	
	/**
	 * Data Transfer DP Name
	 */
	public static final String DATA_TRANSFER_DP_NAME = "data_migration";
	
	/**
	 * Placeholder for the source database name
	 */
	public static final String ORACLE_SID_PLACEHOLDER = "$ORACLE_SID";
	
	/**
	 * Placeholder for the source database name used on Windows platform
	 */
	public static final String ORACLE_SID_PLACEHOLDER_WINDOWS = "%ORACLE_SID%";
	
	/**
	 * Placeholder for the source database unique name
	 */
	public static final String ORACLE_UNQNAME_PLACEHOLDER = "$ORACLE_UNQNAME";
	
	/**
	 * Wallet storage type FS
	 */
	public static final String WALLET_STORAGE_TYPE_FS = "FS";
	
	/**
	 * Wallet storage type ASM
	 */
	public static final String WALLET_STORAGE_TYPE_ASM = "ASM";
	
	/**
	 * No SSO wallet file
	 */
	public static final String EWALLET_P12_FILE = "ewallet.p12";
	
	/**
	 * SSO wallet file
	 */
	public static final String CWALLET_SSO_FILE = "cwallet.sso";
	
	/**
	 * TDE Directory
	 */
	public static final String TDE_FOLDER = "tde";
	
	
}
