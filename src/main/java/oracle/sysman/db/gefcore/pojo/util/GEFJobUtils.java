/*
 * Builds, submits and looks up GEF jobs in the Enterprise Manager job system, and provides the
 * JSON, credential, connection and repository queries those jobs need. scheduleExtract creates one
 * recurring dbGEFExtract main job per analytics. runExtract then starts a one-off worker on the
 * OMS or on the monitoring hosts. scheduleTransfer and runTransfer do the same for file transfers,
 * using prepareTransfer to find the target hosts. Lookups such as getScheduledExtract,
 * isJobRunning and removeJob find jobs by name patterns, so they depend on the names built at
 * submission. Methods given a Connection commit on it after submitting, while the overloads
 * without one open and close their own repository connection.
 */
package oracle.sysman.db.gefcore.pojo.util;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcore.pojo.bean.GefAnalyticProp;
import oracle.sysman.db.gefcore.pojo.bean.GefAnalytics;
import oracle.sysman.db.gefcore.pojo.bean.GefExtract;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.GefTransfer;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.rsc.GefCoreMsg;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emInternalSDK.db.conn.DBConnectionUtil;
import oracle.sysman.emInternalSDK.db.conn.InvalidArgumentException;
import oracle.sysman.emInternalSDK.db.gef.pojo.bean.GefCredential;
import oracle.sysman.emInternalSDK.db.gef.pojo.util.GefDbUtils;
import oracle.sysman.emSDK.agent.TargetID;
import oracle.sysman.emSDK.agent.client.TMClient;
import oracle.sysman.emSDK.agent.client.TMClientFactory;
import oracle.sysman.emSDK.conf.ConfigManager;
import oracle.sysman.emSDK.core.sec.credstore.EMActivity;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialInfo;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialObjectFactory;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReferenceForCredSet;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.core.sec.credstore.EMCredsExtraInfo;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.core.util.misc.EMWork;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.JobManager;
import oracle.sysman.emSDK.job.model.Job;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.job.model.JobVariable;
import oracle.sysman.emSDK.job.model.Target;
import oracle.sysman.emSDK.sch.Schedule;
import oracle.sysman.emSDK.sch.TimeZoneInfo;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.emSDK.util.jdk.NLSUtil;
import oracle.sysman.emSDK.util.logging.Logger;

import org.codehaus.jettison.json.JSONObject;

public class GEFJobUtils {

  /**
   * Message bundle in the client locale; verifyUserAccess reads its error texts from here, so the
   * keys it uses must exist in GefCoreMsg.
   */
  private static ResourceBundle   m_configBundle = ResourceBundle
                                                     .getBundle(GefCoreMsg.class.getName(),
                                                         NLSUtil.getClientLocale());
  private static Logger           log            = Logger.getLogger(GEFJobUtils.class);

  /**
   * Opens a repository connection only for this submission and closes it when the overload below
   * returns or throws.
   */
  public static String submitSourceOpsJob(String analyticsId, String action,
      String[] targetGuids, Map sourceProps) throws SQLException {

    try (Connection conn = GefUtils.getRepoConnection()) {
      return submitSourceOpsJob(conn, analyticsId, action, targetGuids,
        sourceProps);
    }
  }

  /**
   * Submits a one-off dbGEFSourceOps job carrying the analytics id, action, target GUIDs and the
   * source properties as JSON. For example, action "add" gives a job named GEF_SOURCE_ADD_
   * followed by the current millis. The commit after submitJob also commits any other pending work
   * on reposConn. A SQLException is logged and rethrown without rollback.
   */
  public static String submitSourceOpsJob(Connection reposConn,
      String analyticsId, String action, String[] targetGuids,
      Map sourceProps) throws SQLException {

    String execId = null;
    String jobType = "dbGEFSourceOps";
    String jobName = "GEF_SOURCE_" + action.toUpperCase() + "_" + System.currentTimeMillis();
    String jobDesc = "GEF Source Ops Job for " + action;

    Job job = Job.createForNew(jobName, jobType, jobDesc);
    job.addVariable(new JobVariable("analyticsId", analyticsId));
    job.addVariable(new JobVariable("action", action));
    job.addVariable(new JobVariable("targetGuids", targetGuids));

    // The whole property map travels as the single element of customParams; a null map serialises
    // to the JSON text null.
    String[] customParams = { getJson(sourceProps) };
    job.addVariable(new JobVariable("customParams", customParams));

    try {
      JobManager.instance().submitJob(reposConn, job);
      execId = job.getExecutionId();
      reposConn.commit();
    } catch (SQLException e) {
      log.severe("[GEF] Error submitting Source Ops Job: " + e.getMessage());
      throw e;
    }

    return execId;
  }

