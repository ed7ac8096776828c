/*
 * Supplies the English text for agent exchange error codes as a ListResourceBundle. getContents
 * hands the static s_contents table to the ResourceBundle machinery, which indexes each row by its
 * key. The keys are the decimal-string constants of ExchangeErrorMsgID, so
 * getString(ExchangeErrorMsgID.NO_TARGET) looks up the key "10" and returns its template.
 * Templates hold positional placeholders {0}, {1}, {2} that callers fill in. A key with no row
 * here and none in a parent bundle makes ResourceBundle.getString throw MissingResourceException,
 * so each new ID needs a matching row in this table.
 */
package oracle.sysman.emSDK.agent.client.exception;

import java.util.ListResourceBundle;

/** <p><b>PACKAGE</b>: oracle.sysman.emSDK.agent.client.exception </p>
  * <p><b>CLASS</b>: ExchangeErrorMsg </p>
  * 
  * <p><b>DESCRIPTION</b>: A ListResourceBundle that defines the mapping
  *           between an ExchangeErrorMsgID identifier and an associated
  *           message. Here is the format and sample:
  *           "Some Msg with a number {0} and parm: {1} etc..."
  * 
  *============================================================================= */
public class ExchangeErrorMsg extends ListResourceBundle
{
   /////////////////////////////////////////////////////////
   // override of ListResourceBundle methods
   /////////////////////////////////////////////////////////
   @Override
   protected Object[][] getContents() {return s_contents;}

