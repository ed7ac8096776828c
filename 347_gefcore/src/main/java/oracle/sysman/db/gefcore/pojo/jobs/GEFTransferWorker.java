/*
 * Runs one step of an agent-based file transfer job for a single host target, chosen by the
 * "jobStep" parameter. The default step checks that the host is up and has preferred credentials,
 * and loads the transfer records for that host. It keeps only the records whose analytics id has
 * an OCI bridge credential, packs credentials, files and the proxy flag into one payload, and
 * starts an asynchronous remote Perl/Java command on the host. The "postProcess" step reads a
 * named earlier step's output, parses the embedded JSON results, and updates transfer and source
 * ETL status, failing the step if any transfer failed. The "transferFailed" step delegates failure
 * handling to the base class.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.db.gefcore.pojo.util.GEFJobData;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.jdk.NLSUtil;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GEFTransferWorker extends GEFTransferCommand {

	private static ResourceBundle m_configBundle = ResourceBundle.getBundle(GefCoreMsg.class.getName(),
			NLSUtil.getClientLocale());

	private String targetName = null;
	private String targetType = null;
	private String jobIndex = null;
	/**
	 * Selects the branch in executeTransfer; a missing value is replaced with "NA" there.
	 */
	private String jobStep;
	/**
	 * Names the earlier job step whose output postProcessTransfer parses.
	 */
	private String useOutput;

	@SuppressWarnings("unchecked")
	@Override
	protected void readParams(HashMap cmdParams, CommandManager manager) {
		// The base class reads its own parameters first; the fields set below are specific to this
		// worker.
		super.readParams(cmdParams, manager);

		targetName = getStringParam(cmdParams, "targetName");
		targetType = getStringParam(cmdParams, "targetType");
		jobIndex = getStringParam(cmdParams, "jobIterateIndex");

		jobStep = getStringParam(cmdParams, "jobStep");
		useOutput = getStringParam(cmdParams, "useOutput");

		writeOutput(manager, "targetName: " + targetName);
		writeOutput(manager, "targetType: " + targetType);
	}

	@Override
	protected void executeTransfer(CommandManager manager) throws Exception {
		// A switch on a null String throws NullPointerException, so null is mapped to "NA", which
		// falls to the default branch.
		if (jobStep == null) {
			jobStep = "NA";
		}

		switch (jobStep) {
		case "postProcess":
			postProcessTransfer(manager);
			break;

		case "transferFailed":
			transferFailed(manager);
			break;

		// Any other value, including "NA", starts the remote transfer.
		default:
			runTransferAgent(manager);
			break;
		}
	}

	private void runTransferAgent(CommandManager manager) throws Exception {
		writeOutput(manager, "Starting Agent based Transfer.");

		//Run this on current job target only.
		GefUtils.getHostOS(manager.getContextConnection(), targetName);
		boolean isHostUp = GefUtils.isHostUp(manager.getContextConnection(), targetName);
		// A down host is logged to the job output and the GEF error log, then the method returns
		// without throwing.
		if (!isHostUp) {
			writeOutput(manager, "[Error] Host target " + targetName + " is not UP. Skipping Transfer.");
			String emId = GefUtils.getEMId(manager.getContextConnection());
			GefCommonUtils.logError(manager.getContextConnection(),null, emId, analyticsId, "TRANSFER",
					GefUtils.getFormatLogMessage(manager, "TRANSFER", "Host target " + targetName + " is not UP. Skipping Transfer."));
			return;
		}

		EMCredentialReference hostCredRef = null;
		try {
			hostCredRef = GEFJobUtils.getHostPrefCreds(targetName, targetType);
		} catch (EMCredentialException e) {
			// Credential-store failures are rethrown unchecked, keeping the original exception as
			// the cause.
			throw new IllegalArgumentException("[GefTransferWorker.runTransferAgent] Exception while retrieving host preferred credentials: " + e.getMessage(), e);
		}
		GefUtils.validatePrefCred(hostCredRef, targetName, targetType);

		// get files to be transferred from current agent
		List<GefTransfer> myFiles = getTransferRecordsForHost(manager, analyticsId, jobKey, targetName);
		writeOutput(manager, "Transfer records for current host: " + myFiles.size());

		Map<String, GefCredential> credMap = new HashMap<>();
		// Only the bridge for this job's analytics id is added, so credMap holds at most one
		// entry.
		GefCredential ociCred = GEFJobData.getOCIBridge(analyticsId);
		if (ociCred == null) {
			throw new Exception("Unable to get the OCI bridge. Check OMS logs");
		}
		credMap.put(analyticsId, ociCred);

		writeOutput(manager, "OCI bridges found: " + credMap.size());
		// Drops records whose analytics id has no bridge in credMap, e.g. records for ids A, A, B
		// with credMap {A} leave the two A records.
		filterFiles(manager, credMap, myFiles);
		if (myFiles.isEmpty()) {
			writeOutput(manager, "[WARNING] No files ready to transfer");
			return;
		}

		// prepare param to pass to remote op command
		String filesInfo = GEFJobUtils.getJson(myFiles);
		String credInfoStr = GEFJobUtils.getJson(credMap);
		boolean enableProxy = GefDbApiUi.enableProxyInput(manager.getContextConnection());
		// Three sections joined by ":::", e.g. credJson + ":::" + filesJson + ":::" + "true", all
		// sent as one stdin string.
		String payload = credInfoStr + ":::" + filesInfo + ":::" + String.valueOf(enableProxy);

		// create instance - call remote ops
		Map<String, String> paramMap = GefUtils.getRemoteOpParams(manager, analyticsId, targetName, targetType);
		String[] perlArgs = new String[] { "-I", paramMap.get("perlLib"), paramMap.get("perlScript"), "-runCommand",
				"TEST_VAL" };

		// These inherited fields describe the command that runAsyncRemoteOp launches, so they must
		// be set before that call.
		target = new JobTarget(targetName, targetType);
		cmd = paramMap.get("perlCmd");
		args = perlArgs;
		// Key=value marker lines give the Java command, a classpath plus the TransferExecutor
		// class as its arguments, and the payload as its stdin.
		input = String.format(
				"__EM_JOB_CMD__=%s\n__EM_JOB_ARGS__=-classpath %s %s\n__EM_JOB_STDIN__=%s\n__EM_JOB_EOS__",
				paramMap.get("javaCmd"), paramMap.get("classpath"),
				"oracle.sysman.db.gefframework.pojo.fwk.TransferExecutor", payload);

		runAsyncRemoteOp(manager, hostCredRef);
	}

	/**
	 * Captures the JSON after the label; "." does not cross newlines, so each match runs to the
	 * last "}" on the same line, e.g. "Transfer Result: {"a":1}" yields {"a":1}.
	 */
	private static final Pattern TRANSFER_RESULT = Pattern.compile("Transfer Result:\\s*(\\{.*\\})");
	private static final Pattern TRANSFER_LOG = Pattern.compile("Transfer Log:\\s*(\\{.*\\})");
	private void postProcessTransfer(CommandManager manager)
			throws SQLException, JSONException {
		String stepOutput = GEFJobUtils.getJobStepOutput(manager.getContextConnection(), manager.getExecutionId(),
				useOutput, targetName);
		if (stepOutput == null) {
			throw new IllegalStateException("Unable to fetch job step output.");
		}

		// <<<<<<<<<<<<<<< Transfer Result >>>>>>>>>>>>>>>>>
		List<JSONObject> transferResults = new ArrayList<>();
		Matcher match = TRANSFER_RESULT.matcher(stepOutput);
		// Every occurrence in the output is parsed; malformed JSON throws JSONException and stops
		// post-processing.
		while (match.find()) {
			String resStr = match.group(1);
			transferResults.add(new JSONObject(resStr));
		}

		// <<<<<<<<<<<<<<< Transfer Log >>>>>>>>>>>>>>>>>
        List<JSONObject> transferLogs = new ArrayList<>();
        match = TRANSFER_LOG.matcher(stepOutput);
        while (match.find()) {
            String logStr = match.group(1);
            transferLogs.add(new JSONObject(logStr));
        }
        
		try (Connection reposConn = GefUtils.getRepoConnection()) {

			// update TRANSFER table
			boolean hasTransferFailed = updateTransferRecords(manager, reposConn, transferResults);

			updateSourceETLStatus(manager, reposConn, transferResults);

			if ( hasTransferFailed ) {

				writeOutput(manager, "Some Transfer Results are in error");
				writeOutput(manager, "Marking the step to failure");
				throw new IllegalStateException("Some Transfer Results are in error");
			}
		} catch (IllegalStateException thrown) {
			writeOutput(manager, thrown.getMessage());
			throw thrown;
		} catch (SQLException sqle) {
			writeOutput(manager, "Error while updating GEF tables" + sqle.getMessage());
			throw sqle;
		} catch (Exception ex) {
			writeOutput(manager, "Error in GEFTransferWorker.postProcessTransfer" + ex.getMessage());
			throw ex;
		}

	}

	/**
	 * Works on the list in place: for each distinct analytics id without a credential, it logs a
	 * warning and removes every record with that id.
	 */
	private void filterFiles(CommandManager manager, Map<String, GefCredential> credMap, List<GefTransfer> myFiles)
			throws Exception {
		// remove entries with missing creds
		Set<String> uniqueAnalytics = myFiles.stream().map(GefTransfer::getAnalyticId).collect(Collectors.toSet());
		for (String service : uniqueAnalytics) {
			if (!credMap.containsKey(service)) {
				writeOutput(manager, String.format("[WARNING] OCI bridge missing for analytics id: %s [%s]", service,
						GEFJobUtils.getAnalyticsName(service)));
				myFiles.removeIf(t -> service.equals(t.getAnalyticId()));
			}
		}
	}

	@Deprecated
	private Map<String, GefCredential> prepareCredInfo(Connection reposConn) throws Exception {
		Map<String, GefCredential> credInfo = new HashMap<>();
		List<GefCredential> ociBridges = GefDbUtils.getOCIBridge(reposConn, analyticsId);
		if (ociBridges.isEmpty()) {
			throw new IllegalArgumentException("No valid OCI Bridge found");
		}

		for (GefCredential ociBridge : ociBridges) {
			credInfo.put(ociBridge.getAnalyticId(), ociBridge);
		}
		return credInfo;
	}

	/**
	 * Copies each extract's ids, file name, location and size into a new transfer record with
	 * status 3, inserts them all in one call, then commits.
	 */
	private Map<String, String> createTransferRecords(Connection conn, List<GefExtract> extractRecs)
			throws SQLException {
		Map<String, String> transfers = new HashMap<>();

		ArrayList<GefTransfer> transferRecs = new ArrayList<GefTransfer>();
		for (GefExtract extractRec : extractRecs) {
			GefTransfer transferRec = new GefTransfer();
			extractRec.getExtractId();
			transferRec.setAnalyticId(extractRec.getAnalyticId());
			transferRec.setSourceId(extractRec.getSourceId());
			transferRec.setEmId(extractRec.getEmId());
			transferRec.setTransferFileName(extractRec.getExtractFileName());
			transferRec.setTransferLocation(extractRec.getExtractLocation());
			transferRec.setTransferStatus(3);
			transferRec.setTransferFileSize(extractRec.getExtractFileSize());
			transferRec.setTransferFileSizeUom(extractRec.getExtractFileSizeUom());

			transferRecs.add(transferRec);
		}
		GefDbApi.createTransfer(conn, transferRecs);
		conn.commit();
		return transfers;
	}

	private void transferFailed(CommandManager manager) throws SQLException {
		// Hands the job's analytics id, job key and host to the base class's failure handling.
		transferFailed(manager, analyticsId, jobKey, targetName);
	}
	
}
