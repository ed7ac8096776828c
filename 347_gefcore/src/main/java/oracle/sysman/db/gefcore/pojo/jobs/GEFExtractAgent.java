/*
 * Runs one step of a GEF extract job on a host target, and the jobStep parameter picks the step:
 * launch the extract, post-process its output, or record its failure. readParams fills the fields
 * that the later steps read, so it has to run before executeExtract. The launch step builds a Java
 * command for an extract executor, wraps it in a Perl script call, passes source details and
 * credentials as JSON on stdin, and starts it as an asynchronous remote operation. The
 * post-process step parses tagged result and log lines from that step's output and writes extract
 * records, logs and ETL statuses. The failure step sets an error ETL status on the host's sources.
 */
package oracle.sysman.db.gefcore.pojo.jobs;

import com.fasterxml.jackson.core.type.TypeReference;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.util.GEFJobConstants;
import oracle.sysman.db.gefcore.pojo.util.GEFJobData;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.emInternalSDK.core.job.ui.JobUtil;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emSDK.core.sec.credstore.EMCredential;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialReference;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialService;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;
import oracle.sysman.emSDK.job.model.JobTarget;
import oracle.sysman.emSDK.sec.authz.EMSecurityContext;

import org.codehaus.jettison.json.JSONException;
import org.codehaus.jettison.json.JSONObject;

/**
 * GEF step: Execute Extract
 *
 */
public class GEFExtractAgent extends GEFExtractCommand {
  /**
   * Host target the job runs against; getSourcesForHost keeps only sources whose monitoring host
   * equals this name, so it must be non-null before that filter runs.
   */
  private String targetName = null;
  private String targetType = null;
  private String jobIndex = null;
  private String jobStep = "";
  private String useOutput;
  /**
   * Read from the job parameters; runExtract never assigns it, and getHelperInfo uses its own
   * local variable of the same name.
   */
  private String emId;

  /**
   * Dot does not match line breaks, so each match stays on one output line, and the greedy group
   * runs from the first opening brace to the last closing brace on that line.
   */
  private static final Pattern EXTRACT_RESULT = Pattern.compile("Extract Result:\\s*(\\{.*\\})");
  private static final Pattern EXTRACT_LOG = Pattern.compile("Extract Log:\\s*(\\{.*\\})");

  @Override
  protected void readParams(HashMap cmdParams, CommandManager manager) {
    super.readParams(cmdParams, manager);
    targetName = getStringParam(cmdParams, "targetName");
    targetType = getStringParam(cmdParams, "targetType");
    jobIndex = getStringParam(cmdParams, "jobIterateIndex");
    jobStep = getStringParam(cmdParams, "jobStep");
    useOutput = getStringParam(cmdParams, "useOutput");
    emId = getStringParam(cmdParams, "emId");
    writeOutput(manager, "targetName: " + targetName);
    writeOutput(manager, "targetType: " + targetType);
  }

  /**
   * Main Agent method. Runs the extract, its post-processing or its failure handling, depending on the job step.
   */
  @Override
  protected int[] executeExtract(CommandManager manager) throws Exception {

    // A switch on a null String throws NullPointerException, so null becomes "NA", which matches
    // neither case and falls to runExtract.
    if (jobStep == null)
      jobStep = "NA";

    switch (jobStep) {
      case "postProcess":
        return postProcessExtract(manager);
      case "extractFailed":
        return extractFailed(manager);
      default:
        return runExtract(manager);
    }
  }

