package oracle.sysman.db.gefcore.pojo.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.util.GEFJobData;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emSDK.agent.ClientException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.emd.comm.RemoteOperationException;
import oracle.sysman.emSDK.job.AbortException;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.agent.AgentProxy;
import oracle.sysman.emSDK.job.agent.RemoteOperation;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.util.logging.Logger;

public class GEFExtractCommand implements CommandExecutor {
	// parameter values
	protected String analyticsId = null;
	protected String[] customParams = null;

	// keep these settings the same
	protected boolean encodeOutput = true;
	protected int maxRuntimeSeconds = 0;
	// 'normal' means one command block, 'command' means command blocks
	protected String outputType = "normal"; 

	// values needed, will be set by subclass
	protected String jobStep;
	protected String jobKey;
	protected String cmd;
	protected String[] args;
	protected String input;
	protected JobTarget target;

	private static final Logger s_log = Logger.getLogger(GEFExtractCommand.class);

	@SuppressWarnings("unchecked")
	@Override
	public int [] executeCommand(String commandName, HashMap cmdParams, CommandManager manager) {
		try {
			writeOutput(manager,"Executing command: " + commandName);

			// parse parameters
			readParams(cmdParams, manager);

			int[] retVals = executeExtract(manager);
			return retVals;
		} catch (Exception e) {
			// Every failure, including the deliberate "Upgrade required" and "Service not in
			// Active status" exceptions, ends here and returns {4,-1} after trying to record the
			// error in the repository.
			writeOutput(manager,"Error in GEFExtractCommand: " + e.getMessage());	
			s_log.severe("Error in GEFExtractCommand: " + e.getMessage(), e);
			
			//Log error in the repository
			try(Connection reposConn = GefUtils.getRepoConnection()) {
				GefCommonUtils.logError(reposConn, null, GefUtils.getEMId(reposConn), 
						analyticsId, "EXTRACT", GefUtils.getFormatLogMessage(manager, "EXTRACT", e.getMessage()));
			} catch (SQLException ex) {
				// This reports the logging failure's message.
				writeOutput(manager,"Error in GEFExtractCommand logError: " + ex.getMessage());
			}
			return new int []{4,-1};
		}
	}


	/**
	 * Parse and read the job parameters passed in when the job is created.
	 */
	protected void readParams(HashMap cmdParams, CommandManager manager) {
		analyticsId = (String) cmdParams.get("analyticsId");
		customParams = (String[]) (String [])cmdParams.get("customParams");;
		
		outputType = getStringParam(cmdParams, "outputType");
		jobStep = getStringParam(cmdParams, "jobStep");
		jobKey = getStringParam(cmdParams, "jobKey");

		writeOutput(manager,"------ Job Parameters ------");
		writeOutput(manager,"analyticsId: " + analyticsId +
					" [" + GEFJobUtils.getAnalyticsName(analyticsId) + "]");
		writeOutput(manager,"customParams: " + Arrays.toString(customParams));
		writeOutput(manager,"outputType: " + outputType);		
		writeOutput(manager,"jobStep: " + jobStep);
		writeOutput(manager,"jobKey: " + jobKey);
	}


	protected int[] executeExtract(CommandManager manager) throws Exception {
		try (Connection reposConn = GefUtils.getRepoConnection()) { 
			// A missing jobStep becomes "NA", which has no case of its own and so falls through to
			// runExtract.
			if (jobStep == null) {
				jobStep = "NA";
			}

			switch(jobStep) {
			case "prepareExtract":
				return prepareExtract(reposConn,manager);
			case "postJob":
				return postJob(reposConn,manager);
			default:
				return runExtract(reposConn, manager);
			}
		}
	}

