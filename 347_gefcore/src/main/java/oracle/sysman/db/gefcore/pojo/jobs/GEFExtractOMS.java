package oracle.sysman.db.gefcore.pojo.jobs;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import oracle.sysman.db.gefcommon.pojo.util.GefCommonUtils;
import oracle.sysman.db.gefcore.pojo.bean.GefSource;
import oracle.sysman.db.gefcore.pojo.bean.integ.AnalyticTypeExtract;
import oracle.sysman.db.gefcore.pojo.util.GEFJobUtils;
import oracle.sysman.db.gefcore.pojo.util.GefDbApi;
import oracle.sysman.db.gefcore.pojo.util.GefUtils;
import oracle.sysman.db.gefframework.pojo.util.ExtractHelper;
import oracle.sysman.db.gefframework.pojo.util.GefFwkUtils;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFExtractor;
import oracle.sysman.emInternalSDK.db.gef.pojo.api.GEFHelper;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.job.dtd.Parameter;

/**
 * Job command that runs every primary extractor of one analytics id on the current OMS host, or,
 * on the "extractFailed" step, marks sources as extract errors.
 */
public class GEFExtractOMS extends GEFExtractCommand {
  /**
   * These fields belong to each instance, so each readParams call only sets the values of its own
   * command.
   */
  private String jobIndex = null;
  private String jobStep = "";
  private String useOutput;
  private String errorRecord = null;

  @Override
  protected void readParams(HashMap cmdParams, CommandManager manager) {
    super.readParams(cmdParams, manager);
    jobIndex = getStringParam(cmdParams, "jobIterateIndex");
    jobStep = getStringParam(cmdParams, "jobStep");
    useOutput = getStringParam(cmdParams, "useOutput");
    errorRecord = getStringParam(cmdParams, "errorRecord");
  }

  @Override
  protected int[] executeExtract(CommandManager manager) throws Exception {
    // A missing jobStep falls back to "NA" because switching on a null string throws
    // NullPointerException; any value but "extractFailed" runs the extract.
    if (jobStep == null)
      jobStep = "NA";
    switch (jobStep) {
      case "extractFailed":
        return extractFailed(manager);
      default:
        return runExtract(manager);
    }

  }

  /**
   * Runs each extractor in turn. Any extractor that throws ends the loop, so the extractors after
   * it do not run in this call.
   */
  private int[] runExtract(CommandManager manager) throws Exception {
    // get all extractors for the analytics id
    List<AnalyticTypeExtract> myExtractors = getExecutables(analyticsId);

    List<GefSource> vSources = null;
    // vSources is only loaded when there are extractors; the stream below depends on that and on
    // getVirtualSource not returning null.
    if (myExtractors != null && !myExtractors.isEmpty()) {
      try (Connection conn = GefUtils.getRepoConnection()) {
        vSources = GefDbApi.getVirtualSource(conn, analyticsId);
      }
    } else {
      String err = "No primary extractors found. Skipping extract.";
      manager.getUserLogger().info("[GEF] " + err);
      writeOutput(manager, "[INFO] " + err);
      // An empty extractor list still returns the same codes as a full run, so the job step does
      // not fail.
      return new int[] { 5, 0 };
    }

    Map<String, Object> helperInfo = getHelperInfo(manager);

    // for each extractor entry, instantiate a helper and an extractor. Run the
    // extract at the end of the loop
    ExtractHelper helper = null;
    List<GefSource> myVSources = null;

    for (AnalyticTypeExtract extractor : myExtractors) {
      String currentExtractor = extractor.getExtractor_name();
      String currentExecutable = extractor.getExtract_executable();
      helperInfo.remove("virtual_source");

      // Check if the current extractor corresponds to a virtual source
      myVSources = vSources.stream().filter(vs -> currentExtractor.equals(vs.getTarget_name()))
          .collect(Collectors.toList());
      // More than one virtual source for this extractor means a real source is also configured, so
      // the helper gets the source that matches this analytics id.
      if (myVSources != null && myVSources.size() > 1) {
        GefSource myVSource = myVSources.stream().filter(vs -> analyticsId.equals(vs.getAnalyticId()))
            .findAny().orElse(null);
        // helperInfo is shared across iterations, so virtual_source is cleared at the start of each
        // iteration and only set here for this extractor.
        helperInfo.put("virtual_source", myVSource);
      } else if (myVSources != null && myVSources.size() == 1) {
        // There is a virtual source (one single virtual source), but no real
        // source
        // Thus, the current extractor is not currently used, and we must skip
        // its execution
        writeOutput(manager, "[WARNING] Skipping unused extractor: " + currentExtractor);
        continue;
      }

      helperInfo.put("extractor_name", currentExtractor);
      helperInfo.put("extract_executable", currentExecutable);

      helper = prepareHelper(manager, helperInfo);

      // destroyHelper below runs whether or not processExtract throws, so the helper's repository
      // connection is always closed.
      try {
        processExtract(manager, helper);
      } finally {
        destroyHelper(helper, manager);
      }
    }

    return new int[] { 5, 0 };
  }