  /**
   * Creates the recurring main extract job for an analytics unless one is already scheduled,
   * waiting or running, in which case that execution id is returned. Its interval in minutes comes
   * from sourceProps when they give one, otherwise from the analytics properties, otherwise from 1
   * hour. For example, extract_frequency "2" with extract_freq_uom "days" gives 2 * 1440 = 2880
   * minutes.
   */
  public static String scheduleExtract(Connection conn, String analyticsId,
      Map sourceProps) throws SQLException, InvalidArgumentException {

    String execId = null;
    String analyticsName = null;
    String analyticsInterval = null;
    String analyticsIntervalUOM = null;
    List<AnalyticTypeExtract> myExtractors = null;

    //to avoid visible analytics jobs to run on same interval
    final long EXTRACT_VISIBLE_TYPE_DELAY_MS = 5 * 60 * 1000;
    // Stays 0 (start immediately) unless the visible-type check below sets the 5 minute offset,
    // which is 300000 ms.
    long jobStartDelay = 0;
    //default timeout limit in minutes
    int timeOutLimit = Integer.parseInt("20");

    // get the analytics info
    try {
      GefAnalytics analyticsInfo = GefDbApi.getAnalyticInfo(conn,
        analyticsId);
      analyticsName = analyticsInfo.getAnalyticTypeName();

      //check if there are other analytics of same type and visible=yes
      List<GefAnalytics> otherAnalytics = GefDbApi
          .getOtherExtractorInfo(conn, analyticsId);
      // The delay applies only to an analytics marked visible and only when getOtherExtractorInfo
      // returns at least one entry.
      if ("yes".equalsIgnoreCase(analyticsInfo.getVisible())
          && !otherAnalytics.isEmpty()) {
        jobStartDelay = EXTRACT_VISIBLE_TYPE_DELAY_MS;
      }
      //set timeout from new column value, override default if already exist
      if (analyticsInfo.getTimeout() != null) {
        // A non-numeric timeout value throws NumberFormatException here, and it is not caught by
        // the SQLException handler.
        timeOutLimit = Integer.parseInt(analyticsInfo.getTimeout());
      }
      List<GefAnalyticProp> props = analyticsInfo.getAnalyticProperties();
      for (GefAnalyticProp p : props) {
        // Only these two property names are read; a later duplicate of either overwrites the
        // earlier value.
        switch (p.getPropertyName()) {
          case "extract_frequency" :
            analyticsInterval = p.getPropertyValue();
            break;
          case "extract_freq_uom" :
            analyticsIntervalUOM = p.getPropertyValue();
            break;
        }
      }
      //Get all the extractors for the analytics
      myExtractors = analyticsInfo.getAnalyticTypeExtract();
    } catch (SQLException ex) {
      log.severe(
        "[GEF] error fetching analytics info: " + ex.getMessage());
      throw ex;
    }

    // The default sets the frequency and the unit together, so oldIntervalMins below is computed
    // from "1" and "hours", giving 60.
    if (analyticsInterval == null) {
      // global default extract frequency
      analyticsInterval = "1";
      analyticsIntervalUOM = "hours";

      log.info(
        "[GEF] Analytics level extract frequency not found. Using default: "
            + analyticsInterval);
    }

    String currInterval = null;
    String currIntervalUOM = null;

    // get interval from source props
    if (sourceProps != null) {
      currInterval = (String) sourceProps.get("extract_frequency");
      currIntervalUOM = (String) sourceProps.get("extract_freq_uom");
    }

    int oldIntervalMins = (analyticsInterval == null) ? 0
        : getIntervalMins(analyticsInterval, analyticsIntervalUOM);
    // Without an extract_frequency in sourceProps the new interval is 0, so the job falls back to
    // the analytics interval.
    int newIntervalMins = (currInterval == null) ? 0
        : getIntervalMins(currInterval, currIntervalUOM);

    // if there's no change in intervals, then don't change the existing extract job 
    boolean noChange = (oldIntervalMins == newIntervalMins);

    // An existing job is reused as is: a different requested interval is only logged, and the
    // schedule of that job is not changed here.
    execId = getScheduledExtract(conn, analyticsId);
    if (execId != null) {

      if (!noChange && newIntervalMins > 0)
        log.info("[GEF] Trying to modify Extract schedule from "
            + oldIntervalMins + " to " + newIntervalMins);
      else
        log.info("[GEF] No change in extract schedule");

      return execId;
    }

    try {
      String jobType = "dbGEFExtract";
      // The name must keep the GEF_EXTRACT_MAIN_ prefix and the space-to-underscore form, because
      // getScheduledExtract finds this job with the same pattern.
      String jobName = ("GEF_EXTRACT" + "_MAIN_"
          + analyticsName.replaceAll(" ", "_"));
      String jobDesc = "GEF Extract Job for " + analyticsName;
      String[] customParams = new String[] {};

      Job job = Job.createForNew(jobName, jobType, jobDesc);
      job.addVariable(new JobVariable("analyticsId", analyticsId));
      job.addVariable(
        new JobVariable("customParams", customParams));
      // A positive interval from sourceProps wins. For example, new 30 and old 60 gives 30, and
      // new 0 and old 60 gives 60.
      int jobIntervalMins = (newIntervalMins > 0
          ? newIntervalMins
          : oldIntervalMins);
      // A zero or negative result, such as a frequency of "0", is rejected before anything is
      // submitted.
      if (jobIntervalMins <= 0)
        throw new InvalidArgumentException(
            "Invalid Extract job frequency: " + jobIntervalMins + " mins");

      Schedule sched = getJobSchedule(jobIntervalMins, jobStartDelay);
      job.setSchedule(sched);
      //set the timeout for job to complete
      job.setRunningTimeLimit(timeOutLimit);
      // When the running time limit is exceeded the job system stops the execution.
      job.setRunningTimeLimitAction(
        Job.RunningTimeLimitAction.STOP);
      JobManager.instance().submitJob(conn, job);
      execId = job.getExecutionId();
      conn.commit();
    } catch (SQLException se) {
      log.severe(
        "[GEF] Error scheduling extract Job: " + se.getMessage());
      throw se;
    }

    return execId;

  }

