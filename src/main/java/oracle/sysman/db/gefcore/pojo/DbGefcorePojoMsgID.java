/*
 * Declares the string keys used by the message table in DbGefcorePojoMsg, and each constant's
 * value is exactly its own name. DbGefcorePojoMsg imports these statically and pairs each one with
 * display text. Adding a constant here therefore gives it no text until a row is also added to
 * that table.
 */
package oracle.sysman.db.gefcore.pojo;

/**
 * Holds only constants, and every field is public static final, so no instance is ever needed.
 */
public class DbGefcorePojoMsgID {
	/**
	 * In DbGefcorePojoMsg, the texts for this first group name whole jobs: the main, agent, OMS
	 * and worker extract and transfer jobs, plus the source operation job.
	 */
	public static final String GEF_EXTRACT_JOB_MAIN = "GEF_EXTRACT_JOB_MAIN";
	public static final String GEF_EXTRACT_JOB_AGENT = "GEF_EXTRACT_JOB_AGENT";
	public static final String GEF_EXTRACT_JOB_OMS = "GEF_EXTRACT_JOB_OMS";
	public static final String GEF_SOURCE_OPS_JOB = "GEF_SOURCE_OPS_JOB";
	public static final String GEF_TRANSFER_JOB_MAIN = "GEF_TRANSFER_JOB_MAIN";
	public static final String GEF_TRANSFER_JOB_OMS = "GEF_TRANSFER_JOB_OMS";
	public static final String GEF_TRANSFER_JOB_WORKER = "GEF_TRANSFER_JOB_WORKER";
    /**
     * From here down, the texts name individual warehouse actions and the steps of extract,
     * transfer and load, including their failure and post-processing steps.
     */
    public static final String GEF_WAREHOUSE_JOB = "GEF_WAREHOUSE_JOB";
    public static final String GEF_WAREHOUSE_ACTION = "GEF_WAREHOUSE_ACTION";
    public static final String GEF_LOAD_PREPARE = "GEF_LOAD_PREPARE";
    public static final String GEF_WAREHOUSE_ACTION_PERFORM = "GEF_WAREHOUSE_ACTION_PERFORM";
    public static final String GEF_WAREHOUSE_ACTION_FAILED = "GEF_WAREHOUSE_ACTION_FAILED";
    public static final String GEF_LOAD_POST_PROCESS = "GEF_LOAD_POST_PROCESS";
    public static final String GEF_EXTRACT_PREPARE_EXTRACT = "GEF_EXTRACT_PREPARE_EXTRACT";
    public static final String GEF_EXTRACT = "GEF_EXTRACT";
    public static final String GEF_EXTRACT_OMS = "GEF_EXTRACT_OMS";
    public static final String GEF_EXTRACT_AGENT = "GEF_EXTRACT_AGENT";
    public static final String GEF_EXTRACT_PREPARE_TRANSFER = "GEF_EXTRACT_PREPARE_TRANSFER";
    public static final String GEF_EXTRACT_TRANSFER = "GEF_EXTRACT_TRANSFER";
    public static final String GEF_EXTRACT_TRASFER_OMS = "GEF_EXTRACT_TRASFER_OMS";
    public static final String GEF_EXTRACT_TRASFER_AGENT = "GEF_EXTRACT_TRASFER_AGENT";
    public static final String GEF_POST_TRANSFER = "GEF_POST_TRANSFER";
    public static final String GEF_EXTRACT_LOAD = "GEF_EXTRACT_LOAD";
    public static final String GEF_EXTRACT_POST_JOB = "GEF_EXTRACT_POST_JOB";
    public static final String GEF_RUN_EXTRACT_AGENT = "GEF_RUN_EXTRACT_AGENT";
    public static final String GEF_RUN_EXTRACT_OMS = "GEF_RUN_EXTRACT_OMS";
    public static final String GEF_EXTRACT_POST_PROCESS = "GEF_EXTRACT_POST_PROCESS";
    public static final String GEF_EXTRACT_FAILED = "GEF_EXTRACT_FAILED";
    public static final String GEF_RUN_TRANSFER_AGENT = "GEF_RUN_TRANSFER_AGENT";
    public static final String GEF_RUN_TRANSFER_OMS = "GEF_RUN_TRANSFER_OMS";
    public static final String GEF_TRANSFER_POST_PROCESS = "GEF_TRANSFER_POST_PROCESS";
    public static final String GEF_TRANSFER_FAILED = "GEF_TRANSFER_FAILED";
    public static final String GEF_SOURCE_OP = "GEF_SOURCE_OP";
    /**
     * Status keys. SUCCEEDED_WITH_WARNINGS reads "Succeeded with warnings", while
     * SUCCEEDED_WITH_ERRORS is shown as "Completed with errors", so the display text does not
     * always repeat the key.
     */
    public static final String SUCCEEDED_WITH_WARNINGS = "SUCCEEDED_WITH_WARNINGS";
    public static final String SUCCEEDED_WITH_ERRORS = "SUCCEEDED_WITH_ERRORS";
    
	
	
}
