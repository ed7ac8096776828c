/*
 * Builds an analyze report for one procedure execution, and separately fetches SPA comparison
 * reports for it. getDatapumpAnalyzeInfo first stores validation messages under validationResults,
 * then branches on the execution's procedure name. Data Pump export and import results come from
 * worker threads, each handed the same AnalyzeResultBean. The cloud migration flow also adds
 * source and destination summaries, and the transportable tablespace flow adds summaries plus
 * stored pre- and post-migration reports. Workers are started together and joined before the
 * migration method and status are appended, so those keys are written only after every worker
 * finishes. getSpaReport opens a remote database connection to render a SPA report and closes it
 * afterwards.
 */
package oracle.sysman.db.migration.model.analyze;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.activity.ActivityValidationResultsUtil;
import oracle.sysman.db.migration.model.activity.ListActivityResponsePayload;
import oracle.sysman.db.migration.model.beans.AnalyzeResultBean;
import oracle.sysman.db.migration.model.beans.SpaReportBean;
import oracle.sysman.db.migration.model.cpat.CPATUtil;
import oracle.sysman.db.migration.model.datapump.ExportResultThread;
import oracle.sysman.db.migration.model.datapump.ImportResultThread;
import oracle.sysman.db.migration.model.spa.util.SPAHandler;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.emd.dtd.TargetInstance;
import oracle.sysman.emSDK.job.model.Status;
import oracle.sysman.emSDK.tgt.targetaccess.TargetManager;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

public class MigrationAnalyze
{
  private static final Logger s_logger =
    Logger.getLogger(MigrationAnalyze.class);

  /**
   * Execution guid fixed at construction. getExecutionReport and getSpaReport read it, while
   * getDatapumpAnalyzeInfo works on its own argument instead.
   */
  private String              execGuid;
  
  public MigrationAnalyze(String execGuid)
  {
    this.execGuid = execGuid;
  }
  
  /**
   * Delegates to getDatapumpAnalyzeInfo for the stored guid. Any failure is logged and rethrown as
   * a plain Exception whose message carries the guid and the cause's message, with the original
   * exception attached as cause.
   */
  public AnalyzeResultBean getExecutionReport() throws Exception
  {
    AnalyzeResultBean analyzeJson = new AnalyzeResultBean();
    try
    {
      analyzeJson = this.getDatapumpAnalyzeInfo(this.execGuid);
      return analyzeJson;
    }
    catch (Exception ex)
    {
      s_logger.warning("Unable to fetch analyze report for execution guid = " + this.execGuid + " " + ex.getMessage(), ex);
      throw new Exception("Unable to fetch analyze report for execution guid = " + this.execGuid + " " + ex.getMessage(), ex);
    }
    
  }
  
