/*
 * Backs a view-scoped page that reports the progress and outcome of start or shutdown jobs run
 * against a target. initializeData must run after setIamMap. It reads the target, action, job
 * names and message target from that map, resets the progress state and builds the header texts.
 * initializeDetails then reads the execution history of each job name, and processJobResult reads
 * the step history, gathering succeeded target names and error output into fields. Those fields,
 * with checkError, decide what getResult, getSummaryMessage and getErrorLog return to the page.
 */
package oracle.sysman.emas.pagemodel.iam.common;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import oracle.sysman.emInternalSDK.sdkas.general.pojo.model.EMASObject;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.util.jdk.URLUtil;
import oracle.sysman.emSDK.util.logging.LoggerWrapper;
import oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil;
import oracle.sysman.emas.rsc.gen.iam.generic_idm_systemMsg;

import org.apache.myfaces.trinidad.model.BoundedRangeModel;
import org.apache.myfaces.trinidad.model.DefaultBoundedRangeModel;

public class IAMSysJobStatusPageModel extends EMASObject {
	// define a bean name
	public static final String BEAN_NAME = "viewScope.emas_pagemodel_iam_common_IAMSysJobStatusPageModel";

	private static LoggerWrapper s_log = LoggerWrapper.getLogger(IAMSysJobStatusPageModel.class);
	/**
	 * Input map supplied through setIamMap; initializeData reads the keys target, type, actionId,
	 * jobNames, jobName and msgTarget from it.
	 */
	private Map iamMap;

	private String targetName, targetType;
	private String operation;
	private String jobName;
	private List<String> jobNames;
	private String jobDisplayName;
	private String jobExecId;
	private String processingHeader;
	private String processingMainMsg;
	/**
	 * Progress state that initializeRange resets together with processComplete, jobCompleted and
	 * pollingInterval.
	 */
	private BoundedRangeModel range;
	private boolean processComplete;
	private int pollingInterval;
	private String jobCompleted;
	private boolean checkError = false;
	private boolean checkInfo = false;
	private String errorMessage, errorDescription, confMessage, outputLog, infoMessage, summaryMessage;
	private ResourceBundle bundle;
	/**
	 * Target text placed into messages; when it is null or blank, formMsgs and
	 * getJobExecutionResult fall back to targetName.
	 */
	private String msgTarget;

	public void initializeData() {

		super.initializeData();
		// The bundle must be loaded before initializeMessages and getNLSString run, since both
		// read keys from it.
		bundle = ResourceBundle.getBundle(generic_idm_systemMsg.class.getName(), getLocale());

		initializeRange();

		Map iammap = getIamMap();
		targetName = (String) iammap.get("target");
		targetType = (String) iammap.get("type");

		operation = (String) iammap.get("actionId");
		// jobNames must be present in the map; a missing entry fails on the iterator call below.
		jobNames = (List<String>) iammap.get("jobNames");
		Iterator itr = jobNames.iterator();
		while (itr.hasNext()) {

			String jobNm = (String) itr.next();
			// Joins the names with single spaces, e.g. ["jobA", "jobB"] gives "jobA jobB".
			if (jobDisplayName != " " && jobDisplayName != null) {
				jobDisplayName = jobDisplayName + " " + jobNm;
			} else {
				jobDisplayName = jobNm;
			}
		}
		jobName = (String) iammap.get("jobName");

		// targetType must be non-null here; for a generic_idm_system target the message text is
		// built from its member targets instead of the map.
		if (!targetType.equals("generic_idm_system")) {
			msgTarget = (String) iammap.get("msgTarget");
		} else {
			msgTarget = getSysMembers(targetName, targetType, operation);

		}

		// Runs last because formMsgs reads operation, targetType and msgTarget, which are all set
		// above.
		initializeMessages();

	}

	public void initializeMessages() {
		processingHeader = formMsgs("PROCESSING_HEADER");
		processingMainMsg = formMsgs("PROCESSING_MAIN_MSG");
	}