	private int[] runExtract(Connection reposConn, CommandManager manager) throws Exception {
		// Submit worker job 
		// returns:
		// "EXTRACT_ERROR_NO_EXTRACTORS" - nothing to extract (analytic has no extractors)
		// "EXTRACT_NO_SOURCES" - analytic has no sources to extract 
		// "EXTRACT_WORKER_RUNNING" - a previous worker job is running
		// exec_id - successfully scheduled worker job exec id.
		String execId = GEFJobUtils.runExtract(reposConn,analyticsId);
		
		// A null exec id writes nothing and is still reported as success.
		if (execId != null) {
			switch (execId) {
			case "EXTRACT_ERROR_NO_EXTRACTORS":
				// nothing to extract (analytic has no extractors)
				writeOutput(manager,"[WARNING] No primary extractors found. No worker job will be submitted.");
				break;
				
			case "EXTRACT_NO_SOURCES":
				// nothing to extract (analytic has no sources)
				writeOutput(manager,"[WARNING] No sources ready to extract. No worker job will be submitted.");
				break;
				
			case "EXTRACT_WORKER_RUNNING": 
				// previous job is still running
				writeOutput(manager,"[WARNING] Previous worker job still running. No new worker job will be submitted.");
				break;
				
			default:
				// worker job scheduled: log it.
				writeOutput(manager,"Scheduled Worker Job: " +  GEFJobUtils.getJobInfo(execId));
				break;
			}
		}

		// The warning outcomes above are only written to the output; every path returns the same
		// success pair.
		return new int[] {5,0};
	}

	
	/** HELPER API */

	/**
	 * Write to output buffer instead of stdout/stderr.
	 * 
	 * @param text
	 */
	protected static final void writeOutput(CommandManager manager, final String text) {
		try {
			GEFJobUtils.writeOutput(manager,text);
		} catch (Exception thrown) {
			// Output failures are only logged, so a broken job log never stops the command.
			manager.getUserLogger().severe("Error writing output to job log", thrown);
		}
	}

	protected static final String getStringParam(final Map params, final String name) {
		return (String) params.get(name);
	}

	/**
	 * The API prepareHelper() should be overriden by the respective Extract commands to create
	 * and return the respective helper objects.
	 * 
	 * @return instance of GEFHelper (helper for the extract command).
	 * @throws Exception
	 */
	protected GEFHelper prepareHelper() throws Exception {
		return new ExtractHelper();
	}


	/**
	 * The API processExtract() should be overriden by the respective Extract commands
	 * in order to invoke the helpers for each of the commands, fetch the extraction results
	 * and process them respectively.
	 * 
	 * @param helper - Instance of GEFHelper; each subclass can handle a specific Helper subclass.
	 * @param manager - CommandManager.
	 * @throws Exception
	 */
	protected void processExtract(GEFHelper helper, CommandManager manager) throws Exception {
		// to be implemented by sub classes
		return;
	}


	/** AGENT ACTIONS */

	/**
	 * Submit tasks to agents. 
	 */
	protected void runAsyncRemoteOp(final CommandManager mgr, EMCredentialReference hostCredRef)
			throws RemoteOperationException, AbortException, EMCredentialException, ClientException 
	{
		// Command blocks are allowed only when outputType is exactly "command"; null or any other
		// value turns them off.
		boolean allowCmdBlocks = "command".equals(outputType);

		// get agent proxy to run remote operations
		AgentProxy agent = mgr.getAgentProxy(target, false);
		RemoteOperation remoteOp = agent.createRemoteOperation();
		remoteOp
			.setCommand(cmd)
			.setArgs(args)
			.setInput(input)
			.setCredential(hostCredRef)
			.setAllowCommandBlocks(allowCmdBlocks)
			.setKeepAlive(getKeepAlive())
			.setEncodeOutput(encodeOutput)
			.setOutputSizeLimit(getOutputSizeLimit())
			.setMaxRuntimeSeconds(maxRuntimeSeconds);

		// submit job to async service to execute
		remoteOp.performAsyncOperation();
	}

	/**
	 * Subclass can override these value
	 * @default false
	 * @return
	 */
	protected boolean getKeepAlive() {
		return false;
	}

	/**
	 * @see #encodeOutput
	 * @return the maximumum amount of data in bytes to store from the output
	 *         stream
	 */
	protected long getOutputSizeLimit() {
		return -1;
	}