  /* 
   * Submits an extract worker job, on the OMS or on the agents depending on
   * where the analytics extract runs.
   */
  public static String runExtract(Connection reposConn, String analyticsId)
      throws Exception {

    String execId = null;
    String run = null;
    // Holds the analytics' extractRunsOn value, upper-cased below to pick the RUNS_ON constant.
    boolean hasExtractors = true;

    // get the analytics info
    try {
      GefAnalytics analyticsInfo = GefDbApi
          .getAnalyticInfo(reposConn, analyticsId);

      run = analyticsInfo.extractRunsOn();
      if (run == null) {
        run = "oms"; // default is OMS
      }
    } catch (SQLException se) {
      log.severe("[GEF] Error fetching analytics info: "
          + se.getMessage());
      throw se;
    }

    // A failed analytics lookup is logged and rethrown, so run is never null here. A value that is
    // neither oms nor agent makes valueOf throw IllegalArgumentException before the switch is
    // reached.
    GEFJobConstants.RUNS_ON runsOn = GEFJobConstants.RUNS_ON
        .valueOf(run.toUpperCase());
    switch (runsOn) {
      case OMS : {
        execId = runOMSWorker(reposConn, analyticsId);
      }
        break;
      case AGENT : {
        execId = runAgentWorker(reposConn, analyticsId);
      }
        break;
      default :
        throw new IllegalArgumentException(
            "[GEF] Extract must be either OMS or Agent bound.");
    }
    return execId;
  }

  /**
   * Submits a one-off dbGEFExtractOMS worker, or returns the marker EXTRACT_WORKER_RUNNING instead
   * of an execution id when a worker for the same analytics is still running or suspended. Callers
   * must tell that marker apart from a real id.
   */
  private static String runOMSWorker(Connection reposConn, String analyticsId)
      throws Exception {

    String execId = null;
    try {

      GefAnalytics analyticsInfo = GefDbApi
          .getAnalyticInfo(reposConn, analyticsId);
      String analyticsName = analyticsInfo.getAnalyticTypeName();

      String jobType = "dbGEFExtractOMS";
      // For an analytics named "Db Perf" the prefix is GEF_EXTRACT_WORKER_DB_PERF; the millis
      // suffix makes each run unique while the prefix stays shared with earlier runs.
      String jobNamePrefix = ("GEF_EXTRACT_WORKER_"
          + analyticsName.replaceAll(" ", "_").toUpperCase());
      String jobName = jobNamePrefix + "_" + System.currentTimeMillis();
      String jobDesc = "GEF Extract OMS Worker Job for " + analyticsName;

      // check if a similar job is already running
      if (isJobRunning(reposConn, jobType, jobNamePrefix)) {
        log.info("[GEF] Previous worker job already running: "
            + jobNamePrefix);
        return "EXTRACT_WORKER_RUNNING";
      }

      boolean onDemandTransfer = GefUtils
          .isOnDemandTransferEnabled(reposConn);
      // The on-demand transfer flag is passed to the worker as the text "true" or "false".
      String[] customParams = { String.valueOf(onDemandTransfer) };

      Job job = Job.createForNew(jobName, jobType, jobDesc);
      job.addVariable(new JobVariable("analyticsId", analyticsId));
      job.addVariable(new JobVariable("customParams", customParams));

      JobManager.instance().submitJob(reposConn, job);
      execId = job.getExecutionId();
      reposConn.commit();
    } catch (SQLException se) {
      log.severe("Error running OMS worker extract Job", se);
      throw se;
    }

    return execId;
  }

  /**
   * Submits a one-off dbGEFExtractAgent worker targeting every distinct monitoring host of the
   * analytics' sources. It returns EXTRACT_NO_SOURCES when there are no sources and
   * EXTRACT_WORKER_RUNNING when an earlier worker is active. Only SQLException is logged by the
   * outer handler; other failures propagate as they are.
   */
  private static String runAgentWorker(Connection reposConn,
      String analyticsId) throws Exception {

    String execId = null;
    String jobKey = null;
    try {

      List<GefSource> sources = new ArrayList<GefSource>();
      try {
        //get jobKey for the sources data
        jobKey = GEFJobData.getKeys(analyticsId).get(0);
        //get sources information
        sources = GEFJobData.getSourceInfo(analyticsId, jobKey);
        if (sources.isEmpty()) // no sources
          return "EXTRACT_NO_SOURCES";
      } catch (Exception e) {
        log.severe("[GEF] Error while fetching list of sources: "
            + e.getMessage());
        throw (e);
      }

      GefAnalytics analyticsInfo = GefDbApi
          .getAnalyticInfo(reposConn, analyticsId);
      String analyticsName = analyticsInfo.getAnalyticTypeName();

      String jobType = "dbGEFExtractAgent";
      String jobNamePrefix = ("GEF_EXTRACT_WORKER_"
          + analyticsName.replaceAll(" ", "_").toUpperCase());
      String jobName = jobNamePrefix + "_" + System.currentTimeMillis();
      String jobDesc = "GEF Extract AGENT Worker Job for " + analyticsName;

      // check if a similar job is already running
      if (isJobRunning(reposConn, jobType, jobNamePrefix)) {
        log.info("[GEF] Previous worker job already running: "
            + jobNamePrefix);
        return "EXTRACT_WORKER_RUNNING";
      }

      boolean onDemandTransfer = GefUtils
          .isOnDemandTransferEnabled(reposConn);
      String[] customParams = { String.valueOf(onDemandTransfer) };

      Job job = Job.createForNew(jobName, jobType, jobDesc);
      job.addVariable(new JobVariable("analyticsId", analyticsId));
      job.addVariable(new JobVariable("customParams", customParams));
      // The sourcesJson variable carries the key, not the source data, so the worker can fetch the
      // same sources with GEFJobData.
      job.addVariable(new JobVariable("sourcesJson", new String[] { jobKey }));
      // Collecting into a Set makes each host a target once, however many sources it monitors. For
      // example, three sources on two hosts give two targets.
      Set<String> hosts = sources.stream()
          .map(GefSource::getMonitoring_host)
          .collect(Collectors.toSet());
      if (hosts.isEmpty()) // no sources
        return "EXTRACT_NO_SOURCES";

      for (String hostName : hosts) {
        Target host = new JobTarget(hostName, "host");
        job.addTarget(host);
      }

      JobManager.instance().submitJob(reposConn, job);
      execId = job.getExecutionId();
      reposConn.commit();
    } catch (SQLException se) {
      log.severe("Error running Agent worker extract job", se);
      throw se;
    }

    return execId;
  }

