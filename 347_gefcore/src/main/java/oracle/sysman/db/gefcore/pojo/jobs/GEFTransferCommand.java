/*
 * Runs one step of an analytic's file-transfer job, chosen by the jobStep parameter. The prepare
 * step gathers the hosts from cached transfer records, checks that the OCI bucket is not public
 * when a bridge exists, and adds job parameters. The post step runs the post_transfer callback and
 * soft-deletes the uploaded records. Any other step schedules a worker job. executeCommand fills
 * the instance fields through readParams before executeTransfer opens the repository connection
 * the step uses, so later methods depend on that order. Protected helpers turn per-file JSON
 * results into transfer status updates, load records and source ETL statuses, and can mark a
 * host's sources as failed.
 */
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
import oracle.sysman.db.gefcore.pojo.bean.GefLoad;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.util.CallbackExecutor;
import oracle.sysman.db.gefcore.pojo.util.GEFJobData;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefDbApiUi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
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

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

public class GEFTransferCommand implements CommandExecutor {

  /**
   * Set from the analyticsId job parameter by readParams; the repository calls and error logs
   * below are keyed on it.
   */
  protected String analyticsId = null;
  protected String[] customParams = null;
  /**
   * "prepareTransfer" and "postTransfer" select those steps in executeTransfer; any other value,
   * including null, takes the worker-job branch.
   */
  protected String jobStep = null;
  protected String runsOn = null;  
  /**
   * Key for the cached transfer info in GEFJobData; prepareTransfer passes it on as a job
   * parameter.
   */
  protected String jobKey = null;
  
  /**
   * Settings for the agent operation built in runAsyncRemoteOp.
   */
  protected boolean encodeOutput = true;
  protected int maxRuntimeSeconds = 0;
  /**
   * readParams overwrites this default with the job parameter, which is null when absent. Only the
   * value "command" enables command blocks in runAsyncRemoteOp.
   */
  protected String outputType = "normal";
  protected String cmd;
  protected String args[];
  protected String input;
  protected JobTarget target;

  /**
   * updateTransferRecords trims a transfer location to the text up to and including the first
   * occurrence of this delimiter. For example, "a/o/b/f.csv" becomes "a/o/".
   */
  private static final String URL_DELIM = "/o/";

  private static final Logger s_log = Logger.getLogger(GEFTransferCommand.class);

  /**
   * Reads the job parameters and runs the transfer step given by jobStep.
   * On failure the error is logged to the repository.
   *
   * @return { 5, 0 } on success, { 4, -1 } on failure
   */  
  @Override
  public int[] executeCommand(String commandName, java.util.HashMap cmdParams, CommandManager manager) {
    int errcode[] = null;

    try {
      writeOutput(manager, "Executing command: " + commandName);
      // Must run before executeTransfer, which branches on jobStep and passes analyticsId to the
      // repository.
      this.readParams(cmdParams, manager);
      executeTransfer(manager);

    } catch (Exception e) {
      writeOutput(manager, "Error in GEFTransferCommand: " + e.getMessage());
      s_log.severe("Error in GEFTransferCommand: " + e.getMessage(), e);
      // A new repository connection is opened here because the one from executeTransfer is already
      // closed by try-with-resources. If logging fails, the message written is the logging error.
      try (Connection reposConn = GefUtils.getRepoConnection()) {
        GefCommonUtils.logError(reposConn, null, GefUtils.getEMId(reposConn),
          analyticsId, "TRANSFER", 
          GefUtils.getFormatLogMessage(manager, "TRANSFER",
            e.getMessage()));
      } catch(SQLException ex) {
        writeOutput(manager, "Error in GEFTransferCommand logError: " + ex.getMessage());
      }

      // one of the sub-jobs failed. Make overall job a failure
      errcode = new int[] { 4, -1 };
      return errcode;
    }

    writeOutput(manager, "GEFTransferCommand is successful.");
    errcode = new int[] { 5, 0 };
    return errcode;
  }