	/**
	 * Call only after initializeData has set jobNames; each job writes confMessage and
	 * summaryMessage again, so later jobs replace the texts set by earlier ones.
	 */
	public void initializeDetails() throws SQLException, IOException {

		Iterator itr = jobNames.iterator();
		while (itr.hasNext()) {
			String jobNm = (String) itr.next();

			getJobExecutionResult(jobNm);

		}

	}

	/**
	 * Builds a comma-separated list of member short names prefixed by " : ", e.g. members
	 * "/dom/srv1" and "srv2" give " : srv1, srv2".
	 */
	public String getSysMembers(String targetName, String targetType, String operation) {
		ArrayList<TargetInstance> memberTargets = oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil
				.getValidSystemMembers(oracle.sysman.emas.model.iam.common.IAMSystemProcessUtil.getDBConnection(),
						targetName, targetType, operation);
		String tgtNames = " : ";

		for (int i = 0; i < memberTargets.size(); i++) {
			TargetInstance tgt = memberTargets.get(i);
			String memTgtName = tgt.getName();
			String memTgtType = tgt.getType();

			// Keeps only the text after the last '/', e.g. "/Domain_x/srv1" becomes "srv1".
			String[] tmpTgtNm = memTgtName.split("/");
			String tgtNm = tmpTgtNm[tmpTgtNm.length - 1];

			tgtNames = (tgtNames == null) ? memTgtType : (tgtNames + tgtNm);
			tgtNames += ", ";
		}
		// Drops the final ", "; with no members the string " : " shrinks to " ".
		return tgtNames.substring(0, tgtNames.length() - 2);
	}

	/**
	 * The header key is formatted with the action label only; any other key gets the action label
	 * and msgTarget as its two arguments.
	 */
	private String formMsgs(String msg) {
		if (msg.equals("PROCESSING_HEADER")) {
			msg = MessageFormat.format(bundle.getString(msg), getNLSString(operation));

		} else {
			// For oracle_content, the domain keys chosen here are looked up by the format call that
			// follows, in place of the key passed in.
			if (targetType != null && targetType.equals("oracle_content")) {
				if (operation.equals("start")) {
					msg = "CDB_START_DOMAIN_ISSUED";
				} else {
					msg = "CDB_STOP_DOMAIN_ISSUED";
				}
			} else if (msgTarget == null || msgTarget.trim().equals("")) {
				// Fills msgTarget so the second message argument names at least the page's own
				// target.
				msgTarget = targetName;
			}

			msg = MessageFormat.format(bundle.getString(msg), getNLSString(operation), msgTarget);
		}
		return msg;
	}

	/**
	 * Maps start and shutdown to localized labels; any other action text is returned unchanged.
	 */
	private String getNLSString(String action) {
		if ("start".equals(action)) {
			return bundle.getString("STARTUP");
		} else if ("shutdown".equals(action)) {
			return bundle.getString("SHUTDOWN");
		} else {
			return action;
		}
	}

	private void initializeRange() {
		// Starts the progress model with value and maximum both -1, and marks the job as not
		// completed with no polling interval.
		range = new DefaultBoundedRangeModel(-1, -1);
		processComplete = false;
		jobCompleted = "No";
		pollingInterval = 0;// reset polling interval
	}

	public String getProcessingHeader() {
		return processingHeader;
	}

	public String getProcessingMainMsg() {
		return processingMainMsg;
	}

	public BoundedRangeModel getRange() {
		return range;
	}

	public void setRange(BoundedRangeModel range) {
		this.range = range;
	}

	public boolean isProcessComplete() {
		return processComplete;
	}

	/**
	 * jobCompleted becomes "Yes" whatever flag is passed.
	 */
	public void setProcessComplete(boolean processComplete) {
		this.processComplete = processComplete;
		this.jobCompleted = "Yes";
	}

	public int getPollingInterval() {
		return pollingInterval;
	}

	public void setPollingInterval(int pollingInterval) {
		this.pollingInterval = pollingInterval;
	}

	public String getJobCompleted() {
		return jobCompleted;
	}

	public String getTargetName() {
		return targetName;
	}