  private int[] runExtract(CommandManager manager) throws Exception {
    String plugin = GEFJobUtils.getCurrentPlugin(manager.getContextConnection(), targetName, targetType);
    String host_os_name = GefUtils.getHostOS(manager.getContextConnection(), targetName);
    manager.getUserLogger().info("GEFExtractAgent: plugin:" + plugin, new Object[0]);

    // Kept as a placeholder so that %emd_root% inside it is expanded later by
    // replaceSpecialParams, after the %db_plugin_home% substitution puts it into the classpath.
    String currentPluginHome = "%emd_root%/plugins/" + plugin;

    // Add all integrator executables/dependencies to classpath
    List<AnalyticTypeExtract> execInfo = getExecutables(analyticsId);
    List<String> execJars = execInfo.stream().map(AnalyticTypeExtract::getExtractor_jar).collect(Collectors.toList());
    String intergatorJars = String.join(":", execJars);

    String classpath = intergatorJars + ":" + "%db_plugin_home%/archives/em-sdkdb-gef-public-pojo.jar:"
            + "%db_plugin_home%/archives/em-db-gefframework-pojo.jar" + ":" + "%emd_root%/jdbc/lib/*:" + "%emd_root%"
            + "/oui/modules/private/*";
    classpath = classpath.replaceAll("%db_plugin_home%", currentPluginHome);
    // Separators are swapped before placeholders are expanded, so colons inside expanded Windows
    // paths such as drive letters are left alone.
    if ("Windows".equalsIgnoreCase(host_os_name))
      classpath = classpath.replace(":", ";");

    classpath = JobUtil.replaceSpecialParams(manager, classpath, targetName, targetType);
    String javaCmd = JobUtil.replaceSpecialParams(manager, "%emd_root%/oracle_common/jdk/bin/java", targetName, targetType);
    String perlCmd = JobUtil.replaceSpecialParams(manager, "%perlbin%/perl", targetName, targetType);
    String perlLib = JobUtil.replaceSpecialParams(manager, "%emd_sdkscriptsdir%/jobutil", targetName, targetType);
    String perlScript = JobUtil.replaceSpecialParams(manager, "%emd_scriptsdir%/db/gefUtils.pl", targetName, targetType);

    // This runs after expansion, so both the literal segments and the expanded agent paths get
    // backslashes.
    if ("Windows".equalsIgnoreCase(host_os_name)) {
      classpath = classpath.replace("/", "\\");
      javaCmd = javaCmd.replace("/", "\\");
      perlCmd = perlCmd.replace("/", "\\");
      perlLib = perlLib.replace("/", "\\");
      perlScript = perlScript.replace("/", "\\");
    }

    // Perl runs the wrapper script, and the real Java command reaches it through the input text
    // built below, not through these arguments.
    String[] perlArgs = new String[] { "-I", perlLib, perlScript, "-runCommand", "TEST_VAL" };
    EMCredentialReference hostCredRef = null;
    try {
      hostCredRef = GEFJobUtils.getHostPrefCreds(targetName, targetType);
    } catch (EMCredentialException e) {
      // The credential error is rethrown unchecked with its cause kept, which aborts the launch
      // before any remote operation starts.
      throw new IllegalArgumentException("[GefExtractAgent.runExtract] Exception while retrieving host preferred credentials: " + e.getMessage(), e);
    }
    GefUtils.validatePrefCred(hostCredRef, targetName, targetType);

    // These inherited fields and input are all assigned before runAsyncRemoteOp is called below.
    target = new JobTarget(targetName, targetType);
    cmd = perlCmd;
    args = perlArgs;

    Map<String, Object> helperInfo = getHelperInfo(manager);
    String helperInfoStr = GEFJobUtils.getJson(helperInfo);
    // Builds one line each for the command, its arguments (classpath plus the executor main class)
    // and stdin (the helper JSON), followed by an end marker.
    input = String.format("__EM_JOB_CMD__=%s\n__EM_JOB_ARGS__=-classpath %s %s\n__EM_JOB_STDIN__=%s\n__EM_JOB_EOS__", javaCmd, classpath, "oracle.sysman.db.gefframework.pojo.fwk.ExtractExecutor",
            helperInfoStr);

    // Call asynchronous remote operation
    runAsyncRemoteOp(manager, hostCredRef);
    return new int[] { 5, 0 };
  }