  /**
   * Branches only create worker threads and do not start them. Everything else done in a branch,
   * such as summaries and analysis reports, runs on the calling thread before any worker starts.
   */
  public AnalyzeResultBean getDatapumpAnalyzeInfo(String execGuid) throws Exception
  {
    AnalyzeResultBean analyzeJson = new AnalyzeResultBean();
    
    List<Thread> allThreads = new ArrayList<Thread>();
    
    Connection emReposConn =
      EMExecutionContext.getExecutionContext().getConnection();
    
    ListActivityResponsePayload validationResults= ActivityValidationResultsUtil.getActivityValidationMessages(emReposConn, execGuid, false);
    // validationResults is set in both cases, to an empty object when no messages come back,
    // because both summary methods later fetch this key with getJSONObject and expect it to exist.
    if(validationResults != null)
      analyzeJson.put("validationResults", new JSONObject(this.convertToJson(validationResults)));
    else
      analyzeJson.put("validationResults", new JSONObject());
    
    String dpName = MigrationUtil.getDPName(execGuid);
    
    // A null or empty procedure name skips every branch. The report then holds only
    // validationResults, migrationMethod DATAPUMP and Status, plus errorResourceUrl when the
    // execution failed.
    if (!ConfigDataUtil.isNullOrEmpty(dpName))
    {
      // For a standalone backup procedure, the export results belong to its child execution, so
      // the child guid is resolved first. An import procedure is read from its own guid.
      if (dpName.equals("BACKUP_DB_DP"))
      {
        String childExecGuid =
          MigrationUtil.getChildExecGuid(execGuid);
        allThreads.add(new Thread(new ExportResultThread(analyzeJson,
                                          childExecGuid)));
      }
      else if (dpName.equals("IMPORT_DB_DP"))
      {
        allThreads.add(new Thread(new ImportResultThread(analyzeJson,
                                          execGuid)));
      }
      else if (dpName.equals("CLOUD_DB_MIGRATION_DP"))
      {
        // Composite migration: child executions are looked up by procedure name, and each backup
        // or import child that exists adds one worker. The export worker again reads the backup
        // child's own child, two levels below this execution.
        Map<String, String> childExecGuids =
          MigrationUtil.getChildExecGuids(execGuid);
        if (childExecGuids.get("BACKUP_DB_DP") != null)
        {
          String bakupDpExecGuid =  childExecGuids.get("BACKUP_DB_DP");
          String childExecGuid = MigrationUtil.getChildExecGuid(bakupDpExecGuid);
          allThreads.add(new Thread(new ExportResultThread(analyzeJson,
                childExecGuid)));
        }
        if (childExecGuids.get("IMPORT_DB_DP") != null)
        {
          String importExecGuid = childExecGuids.get("IMPORT_DB_DP");
          // Unlike the standalone import branch, this import worker also receives the import
          // child's execution data map.
          Map<String, Object> dataMap =  ConfigDataUtil.getExecutionDataMap(importExecGuid);
          allThreads.add(new Thread(new ImportResultThread(analyzeJson,
                importExecGuid, dataMap)));
        }
        
        // No try block here, so a failure such as the source version lookup aborts the whole
        // report before any worker has been started.
        getValidationSummary(analyzeJson, execGuid);
      }
      else if (dpName.equals("DB_CONSOLIDATION_WRAPPER_TTS"))
      {
        // For the TTS wrapper, a summary failure is only logged, so the stored analysis reports
        // are still attached. This branch creates no worker threads.
        try
        {
          this.getValidationSummaryTTS(analyzeJson, execGuid);
        }
        catch(Exception ex)
        {
          s_logger.severe(
            "getAnalyzeInfo:getValidationSummaryTTS: Unable to fetch validation summary.");
        }
        
        analyzeJson = getAnalysisReports(analyzeJson, execGuid, emReposConn);
      }
    }
    
    // Every worker is started before any is joined, so they run concurrently. Joining each one
    // makes sure their work on analyzeJson is done before the keys below are added. An interrupt
    // while waiting propagates as InterruptedException.
    for (Thread thr : allThreads)
    {
      thr.start();
    }

    for (Thread thr : allThreads)
    {
      thr.join();
    }
    
    // equals is called on the literal, so a null dpName falls through to DATAPUMP.
    if ("DB_CONSOLIDATION_WRAPPER_TTS".equals(dpName))
      analyzeJson.accumulate("migrationMethod", CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString());
    else
      analyzeJson.accumulate("migrationMethod", CloudMigrateDataLoaderFactory.MIGRATION_TYPE.DATAPUMP.toString());
    
    
    // errorResourceUrl is added only when the status code equals FAILED. Status is added in every
    // case, as the string of whatever status the code maps to.
    int execStatus = ConfigUtil.getExecutionStatus(emReposConn, execGuid);
    if(execStatus == Status.FAILED.getCode())
      analyzeJson.accumulate("errorResourceUrl",PAFUtil.getActivityTrackingUrl(execGuid, true)); 
    
    analyzeJson.accumulate("Status", Status.get(execStatus).getString());
    
    s_logger.info("getAnalyzeInfo: returning bean " + analyzeJson, new Object[0]);
            
    return analyzeJson;
  }
  
  /**
   * Same shape as getValidationSummary, but the destination comes from the DESTINATION_HOST_TARGET
   * entries and storageType is copied from STORAGE_TYPE rather than derived. Both version lookups
   * are guarded, so a failed lookup leaves that version as an empty string. Names and types are
   * null when the data map lacks them.
   */
  private void getValidationSummaryTTS(AnalyzeResultBean analyzeJson, String execGuid) 
    throws Exception
  {
    Map<String, Object> dataMap =  ConfigDataUtil.getExecutionDataMap(execGuid);
    String sourcedbTargetName = getScalarValue(dataMap, "SOURCE_DB_TARGET_NAME");
    String sourcedbTargetType = getScalarValue(dataMap, "SOURCE_DB_TARGET_TYPE");
    
    String sourcedbTargetVersion = "";
    TargetInstance targetInstance;
    try
    {
      targetInstance = TargetManager.getInstance().getTargetInstance(sourcedbTargetName, sourcedbTargetType);
      sourcedbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");
    }
    catch(Exception ex)
    {
      s_logger.severe(
        "getAnalyzeInfo:getValidationSummaryTTS: Unable to fetch source db version for " + sourcedbTargetName);
    }  

    analyzeJson.getJSONObject("validationResults").put("sourceDatabaseName", sourcedbTargetName);
    analyzeJson.getJSONObject("validationResults").put("sourceDatabaseType", sourcedbTargetType);
    analyzeJson.getJSONObject("validationResults").put("sourceDatabaseVersion", sourcedbTargetVersion);
    
    String destdbTargetName = getScalarValue(dataMap, "DESTINATION_HOST_TARGET_NAME");
    String destdbTargetType = getScalarValue(dataMap, "DESTINATION_HOST_TARGET_TYPE");  
    String destdbTargetVersion = "";
    try
    {
      targetInstance = TargetManager.getInstance().getTargetInstance(destdbTargetName, destdbTargetType);
      destdbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");
    }
    catch(Exception ex)
    {
      s_logger.severe(
        "getAnalyzeInfo:getValidationSummaryTTS: Unable to fetch destination db version for " + destdbTargetName);
    }  

    analyzeJson.getJSONObject("validationResults").put("destDatabaseName", destdbTargetName);
    analyzeJson.getJSONObject("validationResults").put("destDatabaseType", destdbTargetType);
    analyzeJson.getJSONObject("validationResults").put("destDatabaseVersion", destdbTargetVersion);
    String storageType = getScalarValue(dataMap, "STORAGE_TYPE");
    analyzeJson.getJSONObject("validationResults").put("storageType", storageType);
  }

