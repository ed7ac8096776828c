/*
 * Supplies the English text for the relocate wizard's validation and error messages as a list
 * resource bundle keyed by the string IDs in PdbRelocateMsgID. The platform's ResourceBundle
 * lookup calls getContents, builds a key-to-text map from the rows, and answers getString with the
 * text for a key. Every ID declared in PdbRelocateMsgID has exactly one row here, so getString
 * never meets a declared key that is absent. Texts containing {0} or {1} come back from the bundle
 * with the markers still in them, and the caller fills them in.
 */
package oracle.sysman.db.pdb.model.relocate.rb;

import java.util.ListResourceBundle;

/**
 * This class holds all the messages which will be referred by the 
 * UI modules of the PDB Relocate feature.
 */
public class PdbRelocateMsg  extends ListResourceBundle {

	/**
	 * ListResourceBundle reads this array the first time the bundle is asked for a key and copies
	 * each row into its own map. A row with a null key or null text makes that load fail with
	 * NullPointerException. If two rows ever shared a key, the later row would replace the earlier
	 * one.
	 */
	@Override
	protected Object[][] getContents() {
		// Returns the shared static array itself, not a copy, so every instance of this bundle
		// reads the same rows.
		return contents;
	}
	
	/**
	 * Each row is {message ID, text}, and row order has no effect because lookup goes by key.
	 * Arguments fill placeholders by position. In the connection errors, {0} is the quoted
	 * database or host name and {1} is the text after "using". In the PDB-already-exists error,
	 * {0} is the PDB name and {1} is the container database. In the size check, {0} is the minimum
	 * size, so PDBRELOCATE_MAX_PDB_SIZE_INVALID formatted with 5 reads "...cannot be less than 5
	 * GB".
	 */
	private static Object[][] contents = {
		
		{PdbRelocateMsgID.PDBRELOCATE_ERR_INITIALIZATION,                          "Error during initialization of the wizard."},
		{PdbRelocateMsgID.PDBRELOCATE_SRC_CDB_CREDS_NOT_SELECTED,                  "Select source container database credentials"},
		{PdbRelocateMsgID.PDBRELOCATE_SRC_CDB_CONN_ERROR,                          "Authentication failure. Could not connect to the source container database \"{0}\" using {1}."},
		{PdbRelocateMsgID.PDBRELOCATE_SRC_HOST_CREDS_NOT_SELECTED,                 "Select source host credentials"},
		{PdbRelocateMsgID.PDBRELOCATE_SRC_HOST_CONN_ERROR,                         "Authentication failure. Could not connect to the source host \"{0}\" using {1}."},
		{PdbRelocateMsgID.PDBRELOCATE_SRC_WALLET_PWD_NOT_SPECIFIED,                "Specify source wallet password"},                                                 
		{PdbRelocateMsgID.PDBRELOCATE_DEST_PDB_NAME_NOT_SPECIFIED,                 "Specify pluggable database name"},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED,         "Specify pluggable database display name"},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_CDB_NOT_SELECTED,                       "Select destination container database"},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_CDB_NOT_TDE_ENABLED,                    "The source pluggable database is TDE enabled. Select a container database which is TDE enabled."},
		{PdbRelocateMsgID.PDBRELOCATE_DB_LINK_NOT_SELECTED,                        "Select database link"},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_PDB_ALREADY_EXISTS,                     "Pluggable database with name \"{0}\" already exists in container database \"{1}\""},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS,        "Display name \"{0}\" already exists in Enterprise Manager."},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_PDB_NAME_ERROR,                         "PDB Name must be at least 1 character and at most 30 characters, " +
																				   "should start with an alphabetical character and must include only alphabetical characters, numbers or the '_' character."},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_PDB_GDB_NAME_MATCH,                     "Pluggable database name cannot be same as the container database name."},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_CDB_CREDS_NOT_SELECTED,                 "Select destination container database credentials"},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_CDB_CONN_ERROR,                         "Authentication failure. Could not connect to the destination container database \"{0}\" using {1}"},
		{PdbRelocateMsgID.PDBRELOCATE_PDB_NAMES_DIFFERENT,                         "Destination pluggable database name should be same as source for maximum availability mode."},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_HOST_CREDS_NOT_SELECTED,                "Select destination host credentials"},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_HOST_CONN_ERROR,                        "Authentication failure. Could not connect to the destination host \"{0}\" using {1}."},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_WALLET_PWD_NOT_SPECIFIED,               "Specify destination wallet password"},
		{PdbRelocateMsgID.PDBRELOCATE_SRC_PDB_READONLY,			                   "Source pluggable database open in read-only mode. Either select an existing database link or open the pluggable database in read-write mode."},
		{PdbRelocateMsgID.PDBRELOCATE_DEST_CDB_RUNSQL_PRIV_MISSING,                "User does not have \"Run any SQL on Database\" privilege on the destination container database \"{0}\"."},
	    {PdbRelocateMsgID.PDBRELOCATE_DEST_HOST_EXEC_CMD_PRIV_MISSING,             "User does not have \"Execute Command\" privilege on the destination host target \"{0}\"."},
	    {PdbRelocateMsgID.PDBRELOCATE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING,          "User does not have \"Configure Target\" privilege on the destination agent \"{0}\"."},
	    {PdbRelocateMsgID.PDBRELOCATE_CONNECT_VIEW_TGT_PRIV_MISSING,               "User does not have \"Connect to any viewable target\" privilege."},
	    {PdbRelocateMsgID.PDBRELOCATE_DATAFILES_LOCATION_NOT_SPECIFIED,            "Specify datafiles location"},
	    {PdbRelocateMsgID.PDBRELOCATE_INVALID_DATAFILES_LOCATION,                  "Invalid path specified for datafiles location"},
	    {PdbRelocateMsgID.PDBRELOCATE_DATAFILES_LOCATION_IN_ROOH,                  "The path specified for datafiles location is inside a read-only Oracle home"},
	    {PdbRelocateMsgID.PDBRELOCATE_DISK_GROUP_NOT_SELECTED,                     "Select disk group"},
	    {PdbRelocateMsgID.PDBRELOCATE_MAX_PDB_SIZE_NOT_SPECIFIED,                  "Specify maximum PDB size"},
	    {PdbRelocateMsgID.PDBRELOCATE_MAX_PDB_SIZE_INVALID,                        "Maximum PDB size cannot be less than {0} GB"},
	    {PdbRelocateMsgID.PDBRELOCATE_MAX_TBLSPC_SIZE_NOT_SPECIFIED,               "Specify maximum shared TEMP Tablespace size"},
	    {PdbRelocateMsgID.PDBRELOCATE_MAX_TBLSPC_SIZE_INVALID,                     "Maximum shared TEMP Tablespace size should be greater then 0"}
	    
	};

}