  protected void readParams(HashMap cmdParams, CommandManager manager) {
    analyticsId = (String)cmdParams.get("analyticsId");
    // The parameter must hold a String[]; any other type throws ClassCastException, which
    // executeCommand turns into a failed job.
    customParams = (String[])(String[])cmdParams.get("customParams");
    outputType = getStringParam(cmdParams, "outputType");
    jobStep = getStringParam(cmdParams, "jobStep");
    runsOn = getStringParam(cmdParams, "runsOn");
    jobKey = getStringParam(cmdParams, "jobKey");

    // echo all job params
    writeOutput(manager, "------ Job Parameters ------");
    writeOutput(manager, "analyticsId: " + analyticsId + " [" + GEFJobUtils.getAnalyticsName(analyticsId) + "]");
    writeOutput(manager, "customParams: " + Arrays.toString(customParams));
    writeOutput(manager, "outputType: " + outputType);
    writeOutput(manager, "jobStep: " + jobStep);
    if (runsOn != null)
      writeOutput(manager, "runsOn: " + runsOn);
    writeOutput(manager, "jobKey: " + jobKey);
  }
  
  protected void executeTransfer(CommandManager manager) throws Exception {
    // The connection closes when this block ends, so each step commits its own work before
    // returning.
    try (Connection reposConn = GefUtils.getRepoConnection()) {

      if ("prepareTransfer".equals(jobStep)) {
        prepareTransfer(reposConn, manager);
      } else if ("postTransfer".equals(jobStep)) {
        postTransfer(reposConn, manager);
      } else { // transfer command run by worker job
        // A null execution id means nothing is ready to transfer, and no worker job was scheduled.
        String execId = GEFJobUtils.runTransfer(reposConn, analyticsId);
        if (execId == null)
          writeOutput(manager, "No files ready to transfer. No worker job will be submitted.");
        else {
          writeOutput(manager, "Scheduled Worker Job: " + GEFJobUtils.getJobInfo(execId));
        }
      }  
    }
  }
  
  /**
   * Swallows output failures so that a job-log problem never fails the job; the error goes to the
   * user logger instead.
   */
  protected static final void writeOutput(CommandManager manager,
    String text) {
    try {
      GEFJobUtils.writeOutput(manager, text);
    } catch(Exception thrown) {
      manager.getUserLogger().severe("Error writing output to job log", thrown);
    }
  }  
  
  /**
   * A missing key gives null, and a non-String value throws ClassCastException.
   */
  protected static final String getStringParam(Map params, String pname) {
    return (String)params.get(pname);
  }
  
  /**
   * Builds the operation on the agent of the target field from cmd, args, input and the given host
   * credential. It only starts the operation asynchronously and does not wait for its output.
   */
  protected void runAsyncRemoteOp(final CommandManager mgr, EMCredentialReference hostCredRef)
    throws RemoteOperationException, AbortException, EMCredentialException, ClientException {

    boolean allowCmdBlocks = "command".equals(outputType);
    AgentProxy agent = mgr.getAgentProxy(target, false);
    RemoteOperation remoteOp = agent.createRemoteOperation();
    remoteOp.setCommand(cmd).setArgs(args).setInput(input).
    setCredential(hostCredRef).setAllowCommandBlocks(allowCmdBlocks).
    setKeepAlive(getKeepAlive()).setEncodeOutput(encodeOutput).
    setOutputSizeLimit(getOutputSizeLimit()).setMaxRuntimeSeconds(maxRuntimeSeconds);

    remoteOp.performAsyncOperation();
  }  
  
  /**
   * Overridable hook; the default disables keep-alive on the remote operation.
   */
  protected boolean getKeepAlive() {
    return false;
  }
  
  /**
   * Overridable hook; the default value of -1 is passed as the output size limit.
   */
  protected long getOutputSizeLimit() {
    return -1L;
  }  

  /**
   * Substitutes "NA" for null, which keeps log lines readable.
   */
  protected String notNull(String val) {
    return (val == null) ? "NA" : val;
  }
  