	@Deprecated
	protected static Map<String, String> getExecutable(String analyticsId) throws SQLException {
		Map<String, String> exec = new HashMap<String, String>();
		try (Connection reposConn = GefUtils.getRepoConnection()) {
			GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(reposConn, analyticsId);
			for (GefAnalyticProp prop: analyticsInfo.getAnalyticProperties()) {
				switch(prop.getPropertyName()) {
				case "extract_executable":
				case "extractor_jar":
					exec.put(prop.getPropertyName(), prop.getPropertyValue());
					break;
				}
			}
		}
		return exec;
	}
	
	/**
	 * Retrieves extract executables information as list of all the extract executables 
	 * 
	 * @param analyticsId - The analytics type for which extract executables is retrieved
	 * @return List of all the extract executables
	 * @throws SQLException - Thrown in cases of SQL errors
	 */
	protected static List<AnalyticTypeExtract> getExecutables(String analyticsId) throws SQLException {
		try (Connection conn = GefUtils.getRepoConnection()) {	
			GefAnalytics analytics = GefDbApi.getAnalyticInfo(conn, analyticsId);
			return analytics.getAnalyticTypeExtract();
		}
	}
	
	
	/**
	 *Retrieves target type specific information as a map for the target types that are extractable
	 * 
	 * @param analyticsId - The analytics type for which extractable target type information is to be retrieved
	 * @return Map of the extractors key:target type Value:respective extractor 
	 * @throws SQLException - Thrown in cases of SQL errors
	 */
	protected static Map<String, String> getExecutablesForTarget(String analyticsId) throws SQLException {
		Map<String, String> execForTT = new HashMap<String, String>();
		try (Connection conn = GefUtils.getRepoConnection()) {	
			// Assume: no duplicate target type mapping to the analytics
			GefAnalytics analytics = GefDbApi.getAnalyticInfo(conn, analyticsId);
			List<AnalyticTypeExtract> executables = analytics.getAnalyticTypeExtract();
			// map extractor name to its executable
			Map<String, String> execMap = executables.stream().collect(Collectors.toMap(AnalyticTypeExtract::getExtractor_name, 
					AnalyticTypeExtract::getExtract_executable));
			List<GefAnalyticProp> targetTypes = analytics.getSupportedTargetTypes();
			for (GefAnalyticProp tt : targetTypes) {
				String targetType = tt.getPropertyType();
				// Supported target types whose property value names no known extractor are left
				// out of the result, so the returned map may hold fewer entries than there are
				// target types.
				String ttExtractor = execMap.get(tt.getPropertyValue());
				if(ttExtractor != null) {
					execForTT.put(targetType, ttExtractor);
				}
			}
		}
		return execForTT;
	}