  /**
   * The source version lookup has no try block and throws to the caller. A failed destination
   * lookup only logs and keeps an empty version.
   */
  private void getValidationSummary(AnalyzeResultBean analyzeJson, String execGuid) 
    throws Exception
  {
    Map<String, Object> dataMap =  ConfigDataUtil.getExecutionDataMap(execGuid);
    String sourcedbTargetName = getScalarValue(dataMap, "SOURCE_DB_TARGET_NAME");
    String sourcedbTargetType = getScalarValue(dataMap, "SOURCE_DB_TARGET_TYPE");
    TargetInstance targetInstance = 
      TargetManager.getInstance().getTargetInstance(sourcedbTargetName, sourcedbTargetType);
    String sourcedbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");

    analyzeJson.getJSONObject("validationResults").put("sourceDatabaseName", sourcedbTargetName);
    analyzeJson.getJSONObject("validationResults").put("sourceDatabaseType", sourcedbTargetType);
    analyzeJson.getJSONObject("validationResults").put("sourceDatabaseVersion", sourcedbTargetVersion);
    
    String destdbTargetName = getScalarValue(dataMap, "CLOUD_DB_TARGET_NAME");
    String destdbTargetType = getScalarValue(dataMap, "CLOUD_DB_TARGET_TYPE");    
    String destdbTargetVersion = "";
    try
    {
      targetInstance = TargetManager.getInstance().getTargetInstance(destdbTargetName, destdbTargetType);
      destdbTargetVersion = targetInstance.getProperty("orcl_gtp_target_version");
    }
    catch(Exception ex)
    {
      s_logger.severe(
          "getAnalyzeInfo: Unable to fetch db version for " + destdbTargetName);
    }  

    analyzeJson.getJSONObject("validationResults").put("destDatabaseName", destdbTargetName);
    analyzeJson.getJSONObject("validationResults").put("destDatabaseType", destdbTargetType);
    analyzeJson.getJSONObject("validationResults").put("destDatabaseVersion", destdbTargetVersion);
    String storageUrl = getScalarValue(dataMap, "OCI_HOST");
    // Storage type depends on the destination type alone: oracle_cloud_atp gives ObjectStore, and
    // any other type, for example oracle_database, gives File System.
    String storageType = destdbTargetType.equals("oracle_cloud_atp")? 
      "ObjectStore" : "File System";
    analyzeJson.getJSONObject("validationResults").put("storageUrl", storageUrl);
    analyzeJson.getJSONObject("validationResults").put("storageType", storageType);
  }
  
  
  /**
   * Renders a report only for the cloud migration and TTS wrapper procedures, and only when they
   * have a SPA_RUN_TRIALS_DP child. In every other case the returned bean is empty, with no report
   * set.
   */
  public SpaReportBean getSpaReport(String reportType, String reportLevel, String reportSection, String indexes) throws Exception
  {
    SpaReportBean spaReport = new SpaReportBean();

    String dpName = MigrationUtil.getDPName(execGuid);
    
    boolean withIndexes = true;
    // Only NO, in any case and with surrounding blanks (for example " no "), turns indexes off.
    // Null or any other value keeps the comparison with indexes.
    if(indexes != null && indexes.trim().equalsIgnoreCase("NO"))
      withIndexes = false;

    if (!ConfigDataUtil.isNullOrEmpty(dpName) && (dpName.equals("CLOUD_DB_MIGRATION_DP")
                                                  || dpName.equals("DB_CONSOLIDATION_WRAPPER_TTS"))) 
    {
      Map<String, String> childExecGuids =
        MigrationUtil.getChildExecGuids(execGuid);
      if (childExecGuids.get("SPA_RUN_TRIALS_DP") != null)
      {
        String spaRunExecGuid = childExecGuids.get("SPA_RUN_TRIALS_DP");
        Map<String, Object> dataMap =  ConfigDataUtil.getExecutionDataMap(spaRunExecGuid);
        String dbCredName = getScalarValue(dataMap, "DATABASE_CREDENTIAL");
        String dbTargetName = getScalarValue(dataMap, "DEST_TARGET");
        String dbTargetType = getScalarValue(dataMap, "DEST_TARGET_TYPE");
        String spaTask = getScalarValue(dataMap, "SPA_TASK");
        
        String compareExecName = getScalarValue(dataMap, "COMPARE_EXEC_NAME");
        // Without indexes, the other stored comparison execution name is used. Every other SPA
        // setting comes from the same child data map.
        if(!withIndexes)
          compareExecName = getScalarValue(dataMap, "COMPARE_EXEC_NAME_NO_INDEXES");
          
        List<String> messages = new ArrayList<String>();
  
        // The connection is opened before the try, so a failure to open it leaves nothing to
        // close. Once it is open, finally closes it even when rendering the report throws.
        Connection remoteConn = MigrationUtil.getRemoteDatabaseConnection(dbCredName, dbTargetName, dbTargetType);
        try
        {
          SPAHandler spahandler = new SPAHandler(remoteConn, 
                               messages, null, null, null, null, spaTask, null);
          
          String report = spahandler.getReport(compareExecName, reportType, reportLevel, reportSection);
          spaReport.setReport(report);
        }
        finally
        {
          if (remoteConn != null)
            remoteConn.close();
        }
      }
    }
    s_logger.info("getSpaReport: returning bean " + spaReport, new Object[0]);
            
    return spaReport;
  }
  