   /**
    * Each row is a {key, template} pair, and ListResourceBundle requires the key to be a String,
    * which every ExchangeErrorMsgID constant is. A key that appears twice keeps only one of its
    * templates, so IDs must stay distinct. Placeholder indexes follow the order of the arguments
    * the caller passes: for NO_TARGET with "host" and "db1", the text is: the host target "db1"
    * does not exist. Rows such as UPLOAD_FAILED take no arguments. OTHER_LAUNCH is just {0}, so
    * its message is the first argument unchanged. Lookup is by key, so row order does not matter.
    */
   static final Object[][] s_contents = {
      // ---- TARGET ERRORS
      { ExchangeErrorMsgID.NO_TARGET,             "the {0} target \"{1}\" does not exist" }, // Target {0} does not exist
      { ExchangeErrorMsgID.NO_TARGETTYPE,         "No target type named {0}" }, // No targetType named {0}
      { ExchangeErrorMsgID.NO_TARGETTYPE_COLL,    "No target collection defined for {0},{1}" }, // Target collection does not exist
      { ExchangeErrorMsgID.MISSING_PROPERTIES,    "The {0} target \"{1}\" is missing required properties." }, // missing property list
      { ExchangeErrorMsgID.INVALID_ATTRIBUTES,    "The {0} target \"{1}\" has an invalid attribute." }, // invalid property list
      { ExchangeErrorMsgID.INVALID_ASSOCIATIONS,  "The {0} target \"{1}\" has associations that are not valid." }, // invalid association
      // ---- METRIC ERRORS
      { ExchangeErrorMsgID.NO_METRIC,             "No metric named {0} for {1},{2}" }, // Metric does not exist for Target type
      { ExchangeErrorMsgID.NO_METRIC_COLL,        "No metric collection named {0} for {1},{2}" }, // Metric collection does not exist for given target
      // ---- UPLOAD ERRORS
      { ExchangeErrorMsgID.UPLOAD_FAILED,         "Upload of some or all of the data failed" },
      { ExchangeErrorMsgID.UPLOAD_INTERNAL_FAILURE, "The upload system initialization failed" },
      { ExchangeErrorMsgID.METRIC_EVAL_FAILURE,   "Metric evaluation failed : {0}" },
      // ---- REFRESH ERRORS
      { ExchangeErrorMsgID.REFRESH_ERROR,         "Reloading of the agent subsystems failed" },
      { ExchangeErrorMsgID.CORRUPTED_TARGETS_XML, "Reload of agent subsystems failed, because of corrupted targets.xml" },
      // ---- JOB SYSTEM
      { ExchangeErrorMsgID.JOB_SYSTEM_DISABLED,   "Job system disabled" },
      { ExchangeErrorMsgID.JOB_SYSTEM_INTERNAL_ERROR, "Job system internal error" },
      { ExchangeErrorMsgID.PROCESS_LAUNCH,        "Failed to launch process: {0}" }, // Failed to Launch process
      { ExchangeErrorMsgID.INPUT_WRITE,           "Failed to write input to process" }, // Failed to write input to process
      { ExchangeErrorMsgID.OUTPUT_READ,           "Failed to read output from process" }, // Failed to read output from process
      { ExchangeErrorMsgID.ERROR_READ,            "Failed to read stderr from process" },  // Failed to read error from process
      { ExchangeErrorMsgID.OK,                    "Remote Operation Succeeded" },
      { ExchangeErrorMsgID.STDIN_PARAMS_READ,     "ERROR: error reading params from stdin {0}" },
      { ExchangeErrorMsgID.INPUT_TOO_LONG,        "ERROR: input param is too long for CORE stdin {0}" },
      { ExchangeErrorMsgID.NMO_ROOT,              "ERROR: NMO not setuid-root (Unix-only) {0}" },
      { ExchangeErrorMsgID.AUTHENTICATION_ERROR,  "ERROR: Invalid username and/or password {0}" },
      { ExchangeErrorMsgID.IMPERSONATION_ERROR,   "ERROR: Failed to impersonate user {0}" },
      { ExchangeErrorMsgID.FORK_FAILED,           "ERROR: Failed to create command process {0}" },
      { ExchangeErrorMsgID.EXEC_FAILED,           "ERROR: Execution failed due to binary missing or permission issues {0}" },
      { ExchangeErrorMsgID.LOST_EXIT_STATUS,      "ERROR: Lost exit status of command process {0}" },
      { ExchangeErrorMsgID.PROCESS_INTERRUPTED,   "ERROR: command process interrupted before exit {0}" },
      { ExchangeErrorMsgID.STDERR_REDIRECTION,    "ERROR: Failed to redirect stderr to stdin {0}" },
      // ---- FILE Transfers
      { ExchangeErrorMsgID.FILE_NOT_FOUND,        "File does not exist or is inaccessible" },
      { ExchangeErrorMsgID.DISCONNECTED,          "The agent has not contacted the repository - it cannot run an asynchronous remoteOp" },
      { ExchangeErrorMsgID.DUPLICATE_STEPID,      "Asynchronous remoteOp has duplicate step id" },
      { ExchangeErrorMsgID.COMMAND_STREAM,        "Failed to set up command stream" },
      { ExchangeErrorMsgID.INPUT_STREAM,          "Failed to establish input-streaming thread" },
      { ExchangeErrorMsgID.OUTPUT_STREAM,         "Failed to establish output-streaming thread" },
      { ExchangeErrorMsgID.INVALID_SOURCE_AGENT,  "Invalid URL for source node" },
      { ExchangeErrorMsgID.SOURCE_AGENT_DOWN,     "Source Agent could not be contacted" },
      { ExchangeErrorMsgID.SOURCE_AGENT_WRITE_FAILED, "Could not POST request to source agent" },
      { ExchangeErrorMsgID.SOURCE_AGENT_IOERROR,  "IO Error in POST request to source agent" },
      { ExchangeErrorMsgID.SOURCE_AGENT_READ_FAILED, "IO Error in reading post response from source agent" },
      // ----- REMOTE OP Abort
      { ExchangeErrorMsgID.JOB_OPERATION_ABORT,   "Remote operation stopped" },
      { ExchangeErrorMsgID.JOBS_BEING_QUIESCED,   "The agent is denying new operations at this time because it is aborting (cause: {0})." },
      { ExchangeErrorMsgID.JOB_OPERATION_THREADS_BLOCKED, "Remote operation finished but process did not close its stdout/stderr" },
      { ExchangeErrorMsgID.NMOCAT_INVALID_START,  "Error executing nmocat: received start bytes {0}" },
      // ---- CHARSET
      { ExchangeErrorMsgID.NO_SUCH_CHARSET,       "The character set name \"{0}\" is not valid" },
      // ---- UPLOAD RESULTS
      { ExchangeErrorMsgID.UPLOAD_TIMEOUT,        "The upload process has been timed out " },
      { ExchangeErrorMsgID.UPLOAD_FAILURE,        "The upload process failed" },
      { ExchangeErrorMsgID.SAVE_DUPLICATE_TARGET, "The specified target already exists" },
      { ExchangeErrorMsgID.SAVE_TARGETSXML_WRITE, "The target could not be saved to targets.xml because of a prior error" },
      { ExchangeErrorMsgID.SAVE_TARGET_COLL,      "Error in saving collection" },
      { ExchangeErrorMsgID.CLOCK_SKEW,            "The agent received a request for a time in the future - OMS and agent clocks are skewed" },
      // ---- MISC
      { ExchangeErrorMsgID.BROKEN_TARGET,         "Target {0},{1} requires further configuration" },
      { ExchangeErrorMsgID.TARGET_BLACKEDOUT,     "Target is blacked out" },
      { ExchangeErrorMsgID.DYNPROP_TIMEOUT,       "Computation of dynamic properties of target took longer than allowed" },
      { ExchangeErrorMsgID.INVALID_BLACKOUTSXML,  "There is a parse error in blackouts.xml" },
      { ExchangeErrorMsgID.BLACKOUT_REMOVE,       "There was an error in deleting the blackout" },
      { ExchangeErrorMsgID.NO_BLACKOUT,           "Blackout does not exist" },
      { ExchangeErrorMsgID.NO_NODE_TARGET,        "Error retrieving or creating node level target" },
      { ExchangeErrorMsgID.BLACKOUT_SET,          "There was an error in adding the blackout" },
      { ExchangeErrorMsgID.BLACKOUT_REMOTE,       "emctl blackout on remote target not allowed" },
      { ExchangeErrorMsgID.COLL_DISABLED_WARNING, "Upload was successful but collections currently disabled due to space issues in agent upload directory" },
      { ExchangeErrorMsgID.COLL_DISABLED_ERROR,   "Collection manager currently disabled due to space issues in agent upload directory" },
      { ExchangeErrorMsgID.CENTRALAGENTSLST_CREATE, "Could not create centralagents.lst file: {0}" },
      { ExchangeErrorMsgID.EXEC_EMTGTCTL_ERROR,   "Could not execute emtgtctl" },
      { ExchangeErrorMsgID.ERROR_UID_MISSING,     "Could not execute emtgtctl when unregistering central agent, UID not provided" },
      { ExchangeErrorMsgID.UNREGISTER_ERROR,      "Error while unregistering with 904 home: {0}" },
      { ExchangeErrorMsgID.ABORT_OPERATION_ERROR, "Error aborting request" },
      // ---- Manage Central Agent
      { ExchangeErrorMsgID.EXEC_EMCTL_ERROR,      "Could not execute emctl when registering central agent: {0}" },
      { ExchangeErrorMsgID.PING_OMS_FAILURE,      "Ping Failure" },
      { ExchangeErrorMsgID.SWITCH_OMS_FAILURE,    "Switch OMS Failure" },
      // ----
      { ExchangeErrorMsgID.SAVE_TARGET_DISK_ERROR, "Failed to save target on disk" },
      { ExchangeErrorMsgID.QUIESCE_TIMEOUT,         "Quiesce attempt for {0} timed-out"}, 
      { ExchangeErrorMsgID.EMCTL_CANNOT_BLACKOUT_AGENTS, "Command-line blackouts on agent-internal targets are not supported."},
      { ExchangeErrorMsgID.EMCTL_CANNOT_BLACKOUT_CLUSTERS, "Command-line blackouts on targets spanning multiple agents are not supported."},        
      // ---- Server Agent API
      { ExchangeErrorMsgID.WRONG_SOFTWARE_VERSION,"This action is not supported against agents with version \"{0}\"." },
      { ExchangeErrorMsgID.WRONG_PROTOCOL_VERSION,"This action is not supported against agents speaking the \"{0}\" client protocol." },
      { ExchangeErrorMsgID.FEATURE_DISABLED, "The \"{0}\" feature has been disabled. Enable it before retrying." },
      { ExchangeErrorMsgID.WRONG_PLATFORM,        "This action is not supported against {0} agents." },      		
      // ---- PDP
      { ExchangeErrorMsgID.PDP_INVOCATION_FAILURE, "Error occurred during PDP invocation: {0}" },            
      // ---- Extensibility
      { ExchangeErrorMsgID.ME_ARCHIVE_MISSING,          "The metric extension archive is missing." },
      { ExchangeErrorMsgID.ME_ARCHIVE_INCONSISTENT,     "The metric extension name and version supplied do not match those attributes found in the archive." },
      { ExchangeErrorMsgID.ME_ARCHIVE_INVALID,          "The metric extension contents are incomplete or otherwise invalid." },
      { ExchangeErrorMsgID.ME_STATE_DEPLOYED,           "The metric extension \"{0}\" is already deployed." },
      { ExchangeErrorMsgID.ME_STATE_ATTACHED,           "The metric extension \"{0}\" is currently attached." },
      { ExchangeErrorMsgID.ME_STATE_DETACHED,           "The metric extension \"{0}\" is not attached." },
      { ExchangeErrorMsgID.ME_STATE_UNDEPLOYED,         "The metric extension \"{0}\" has not been deployed." },
      { ExchangeErrorMsgID.NO_SUCH_EXTENSION,           "The \"{0}\" metric extension (version \"{1}\") does not exist." },
      // ---- subtypes of Collect entries
      // sql collect specific:
      { ExchangeErrorMsgID.SQLOP_ORA_01017,       "ORA-01017: invalid username/password; logon denied."},
      // the SQL/Other/OCIREST launch errors below are kept separate;
      // {0} is expected to be the error string.
      { ExchangeErrorMsgID.SQL_LAUNCH,            "Failed to execute sql: {0}"},
      { ExchangeErrorMsgID.OTHER_LAUNCH,          "{0}"},
      { ExchangeErrorMsgID.OCIRESTOP_INVOCATION_FAILURE, "Error occurred during OCI REST call: {0}" }
   };
}