	protected boolean createExtractRecords(ExtractHelper helper, CommandManager manager) throws SQLException {
		boolean someFailed = false;
		List<GefExtract> extractRecs = new ArrayList<GefExtract>();
		// One timestamp is taken before the loop, so every record from this run shares the same
		// creation time.
		Timestamp ts = Timestamp.from(Instant.now());
		String myAnalyticsId = helper.getAnalyticsId();
		String hostName = helper.getHostName();

		String[] failInfo = null;

		try (Connection reposConn = GefUtils.getRepoConnection()) {
			// -- prepare gef_extract records

			writeOutput(manager,"------ Extract Results ------");
			for (ExtractHelper.SourceResult res : helper.getResults()) {
				writeOutput(manager,"Extract Result: " + GEFJobUtils.getJson(res));
				// Any status other than SUCCESS, null included, is stored as 9 and gets a
				// formatted error message; a success is stored as 0.
				int status = 9;
				if ( GEFHelper.STATUS.SUCCESS.equals(res.getStatus())) {
					status = 0;
				} else {
					someFailed = true;
				}
				GefExtract rec = new GefExtract();
				rec.setExtractCustCol2(manager.getExecutionId());
				String consumerAnalyticsId = res.getAnalyticsId();
				rec.setAnalyticId(consumerAnalyticsId);
				// Results that belong to another analytic are recorded against that analytic's
				// virtual source for this extractor, not against the result's own source id. A
				// null analytics id in a result would throw here.
				if (consumerAnalyticsId.equals(myAnalyticsId)) {
					rec.setSourceId(res.getSourceId());
				} else {
					GefSource vSource = GefUtils.getVirtualSource(reposConn, consumerAnalyticsId, helper.getExtractorName());
					rec.setSourceId(vSource.getSourceId());
				}
				rec.setEmId(helper.getEMId());
				rec.setExtractFileName(notNull(res.getSourcePath()));
				rec.setExtractLocation(notNull(res.getSourcePath()));
				rec.setDestFileName(notNull(res.getDestName()));
				rec.setCreationTimestamp(ts);
				rec.setExtractStatus(status);
				rec.setExtractHost(notNull(res.getHostName() == null? hostName : res.getHostName()));
				rec.setExtractFileSize(res.getFileSize());
				rec.setExtractFileSizeUom("bytes");
				if (status == 9)
					rec.setExtractError(GefUtils.getFormatLogMessage(manager,"EXTRACT",res.getMessage()));
				rec.setExtractCustCol1("NA");
				extractRecs.add(rec);
			}

			// create records
			if (!extractRecs.isEmpty()) {
				String msg = String.format("Ready to create %d Extract and Transfer records", extractRecs.size());
				writeOutput(manager,msg);
				// The commit runs before the status check, so whatever the insert wrote is kept
				// even when a non-zero status leads to the SQLException below.
				int insertStatus = GefDbApi.createExtractWithTransfer(reposConn,extractRecs);
				reposConn.commit();

				if (insertStatus != 0) {
					msg = "Error while creating Extract and Transfer records";
					GefCommonUtils.logError(reposConn, null, helper.getEMId(), 
							helper.getAnalyticsId(), "EXTRACT", msg);
					throw new SQLException(msg); 
				} else {
					msg = "Created Extract and Transfer records";
					writeOutput(manager,msg);
				}
			}
		}
		return someFailed;
	}

	protected void createExtractLogs(ExtractHelper helper, CommandManager manager) throws SQLException {
		writeOutput(manager,"------ Extract Logs ------");
		for (ExtractHelper.Log log : helper.getLogs()) {
			writeOutput(manager,"Extract Log: " + GEFJobUtils.getJson(log));
		}
	}

	protected String notNull(String val) {
		// Null becomes the placeholder "NA" so the record columns always get a value.
		return val == null? "NA" : val;
	}