  private Map<String, Object> getHelperInfo(CommandManager manager) throws Exception {
    // get sources for the current host
    List<GefSource> mySources = getSourcesForHost();
    writeOutput(manager, "Sources on current host: " + mySources.size());
    String agentStateDir = GEFJobUtils.getEMStateDir(targetName, targetType);

    EMCredentialService service = EMSecurityContext.getCredentialService();
    // Shadows the field and ends up holding the emId of the last source in the loop, or null when
    // the host has no sources.
    String emId = null;

    List<ExtractHelper.ExtractSource> srcInfo = new ArrayList<>();
    for (GefSource gs : mySources) {

      String srcName = gs.getTarget_name();
      String srcType = gs.getTarget_type();
      String srcGuid = gs.getTarget_guid();
      String srcId = gs.getSourceId();
      emId = gs.getEmId();

      ExtractHelper.ExtractSource src = new ExtractHelper.ExtractSource();
      src.setTargetName(srcName);
      src.setTargetType(srcType);
      src.setTargetGuid(srcGuid);
      src.setSourceId(srcId);

      // Only database types get monitoring credentials and a connect descriptor; other sources
      // carry just name, type, GUID and source id.
      if (GEFJobConstants.ALLOWED_DB_TYPES.contains(srcType)) {

        // Database sources use their monitoring credentials
        EMCredential cred = service.getMonitoringCredential(manager.getContextConnection(), srcName, srcType, "DBCredsMonitoring");
        src.setDbUser(cred.getAttributeValue("DBUserName"));
        src.setDbPwd(cred.getAttributeValue("DBPassword"));
        src.setDbRole(cred.getAttributeValue("DBRole"));
        String connDescriptor = null;
        // A null descriptor is turned into an exception so that every failure here is written to
        // job output and then rethrown, which stops the whole launch.
        try {
          connDescriptor = GEFJobUtils.getDbConnectDescriptor(srcName, srcType);
          if (connDescriptor == null) {
            throw new IllegalArgumentException("Connect Descriptor is null for source " + srcName);
          }
        } catch(Exception e) {
          writeOutput(manager, "Exception occurred while fetching DB connect descriptor : " + e.getMessage());
          throw e;
        }
        src.setConnStr(connDescriptor);
      }
      srcInfo.add(src);
    }

    Map<String, Object> helperInfo = new HashMap<>();
    helperInfo.put("targetName", targetName);
    helperInfo.put("targetType", targetType);
    helperInfo.put("sources", srcInfo);
    // Same value as targetName, because the job target is the host itself.
    helperInfo.put("hostName", targetName);
    helperInfo.put("rootDir", agentStateDir);
    helperInfo.put("analyticsId", analyticsId);
    helperInfo.put("emId", emId);

    // Publishes emId as a job parameter under the name that readParams reads.
    manager.addJobParams(new Parameter[]{new Parameter("emId", emId)});

    // Sending list of extractors for targetType to Integrator
    Map<String, String> execMap = getExecutablesForTarget(analyticsId);
    helperInfo.put("extractorMap", execMap);

    // Sending used space limit to Integrator
    helperInfo.put("spaceLimit", GefUtils.getMaxUsedSpace());

    return helperInfo;
  }

  private List<GefSource> getSourcesForHost() throws SQLException {
    List<GefSource> sourceInfo = GEFJobData.getSourceInfo(analyticsId, jobKey);
    // Sources with a null monitoring host never match, because equals is called on targetName.
    List<GefSource> hostSources = sourceInfo.stream().filter(s -> targetName.equals(s.getMonitoring_host())).collect(Collectors.toList());
    return hostSources;
  }

