/*
 * Defines only static string constants for a PDB upgrade flow: parameter keys for source and
 * destination PDB, CDB, host, credential, Oracle home and work directory values, banner text for
 * log lines, credential set names, target list and credential usage names, upgrade tool file
 * names, AU modes and directory names. No state or logic is held here, and the private constructor
 * means the class is only read through its static fields.
 */
package oracle.sysman.emo.util.pdbrefresh.upgrade;

public class PDBUpgradeConstants {

	// parameter name constants
	public static final String SRC_PDB_TARGET_NAME   = "SRC_PDB_TARGET_NAME";
	public static final String SRC_CDB_TARGET_NAME   = "SRC_CDB_TARGET_NAME";
	public static final String SRC_DB_TARGET_NAME    = "SRC_DB_TARGET_NAME";
	public static final String SRC_DB_TARGET_TYPE    = "SRC_DB_TARGET_TYPE";
	public static final String SRC_CDB_TARGET_TYPE   = "SRC_CDB_TARGET_TYPE";
	public static final String SRC_CDB_CRED          = "SRC_CDB_CRED";
	public static final String SRC_DB_CRED           = "SRC_DB_CRED";
	public static final String SRC_HOST_CRED         = "SRC_HOST_CRED";
	public static final String SRC_HOST_NAME         = "SRC_HOST_NAME";
	public static final String SRC_ORACLE_HOME       = "SRC_ORACLE_HOME";
	public static final String SRC_WORK_DIR          = "SRC_WORK_DIR";
	public static final String DEST_PDB_NAME         = "DEST_PDB_NAME";
	public static final String DEST_CDB_TARGET_NAME  = "DEST_CDB_TARGET_NAME";
	public static final String DEST_CDB_TARGET_TYPE  = "DEST_CDB_TARGET_TYPE";
	public static final String DEST_CDB_CRED         = "DEST_CDB_CRED";
	public static final String DEST_HOST_CRED        = "DEST_HOST_CRED";
	public static final String DEST_HOST_NAME        = "DEST_HOST_NAME";
	public static final String DEST_ORACLE_HOME      = "DEST_ORACLE_HOME";
	public static final String DEST_WORK_DIR         = "DEST_WORK_DIR";
	public static final String RUN_PREREQ            = "RUN_PREREQ";
	public static final String PERFORM_UPG           = "PERFORM_UPG";
	public static final String DEST_FIXUP_SQL_SCRIPT_LOC = "DEST_FIXUP_SQL_SCRIPT_LOC";
	public static final String SRC_CDB_SID           = "SRC_CDB_SID";
	public static final String DEST_CDB_SID          = "DEST_CDB_SID";
	public static final String SRC_CDB_PASS          = "SRC_CDB_PASS";
	public static final String DEST_CDB_PASS         = "DEST_CDB_PASS";
	public static final String TRANSFER_PREUPG_TOOL  = "TRANSFER_PREUPG_TOOL";
	public static final String USE_CLASSIC_UPGRADE   = "USE_CLASSIC_UPGRADE";
	public static final String RUN_POST_UPG_FIXUP_SQL= "RUN_POST_UPG_FIXUP_SQL";
	public static final String DATA_TRANSFER_CONFIGDATA= "DATA_TRANSFER_CONFIGDATA";
	public static final String AU_LOG_DIR            = "AU_LOG_DIR";
	
	
	/**
	 * These two frame a heading: LINE_START + "Step" + LINE_END gives a newline, a tab, a run of
	 * equals signs, the text, the same run and a closing newline, so the banner sits on its own
	 * line.
	 */
	public static final String LINE_START       = "\n\t===========   ";
	public static final String LINE_END         = "   ===========\n";
	
	/**
	 * SRC_PDB_NAME is one more parameter key and keeps the same rule that its value equals its
	 * name.
	 */
	public static final String SRC_PDB_NAME     = "SRC_PDB_NAME";
	
	/**
	 * These hold credential set names, not parameter keys, so their values are mixed case and
	 * differ from the constant names.
	 */
	public static final String DB_CRED_SET_TYPE = "DBCredsSYSDBA";
	public static final String HOST_CREDS_SET_NORMAL = "HostCredsNormal";
	
	/**
	 * The _REF keys pair with the credential keys above, one per source or destination credential,
	 * and also equal their own names.
	 */
	public static final String SRC_CDB_CRED_REF  = "SRC_CDB_CRED_REF";
	public static final String SRC_DB_CRED_REF  = "SRC_DB_CRED_REF";
	public static final String SRC_HOST_CRED_REF  = "SRC_HOST_CRED_REF";
	public static final String DEST_CDB_CRED_REF  = "DEST_CDB_CRED_REF";
	public static final String DEST_HOST_CRED_REF  = "DEST_HOST_CRED_REF";
	public static final String SRC_CDB_VERSION   = "SRC_CDB_VERSION";
	public static final String DEST_CDB_VERSION   = "DEST_CDB_VERSION";
	
	// target list and credential usage names
	public static final String SRC_DB_TARGETLIST = "srcTargetCDB";
	public static final String SRC_DB_CRED_USAGE = "src_database_creds";
	public static final String SRC_HOST_CRED_USAGE = "src_host_creds";
	/**
	 * The source side has a single database target list, while the destination has separate CDB
	 * and host lists, each paired with its own credential usage name.
	 */
	public static final String DEST_CDB_TARGETLIST = "destTargetCDB";
	public static final String DEST_HOST_TARGETLIST = "destTargetHost";
	public static final String DEST_CDB_CRED_USAGE = "target_database_creds";
	public static final String DEST_HOST_CRED_USAGE = "dest_host_creds";

	// constants used for upgrade tools
	public static final String PREUPGRADE_INFO_TOOL = "preupgrade.jar";
	public static final String AUTOUPGRADE_TOOL     = "autoupgrade.jar";
	/**
	 * Unlike most constants here, this value does not repeat the constant's name.
	 */
	public static final String ORACLE_BASE_PROPERTY_NAME = "AdrBase";
	
	// constants indicating AU modes
	public static final String AU_MODE_POSTFIXUPS = "postfixups";
	public static final String AU_MODE_FIXUPS     = "fixups";

	// directory name constants
	public static final String CFGTOOLLOGS = "cfgtoollogs";
	/**
	 * Both are bare directory segments with no separator, so callers must join them into a path
	 * themselves.
	 */
	public static final String AUTOUPGRADE = "autoupgrade";

	// private constructor
	private PDBUpgradeConstants() {
	}
}