	protected void updateSourceETLStatus(ExtractHelper helper, CommandManager manager) throws SQLException {
		Map<String, GefSource> uniqueSources = new HashMap<String, GefSource>();

		try (Connection reposConn = GefUtils.getRepoConnection()) {
			String analyticsId = helper.getAnalyticsId();
			List<GefSource> srcsToUpdate = new ArrayList<GefSource>();
			// collect the sources to update from the extract results
			for (ExtractHelper.SourceResult result : helper.getResults()) {
				manager.getUserLogger().fine("[GEF] updateSourceETLStatus - proccessing result: "+ GEFJobUtils.getJson(result));
				String sourceId = result.getSourceId();
				int status = (GEFHelper.STATUS.SUCCESS.equals(result.getStatus()))? 0 : 11;
				manager.getUserLogger().fine("[GEF] updateSourceETLStatus - result status: "+ status);
				// prepare update object
				GefSource src = new GefSource();
				src.setSourceId(sourceId);
				src.setAnalyticId(analyticsId);
				src.setEtlStatus(status);
				srcsToUpdate.add(src);

				// The analytic info is read again on every result, inside the loop, so the
				// repository is queried once per result.
				GefAnalytics myAnalyticsInfo = GefDbApi.getAnalyticInfo(reposConn,analyticsId);
				// Virtual sources are only marked failed for analytics that are not visible, and
				// only when this result failed; a successful result never changes them.
				if (!myAnalyticsInfo.isVisibleAnalytic() && status ==  11) {
					// a failed extract also marks the related virtual sources as failed
					List<GefSource> virtualSources = GefDbApi.getVirtualSource(reposConn, analyticsId);
					//Recheck the virtual source extractorTT mapping
					for (GefSource vSource : virtualSources) {
						// Only virtual sources whose target name equals this helper's extractor
						// name are marked, and the analytic's own source is skipped by the check
						// below so it keeps the status from its own result.
						if (helper.getExtractorName().equals(vSource.getTarget_name())) {
							if (analyticsId.equals(vSource.getAnalyticId()))
								continue;
							vSource.setEtlStatus(status);
							manager.getUserLogger().fine("[GEF] updateSourceETLStatus - virtual sources : "+ GEFJobUtils.getJson(vSource));
							manager.getUserLogger().fine("[GEF] updateSourceETLStatus - new ETL status: "+ status);
							srcsToUpdate.add(vSource);
						}
					}
				}
			}
			
			// keep one entry per source, a failed status wins
			for (GefSource gs : srcsToUpdate) {
				GefSource us = uniqueSources.get(gs.getSourceId());
				// Each result appends its own entry plus, on failure, any matching virtual
				// sources, so one source id can appear several times. The first entry for an id is
				// kept unless a later one has status 11, so one failure anywhere makes the stored
				// status 11 regardless of order.
				if (us == null || gs.getEtlStatus() == 11)
					uniqueSources.put(gs.getSourceId(), gs);
			}

			// update sources
			if (!uniqueSources.isEmpty()) {
				manager.getUserLogger().fine("[GEF] updateSourceETLStatus - update ETL status for unique sources: "+ GEFJobUtils.getJson(uniqueSources));
				GefDbApi.updateSourceEtlStatus(reposConn,new ArrayList<GefSource>(uniqueSources.values()));
				reposConn.commit();
				writeOutput(manager,"Updated Source ETL status");
			}
		}
	}

	/**
	 * prepareExtract 
	 */
	private int[] prepareExtract(Connection reposConn, CommandManager manager) throws Exception {
		writeOutput(manager,"--- Prepare Extract ---");

		// if upgrade required, do not continue
		if (GefUtils.gefUpgradeRequired(reposConn)) {
			writeOutput(manager,"Upgrade required. Extract will not continue.");
			// GEF needs upgrade. Re-submit GEF registration job and exit.
			String execId = GefUtils.submitRegistrationJob(reposConn);
			if (execId != null)
				writeOutput(manager,"Submitted registration job. Exec id: " + execId);
			else
				writeOutput(manager,"Unable to submit registration job.");
			// The registration job is submitted before throwing, so the upgrade is started even
			// though this step ends in the error path of executeCommand.
			throw new Exception("Upgrade required");
		}
		
		// if service not active, do not continue
		if (!GefUtils.isServiceActive(reposConn,analyticsId)) {
			writeOutput(manager,"Service is not in Active status. Extract will not continue.");
			throw new Exception("Service not in Active status");
		}
		
		prepareLoad(manager);

		GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(reposConn,analyticsId);

		// -- how does this analytics extract data?
		String runsOn = analyticsInfo.extractRunsOn();
		if (runsOn == null) {
			runsOn = "oms"; // default
		}
		writeOutput(manager,"Extract type: " + runsOn);

		// -- should we continue or are too many extract jobs running?
		int activeExec = getActiveExecutions(reposConn,analyticsInfo);
		writeOutput(manager,"Active executions: " + activeExec);
		// Zero or one active execution counts as this job alone, so the shared cache is cleared
		// for a fresh start. Two or three running executions keep the cache, and four or more stop
		// this run while still returning the normal success pair.
		if (activeExec <= 1) {
			// one or less executions, initialize cache
			writeOutput(manager,"Reset cache for analytics id: " + analyticsId);
			GEFJobData.reset(analyticsId);

		} else if (activeExec > 3) {
			writeOutput(manager,"Maximum active executions reached." +
					"Extract will not continue.");
			return new int[] {5,0};
		}

		// -- set job key in cache
		String jobKey = manager.getExecutionId();
		writeOutput(manager,"Set new job key in cache: " + jobKey);
		GEFJobData.setKey(analyticsId,jobKey);

		Set<String> hosts = new HashSet<String>();
		
		// Hosts are only collected for agent-side extracts. For any other extract type
		// "jobTargets" is an empty array, and duplicate monitoring hosts collapse to one target
		// each through the set.
		if("agent".equals(runsOn)) {
			// -- get sources from cache
			List<GefSource> sources = GEFJobData.getSourceInfo(analyticsId,jobKey);
			writeOutput(manager,"Sources from cache: " + sources.size());
			// -- Rejig sources to have only MONITORING_HOST hosts to run tasks on
			for (GefSource src : sources) {
				hosts.add(src.getMonitoring_host());
			}
			
			writeOutput(manager,"Unique source hosts: " + hosts.size());
		}
		
		writeOutput(manager,"Set job parameters.");
		// sets parameters to job
		Parameter paramJobKey = new Parameter("jobKey",jobKey);
		Parameter paramExtractType = new Parameter("extractType",runsOn);
		// An empty hosts set gives a zero-length array here, not null.
		Parameter paramJobTargets = new Parameter("jobTargets",hosts.toArray(new String[0]));

		manager.addJobParams(new Parameter[] {paramJobKey, paramExtractType, paramJobTargets});

		writeOutput(manager,"Done.");
		// success
		return new int[] {5,0};
	}