  /**
   * Fetches the monitoring credential of the given set for the target and stores it as a new
   * credential through the credential service. It returns a reference to that stored copy by its
   * new GUID, so each call creates another stored credential.
   */
  public static EMCredentialReference getMonitoringCredentialReference(
      Connection reposConn, String targetName, String targetType,
      String credSet) throws Exception {

    EMCredentialReference ecr = null;
    EMCredentialService cs = EMSecurityContext.getCredentialService();
    EMCredential creds = cs.getMonitoringCredential(reposConn, targetName,
      targetType, credSet);
    Map<String, String> credentialInfoMap = new HashMap<String, String>();
    EMCredentialInfo info = EMCredentialObjectFactory.createCredentialInfo();
    String guid = cs.createCredential(reposConn, info, creds);
    ecr = cs.getCredentialReference(guid);
    return ecr;
  }

  /**
   * Uses the credential set named HostCredsNormal.
   */
  public static EMCredentialReference getHostPrefCreds(String targetName,
      String targetType) throws EMCredentialException {
    return getHostPrefCreds(targetName, targetType, "HostCredsNormal");
  }

  /**
   * Builds a preferred-credential reference for the named set and binds it to the target. If
   * either the factory call or getCredential reports PrefCredNoSet, null is returned instead. Any
   * other credential error is rethrown.
   */
  public static EMCredentialReference getHostPrefCreds(String targetName,
      String targetType, String credSetName) throws EMCredentialException {

    EMCredentialReferenceForCredSet set = null;
    HashMap<String, String> map = new HashMap<String, String>();
    EMCredsExtraInfo extraInfo = EMCredentialObjectFactory
        .createEMCredsExtraInfo(map);
    EMActivity activity = EMCredentialObjectFactory
        .createDefaultActivity();
    try {
      EMCredentialReferenceForCredSet ref = EMCredentialObjectFactory
          .createCredentialReferenceUsingSetName(targetType, credSetName,
            extraInfo, activity);
      // The returned credential is discarded; the call matters only because a missing set surfaces
      // here as PrefCredNoSet.
      ref.getCredential(targetName);
      ref.setTargetName(targetName, targetType);
      set = ref;
    } catch (EMCredentialException e) {
      // set not found. not a problem
      if (e.getErrorCode() != EMCredentialException.ErrorCode.PrefCredNoSet) {
        throw e;
      }

    }
    return (EMCredentialReference) set;
  }

  /**
   * Serialises any bean, map or array with Jackson. A serialisation failure is logged and null is
   * returned, so callers cannot tell it apart from a missing value.
   */
  public static String getJson(Object obj) {
    String json = null;
    ObjectMapper mapper = new ObjectMapper();

    // leave null fields out of the generated json
    mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);

    try {
      json = mapper.writeValueAsString(obj);
    } catch (IOException e) {
      log.severe("Error in converting object to json: " + obj.toString(), e);
    }