	public String getTargetType() {
		return targetType;
	}

	public String getJobName() {

		return jobName;
	}

	public List<String> getJobNames() {

		return jobNames;
	}

	public String getJobDisplayName() {

		return jobDisplayName;
	}

	public String getOperation() {
		return operation;
	}

	/**
	 * Builds the console job-results URL by joining "/em/console/" and "jobs/results" with "/",
	 * and passes the job name in the parameter map to URLUtil.
	 */
	public String getPagePath(String name) {
		String jobURL = "jobs/results";
		HashMap params = new HashMap();
		params.put("jobName", name);
		String consolePath = "/em/console/";

		jobURL = URLUtil.getURL(consolePath + "/" + jobURL, null, params);
		return jobURL;
	}

	public boolean isError() {
		return checkError;
	}

	public boolean isInfo() {
		return checkInfo;
	}

	/**
	 * Formats the message again on every call; getResult calls it to return an error.
	 */
	public String getErrorMessage() {

		errorMessage = getSDKMessage("FAILED_TO_PERFORM_OPERATION",
				new Object[] { getNLSString(operation), targetName }, getLocale());

		return errorMessage;
	}

	/**
	 * Precedence is error, then info, then the confirmation text built from the job history.
	 */
	public String getResult() {
		if (checkError) {
			return getErrorMessage();
		}
		if (checkInfo) {
			return infoMessage;
		}
		return confMessage;
	}

	public String getSummaryMessage() {

		return summaryMessage;
	}

	public String getErrorLog() {

		return errorDescription;
	}

	public String getOutputLog() {

		return outputLog;
	}

	public String getConfMessage() {

		return confMessage;
	}

	public String getInfoMessage() {

		return infoMessage;
	}

	/**
	 * Reads every execution row of one job, sorts target names into succeeded and other lists, and
	 * sets confMessage and summaryMessage from the mix.
	 */
	private void getJobExecutionResult(String jobName) throws SQLException, IOException

	{
		Connection conn = null;

		PreparedStatement stmt = null;
		ResultSet result = null;
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		try {
			conn = IAMSystemProcessUtil.getDBConnection();

			stmt = conn.prepareStatement(GET_JOB_EXEC_HISTORY);

			// The job name is upper-cased before the exact-match query.
			stmt.setString(1, jobName.toUpperCase());

			result = stmt.executeQuery();
			StringBuffer sucTargets = null;
			StringBuffer failTargets = null;
			boolean suc = false;
			boolean fail = false;
			Map<String, String> map = null;
			sucTargets = new StringBuffer();
			failTargets = new StringBuffer();
			while (result.next()) {
				String execId = result.getString(1);

				String status = result.getString(2);
				String targetName = result.getString(3);
				map = new HashMap();
				map.put("execution_id", execId);
				map.put("Status", status);
				map.put("target_name", targetName);

				list.add(map);
				// Any status other than "Succeeded", such as "Failed" or "Running", is counted on
				// the failed side.
				if ("Succeeded".equals(status)) {
					suc = true;

					sucTargets.append(targetName).append(",");
				} else {
					fail = true;
					failTargets.append(targetName).append(",");
				}

			}

			// Trims the trailing comma, e.g. "srv1,srv2," becomes "srv1,srv2".
			if (sucTargets.toString().endsWith(",")) {
				sucTargets.deleteCharAt(sucTargets.length() - 1);
			}

			if (failTargets.toString().endsWith(",")) {
				failTargets.deleteCharAt(failTargets.length() - 1);
			}

			if (msgTarget == null || msgTarget.trim().equals("")) {
				msgTarget = this.targetName;
			}

			// Must run before the messages below: it fills successTargets, used in the success
			// message, and sets checkError and errorDescription.
			processJobResult(jobName, list);
			// Both kinds of row give a partial-success message listing both sides; only succeeded
			// rows give the success message; no succeeded row, including no rows at all, gives the
			// failure message.
			if (suc && fail) {
				if ("shutdown".equals(operation)) {
					confMessage = getSDKMessage("SHUTDOWN_PARTIALLY_SUCCESS", new Object[] { msgTarget }, getLocale());
				} else if ("start".equals(operation)) {
					confMessage = getSDKMessage("STARTUP_PARTIALLY_SUCCESS", new Object[] { msgTarget }, getLocale());
				}
				summaryMessage = getSDKMessage("PARTIALLY_SUCCESS_DETAIL_MESSAGE", new Object[] {
						getNLSString(operation), sucTargets, failTargets }, getLocale());
			} else if (suc) {
				confMessage = getSDKMessage("IAMSYS_OPERATION_SUC_STATUS", new Object[] {
						getNLSString(operation), successTargets }, getLocale());
				summaryMessage = confMessage;
			} else {
				confMessage = getSDKMessage("IAMSYS_OPERATION_FAIL_STATUS", new Object[] {
						getNLSString(operation), msgTarget }, getLocale());
				summaryMessage = confMessage;
			}
		} finally {
			JDBCUtil.close(conn, stmt, result);
		}
	}