	/**
	 * postJob
	 */
	private int[] postJob(Connection reposConn, CommandManager manager) throws Exception {
		writeOutput(manager,"--- Post Job ---");

		// -- reset cache for just this job
		writeOutput(manager,"Remove job key from cache: " + jobKey);
		// Only this job's key is removed, so other running executions of the same analytics keep
		// their cached data.
		GEFJobData.reset(analyticsId,jobKey);

		// -- purge metadata
		writeOutput(manager,"Purge GEF data.");
		GefDbApi.gefPurge(reposConn);
		
		// -- check if any jobTargets failed, return error if true to set
		// status to "with errors"

		writeOutput(manager, "Computing Overall Job Status.");
		// Execution ids are upper-cased before the lookup, so the lookup relies on the stored step
		// ids being upper case too.
		if (GefUtils.hasJobStepFailed(reposConn,manager.getExecutionId().toUpperCase())) {
			writeOutput(manager, "GEFExtractCommand is successful with errors.");
			// Returning {4,5} rather than throwing reports the job as successful with errors, and
			// the cache reset and purge above have already run.
			return new int [] {4,5};
		}

		// success!

		writeOutput(manager, "GEFExtractCommand is successful.");
		return new int [] {5,0};
	}

	
	// HELPER METHODS

	/**
	 * Determine the number of active extract job executions for the given analytics.
	 * 
	 * @param reposConn
	 * @param analyticsInfo 
	 * @return The number of active job executions.
	 */
	private int getActiveExecutions(Connection reposConn, GefAnalytics analyticsInfo) throws SQLException {
		String analyticsName = analyticsInfo.getAnalyticTypeName();

		String jobType = "dbGEFExtract";
		// collapse analytics name into single word, use uppercase
		String jobNamePrefix = "GEF_EXTRACT_MAIN_" + analyticsName.replaceAll(" ", "_").toUpperCase(); 
		return GEFJobUtils.getActiveJobs(reposConn,jobType,jobNamePrefix);
	}

	/**
	 * Prepare for load
	 */
	private void prepareLoad(CommandManager manager) throws SQLException {
		try (Connection reposConn = GefUtils.getRepoConnection()) {
			boolean isLoadRequired = GefUtils.loadRequired(reposConn,analyticsId);
			// The flag is added as the string "true" or "false" because job parameters take string
			// values.
			manager.addJobParams(new Parameter[] {new Parameter("isLoadRequired",String.valueOf(isLoadRequired))});
		 }
	}
}