  private int[] postProcessExtract(CommandManager manager) throws SQLException, JSONException {
    // fetch (remote) job step output
    String stepOutput = GEFJobUtils.getJobStepOutput(manager.getContextConnection(), manager.getExecutionId(), useOutput, targetName);
    if (stepOutput == null)
      throw new IllegalStateException("Unable to fetch job step output.");

    ExtractHelper helper = new ExtractHelper();

    // Parse output to get result of extract for each source
    Matcher match = EXTRACT_RESULT.matcher(stepOutput);
    // Each matching line becomes one SourceResult that is handed to helper.done, so a source that
    // printed no result line gets no done call.
    while (match.find()) {
      String resOut = match.group(1);
      ExtractHelper.SourceResult res = (ExtractHelper.SourceResult) GEFJobUtils.getObject(resOut, new TypeReference<ExtractHelper.SourceResult>() {
      });
      helper.done(res);
    }

    // Parse output to get all logged messages
    match = EXTRACT_LOG.matcher(stepOutput);
    while (match.find()) {
      String logOut = match.group(1);
      JSONObject srcLog = new JSONObject(logOut);
      // Each log JSON needs level, message, timestamp and sourceId. A missing key throws
      // JSONException, an unknown level name throws IllegalArgumentException, and the timestamp is
      // read as epoch milliseconds, so "1000" becomes one second after the epoch.
      helper.log(GEFHelper.LEVEL.valueOf(srcLog.getString("level")), srcLog.getString("message"), new Timestamp(Long.valueOf(srcLog.getString("timestamp"))), srcLog.getString("sourceId"));

    }
    // Set after parsing; emId here is the field read from the job parameters.
    helper.setAnalyticsId(analyticsId);
    helper.setHostName(targetName);
    helper.setEMId(emId);

    // Create extract records
    boolean hasExtractFailed = createExtractRecords(helper, manager);
    // The failure is only noted here so the records, logs and statuses below are still written.
    // These two INFO entries are added first so that createExtractLogs saves them along with the
    // rest.
    if (hasExtractFailed) {
      helper.log(GEFHelper.LEVEL.INFO, "Some Extract Results are in error");
      helper.log(GEFHelper.LEVEL.INFO, "Marking the step to failure");
    }

    // Save (log) all extract messages in the repository
    createExtractLogs(helper, manager);

    // Update the ETL status for each source
    updateSourceETLStatus(helper, manager);

    // Mark GEF job step as failed after updating ETL status and writing extract log
    if (hasExtractFailed) {
      throw new IllegalStateException("Some Extract Results are in error");
    }

    return new int[] { 5, 0 };
  }

  private int[] extractFailed(CommandManager manager) throws SQLException {
    String execId = manager.getExecutionId();

    List<GefSource> mySources = getSourcesForHost();
    try (Connection reposConn = GefUtils.getRepoConnection()) {

      // Check if job was timedout or has stopped manually.
      String status = GEFJobUtils.getJobStatus(reposConn, execId);
      String errorMessage = null;
      // Only the "stop pending" status gets a specific message; for any other status, errorMessage
      // stays null and is passed that way to getFormatLogMessage.
      if (status.equalsIgnoreCase("stop pending")) {
        writeOutput(manager, "Job timed out or manually stopped.");
        errorMessage = "Job timed out or manually stopped.";
      }

      // Writes a single EXTRACT error entry for the analytics run, not one per source.
      GefCommonUtils.logError(reposConn, null, emId, analyticsId, "EXTRACT", GefUtils.getFormatLogMessage(manager, "EXTRACT", errorMessage));

      for (GefSource src : mySources) {
        manager.getUserLogger().fine("[GEF] Extract failed. Set ETL status to EXTRACT_ERROR for " + GEFJobUtils.getJson(src));
        // EXTRACT_ERROR
        src.setEtlStatus(11);
      }

      // Update ETL status
      GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<GefSource>(mySources));
      // The status update and the error log go through this connection, so they are committed here
      // before try-with-resources closes it.
      reposConn.commit();

      writeOutput(manager, "Updated Source ETL status");

    }

    return new int[] { 5, 0 };
  }

}
