/*
 * Gives each job-system diagnostic message an ID as a string constant, so that callers pass a
 * named constant when they look up the pattern in JobsDiagMsg. A lookup finds text only when the
 * value matches a row key in that bundle. Many names end in FMTn, but the arguments a message
 * takes are set by the placeholders in its pattern, not by the name. The class holds only
 * constants, and its private constructor keeps other classes from creating an instance.
 */
package oracle.sysman.resources.diag.jobs;

public class JobsDiagMsgID
{
    /**
     * The pattern takes the parameter name as {0} and its value as {1}. For example, ("limit", 5)
     * gives "Configured parameter limit: 5".
     */
    public static final String EM_00151_CONFIG_PARAM_FMT2 = "EM-00151";
    public static final String EM_00152_ERR_CLOSING_CONN = "EM-00152";
    public static final String EM_00153_PARAM_SOURCE_ERR = "EM-00153";
    public static final String EM_00154_NO_WORKER_THREAD_FMT = "EM-00154";
    public static final String EM_00155_DIAPATCHER_ERR_FMT = "OBSOLETE";
    /**
     * The pattern takes one argument, the error text, and prints it in double quotes before
     * "Forcing restart...".
     */
    public static final String EM_00155_DISPATCHER_ERR_FMT = "EM-00155";
    public static final String EM_00156_OUTPUT_LIMIT_ERR = "EM-00156";
    public static final String EM_00157_BOUNCE_OMS = "EM-00157";
    public static final String EM_00158_REPOS_CONN_ERR = "EM-00158";
    public static final String EM_00159_AUDIT_RECORD = "EM-00159";
    public static final String EM_00160_NO_HOST_ADRSS = "EM-00160";
    public static final String EM_00161_CREATE_AUDIT_ERR = "EM-00161";
    public static final String EM_00162_ERROR_GETTING_COMMAND_FMT3 = "EM-00162";
    public static final String EM_00163_ERROR_RUNNING_COMMAND_FMT3 = "EM-00163";
    public static final String EM_00164_JOB_WORKER_HUNG_FMT4 = "EM-00164";
    public static final String EM_00165_RECEIVER_REJECT_REQ_FMT4 = "EM-00165";
    public static final String EM_00166_RECEIVER_BAD_REQ_FMT = "EM-00166";
    public static final String EM_00167_INVALID_STEP_ID_OR_SEQ_FMT3 = "EM-00167";
    public static final String EM_00168_INVALID_DATA_TYPE_FMT = "EM-00168";
    /**
     * If only two arguments are passed, MessageFormat has nothing for {2} and prints the literal
     * text "{2}". The request text therefore has to go at index 2.
     */
    public static final String EM_00169_INVALID_EXIT_CODE_FMT2 = "EM-00169";
    public static final String EM_00170_INVALID_REPOS_ID_FMT2 = "EM-00170";
    public static final String EM_00171_DISPATCHER_START_ERROR_FMT = "EM-00171";
    public static final String EM_00172_ERROR_LOADING_REMOTECTR_FMT = "EM-00172";
    public static final String EM_00173_FETCH_CREDS_ERROR_FMT2 = "EM-00173";
    public static final String EM_00174_TARGET_NF = "EM-00174";
    public static final String EM_00175_CLEAR_REPOS_STATE_ERROR_FMT = "EM-00175";
    public static final String EM_00176_MISSING_PARAMS = "EM-00176";
    public static final String EM_00177_ERROR_RUNNING_STEP_FMT2 = "EM-00177";
    public static final String EM_00178_BAD_COMMAND_RETURN_STATUS_FMT3 = "EM-00178";
    public static final String EM_00179_ENTITY_PROCSTAGESETUP_FAILURE_FMT2 = "EM-00179";
    public static final String EM_00180_INTERNAL_PROCSTAGESETUP_FAILURE_FMT3 = "EM-00180";
    public static final String EM_00181_INCIDENT_W_FILES_FMT3 = "EM-00181";
    public static final String EM_00182_BAD_DISP_MODE_FMT1 = "EM-00182";
    public static final String EM_00183_NO_BKGRND_SS_DBCONSOLE = "EM-00183";
    public static final String EM_00184_PROC_NO_EXEC_DIRECTIVE_FMT2 = "EM-00184";
    /**
     * The pattern uses {0} for the step, {1} for the sequence and {3} for the error; index 2 is
     * never printed, so the error must be the fourth argument.
     */
    public static final String EM_00185_CMD_BLK_ERR_FMT4 = "EM-00185";
    /**
     * The pattern has no placeholders, so any arguments passed with this ID are not printed.
     */
    public static final String EM_00186_INTERNAL_ERROR_FMT = "EM-00186";
    public static final String EM_00187_PROC_STAGE_ERR_MSG_FMT2 = "EM-00187";
    public static final String EM_00188_MISSING_RSC_BUNDLE_FMT = "EM-00188";
    public static final String EM_00189_HEALTH_CHECK_FAILURE_FMT2 = "EM-00189";
    /**
     * The pattern reads {0} through {4}: command, job type, the value shown in parentheses, thread
     * pool and minutes over the limit, which makes five arguments.
     */
    public static final String EM_00190_STEP_TAKES_TOO_LONG_FMT5 = "EM-00190";
    public static final String EM_00191_DBMS_SCHED_JOB_NOT_FND_FMT1 = "EM-00191";
    public static final String EM_00192_DBMS_SCHED_DISABLED = "EM-00192";
    public static final String EM_00193_JOB_QUEUE_PRC_IN_USE = "EM-00193";
    public static final String EM_00194_JOB_SLAVE_PRC_IN_USE = "EM-00194";
    public static final String EM_00195_SESSIONS_USE = "EM-00195";
    public static final String EM_00196_CAUSE_DELAY_UNKNOWN = "EM-00196";
    /**
     * The pattern uses six arguments, {0} through {5}, and the last one is printed after "Count=".
     */
    public static final String EM_00197_STEP_MAY_BE_HUNG_FMT2 = "EM-00197";
    public static final String EM_00198_JOB_WORKER_ERROR = "EM-00198";
    public static final String EM_00199_MULTI_UPDATE_ATTEMPT = "EM-00199";
    /**
     * The pattern reads only {0} through {3}: step, job, elapsed time and timeout. That makes four
     * arguments.
     */
    public static final String EM_00200_STEP_RUNS_2LONG_NB_FMT5 = "EM-00200";
    /**
     * The text shows the incident {2} first, then {1} in parentheses, then the step {0}.
     */
    public static final String EM_03701_ASSOC_INCIDENT_W_STEP_FMT3 = "EM-03701";
    public static final String EM_03702_CONSOLE_WS_INVOKE_ERROR_FMT3 = "EM-03702";
    /**
     * The pattern takes two arguments: the step as {0} and the procedure as {1}.
     */
    public static final String EM_03703_COMPUTE_STEP_ERR_FMT = "EM-03703";
    public static final String EM_03704_CLASS_LOAD_ERROR_FMT = "EM-03704";
    public static final String EM_03705_PAF_EXECUTE_ERROR_FMT = "EM-03705";
    public static final String EM_03706_STRING_TOO_LONG_ERROR_FMT = "EM-03706";
    public static final String EM_03707_NUMERIC_PARSE_ERROR_FMT = "EM-03707";
    public static final String EM_03151_UNEXPECTED_ERR_FMT = "EM-03151";
    public static final String EM_03152_WAIT_STEP_NF_FMT = "EM-03152";
    public static final String EM_03153_UPDATE_STEP_ERR_FMT2 = "EM-03153";
    public static final String EM_03154_FLATTEN_TGT_ERR_FMT = "EM-03154";
    public static final String EM_03155_NO_KEY_COL_FMT2 = "EM-03155";
    public static final String EM_03156_CRED_SET_NF_FMT = "EM-03156";
    public static final String EM_03157_DUP_CREDS_FMT2 = "EM-03157";
    public static final String EM_03158_UPDATE_JOB_ID_NF_FMT2 = "EM-03158";
    public static final String EM_03159_DISPATCHER_OMS_NF_FMT = "EM-03159";
    public static final String EM_03160_PURGE_EXEC_ERR_FMT = "EM-03160";
    public static final String EM_03162_SUSP_RES_ERR_FMT2 = "EM-03162";
    public static final String EM_03163_RESUME_TO_ERR_FMT = "EM-03163";
    public static final String EM_03165_GRP_MBR_CHG_ERR_FMT = "EM-03165";
    public static final String EM_03166_ABORT_EXEC_ERR_FMT = "EM-03166";
    public static final String EM_03167_ABORT_STEP_ERR_FMT2 = "EM-03167";
    public static final String EM_03168_EXPIRE_JOB_ERR_FMT = "EM-03168";
    public static final String EM_03170_DELETE_CA_ERR_FMT = "EM-03170";
    public static final String EM_03171_DELETE_JOB_ERR_FMT = "EM-03171";
    public static final String EM_03172_STOP_JOB_ERR_FMT = "EM-03172";
    public static final String EM_03173_TGT_DEL_UPDAT_ERR_FMT = "EM-03173";
    /**
     * The callback kind {1} is printed before the callback {0}, and the job is {2}.
     */
    public static final String EM_03174_CALLBK_ERR_FMT3 = "EM-03174";
    public static final String EM_03175_ANNOTATE_CA_ERR_FMT2 = "EM-03175";
    public static final String EM_03176_INSERT_PARAM_ERR_FMT3 = "EM-03176";
    public static final String EM_03177_PARAM_NF_FMT2 = "EM-03177";
    public static final String EM_03178_EVENT_GEN_ERR_FMT = "EM-03178";
    public static final String EM_03179_RETRY_JOB_ERR_FMT = "EM-03179";
    /**
     * MessageFormat removes the single quotes around execAndSuspend, so the message prints that
     * word without quotes, while {0} and {1} after it are still filled in.
     */
    public static final String EM_03180_STEP_NF_EX_SUSP_FMT = "EM-03180";
    public static final String EM_03181_PARAM_SRC_ERR_FMT2 = "EM-03181";
    public static final String EM_03182_READY_STEP_ERR_FMT2 = "EM-03182";
    /**
     * Because each quote is doubled, the arguments ("X", "abc", "bad") give "Unable to convert
     * SYSPARAM 'X' value 'abc' to a NUMBER: bad".
     */
    public static final String EM_03183_INVALID_SYSPRM_FMT3 = "EM-03183";
    public static final String EM_03184_INTERVAL_EXCEED_FMT2 = "EM-03184";
    public static final String EM_03185_INVALID_CYCLE_FMT2 = "EM-03185";
    public static final String EM_03186_INVALID_INTERVAL_FMT2 = "EM-03186";
    public static final String EM_03187_MAX_RESTART_ERR_FMT2 = "EM-03187";
    public static final String EM_03188_CYCLE_ERR_FMT2 = "EM-03188";
    public static final String EM_03189_INV_CYCLE_ERR_FMT2 = "EM-03189";
    public static final String EM_03190_CREDSET_GUID_ERR_FMT2 = "EM-03190";
    public static final String EM_03191_EVENT_PUB_ERR_FMT3 = "EM-03191";
    public static final String EM_03192_EVENT_ID_ERR_FMT = "EM-03192";
    /**
     * The pattern takes two arguments: the step as {0} and the emd_url as {1}.
     */
    public static final String EM_03193_RESET_DISPATCH_ERR = "EM-03193";
    public static final String EM_03194_CLOSE_EVENT_ERR_FMT = "EM-03194";
    public static final String EM_03195_STEP_SCHED_RUNS_LONG = "EM-03195";
    public static final String EM_03196_STEP_SCHED_DELAYED = "EM-03196";
    public static final String EM_03197_INTEGRATOR_MSG_NF_FMT = "EM-03197";
    public static final String EM_03198_DIAG_FWK_INT_ERR_FMT = "EM-03198";
    public static final String EM_03199_CHECK_PRIVS_ERR_FMT = "EM-03199";
    public static final String EM_03707_NUMBERIC_PARSE_ERROR_FMT = "obsolete";

    /**
     * Being private, the constructor lets the class serve only as a holder of constants.
     */
    private JobsDiagMsgID()
    {}
}