	/**
	 * Loads all step rows of the job, collects the targets named in succeeded step output, then
	 * builds an HTML error log for each execution whose status is Error or Failed.
	 */
	public void processJobResult(String jobName, List<Map<String, String>> execs) throws SQLException {
		Connection conn = null;
		PreparedStatement stmt = null;
		ResultSet result = null;
		try {
			conn = IAMSystemProcessUtil.getDBConnection();
			stmt = conn.prepareStatement("select rawtohex(execution_id) execution_id,status,STEP_NAME,output from MGMT$JOB_STEP_HISTORY where job_name=?");
			stmt.setString(1, jobName.toUpperCase());

			result = stmt.executeQuery();
			List<Map<String, String>> steplist = new ArrayList<Map<String, String>>();
			Map<String, String> stepmap = null;

			while (result.next()) {
				String execId = result.getString("execution_id");
				// After the loop, jobExecId holds the execution id of the last step row read.
				jobExecId = execId;

				String stepstatus = result.getString("status");

				String output = result.getString("output");
				// the second-to-last word of a success output is taken as the succeeded target
				if (output != null && output.contains("succeeded")) {
					String[] getSucTgt = output.split(" ");
					// E.g. output "Operation on target srv1 succeeded" splits into five words, and
					// "srv1" is taken.
					String sucTgts = getSucTgt[getSucTgt.length - 2];
					// successTargets is a field that is not reset here, so names gather across all
					// jobs handled by initializeDetails, separated by spaces.
					if (successTargets == null) {
						successTargets = sucTgts;

					} else {
						successTargets = successTargets + " " + sucTgts;

					}

				}

				stepmap = new HashMap();
				stepmap.put("execution_id", execId);
				stepmap.put("stepstatus", stepstatus);
				stepmap.put("stepoutput", output);

				steplist.add(stepmap);
			}

			Iterator<Map<String, String>> itr = execs.iterator();
			StringBuffer log = new StringBuffer();
			while (itr.hasNext()) {

				Map<String, String> execution = itr.next();

				String execution_id = execution.get("execution_id");

				String status = execution.get("Status");

				String exec_target_name = execution.get("target_name");

				// checkError is set for every failing execution, even when none of its steps is
				// itself marked Error or Failed.
				if ("Error".equals(status) || "Failed".equals(status)) {

					String errorLog = getJobErrorLogs(execution_id, steplist);
					// getJobErrorLogs returns a string in every case, so the target heading is
					// added even when no step output matched.
					if (errorLog != null) {
						log.append("<i>").append(
								MessageFormat.format(bundle.getString("LOGS_FOR_TARGET"), exec_target_name)).append(
								"</i><br></br>");
						log.append(errorLog).append("<br></br>");

					}

					checkError = true;
					// log grows across failing executions, so errorDescription ends up holding the
					// logs of all of them.
					errorDescription = log.toString();

				}

			}

		}

		finally {
			JDBCUtil.close(conn, stmt, result);
		}
	}

