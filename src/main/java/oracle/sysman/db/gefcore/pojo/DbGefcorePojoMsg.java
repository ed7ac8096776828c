/*
 * Maps each key declared in DbGefcorePojoMsgID to an English display text. The mapping is a static
 * table of two-element rows, with the key first and the text second. getContents is the only
 * accessor, and it returns that table.
 */
package oracle.sysman.db.gefcore.pojo;

import static oracle.sysman.db.gefcore.pojo.DbGefcorePojoMsgID.*;

/**
 * <p>Description: Class which returns a 2 dimensional array of message keys and their texts.</p>
 */
public class DbGefcorePojoMsg {
    
    /**
     * Returns the shared static array itself, not a copy. A caller that changes a row therefore
     * changes it for every later caller, because static final fixes only the array reference, not
     * its contents.
     */
    public Object[][] getContents () {
        return contents;
    }
    /**
     * Each row is {key, text}. All 35 keys from DbGefcorePojoMsgID appear exactly once, so a key
     * added there needs a matching row here before it has any text.
     */
    static final Object[][] contents = {{GEF_EXTRACT_JOB_MAIN, "Main GEF Extract Job"},
        {
         GEF_EXTRACT_JOB_AGENT, "GEF Extract Worker Job for Agent"}
      , {GEF_EXTRACT_JOB_OMS, "GEF Extract Worker Job for OMS"},        
        {GEF_SOURCE_OPS_JOB, "GEF Source Operation"},
        {GEF_TRANSFER_JOB_MAIN, "Main GEF Transfer Job"},
        {GEF_TRANSFER_JOB_OMS, "GEF Transfer OMS Job"},
        {GEF_TRANSFER_JOB_WORKER, "GEF Transfer Worker Job"},
        {GEF_WAREHOUSE_JOB, "GEF Warehouse Job"},
        {GEF_WAREHOUSE_ACTION, "Warehouse Action"},
        {GEF_LOAD_PREPARE, "Prepare Load"},
        {GEF_WAREHOUSE_ACTION_PERFORM, "Perform Warehouse Action"},
        {GEF_WAREHOUSE_ACTION_FAILED, "Warehouse Action Failed"},
        {GEF_LOAD_POST_PROCESS, "Post Load Processing"},
        {GEF_EXTRACT_PREPARE_EXTRACT, "Prepare Extract"},
        {GEF_EXTRACT, "Extract"},
        {GEF_EXTRACT_AGENT, "Extract Agent"},
        {GEF_EXTRACT_OMS, "Extract OMS"},
        {GEF_EXTRACT_PREPARE_TRANSFER, "Prepare Transfer"},
        {GEF_EXTRACT_TRANSFER, "Transfer"},
        {GEF_EXTRACT_TRASFER_OMS, "Transfer OMS"},
        {GEF_EXTRACT_TRASFER_AGENT, "Transfer Agent"},
        {GEF_POST_TRANSFER, "Post Transfer"},
        {GEF_EXTRACT_LOAD, "Load"},
        {GEF_EXTRACT_POST_JOB, "Post Processing"},
        {GEF_RUN_EXTRACT_AGENT, "Extract from Agent"},
        {GEF_RUN_EXTRACT_OMS, "Extract from OMS"},
        {GEF_EXTRACT_POST_PROCESS, "Post Extract Processing"},
        {GEF_EXTRACT_FAILED, "Extract Failed"},
        {GEF_RUN_TRANSFER_AGENT, "Transfer from Agent"},
        {GEF_RUN_TRANSFER_OMS, "Transfer from OMS"},
        {GEF_TRANSFER_POST_PROCESS, "Post Transfer Processing"},
        {GEF_TRANSFER_FAILED, "Transfer Failed"},
        {GEF_SOURCE_OP, "Source Operation"},
        {SUCCEEDED_WITH_WARNINGS, "Succeeded with warnings"},
        {SUCCEEDED_WITH_ERRORS, "Completed with errors"}        
        
    };
    
}
