/*
 * Supplies a fixed table of message keys and English texts through java.util.ListResourceBundle.
 * ListResourceBundle calls getContents to build its own key lookup, then answers getString and
 * getObject from that lookup. Texts containing {0}, {1} or {2} are shaped as MessageFormat-style
 * patterns. Two of them begin with a newline and spaces, so they render as indented lines beneath
 * an earlier message.
 */
package oracle.sysman.db.rsc.inst;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means only getContents has to be written here. Key lookup and key
 * enumeration are inherited from the base class.
 */
public class SyncPDBMsg extends ListResourceBundle
{

    /**
     * ResourceBundle.getBundle creates bundle classes reflectively, which requires this public
     * no-argument constructor.
     */
    public SyncPDBMsg()
    {
    }

    /**
     * Returns the shared static array itself, not a copy. ListResourceBundle reads it when it
     * first builds its lookup and then keeps that lookup, so a loaded bundle does not see later
     * changes to the array.
     */
    public Object[][] getContents()
    {
        return contents;
    }

    /**
     * Each row is a key followed by its text. ListResourceBundle throws NullPointerException for a
     * null key or value, and a repeated key keeps only the later row. Literals joined with + are
     * folded at compile time into one String per text. If a text is passed to MessageFormat, a
     * single quote added to it must be doubled to appear.
     */
    static final Object contents[][] = {
        {
            "VALIDATE_INPUT_PARAMS_PDB_SYNC_JOB", "Validate the Discover Pluggable Databases job configuration options."
        }, {
            "VALIDATE_PDB_SYNC_JOB_SUCCESS", "Configuration options validated successfully."
        }, {
            "PRINT_SYNC_PDB_CONFIG_VALUES", "\n      - Target Name: {0} " +
            "\n      - Target Type: {1} " +
            "\n      - Remove deleted pluggable databases: {2}"
        }, {
            "START_SYNC_REMOVED_PDBS", "Removing pluggable databases from EM."
        }, {
            "START_SYNC_UPDATE_PDBS", "Updating pluggable databases in EM."
        }, {
            "PDB_UPDATE_TARGET", "Update EM Target properties for PDB {0}."
        }, {
            "PDB_UPDATE_TARGET_PROPERTY", "      - {0} from {1} to {2}"
        }, {
            "START_SYNC_CREATE_PDBS", "Adding pluggable databases to EM."
        }, {
            "SYNC_PDB_SET_TARGET_PROPERTY", "      - {0} to {1}"
        }, {
            "DISCOVER_PDB_ENTITIES_COMPLETED", "Successfully completed PDB Sync job on CDB {0}."
        }, {
            "PDB_UPDATE_TARGET_PROPERTY_FAILED", "Failed to update target properties with error: {0}"
        }, {
            "GET_PDB_FROM_CDB_FAILED", "Failed to obtain data from CDB: {0}"
        }, {
            "SRC_CDB_NOT_FOUND", "Error finding parent database of pluggable database {0} from repository."
        }, {
            "PDB_REWIRING_FAILED", "Error occurred while attempting to associate the PDB with an existing PDB target."
        }, {
            "NO_MATCHING_PDB", "Could not find an existing PDB target that matches the PDB."
        }, {
            "REWIRING_NOT_REQUIRED", "The PDB {0} cannot be associated with an existing PDB target. A new PDB target will be created."
        }, {
            "AGENT_NOT_FOUND", "Error finding agent details for {0}:{1}."
        }, {
            "ERROR_RELOCATE_AGENT", "Error occurred while relocating PDB target from Agent {0} to {1}: "
        }, {
            "MODIFY_TARGET_ON_AGENT_FAILED", "Modify target on Agent failed for {0}:{1}."
        }, {
            "RELOCATE_AGENT_NOT_REQUIRED", "Source and destination parent targets for the relocated PDB are monitored by same Agent: {0}."
        }, {
            "REWIRING_FAILED", "Error occurred while attempting to associate existing PDB target {0} with the PDB."
        }, {
            "PDB_NOT_SYNC_LIST", "{0} cannot be added because the provided PDB inclusion list does not contain the PDB name."
        }, {
            "TARGET_MOVE_NOT_POSSIBLE", "{0} cannot be relocated to {1}. {2}"
        }, {
            "PDBS_FROM_METRIC", "Obtaining list of pluggable databases from metric data."
        }, {
            "PDBS_FROM_CDB", "Obtaining list of pluggable databases by querying container database."
        }, {
            "START_EXECUTING", "Starting PDB Sync job on CDB {0} with the following configuration options:"
        }, {
            "AFTER_GETTING_LISTS", "Obtained {0} pluggable databases from EM repository."
        }, {
            "AFTER_GETTING_LISTS_FROM_CDB", "Obtained {0} pluggable databases from container database."
        }, {
            "AFTER_EXCLUSIVE_LISTS", "\n      - Number of pluggable databases to be added to EM: {0} " +
            "\n      - Number of pluggable databases to be updated in EM: {1} " +
            "\n      - Number of pluggable databases to be removed from EM: {2}"
        }, {
            "STANDBY_TARGET", "Specified CDB is standby database: {0}."
        }
    };
}