  private void processExtract(CommandManager manager, ExtractHelper helper) throws Exception {
    String gefDir = helper.getRootDir();
    // check space usage
    writeOutput(manager, "\n--- check space usage ---");
    writeOutput(manager, "GEF location: " + gefDir);
    // The space check only writes its result to the output; it never stops the extract.
    int limit = GefUtils.getMaxUsedSpace();
    String info = GefFwkUtils.checkUsedSpace(gefDir, limit);
    writeOutput(manager, info);

    // instantiate the class.
    try {
      String extractorName = helper.getExtractorName();
      String extractorClass = helper.getExecutable();
      writeOutput(manager, "\n--- Processing extractor: " + extractorName + " ---");
      writeOutput(manager, "Instantiating: " + extractorClass);
      GEFExtractor extr = null;
      try {
        // The executable name must be a fully qualified class with a public no-arg constructor
        // that implements GEFExtractor.
        extr = (GEFExtractor) Class.forName(extractorClass).newInstance();
      } catch (Exception e) {
        writeOutput(manager, "[ERROR] Instantiating " + extractorClass + ": " + e.getMessage());
        throw e;
      }
      // set helper
      extr.setGEFHelper(helper);
      writeOutput(manager, "Running OMS extract...");
      extr.runExtract();
    } catch (Exception e) {
      writeOutput(manager, "Error in extract: " + e.getMessage());
      throw e;
    }

    // Post-processing only runs after a successful extract, and its exceptions fail the step as
    // well.
    try {
      // post processing
      postProcessExtract(helper, manager);
    } catch (Exception e) {
      writeOutput(manager, "Error in extract post-processsing: " + e.getMessage());
      throw e;
    }

    writeOutput(manager, "Extract complete.");
  }

  private Map<String, Object> getHelperInfo(CommandManager manager) throws Exception {
    Map<String, Object> helperInfo = new HashMap<String, Object>();

    // Set host name
    String omsHost = GEFJobUtils.getOMSHost();
    helperInfo.put("oms_host", omsHost);
    writeOutput(manager, "Current OMS host: " + omsHost);

    String agentStateDir = GEFJobUtils.getEMStateDir(omsHost, "host");
    String rootDir = agentStateDir + File.separator + "gef";
    helperInfo.put("root_dir", rootDir);
    writeOutput(manager, "Agent root location: " + rootDir);

    return helperInfo;
  }

  /**
   * Builds a helper for one extractor. The repository connection opened here is owned by the
   * helper and closed in destroyHelper.
   */
  protected ExtractHelper prepareHelper(CommandManager manager, Map<String, Object> helperInfo)
      throws Exception {
    // In extract we always receive a single OMS (the current one)
    ExtractHelper helper = new ExtractHelper();
    // Set gef root dir into helper
    String rootDir = (String) helperInfo.get("root_dir");
    helper.setRootDir(rootDir);
    try {
      // A failure to create the root dir is only a warning; the extractor may still fail later if
      // it needs the directory.
      helper.createRootDir(rootDir);
    } catch (Exception e) {
      writeOutput(manager, "[WARNING] Error while creating root dir: " + e.toString());
    }
    // Set hostname in helper
    String omsHost = (String) helperInfo.get("oms_host");
    helper.setHostName(omsHost);
    // Set analytics id for extraction
    helper.setAnalyticsId(analyticsId);
    // get repos connection, to be used as source connection by the extractor
    Connection reposConn = GefUtils.getRepoConnection();

    // set extractorName in the helper
    String extractorName = (String) helperInfo.get("extractor_name");
    helper.setExtractorName(extractorName);

    // set executable in the helper
    String executable = (String) helperInfo.get("extract_executable");
    helper.setExecutable(executable);

    // check the type of source
    GefSource vSource = (GefSource) helperInfo.get("virtual_source");
    String emId = null;
    // Without a virtual source the extractor reads the repository directly under the repository's
    // own EM id. With one, it gets a source wrapper that carries that source's id and EM id.
    if (vSource == null) {
      emId = GefUtils.getEMId(reposConn);
      helper.setSourceConnection(reposConn);
    } else {
      emId = vSource.getEmId();
      ExtractHelper.ExtractSource source = new ExtractHelper.ExtractSource();
      String srcId = vSource.getSourceId();
      source.setSourceId(srcId);
      source.setConnection(reposConn);
      helper.setSource(source);
    }
    helper.setEMId(emId);
    return helper;
  }