  @Deprecated
  protected void prepareTransferX(CommandManager manager, Connection reposConn) throws Exception {
    // null is a valid value - equivalent to: no pending transfers
    Map<String, Object> transferInfo = GEFJobUtils.prepareTransfer(reposConn, analyticsId);

    Parameter[] jobParams = null;

    Parameter runTransferNowParam = null;
    if (transferInfo == null) { // no pending transfers
      writeOutput(manager, "[WARNING] No files ready to transfer");
      runTransferNowParam = new Parameter("runTransferNow", String.valueOf(false));
      manager.addJobParams(new Parameter[] { runTransferNowParam });
      return;
    }

    // transferInfo is NOT NULL in this branch
    writeOutput(manager, "Files ready to transfer or delete: " + transferInfo.get("transferCount"));

    runTransferNowParam = new Parameter("runTransferNow", String.valueOf(true));
    Parameter analyticsIdParam = new Parameter("analyticsId", analyticsId);
    // The map entry must be a String[] or the cast throws ClassCastException.
    Parameter jobTargetsParam = new Parameter("jobTargets",
      (String[])((String[])transferInfo.get("jobTargets")));
    jobParams = new Parameter[] { runTransferNowParam, analyticsIdParam, jobTargetsParam };

    manager.addJobParams(jobParams);
  }
  
  /**
   * Reads the cached transfer records for the analytic and job key, then keeps those whose
   * transfer file host equals hostName. A record with a null host is dropped, because
   * hostName.equals(null) is false.
   */
  protected static List<GefTransfer> getTransferRecordsForHost(
    CommandManager manager, String analyticsId, String jobKey, String hostName)
    throws SQLException {
    
    List<GefTransfer> transferInfo = GEFJobData.getTransferInfo(analyticsId, jobKey);

    writeOutput(manager, "Transfer recs from cache: " + transferInfo.size());
    
    List<GefTransfer> myFiles = transferInfo.stream()
    .filter(t -> hostName.equals(t.getTransferFileHost()))
    .collect(Collectors.toList());
    
    writeOutput(manager, "Transfer recs for current host: " + myFiles.size());
    
    return (myFiles);
  }
  
  /**
   * Turns each per-file result into a GefTransfer update stamped with the execution id, and writes
   * them all in one batch. It returns true only when some result carries an "error" key. A result
   * without an error key but with restStatus "500" is stored as status 9, yet does not set the
   * return value.
   */
  protected boolean updateTransferRecords(CommandManager manager, Connection reposConn, 
    List<JSONObject> transferResults) throws JSONException, SQLException {
    
    ArrayList<GefTransfer> tRecs = new ArrayList<>();
    
    boolean someFailed = false;
    
    for (JSONObject result : transferResults) {
      String transferId = result.getString("transferId");
      int currentStatus = result.getInt("transferStatus");
      String error = null;
      if (result.has("error")) {
        someFailed = true;
        error = result.getString("error");
      }

      //create object suitable for update
      GefTransfer gt = new GefTransfer();
      gt.setSourceId(result.getString("sourceId"));
      gt.setEmId(result.getString("emId"));
      gt.setTransferCustCol2(manager.getExecutionId());

      // Statuses 18 and 0 mark results that are not transfers. These get status 4 only when they
      // carry no error. With an error, no record is written for them, but the method still returns
      // true.
      if (currentStatus == 18 || 
          currentStatus == 0) {
        // Not a transfer: without an error, record status 4 with the execution Id
        if (error == null) {
          gt.setTransferId(transferId);
          gt.setTransferStatus(4);
          tRecs.add(gt);
        }
        
        continue;
      }

      // transfer command
      String transferLoc = result.getString("transferLocation");
      // The untrimmed location is kept as the destination filename, and createLoadRecords uses it
      // as the load file name.
      gt.setTransferDestFilename(transferLoc);
      
      if (transferLoc.contains(URL_DELIM)) {
        transferLoc = transferLoc.split(URL_DELIM)[0] + URL_DELIM;
      }
      gt.setTransferLocation(transferLoc);
      
      int retryCount = result.getInt("transferRetryCount");
            
      // Handle error -- possible failure cases:
      // 1. Socket error, does not send REST status
      // 2. Socket ok, REST status failed
      // else success case - Socket ok, REST status code is 200
      if (error == null && "200".equals(result.getString("restStatus"))) {
        gt.setTransferId(transferId);
        gt.setTransferStatus(0);
        tRecs.add(gt);
      } else {
        // With no error key and a non-200 status, restResponse must be present; it becomes the
        // stored error. For example, a retry count of 2 is saved as 3 with status 9.
        if (error == null)
          error = result.getString("restResponse");
        writeOutput(manager, "Transfer error: " + error);
        gt.setTransferId(transferId);
        gt.setTransferStatus(9);
        gt.setTransferError(error);
        retryCount++;
        gt.setTransferRetryCount(retryCount);
        tRecs.add(gt);
      }
    }

    // update transfer records (if any)
    if (!tRecs.isEmpty()) {
      GefDbApi.updateTransferStatus(reposConn, tRecs);
      // The commit comes before the load records are created, so the transfer statuses stay saved
      // even if createLoadRecords throws.
      reposConn.commit();
      writeOutput(manager, "Updated Transfer records: " + tRecs.size());
      
      if (GefUtils.loadRequired(reposConn, analyticsId)) {
        createLoadRecords(manager, reposConn, tRecs);
      }
    }
    
    return someFailed;
  }
  