  /**
   * Returns the unwrapped value only when the key is present and maps to a ScalarValue. A missing
   * key, a null entry or any other type gives null, which callers store or pass on as it is.
   */
  private String getScalarValue(Map<String, Object> map, String key) 
  {
    if(map.containsKey(key))
    {
      Object o = map.get(key);
      String val = null;
      if(o != null && o instanceof ScalarValue)
      {
        ScalarValue sv = (ScalarValue)o;
        val = sv.getActualValue();
        return val;
      }
    }
    return null;
  }

  /**
   * Serializes with Jackson, leaving out null-valued properties, and gives the writer a filter
   * provider with no filters registered.
   */
  public String convertToJson(Object exec) throws Exception
  {
    ObjectMapper oMapper = new ObjectMapper();
    oMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
    SimpleFilterProvider filterProvider = new SimpleFilterProvider();
    return oMapper.writer(filterProvider).writeValueAsString(exec);
  }


  /**
   * The pre- and post-migration reports are fetched and parsed in separate try blocks. If reading
   * or parsing one fails, that failure is only logged and its key is left out, while the other
   * report can still be added. Each report is a large parameter found through an accessor stored
   * in the execution data map.
   */
  private AnalyzeResultBean getAnalysisReports(AnalyzeResultBean analyzeJson, String execGuid, Connection emReposConn) throws Exception
  {
    Map<String, Object> dataMap =
      ConfigDataUtil.getExecutionDataMap(execGuid);
    try
    {
      String preMigAccessors = getScalarValue(dataMap, "PREMIG_REPORT_LARGE_PARAM_ACCESSORS");
      String preMigrationReport = CPATUtil.getLargeParam(emReposConn, preMigAccessors, "PREMIG_REPORT_LARGE_PARAM");
      JSONObject preMigrationJson = new JSONObject(preMigrationReport);
      analyzeJson.accumulate("preMigrationResults",preMigrationJson);
    }
    catch (Exception ex)
    {
      s_logger.severe("Unable to pre-migration analysis report for execution guid = "
                          + execGuid + " " + ex.getMessage());
    }
    
    try
    {
      String postMigAccessors = getScalarValue(dataMap, "POSTMIG_REPORT_LARGE_PARAM_ACCESSORS");
      String postMigrationReport = CPATUtil.getLargeParam(emReposConn, postMigAccessors, "POSTMIG_REPORT_LARGE_PARAM");
      JSONObject postMigrationJson = new JSONObject(postMigrationReport);
      analyzeJson.accumulate("postMigrationResults",postMigrationJson);
    }
    catch (Exception ex)
    {
      s_logger.severe("Unable to post-migration analysis report for execution guid = "
                          + execGuid + " " + ex.getMessage());
    }
    return analyzeJson;
  }
}
