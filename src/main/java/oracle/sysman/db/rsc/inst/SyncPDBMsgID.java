/*
 * Defines string constants for the PDB sync job, each holding a value identical to its own field
 * name, so the text alone identifies the key. They fall into step messages, error messages and a
 * final group about PDB lists and execution progress; there is no state or behaviour.
 */
package oracle.sysman.db.rsc.inst;

/**
 * Interface fields are implicitly public, static and final, so the explicit final adds nothing,
 * and any implementing class can use these names unqualified.
 */
public interface SyncPDBMsgID
{
    // Sync PDB Job step messages
    final String VALIDATE_INPUT_PARAMS_PDB_SYNC_JOB = "VALIDATE_INPUT_PARAMS_PDB_SYNC_JOB";
    final String VALIDATE_PDB_SYNC_JOB_SUCCESS = "VALIDATE_PDB_SYNC_JOB_SUCCESS";
    final String PRINT_SYNC_PDB_CONFIG_VALUES = "PRINT_SYNC_PDB_CONFIG_VALUES";
    final String START_SYNC_REMOVED_PDBS = "START_SYNC_REMOVED_PDBS";
    final String START_SYNC_UPDATE_PDBS = "START_SYNC_UPDATE_PDBS";
    final String PDB_UPDATE_TARGET = "PDB_UPDATE_TARGET";
    final String PDB_UPDATE_TARGET_PROPERTY = "PDB_UPDATE_TARGET_PROPERTY";

    final String START_SYNC_CREATE_PDBS = "START_SYNC_CREATE_PDBS";
    final String SYNC_PDB_SET_TARGET_PROPERTY = "SYNC_PDB_SET_TARGET_PROPERTY";
    final String DISCOVER_PDB_ENTITIES_COMPLETED = "DISCOVER_PDB_ENTITIES_COMPLETED";

    // Sync PDB Job Error messages
    final String PDB_UPDATE_TARGET_PROPERTY_FAILED = "PDB_UPDATE_TARGET_PROPERTY_FAILED";
    final String GET_PDB_FROM_CDB_FAILED = "GET_PDB_FROM_CDB_FAILED";
    final String SRC_CDB_NOT_FOUND = "SRC_CDB_NOT_FOUND";
    final String PDB_REWIRING_FAILED = "PDB_REWIRING_FAILED";
    final String NO_MATCHING_PDB = "NO_MATCHING_PDB";
    final String REWIRING_NOT_REQUIRED = "REWIRING_NOT_REQUIRED";
    final String AGENT_NOT_FOUND = "AGENT_NOT_FOUND";
    final String ERROR_RELOCATE_AGENT = "ERROR_RELOCATE_AGENT";
    final String MODIFY_TARGET_ON_AGENT_FAILED =  "MODIFY_TARGET_ON_AGENT_FAILED";
    final String RELOCATE_AGENT_NOT_REQUIRED = "RELOCATE_AGENT_NOT_REQUIRED";
    final String REWIRING_FAILED = "REWIRING_FAILED";
    final String PDB_NOT_SYNC_LIST = "PDB_NOT_SYNC_LIST";
    final String TARGET_MOVE_NOT_POSSIBLE = "TARGET_MOVE_NOT_POSSIBLE";

    /**
     * These follow the error group, but their names describe PDB lists and execution checkpoints
     * rather than failures.
     */
    final String PDBS_FROM_METRIC = "PDBS_FROM_METRIC";
    final String PDBS_FROM_CDB = "PDBS_FROM_CDB";
    final String START_EXECUTING = "START_EXECUTING";
    final String AFTER_GETTING_LISTS = "AFTER_GETTING_LISTS";
    final String AFTER_EXCLUSIVE_LISTS = "AFTER_EXCLUSIVE_LISTS";
    final String AFTER_GETTING_LISTS_FROM_CDB = "AFTER_GETTING_LISTS_FROM_CDB";
    final String STANDBY_TARGET = "STANDBY_TARGET";
}