  /**
   * Sets ETL status 13 on each source that has a failed transfer result. Results with status 18 or
   * 0 are skipped. Sources whose transfers all succeeded are not updated.
   */
  protected void updateSourceETLStatus(CommandManager manager, Connection reposConn, 
    List<JSONObject> transferResults) throws SQLException, JSONException {
    
    Map<String, GefSource> uniqueSources = new HashMap<String, GefSource>();
    
    for (JSONObject result : transferResults) {
      String sourceId = result.getString("sourceId");
      String analyticId = result.getString("analyticId");
      int currentStatus = result.getInt("transferStatus");
      int retryCount = result.getInt("transferRetryCount");
      String error = result.has("error") ? result.getString("error") : null;
      // Read with has(), so a missing restStatus stays null and counts as a failure below.
      String restStatus = result.has("restStatus") ? result.getString("restStatus") : null;
      
      int nextStatus = 0;
      
      if (currentStatus == 18 ||
          currentStatus == 0)
        continue;
      
      // For example, an error key or restStatus "404" gives 13, while no error key with restStatus
      // "200" leaves 0.
      if (error != null || !"200".equals(restStatus)) {
        nextStatus = 13;
      }
      
      GefSource src = new GefSource();
      src.setSourceId(sourceId);
      src.setAnalyticId(analyticId);
      src.setEtlStatus(nextStatus);
      
      // Only failures are collected. When a source has several failed files, the entry with the
      // higher status wins; since 13 is the only failure status, the first entry is kept.
      if (nextStatus != 0) {
        // multiple files from the same source: keep the higher status
        GefSource gs = uniqueSources.get(sourceId);
        if (gs != null) { // dup
          if (nextStatus > gs.getEtlStatus()) {
            uniqueSources.put(sourceId, src);
          }
        } else {
          uniqueSources.put(sourceId, src);
        }
      }
    } // for
    
    if (!uniqueSources.isEmpty()) {
      GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<GefSource>(uniqueSources.values()));
      reposConn.commit();
      writeOutput(manager, "Updated Source ETL status");
    } else {
      writeOutput(manager, "No Source ETL status to update");
    }
  }
  
  /**
   * Reduces the host's transfer records to one GefSource per source id. The analytic id comes from
   * that source's first record.
   */
  protected static List<GefSource> getSourcesForHost(
    CommandManager manager, String analyticsId, String jobKey, String hostName)
    throws SQLException {
    
    Map<String, GefSource> sources = new HashMap<String, GefSource>();
    
    List<GefTransfer> transfers = getTransferRecordsForHost(
      manager, analyticsId, jobKey, hostName);
    
    for (GefTransfer gt : transfers) {
      String sourceId = gt.getSourceId();
      if (sources.get(sourceId) == null) {
        GefSource gs = new GefSource();
        gs.setSourceId(sourceId);
        gs.setAnalyticId(gt.getAnalyticId());
        sources.put(sourceId, gs);
      }
    }
    
    return (new ArrayList<GefSource>(sources.values()));
  }

  /* Like getSourcesForHost(), but only sources of the given analytic, with their EM id */
  protected static List<GefSource> getSourcesForAnalytic(
    CommandManager manager, String analyticsId, String jobKey, String hostName)
    throws SQLException {
    
    Map<String, GefSource> sources = new HashMap<String, GefSource>();
    
    List<GefTransfer> transfers = getTransferRecordsForHost(
      manager, analyticsId, jobKey, hostName);
    
    for (GefTransfer gt : transfers) {
      String sourceId = gt.getSourceId();
      String tempAnalyticId = gt.getAnalyticId();
      if (sources.get(sourceId) == null && 
        tempAnalyticId.equals(analyticsId)) {
        GefSource gs = new GefSource();
        gs.setSourceId(sourceId);
        gs.setEmId(gt.getEmId());
        gs.setAnalyticId(gt.getAnalyticId());
        sources.put(sourceId, gs);
      }
    }
    
    return (new ArrayList<GefSource>(sources.values()));
  }

  /**
   * Opens its own repository connection, so it does not depend on a caller's connection. It logs
   * errMsg, sets status 13 on the given objects in place, and commits the update.
   */
  protected void sourcesToTransferError(List<GefSource> sources, String errMsg)
    throws SQLException {
    
    try (Connection reposConn = GefUtils.getRepoConnection()) {
      GefCommonUtils.logError(reposConn, null, GefUtils.getEMId(reposConn),
        analyticsId, "TRANSFER", errMsg);
      
      for (GefSource src : sources) {
        src.setEtlStatus(13);
      }
      
      GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<GefSource>(sources));
      reposConn.commit();
    }
  }

  /**
   * Marks every source that has a transfer record on this host as failed. Nothing is logged or
   * updated when the host has no records.
   */
  protected void transferFailed(CommandManager manager, 
    String analyticsId, String jobKey, String hostName)
    throws SQLException {
    
    List<GefSource> mySources = getSourcesForHost(manager, analyticsId, jobKey, hostName);
    
    if (!mySources.isEmpty()) {
      sourcesToTransferError(mySources, 
                             GefUtils.getFormatLogMessage(manager, "TRANSFER", null));
      writeOutput(manager, "Updated Source ETL status");
    }
  }  
  
  /**
   * The callback runs before the soft delete. If the callback throws, the records are not marked
   * and the job fails.
   */
  private void postTransfer(Connection reposConn, CommandManager manager) throws Exception {
    writeOutput(manager, "--- Post Transfer ---");
  
    writeOutput(manager, "--- Executing POST Transfer Callback(if defined) ---");
    executePostTransferCallback(reposConn, manager);
  
    writeOutput(manager, "--- Marking uploaded records as soft deleted ---");
    GefDbApi.markTransferSoftDelete(reposConn, analyticsId);
    reposConn.commit();
  
    writeOutput(manager, "--- Completed POST Transfer ---");
  }

  private void executePostTransferCallback(Connection reposConn, CommandManager manager) throws Exception {
  
    writeOutput(manager, "--- Post Transfer Callback ---");
  
    // This byte count is the value passed to the callback's parameters.
    long transferredFileSize = GefDbApi.getTransferredFileSize(reposConn, analyticsId);
    writeOutput(manager, "Size of files transferred (bytes): " + transferredFileSize);
  
    GefUtils.executeCallback(reposConn, analyticsId,
      "post_transfer", GefUtils.getPostTransferParam(transferredFileSize),
      CallbackExecutor.CallbackType.POST,
      CallbackExecutor.CallbackExecutesOn.JOB
    );
  }  
  
  /**
   * Finds the distinct hosts that hold files to transfer. When an OCI bridge is configured, it
   * first checks that the bucket is private. It then adds the job key, transfer type and host
   * targets as job parameters for the later steps.
   */
  private void prepareTransfer(Connection reposConn, CommandManager manager) throws Exception {
    
    writeOutput(manager, "--- Prepare Transfer ---");
    
    // This local variable hides the runsOn field, so transferType is always "agent" whatever the
    // job parameter said.
    String runsOn = "agent";
    
    Set<String> hosts = new HashSet<String>();
    List<GefTransfer> transfers = GEFJobData.getTransferInfo(analyticsId, jobKey);
    writeOutput(manager, "Transfer records from cache: " + transfers.size());
    hosts = transfers.stream()
      .map(GefTransfer::getTransferFileHost)
      .collect(Collectors.toSet());
    
    writeOutput(manager, "Unique transfer hosts: " + hosts.size());
    
    // The bucket check runs only when a bridge is configured; otherwise the step goes straight to
    // setting the job parameters.
    if (GefDbApi.ociBridgeExists(reposConn, analyticsId)) {
    
    	writeOutput(manager, "Checking for Bucket Privacy from the OMS Agent");
    		    	
      // get the bridge stored in the repository
      GefCredential ociCred = GEFJobData.getOCIBridge(analyticsId);
      
      if(ociCred == null) {
        throw new Exception("Unable to get the OCI bridge. Check OMS logs");
      }
      
      GefDbApiUi.enableProxyInput(manager.getContextConnection());
      String targetName = GEFJobUtils.getOMSHost();      

      EMCredentialReference hostCredRef = null;
      try {
        // The remote call runs on the OMS host using its preferred host credentials.
        hostCredRef = GEFJobUtils.getHostPrefCreds(targetName, "host");
      } catch (EMCredentialException e) {
        throw new IllegalArgumentException("[GefTransferCommand.prepareTransfer] Exception while retrieving host preferred credentials: " + e.getMessage(), e);
      }
      
      final String remoteOutput = GefUtils.invokeRemoteOciApi(hostCredRef, analyticsId,
        manager.getContextConnection(), targetName,
        60,
        ociCred, false);
     
      // Two checks follow. The output must report a 200 privacy status, and it must then say
      // NoPublicAccess. Either failure throws before any job parameters are added, so the job ends
      // as failed.
      if( !remoteOutput.contains("OCI Bucket Privacy Status: 200")) {
        writeOutput(manager, "Unable to determine bucket visibility");
      	writeOutput(manager, "Remote Operation response");
      	writeOutput(manager, remoteOutput);
      	throw new Exception("Unable to determine bucket visibility");
      }
      
      if (remoteOutput.contains("OCI Bucket Privacy Status: 200")
        && !remoteOutput.contains("Bucket Privacy: NoPublicAccess")) {
        writeOutput(manager, "The bucket has public visibility");
        throw new Exception("The bucket has public visibility");
      }

      writeOutput(manager, "The bucket has private visibility.");

    }
    
    writeOutput(manager, "Set job parameters.");
    Parameter paramJobKey = new Parameter("jobKey", jobKey);
    Parameter paramExtractType = new Parameter("transferType", runsOn);
    // One job target per distinct transfer host.
    Parameter paramJobTargets = new Parameter("jobTargets", hosts.toArray(new String[0]));
    
    manager.addJobParams(new Parameter[] { paramJobKey, paramExtractType, paramJobTargets });
    writeOutput(manager, "Done.");
  }
  
  /**
   * Creates one load record per transfer with status 0, all sharing a single timestamp. createLoad
   * is called even when no transfer succeeded and the list is empty. A nonzero result throws after
   * the transfer statuses have already been committed.
   */
  private void createLoadRecords(CommandManager manager, Connection reposConn, List<GefTransfer> tRecs)
    throws SQLException {
    
    ArrayList<GefLoad> loadRecs = new ArrayList<GefLoad>();
    
    Timestamp now = Timestamp.from(Instant.now());
    for (GefTransfer t : tRecs) {
      if (0 == t.getTransferStatus()) {
        GefLoad load = new GefLoad();
        load.setEmId(t.getEmId());
        load.setSourceId(t.getSourceId());
        load.setAnalyticId(analyticsId);
        load.setLoadFileName(t.getTransferDestFilename());
        load.setCreationTimestamp(now);
        load.setUpdateTimestamp(now);
        loadRecs.add(load);
      }
    }
    
    int status = GefDbApi.createLoad(reposConn, loadRecs);
    // A commit happens only when createLoad returns 0.
    if (0 == status) {
      reposConn.commit();
      writeOutput(manager, "Created Load records: " + loadRecs.size());
    } else {
      throw new IllegalArgumentException("Error while creating load records.");
    }
    
  }
  
}