    return json;
  }

  /**
   * Parses JSON into the given class. A parse failure is logged and null is returned, and the
   * caller casts the result.
   */
  public static Object getObject(String json, Class<?> valueType) {
    Object obj = null;
    ObjectMapper mapper = new ObjectMapper();

    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException e) {
      log.severe("Error in converting object to json: " + json, e);
    }

    return obj;
  }

  /**
   * Variant for generic targets such as lists or maps of beans, with the same null-on-failure
   * behaviour.
   */
  public static Object getObject(String json, TypeReference<?> valueType) {

    Object obj = null;

    ObjectMapper mapper = new ObjectMapper();
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException e) {
      log.severe("Error in converting object to json: " + json, e);
    }

    return obj;
  }

  /**
   * Same as the class variant but reads the JSON from a file.
   */
  private static Object getObject(File json, Class<?> valueType) {
    Object obj = null;
    ObjectMapper mapper = new ObjectMapper();

    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException e) {
      log.severe("Error in converting object to json: " + json, e);
    }

    return obj;
  }

  /**
   * File variant for generic target types.
   */
  private static Object getObject(File json, TypeReference<?> valueType) {

    Object obj = null;

    ObjectMapper mapper = new ObjectMapper();
    try {
      obj = mapper.readValue(json, valueType);
    } catch (IOException e) {
      log.severe("Error in converting object to json: " + json, e);
    }

    return obj;
  }

  /**
   * The interval goes unchanged to Schedule; every caller in this class passes minutes. A delay of
   * 300000 ms starts the first run five minutes from now, while 0 passes a null start.
   */
  public static Schedule getJobSchedule(int interval, long delay) {

    // schedule start
    Timestamp startAt = (delay != 0)
        ? new Timestamp(System.currentTimeMillis() + delay)
        : null;

    // leave the job end time as null, to set the job schedule for forever
    Timestamp endAt = null;

    return new Schedule(startAt, endAt, interval, getGefJobTimeZone());

  }

  /**
   * Returns 12 for every analyticsId; the argument is not consulted.
   */
  public static int getExtractInterval(String analyticsId) {

    int extractInterval = 12;

    return extractInterval;
  }

  public static boolean isExtractScheduled(Connection reposConn,
      String analyticsId) throws SQLException {

    return (getScheduledExtract(reposConn, analyticsId) != null);
  }

  /**
   * Returns one execution id of the main extract job for the analytics in scheduled, waiting or
   * running status, or null when there is none. The status check ignores case. Ordering by status
   * before rownum = 1 decides which row is taken when several match.
   */
  public static String getScheduledExtract(Connection reposConn,
      String analyticsId) throws SQLException {

    String execId = null;

    String analyticsName = GefDbApi
        .getAnalyticInfo(reposConn, analyticsId).getAnalyticTypeName();
    // For "Db Perf" the pattern becomes %GEF_EXTRACT_MAIN_Db_Perf and is upper-cased by the query,
    // so it matches names ending in GEF_EXTRACT_MAIN_DB_PERF.
    String jobNamePattern = ("%GEF_EXTRACT" + "_MAIN_"
        + analyticsName.replaceAll(" ", "_"));

    String params[] = new String[] { "dbGEFExtract", "scheduled", "waiting",
                                     "running", jobNamePattern };
    execId = GefUtils
        .executeQueryGetSingleResult(reposConn,
          "select * from (" + "   select execution_id from mgmt$job_execution_history"
              + "   where job_type = ? and lower(status) in (?, ?, ?)"
              + "   and job_name like upper(?)" + "   order by status ) where rownum = 1 ",
          params);

    return execId;
  }

  public static boolean verifyExtractJob(Connection reposConn,
      String analyticName) throws SQLException {

    // The pattern matches any GEF_EXTRACT job whose name contains the analytics name, so worker
    // jobs match as well as the main job. For example, "Db Perf" gives %GEF_EXTRACT%Db_Perf%.
    String jobNamePattern = ("%GEF_EXTRACT" + "%"
        + analyticName.replaceAll(" ", "_") + "%");
    return GefDbApi.verifyExtractJob(reposConn, jobNamePattern);
  }

  public static boolean verifyExtractJob(Connection reposConn,
      String analyticName, String jobStatus) throws SQLException {

    // Same pattern as the overload above, with the status filter passed through to GefDbApi.
    String jobNamePattern = ("%GEF_EXTRACT" + "%"
        + analyticName.replaceAll(" ", "_") + "%");
    return GefDbApi
        .verifyExtractJob(reposConn, jobNamePattern, jobStatus);

  }

  public static EMCredentialReference getPrefCreds(Target tgt) {
    return null;
  }

  /**
   * Asks the target's agent, through a TM client, for its plugin environment and returns the
   * EMSTATE entry from it.
   */
  public static String getEMStateDir(String targetName, String targetType)
      throws Exception {

    String emStageDir = null;

    // get EMStateDir
    TargetID targetId = TargetID.generateID(targetType, targetName);
    TMClientFactory tf = TMClientFactory.getDefaultTMClientFactory();
    TMClient tc = tf.createTMClient(targetId);
    emStageDir = tc.getPluginEnvironment(null).get("EMSTATE");

    return emStageDir;
  }

  /**
   * @return host name of the current OMS, or null if it cannot be found
   */
  public static String getOMSHost() {
    String omsHost = null;
    String omsName = null;
    String pluginId = "oracle.sysman.db";
    String omsDestType = "OMS";
    String repoDestType = "Repository";

    ResultSet rs = null;
    PreparedStatement ps = null;

    try (Connection reposConn = GefUtils.getRepoConnection()) {
      ps = reposConn.prepareStatement(
        "select oi.host_name from gc_current_deployed_plugin p1, "
            + "     gc_current_deployed_plugin p2, "
            + "     gc_oms_info oi " + "where p1.plugin_id= ? "
            + "and p1.destination_type = ? "
            + "and p1.destination_name = ? "
            + "and p2.plugin_id = p1.plugin_id "
            + "and p2.version = p1.version "
            + "and p2.destination_type = ? "
            + "and oi.host_url = p1.destination_name");

      ConfigManager cm = ConfigManager.getInstance();
      if (cm != null) {
        omsName = cm.getProperty("oracle.sysman.emSDK.svlt.ConsoleServerName");
      }
      ps.setString(1, pluginId);
      ps.setString(2, omsDestType);
      ps.setString(3, omsName);
      ps.setString(4, repoDestType);

      rs = ps.executeQuery();
      if (rs != null && rs.next()) {
        omsHost = rs.getString(1);
      }
      log.info("[GEF] current OMS host: " + omsHost);
    } catch (Exception e) {
      log.severe(
        "Error while fetching OMS host: " + e.getMessage());

    } finally {
      JDBCUtil.close(ps, rs);
    }

    return omsHost;
  }

  /**
   * Borrows the command's context connection. A failure to obtain it is logged and no output is
   * written.
   */
  public static void writeOutput(CommandManager manager, String text) {

    try {
      writeOutput(manager, manager.getContextConnection(), text);
    } catch (SQLException se) {
      log.severe("Error writing to job system log: " + se.getMessage());
    }
  }

  /**
   * Appends one line to the job step output. The commit makes the output persist, and it also
   * commits any other pending work on conn. Every Throwable is swallowed, so a lost line gives no
   * signal to the caller.
   */
  public static void writeOutput(CommandManager manager, Connection conn,
      String text) {

    Writer writer = null;
    try {
      writer = manager.getOutputWriter(conn);
      writer.write(text + "\n");
      writer.flush();
      if (conn != null) {
        conn.commit();
      }
    } catch (Throwable ignored) {
      // failures writing job output are ignored
    } finally {
      try {
        if (writer != null) {
          writer.flush();
          writer.close();
        }
      } catch (Throwable ignored) {}
    }
  }

  /**
   * Returns a JSON object text with execId and the job name looked up for that execution.
   */
  public static String getJobInfo(String execId) throws Exception {
    JSONObject jobInfo = new JSONObject();

    jobInfo.put("execId", execId);
    // The repository connection is the security context's own and is released with it.
    jobInfo.put("jobName",
      JobUtil.getJobName(GefUtils.getRepoConnection(), execId));

    return jobInfo.toString();
  }

  /*
   * Stops and deletes the job as SYSMAN through the EMSDK security context.
   */
  public static void deleteJob(Connection reposConn, String jobId)
      throws SQLException {
    try {
      EMSecurityContext secCtx = EMSecurityContext.getSecurityContext();
      DeleteGefJob work = new DeleteGefJob();
      work.setJobId(jobId);
      work.setConn(reposConn);
      secCtx.doWorkAsUser("SYSMAN", work);
    } catch (Exception e) {
      log.severe("[GEF] Error deleting job in GEFjobUtils.deleteJob: "
          + e.getMessage());
    }

  }

  /**
   * Deletes every job whose name matches jobName as a LIKE pattern, so % and _ in it act as
   * wildcards. The ids are gathered and the statement closed before any deletion runs. Because
   * deleteJob swallows errors, one failed deletion does not stop the rest.
   */
  public static void removeJob(Connection reposConn, String jobName)
      throws SQLException {
    log.fine("Trying to remove job by name: " + jobName);
    PreparedStatement ps = null;
    ResultSet rs = null;

    List<String> jobIds = new ArrayList<String>();

    try {
      ps = reposConn.prepareStatement(
        "select job_id, job_owner, job_name from mgmt$jobs where job_name like ?");
      ps.setString(1, jobName);
      rs = ps.executeQuery();

      while (rs.next()) {
        String jId = rs.getString("job_id");
        String jName = rs.getString("job_name");
        String jOwner = rs.getString("job_owner");

        log.fine(String.format(
          "Trying to delete job {jobId=%s, jobName=%s, jobOwner=%s}", jId,
          jName, jOwner));

        jobIds.add(jId);
      }

    } finally {
      JDBCUtil.close(ps, rs);
    }

    for (String jobId : jobIds) {
      deleteJob(reposConn, jobId);
    }
  }

  /**
   * Returns DB connection using connect descriptor and credentials
   */
  @SuppressWarnings("resource")
  public static Connection getDbConnection(String targetName,
      String targetType, EMCredential creds)
      throws SQLException, InvalidArgumentException {
    Connection conn = null;

    try (Connection reposConn = GefUtils.getRepoConnection()) {
      conn = DBConnectionUtil.getConnection(targetName, targetType, creds,
        reposConn);
    }

    return conn;
  }

  @SuppressWarnings("resource")
  public static String getDbConnectDescriptor(String targetName,
      String targetType) throws SQLException, InvalidArgumentException {
    String connDescriptor = null;

    try (Connection reposConn = GefUtils.getRepoConnection()) {
      connDescriptor = DBConnectionUtil
          .getConnectDescriptor(targetName, targetType, reposConn);
    }

    return connDescriptor;
  }

  /**
   * Submits a one-off dbGEFTransferWorker job with one host target per entry in jobTargets. It
   * returns null without submitting when prepareTransfer returns null, which happens when no
   * transfer is required or no files are pending. Any failure is logged and rethrown.
   */
  public static String runTransfer(Connection reposConn, String analyticsId)
      throws Exception {
    String execId = null;

    try {

      Map<String, Object> transferInfo = prepareTransfer(reposConn,
        analyticsId);

      if (transferInfo == null) { // refer to log for reason
        return null;
      }

      String jobType = "dbGEFTransferWorker";
      String jobName = "GEF_TRANSFER_WORKER_" + System.currentTimeMillis();
      String jobDesc = "Global GEF Transfer Worker Job";

      Job job = Job.createForNew(jobName, jobType, jobDesc);

      // provide analytics ID for a particular file transfer rightnow
      if (analyticsId != null) {
        job.addVariable(new JobVariable("analyticsId", analyticsId));
      }

      job.addVariable(new JobVariable("transferInfo", ((String[]) transferInfo
          .get("transferInfo"))));
      job.addVariable(new JobVariable("credInfo", ((String[]) transferInfo
          .get("credInfo"))));
      String[] hosts = (String[]) transferInfo.get("jobTargets");

      for (String hostName : hosts) {
        Target host = new JobTarget(hostName, "host");
        job.addTarget(host);
      }

      JobManager.instance().submitJob(reposConn, job);
      execId = job.getExecutionId();
      reposConn.commit();
    } catch (Exception e) {
      log.severe(
        "Error running Agent worker extract job: " + e.getMessage());
      throw (e);
    }

    return execId;
  }

  /**
   * Creates the recurring GEF_TRANSFER_MAIN job unless a dbGEFTransfer execution is already
   * scheduled, waiting or running, whose id is then returned unchanged. Without a transferInterval
   * in props, the global frequency is used as hours. For example, "6" gives 6 * 60 = 360 minutes,
   * and the first run has no delay.
   */
  public static String scheduleTransfer(Connection conn, Map props)
      throws SQLException {

    String execId = null;

    if (props == null) {
      props = new HashMap();
    }

    String transferInterval = (String) props.get("transferInterval");
    String transferIntervalUOM = (String) props.get("transferIntervalUOM");

    if (transferInterval == null) {
      // global default transfer frequency
      transferInterval = getGlobalTransferFrequency(conn);
      transferIntervalUOM = "hours";
    }

    execId = getScheduledTransfer(conn);

    if (execId != null) {

      log.info("[GEF] Transfer job already scheduled");

      return execId;
    }

    try {
      String jobType = "dbGEFTransfer";
      String jobName = ("GEF_TRANSFER" + "_MAIN");
      String jobDesc = "Global GEF Transfer Job";

      Job job = Job.createForNew(jobName, jobType, jobDesc);

      int jobInterval = getIntervalMins(transferInterval,
        transferIntervalUOM);

      Schedule sched = getJobSchedule(jobInterval, 0);
      job.setSchedule(sched);

      JobManager.instance().submitJob(conn, job);
      execId = job.getExecutionId();
      conn.commit();
    } catch (SQLException se) {
      log.severe(
        "[GEF] Error scheduling transfer Job: " + se.getMessage());
      throw se;
    }

    return execId;

  }

  public static boolean isTransferScheduled(Connection reposConn)
      throws SQLException {
    return (getScheduledTransfer(reposConn) != null);
  }

  // map of hosts and files to transfer
  // each file contains its own dest
  public static Map<String, List<GefExtract>> getFilesPerHost(
      Connection reposConn) throws SQLException {
    Map<String, List<GefExtract>> fph = new HashMap<>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps = reposConn.prepareStatement(
        "select extract_id, source_id, analytic_id, em_id, extract_file_name, "
            + "dest_file_name, extract_host, extract_location, extract_retry_count, extract_file_size, "
            + "extract_file_size_uom from GEF_EXTRACTS where extract_status in (?, ?)");

      ps.setInt(1, 3);
      ps.setInt(2, 5);

      rs = ps.executeQuery();

      while (rs != null && rs.next()) {
        GefExtract rec = new GefExtract();

        String hostName = rs.getString("extract_host");

        rec.setExtractHost(hostName);
        rec.setExtractFileName(rs.getString("extract_file_name"));
        rec.setDestFileName(rs.getString("dest_file_name"));
        rec.setExtractId(rs.getString("extract_id"));
        rec.setSourceId(rs.getString("source_id"));
        rec.setEmId(rs.getString("em_id"));
        rec.setAnalyticId(rs.getString("analytic_id"));
        rec.setExtractLocation(rs.getString("extract_location"));
        rec.setExtractRetryCount(rs.getInt("extract_retry_count"));
        rec.setExtractFileSize(rs.getInt("extract_file_size"));
        rec.setExtractFileSizeUom(rs.getString("extract_file_size_uom"));

        List<GefExtract> recs = fph.get(hostName);

        if (recs == null) {
          List<GefExtract> newRecs = new ArrayList<>();
          newRecs.add(rec);
          fph.put(hostName, newRecs);
        } else {
          recs.add(rec);
        }
      }
    } finally {
      JDBCUtil.close(ps, rs);
    }

    return fph;
  }

  /**
   * The execution id is upper-cased before matching; the first status found is returned, or null
   * when no row matches.
   */
  public static String getJobStatus(Connection reposConn, String executionId)
      throws SQLException {

    return GefUtils
        .executeQueryGetSingleResult(
          reposConn, "  select status from mgmt$job_execution_history"
              + "   where execution_id = ?",
          new String[] { executionId.toUpperCase() });
  }

  /**
   * Accepts only host targets. It finds the db plugin version deployed on that host's agent
   * (target type oracle_emd) and returns it in the form oracle.sysman.db.agent.plugin_ followed by
   * the version. Without a deployed version it throws IllegalStateException.
   */
  public static String getCurrentPlugin(Connection conn, String targetName,
      String targetType) throws Exception {
    if (!"host".equals(targetType)) {
      throw new IllegalArgumentException(
          String.format("Unable to fetch plugin info for [%s, %s]",
            targetName, targetType));
    }

    String currentPlugin = null;
    String currentVersion = GefUtils.executeQueryGetSingleResult(conn,
      "SELECT cdp.version\n" + "FROM gc$current_deployed_plugin cdp\n"
          + "    ,mgmt_targets mt\n" + "WHERE mt.host_name = ? \n"
          + "AND mt.target_type = 'oracle_emd'\n"
          + "AND cdp.plugin_id = ? \n"
          + "AND cdp.destination_type = 'Agent' \n"
          + "AND cdp.content_type = 'Plugin'\n"
          + "AND cdp.destination_name = mt.target_name",
      new String[] { targetName, "oracle.sysman.db" });

    if (currentVersion == null) {
      throw new IllegalStateException(
          "DB Agent Plugin missing on host: " + targetName);
    }

    currentPlugin = "oracle.sysman.db.agent.plugin" + "_" + currentVersion;

    return currentPlugin;
  }

  /**
   * HEXTORAW converts the hex execution id to the raw form used by the view's execution_id column.
   * The output is matched by step name and target name together.
   */
  public static String getJobStepOutput(Connection conn, String execId,
      String jobStep, String targetName) throws SQLException {

    return GefUtils.executeQueryGetSingleResult(
      conn, "SELECT h.OUTPUT FROM mgmt$job_step_history h"
          + " WHERE h.execution_id = HEXTORAW(?)"
          + " AND h.step_name = ?" + " AND h.target_name = ?",
      new String[] { execId, jobStep, targetName });
  }

  /**
   * Same lookup as getScheduledExtract, but matched by the dbGEFTransfer job type alone, since
   * only one main transfer job is created.
   */
  public static String getScheduledTransfer(Connection reposConn)
      throws SQLException {
    String execId = null;

    String params[] = new String[] { "dbGEFTransfer", "scheduled", "waiting",
                                     "running" };
    execId = GefUtils
        .executeQueryGetSingleResult(reposConn,
          "select * from (" + "   select execution_id from mgmt$job_execution_history"
              + "   where job_type = ? and lower(status) in (?, ?, ?)"
              + "   order by status ) where rownum = 1 ",
          params);

    return execId;
  }

  /**
   * Opens its own connection; any failure, including a missing analytics, yields null.
   */
  public static String getAnalyticsName(String analyticsId) {

    try (Connection conn = GefUtils.getRepoConnection()) {

      return GefDbApi.getAnalyticInfo(conn, analyticsId)
          .getAnalyticTypeName();
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Converts a count and unit into minutes. For example, "3" "hours" gives 180 and "2" "days"
   * gives 2880. Only minutes, hours and days are accepted, matched with exact case, and any other
   * unit throws IllegalArgumentException. A null unit throws NullPointerException from the switch.
   * A non-numeric count throws NumberFormatException.
   */
  private static int getIntervalMins(String interval, String intervalUOM)
      throws IllegalArgumentException {

    int factor = -1;
    switch (intervalUOM) {
      case "minutes" : {
        factor = 1;
        break;
      }
      case "hours" : {
        factor = 60;
        break;
      }
      case "days" : {
        factor = 24 * 60;
        break;
      }
    }

    if (factor < 0)
      throw new IllegalArgumentException("Invalid job frequency: "
          + interval + ", " + intervalUOM);

    return Integer.valueOf(interval) * factor;
  }

  /**
   * Returns null after marking the analytics' transfer records for purge when GefUtils says no
   * transfer is required. It also returns null when no files are pending. Otherwise the map holds
   * jobTargets, the distinct file hosts as a String array, and transferCount, the number of
   * pending files.
   */
  public static Map<String, Object> prepareTransfer(Connection reposConn,
      String analyticsId) throws Exception {

    Map<String, Object> tInfo = null;

    // If the analytics doesn't need a transfer at all, mark its records for purge
    if (!GefUtils.transferRequired(reposConn, analyticsId)) {
      log.info("[GEF] Transfer not required");

      GefUtils.updateTransferRecsForPurge(reposConn, analyticsId);

      return tInfo;
    }

    // Pick all files that require a transfer
    List<GefTransfer> transfers = GefDbApi
        .getFilesForTransferOp(reposConn, analyticsId);

    if (!transfers.isEmpty()) {
      tInfo = new HashMap<>();

      Set<String> hosts = transfers.stream()
          .map(GefTransfer::getTransferFileHost)
          .collect(Collectors.toSet());
      tInfo.put("jobTargets", hosts.toArray(new String[] {}));
      tInfo.put("transferCount", transfers.size());
    } else {
      log.info("[GEF] No files to upload");
    }

    return tInfo;
  }

  /**
   * Reads the global_transfer_freq_hrs runtime parameter and returns the value of the first match.
   * An empty result throws IndexOutOfBoundsException.
   */
  public static String getGlobalTransferFrequency(Connection conn)
      throws SQLException {
    String transferFrequency = null;
    ArrayList<GefAnalyticProp> globalTransfer = GefDbApi.getPropertyValue(
      conn, "gef", "custom_runtime_parameters",
      "global_transfer_freq_hrs", "custom_runtime_parameters");

    GefAnalyticProp globalTransferFreq = globalTransfer.get(0);

    transferFrequency = globalTransferFreq.getPropertyValue();

    return transferFrequency;
  }

  public static boolean isJobRunning(Connection reposConn, String jobType,
      String jobName) throws SQLException {
    int count = getActiveJobs(reposConn, jobType, jobName);

    return (count > 0);
  }

  /**
   * Counts RUNNING or SUSPENDED executions of the type whose name contains jobName anywhere.
   * Scheduled executions are not counted.
   */
  public static int getActiveJobs(Connection reposConn, String jobType,
      String jobName) throws SQLException {
    String count = GefUtils.executeQueryGetSingleResult(reposConn,
      "select count(*) from mgmt$job_execution_history where job_type = ? "
          + "and job_name like '%'||?||'%' " + "and state_cycle in ('RUNNING', 'SUSPENDED')",
      new String[] { jobType, jobName });

    return Integer.valueOf(count);
  }

  /**
   * Verify user has access to various 
   * credential used in GEF
   */
  public static boolean verifyUserAccess(Connection conn, String analyticId)
      throws Exception {

    try {
      List<GefCredential> ociBridges = new ArrayList<GefCredential>();
      GefCredential ociBridge = null;

      try {
        ociBridges = GefDbUtils.getOCIBridge(conn, analyticId);
      } catch (Exception e) {
        throw (new EMException(m_configBundle
            .getString("MISSING_OCI_CRED_ACCESS")));
      }

      if (ociBridges.size() == 1) {
        ociBridge = ociBridges.get(0);
      } else if (ociBridges.size() > 1) {
        throw (new EMException(m_configBundle
            .getString("MULTIPLE_OCI_CRED")));
      }
    } catch (Exception e) {
      log.severe(
        "Exception in GefJobUtils.verifyUserAccess" + e.getMessage());
      throw (new Exception(e.getMessage()));
    }

    return true;

  }

  /**
   * Uses the NLS default time zone when one is set.
   */
  private static TimeZoneInfo getGefJobTimeZone() {

    String dtz = NLSUtil.getDefaultTimeZone();
    if (dtz != null) {
      TimeZoneInfo omsTimeZone = new TimeZoneInfo(dtz);
      return omsTimeZone;
    } else {
      TimeZoneInfo omrTimeZone = new TimeZoneInfo();
      return omrTimeZone; // default oms repo timezone
    }
  }

  /**
   * Stops and deletes a job; run through the EMSDK security context.
   */
  static class DeleteGefJob implements EMWork {
    private Connection conn;
    private String jobId;

    @Override
    public void doWork() throws Exception {
      JobManager mgr = JobManager.instance();
      // Stopping before deleting ends a running execution before the job is removed. The commit
      // makes both take effect on the borrowed connection.
      mgr.stopJob(conn, jobId);
      mgr.deleteJob(conn, jobId, true);
      conn.commit();
    }

    void setConn(Connection conn) {
      this.conn = conn;
    }

    void setJobId(String jobId) {
      this.jobId = jobId;
    }
  }
}
