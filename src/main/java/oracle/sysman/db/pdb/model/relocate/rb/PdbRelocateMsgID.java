/*
 * Declares the keys for the relocate messages, and each key's value is its own name, so the string
 * passed to the bundle reads the same as the constant. PdbRelocateMsg pairs each of these keys
 * with its English text. The keys are grouped as source credential checks, destination naming and
 * selection, privilege checks, then storage location and size checks.
 */
package oracle.sysman.db.pdb.model.relocate.rb;

/**
 * PDB Relocate messageId 
 */
public class PdbRelocateMsgID { 
	

		/**
		 * Key for the initialization failure text, which takes no arguments.
		 */
		public static String PDBRELOCATE_ERR_INITIALIZATION = "PDBRELOCATE_ERR_INITIALIZATION";
	    /**
	     * Source container database keys: the not-selected key takes no arguments, while the
	     * connection-error key expects the database name as {0} and the text after "using" as {1}.
	     */
	    public static final String PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED                  = "PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED";
	    public static final String PDBRELOCATE_SRC_CDB_CONN_ERROR                          = "PDBRELOCATE_SRC_CDB_CONN_ERROR";
		/**
		 * Source host keys follow the same pattern, with the host name as {0} in the connection
		 * error.
		 */
		public static final String PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED                 = "PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED";
		public static final String PDBRELOCATE_SRC_HOST_CONN_ERROR                         = "PDBRELOCATE_SRC_HOST_CONN_ERROR";
	    public static final String PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED                = "PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED";
		/**
		 * Destination naming keys. PDBRELOCATE_DEST_PDB_ALREADY_EXISTS needs both the PDB name and
		 * the container database name, while the display-name duplicate key needs only the display
		 * name.
		 */
		public static final String PDBRELOCATE_DEST_CDB_NOT_SELECTED                       = "PDBRELOCATE_DEST_CDB_NOT_SELECTED";
	    public static final String PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED                 = "PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED";
	    public static final String PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED         = "PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED";
	    public static final String PDBRELOCATE_DB_LINK_NOT_SELECTED                        = "PDBRELOCATE_DB_LINK_NOT_SELECTED";
	    public static final String PDBRELOCATE_DEST_PDB_ALREADY_EXISTS                     = "PDBRELOCATE_DEST_PDB_ALREADY_EXISTS";
	    /**
	     * The text for this key states the rule it reports: 1 to 30 characters, starting with a
	     * letter, then only letters, digits or underscores.
	     */
	    public static final String PDBRELOCATE_DEST_PDB_NAME_ERROR                         = "PDBRELOCATE_DEST_PDB_NAME_ERROR";
	    public static final String PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH                     = "PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH"; 
	    public static final String PDBRELOCATE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS        = "PDBRELOCATE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS";
	    /**
	     * Used in maximum availability mode, where the destination PDB name must match the source
	     * name.
	     */
	    public static final String PDBRELOCATE_PDB_NAMES_DIFFERENT                         = "PDBRELOCATE_PDB_NAMES_DIFFERENT";
	    public static final String PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED                 = "PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED";
	    public static final String PDBRELOCATE_DEST_CDB_CONN_ERROR                         = "PDBRELOCATE_DEST_CDB_CONN_ERROR";
	    public static final String PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED                = "PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED";
	    public static final String PDBRELOCATE_DEST_HOST_CONN_ERROR                        = "PDBRELOCATE_DEST_HOST_CONN_ERROR";
	    /**
	     * Applies when the source PDB is TDE enabled. The destination wallet password key below
	     * goes with it.
	     */
	    public static final String PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED                    = "PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED";
	    public static final String PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED               = "PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED";
	    public static final String PDBRELOCATE_SRC_PDB_READONLY		                       = "PDBRELOCATE_SRC_PDB_READONLY";
	    /**
	     * Privilege keys take the destination target's name as {0}, except the
	     * connect-to-any-viewable-target key, which takes no arguments.
	     */
	    public static final String PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING                = "PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING";
	    public static final String PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING             = "PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING";
	    public static final String PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING          = "PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING";
	    public static final String PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING               = "PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING";
	    /**
	     * Storage keys. Of these, only the maximum-PDB-size-invalid key takes an argument: the
	     * minimum size in GB, as {0}.
	     */
	    public static final String PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED            = "PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED";
	    public static final String PDBRELOCATE_INVALID_DATAFILES_LOCATION                  = "PDBRELOCATE_INVALID_DATAFILES_LOCATION";
	    public static final String PDBRELOCATE_DATAFILES_LOCATION_IN_ROOH                  = "PDBRELOCATE_DATAFILES_LOCATION_IN_ROOH";
	    public static final String PDBRELOCATE_DISK_GROUP_NOT_SELECTED                     = "PDBRELOCATE_DISK_GROUP_NOT_SELECTED";
	    public static final String PDBRELOCATE_MAX_PDB_SIZE_NOT_SPECIFIED                  = "PDBRELOCATE_MAX_PDB_SIZE_NOT_SPECIFIED";
	    public static final String PDBRELOCATE_MAX_PDB_SIZE_INVALID                        = "PDBRELOCATE_MAX_PDB_SIZE_INVALID";
	    public static final String PDBRELOCATE_MAX_TBLSPC_SIZE_NOT_SPECIFIED               = "PDBRELOCATE_MAX_TBLSPC_SIZE_NOT_SPECIFIED";
	    public static final String PDBRELOCATE_MAX_TBLSPC_SIZE_INVALID                     = "PDBRELOCATE_MAX_TBLSPC_SIZE_INVALID";
	    
}