  /**
   * Records, logs and source ETL status are written before the errorRecord job param is set. The
   * param is set whether or not the extract failed, so the later extractFailed step knows if the
   * status was already updated.
   */
  private void postProcessExtract(ExtractHelper helper, CommandManager manager)
      throws SQLException {
    boolean hasExtractFailed = createExtractRecords(helper, manager);
    if (hasExtractFailed) {
      helper.log(GEFHelper.LEVEL.INFO, "Some Extract Results are in error");
      helper.log(GEFHelper.LEVEL.INFO, "Marking the step to failure");
    }
    createExtractLogs(helper, manager);
    updateSourceETLStatus(helper, manager);

    // Set job param so that step level command call can be skipped
    String errorRecord =
        hasExtractFailed ? "ERROR_RECORD_PRESENT" : "ERROR_RECORD_NOT_PRESENT";
    manager.addJobParams(new Parameter[] { new Parameter("errorRecord", errorRecord) });

    if (hasExtractFailed) {
      // Mark the step to error
      throw new IllegalStateException("Some Extract Results are in error");
    }
  }

  /**
   * Errors while closing are only reported, so cleanup never ends the loop in runExtract.
   */
  private void destroyHelper(ExtractHelper helper, CommandManager manager) {
    try {
      Connection conn = helper.getSourceConnection();
      if (conn != null && !conn.isClosed()) {
        conn.close();
      }
    } catch (Exception e) {
      writeOutput(manager, "Error while destorying helper: " + e.getMessage());
    }
  }

  /**
   * When post-processing already recorded errors, the statuses were set there and this step only
   * exits.
   */
  private int[] extractFailed(CommandManager manager) throws SQLException {

    if(errorRecord!=null && errorRecord.equalsIgnoreCase("ERROR_RECORD_PRESENT")) {
      writeOutput(manager,"Source ETL status updated as a part of postprocess");
      writeOutput(manager,"Exiting");
      return new int[] { 5, 0 };
    }

    try (Connection reposConn = GefUtils.getRepoConnection()) {
      // Add Error log
      GefCommonUtils.logError(reposConn, null, GefUtils.getEMId(reposConn), analyticsId,
          "EXTRACT",
          GefUtils.getFormatLogMessage(manager, "EXTRACT", null));
      // Virtual sources take precedence. Only when there are none are all sources of the analytics
      // id marked, with ETL status 11 (EXTRACT_ERROR per the log text).
      List<GefSource> mySources =  GefDbApi.getVirtualSource(reposConn, analyticsId);
      if(mySources!=null && !mySources.isEmpty()) {
        for (GefSource src : mySources) {
          manager.getUserLogger().fine("[GEF] Extract failed. Set ETL status to EXTRACT_ERROR for "+ GEFJobUtils.getJson(src));
          src.setEtlStatus(11);
        }
      }else {
        mySources =  GefDbApi.getAllSources(reposConn, analyticsId);
        // Mark all source status to error
        for (GefSource src : mySources) {
          manager.getUserLogger().fine("[GEF] Extract failed. Set ETL status to EXTRACT_ERROR for "+ GEFJobUtils.getJson(src));
          src.setEtlStatus(11);
        }
      }
      GefDbApi.updateSourceEtlStatus(reposConn, new ArrayList<>(mySources));
      // Commits explicitly, since the status update is not committed by itself.
      reposConn.commit();
      writeOutput(manager,"Updated Source ETL status");
    }

    return new int[] { 5, 0 };
  }
}
