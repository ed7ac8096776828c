/*
 * Supplies the English user-facing messages of the PDB clone wizard as a
 * java.util.ListResourceBundle, grouped into initialization, source and destination, storage, and
 * configuration. Each entry pairs a string key, by which code looks up the text, with its message.
 * Some messages hold numbered placeholders such as {0} and {1}, which the caller fills in when
 * formatting.
 */
package oracle.sysman.db.pdb.model.datarefresh.clone.rb;

import java.util.ListResourceBundle;

/**
 * As with any ListResourceBundle, a translation would be a sibling class whose name adds a locale
 * suffix and returns the same keys. A key missing from that class falls back to this class through
 * the parent bundle chain.
 */
public class PdbCloneMsg extends ListResourceBundle {

    @Override
    protected Object[][] getContents()
    {
        // Returns the shared static array itself. ListResourceBundle reads it once per bundle
        // instance to build its key lookup table, so later changes to the array would not show in
        // a bundle that is already loaded.
        return contents;
    }

    /**
     * Each key must be a non-null String and each value non-null, or ListResourceBundle fails
     * while building its table; if a key appeared twice, the later entry would replace the earlier
     * one. Placeholders are positional: in PDBCLONE_SRC_CDB_CONN_ERROR, {0} fills the quoted
     * database name and {1} the text after "using". In PDBCLONE_MAX_PDB_SIZE_INVALID, an argument
     * of 5 gives "cannot be less than 5 GB". When a message is formatted with
     * java.text.MessageFormat, a literal apostrophe must be doubled, because a single one starts a
     * quoted section.
     */
    private static Object[][] contents = { 
        /* Initialization error */
        { "PDBCLONE_ERR_INITIALIZATION", "Error during initialization of the wizard." }, //$NON-NLS-1$ //$NON-NLS-2$
        /* Source/Destination */
        { "PDBCLONE_SRC_CDB_CREDS_NOT_SELECTED", "Select source container database credentials" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_SRC_CDB_CONN_ERROR", "Authentication failure. Could not connect to the source container database \"{0}\" using {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_SRC_HOST_CREDS_NOT_SELECTED", "Select source host credentials" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_SRC_WALLET_PWD_NOT_SPECIFIED", "Specify source wallet password" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_PDB_NAME_NOT_SPECIFIED", "Specify pluggable database name" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_PDB_DISPLAY_NAME_NOT_SPECIFIED", "Specify pluggable database display name" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_CDB_NOT_SELECTED", "Select destination container database" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DB_LINK_NOT_SELECTED", "Select database link" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_PDB_ALREADY_EXISTS", "Pluggable database with name \"{0}\" already exists in container database \"{1}\"" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_PDB_DISPLAY_NAME_ALREADY_EXISTS", "Display name \"{0}\" already exists in Enterprise Manager." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_PDB_NAME_ERROR", "PDB Name must be at least 1 character and at most 30 characters, should start with an alphabetical character and must include only alphabetical characters, numbers or the '_' character." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_PDB_GDB_NAME_MATCH", "Pluggable database name cannot be same as the container database name." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_CDB_CREDS_NOT_SELECTED", "Select destination container database credentials" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_CDB_NOT_TDE_ENABLED", "The source pluggable database is TDE enabled. Select a container database which is TDE enabled." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_WALLET_PWD_NOT_SPECIFIED", "Specify destination wallet password" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_CDB_CONN_ERROR", "Authentication failure. Could not connect to the destination container database \"{0}\" using {1}" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_HOST_CREDS_NOT_SELECTED", "Select destination host credentials" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_ASM_CREDS_NOT_SELECTED", "Select Automatic Storage Management credentials" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_HYBRID_GATEWAY_HOST_NOT_SELECTED", "Select host for Hybrid Cloud Gateway" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_HYBRID_GATEWAY_HOST_DOWN", "Selected host target for Hybrid Cloud Gateway is down in Enterprise Manager" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_HYBRID_GATEWAY_CREDS_NOT_SELECTED", "Select credentials for Hybrid Cloud Gateway" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_HYBRID_GATEWAY_TMP_LOC_NOT_SPECIFIED", "Specify staging location for Hybrid Cloud Gateway" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_HYBRID_GATEWAY_INVALID_TMP_LOC_SPECIFIED", "Invalid staging location specified for Hybrid Cloud Gateway" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_INVALID_CDB_TARGET_FOR_REFRESHABLE_PDB", "Refreshable PDB clone cannot be created in the source CDB." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_CDB_RUNSQL_PRIV_MISSING", "User does not have \"Run any SQL on Database\" privilege on the destination container database \"{0}\"." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_HOST_EXEC_CMD_PRIV_MISSING", "User does not have \"Execute Command\" privilege on the destination host target \"{0}\"." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DEST_AGENT_CONFIG_TGT_PRIV_MISSING", "User does not have \"Configure Target\" privilege on the destination agent \"{0}\"." }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_CONNECT_VIEW_TGT_PRIV_MISSING", "User does not have \"Connect to any viewable target\" privilege." }, //$NON-NLS-1$ //$NON-NLS-2$
        /* Storage */
        { "PDBCLONE_DATAFILES_LOCATION_NOT_SPECIFIED", "Specify datafiles location" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_INVALID_DATAFILES_LOCATION", "Invalid path specified for datafiles location" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DATAFILES_LOCATION_IN_ROOH", "The path specified for datafiles location is inside a read-only Oracle home" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_DISK_GROUP_NOT_SELECTED", "Select disk group" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_SPARSE_DISK_GROUP_NOT_SELECTED", "Select Sparse disk group" }, //$NON-NLS-1$ //$NON-NLS-2$
        /* Configuration */
        { "PDBCLONE_OWNER_NOT_SPECIFIED", "Specify owner" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_MAX_PDB_SIZE_NOT_SPECIFIED", "Specify maximum PDB size" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_MAX_PDB_SIZE_INVALID", "Maximum PDB size cannot be less than {0} GB" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_MAX_TBLSPC_SIZE_NOT_SPECIFIED", "Specify maximum shared TEMP Tablespace size" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_MAX_TBLSPC_SIZE_INVALID", "Maximum shared TEMP Tablespace size should be greater then 0" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_USER_NAME_NOT_SPECIFIED", "Specify PDB Administrator user name" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_PASSWORD_NOT_SPECIFIED", "Specify PDB Administrator password" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_CONFIRM_PASSWORD_NOT_SPECIFIED", "Confirm PDB Administrator password" }, //$NON-NLS-1$ //$NON-NLS-2$
        { "PDBCLONE_PASSWORDS_NOT_MATCHING", "PDB Administrator passwords do not match" } //$NON-NLS-1$ //$NON-NLS-2$
    };
}