	/**
	 * Concatenates the output of the Error or Failed steps that belong to the given execution id,
	 * each followed by a line break; returns an empty string when none match.
	 */
	private String getJobErrorLogs(String execution_id, List<Map<String, String>> steplist) {

		StringBuffer errors = new StringBuffer();
		Iterator<Map<String, String>> itr = steplist.iterator();
		Map<String, String> map = null;

		while (itr.hasNext()) {
			map = itr.next();

			String step_exec_id = map.get("execution_id");
			String step_status = map.get("stepstatus");

			if ("Error".equals(step_status) || "Failed".equals(step_status)) {
				if (execution_id.equals(step_exec_id)) {

					String output = map.get("stepoutput");

					errors.append(output).append("<br></br>");

				}

			}
		}

		return errors.toString();
	}

	/**
	 * Falls back to the key itself when the bundle has no such entry, so callers always get
	 * non-null text.
	 */
	final static String getSDKMessage(String key, Locale locale) {
		String res = null;
		try {
			ResourceBundle stringBundle = ResourceBundle.getBundle(generic_idm_systemMsg.class.getName(), locale);
			res = stringBundle.getString(key);

			return res;
		} catch (MissingResourceException me) {
			return key;
		}
	}

	/**
	 * When the key is missing, the key text itself is used as the format pattern.
	 */
	final static String getSDKMessage(String key, Object[] args, Locale locale) {
		return MessageFormat.format(getSDKMessage(key, locale), args);
	}

	public void setIamMap(Map iamMap) {
		this.iamMap = iamMap;
	}

	public Map getIamMap() {
		return iamMap;
	}

	static final String JOB_REMOTE_OP_STEP_NAME = "execCommand";
	private static final int JOB_AGENTDOWN_STATUS = 7;

	private static final String INVALID_CREDENTIAL_ERROR = "7";
	private static final int JOB_SCHEDULED_STATUS = 1;
	private static final int JOB_EXECUTING_STATUS = 2;
	private static final int JOB_QUEUED_STATUS = 15;
	private static final int JOB_WAITING_STATUS = 17;
	private static final int JOB_COMPLETED_STATUS = 5;

	static final int SUCCESS_EXIT_CODE = 0;
	private String successTargets = null;

	// SQL used to get the status of  Job Execution given execution id
	private static final String GET_JOB_STATUS_SQL = "Select STATUS_INTERNAL from MGMT$JOB_EXECUTION_HISTORY where EXECUTION_ID=hextoraw(?)";
	private static final String GET_JOB_EXEC_HISTORY = "select rawtohex(execution_id) execution_id,status,target_name from MGMT$JOB_EXECUTION_HISTORY where job_name=?";

	private static final String GET_JOB_STEP_HISTORY = "select rawtohex(execution_id) execution_id,status,STEP_NAME,output from MGMT$JOB_STEP_HISTORY where job_name=?";

	private static final String WLSERVER_CONNECTION_FAILED = "Failed to connect to Administration Server";
	private static final String WLSERVER_AUTH_FAILURE = "Failed to be authenticated";
	private static final String OPMN_STATUS = "Opmn is Down";
	private static final String SERVER_STATUS1 = "already";
	private static final String OPMN_STATUS1 = "Component already Alive";
	private static final String OPMN_STATUS2 = "Component already down";
	private static final String APP_STATUS1 = "Application is already in running state";
	private static final String APP_STATUS2 = "Application is already in shutdown state";
	private static final String WLSERVER_SERVER_STATUS1 = "Server is already in running state";
	private static final String ORACLECONTENT_SERVER_STATUS1 = "Domain is already in running state";
	private static final String WLSERVER_SERVER_STATUS2 = "Server is already in shutdown state";
	private static final String ORACLECONTENT_SERVER_STATUS2 = "Domain is already in shutdown state";
	private static final String NO_MACHINE_ASSOC = "Error No Machine Association";

	private static final String JOB_OUTER_STEP_NAME = "processCmdExec";

	public void setJobExecId(String jobExecId) {
		this.jobExecId = jobExecId;
	}

	public String getJobExecId() {
		return jobExecId;
	}

}
