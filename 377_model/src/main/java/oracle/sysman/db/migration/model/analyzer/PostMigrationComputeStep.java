/*
 * Runs post-migration analysis as a job procedure step. execute reads the source and destination
 * target names, types and credential names from the execution data and builds a request with the
 * ONLINE_TTS migration type. It passes the request to PostMigrationAnalyzer, logs the JSON report
 * it returns, and maps the report's "result" field to a display label. It then stores the report
 * as a large parameter under a "jobId:executionId" accessor, which is also written to a variable.
 * Any exception is logged and rethrown as ProcedureException.
 */
package oracle.sysman.db.migration.model.analyzer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.sysman.db.migration.model.cpat.CPATUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.db.migration.analyzer.PostMigrationAnalyzer;
import oracle.sysman.emo.db.migration.analyzer.beans.DbAnalyzeReportRequest;
import oracle.sysman.emo.db.migration.clouddb.CloudMigrateDataLoaderFactory;
import oracle.sysman.emo.db.migration.clouddb.DatabaseInfo;

import org.codehaus.jettison.json.JSONObject;

/**
 * Compute Step Class to run Post Migration Analysis
 *
 */

public class PostMigrationComputeStep extends DBConfigDpFunction
{
  private final static Logger s_logger = Logger.getLogger(PostMigrationComputeStep.class);

  /**
   * Assigned at the start of each execute call and read by logTTSInputData, so that helper only
   * sees a context after execute has set it.
   */
  private ExecutionContext ctx;

  private static final String LINE_START = "\n===========   ";
  private static final String LINE_END = "   ===========\n";

  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    this.ctx = ctx;
    ExecutionData data = this.ctx.getExecutionData();

    try {
      writeDebugMsgToJobLog(this.ctx, LINE_START + "Verifying Migration" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      /* Create the source database info */
      DatabaseInfo srcDatabaseInfo = new DatabaseInfo();
      srcDatabaseInfo.setTargetName(getVariableValueAsString(data, "SOURCE_DB_TARGET_NAME"));
      srcDatabaseInfo.setTargetType(getVariableValueAsString(data, "SOURCE_DB_TARGET_TYPE"));
      srcDatabaseInfo.setDbCredName(getVariableValueAsString(data, "SOURCE_DATABASE_CREDENTIALS"));
      srcDatabaseInfo.setHostCredName(getVariableValueAsString(data, "SOURCE_DATABASE_HOST_CREDENTIAL"));

      /* Create the destination database info */
      DatabaseInfo destDatabaseInfo = new DatabaseInfo();

      // Only the string "true", in any letter case, selects the new-PDB branch; any other value,
      // null included, uses the destination name and type variables as given.
      String isNewPDB = getVariableValueAsString(data, "CREATE_NEW_PDB");
      if ("true".equalsIgnoreCase(isNewPDB)) {
        String cdbName = getVariableValueAsString(data, "DESTINATION_HOST_TARGET_NAME");
        String pdbName = getVariableValueAsString(data, "NEW_PDB_NAME");
        // The name is derived, not read from a variable: "cdb1" and "sales" give "cdb1_SALES". A
        // null NEW_PDB_NAME makes toUpperCase throw, and the outer catch turns that into a
        // ProcedureException.
        String targetName = cdbName+"_"+pdbName.toUpperCase();
        String targetType = "oracle_pdb";
        destDatabaseInfo.setTargetName(targetName);
        destDatabaseInfo.setTargetType(targetType);
      }
      else {
        destDatabaseInfo.setTargetName(getVariableValueAsString(data, "DESTINATION_HOST_TARGET_NAME"));
        destDatabaseInfo.setTargetType(getVariableValueAsString(data, "DESTINATION_HOST_TARGET_TYPE"));
      }
      destDatabaseInfo.setDbCredName(getVariableValueAsString(data, "DESTINATION_DATABASE_CREDENTIAL"));
      destDatabaseInfo.setHostCredName(getVariableValueAsString(data, "DESTINATION_DATABASE_HOST_CREDENTIAL"));

      /* Create the payload for Tablespace Analysis */
      DbAnalyzeReportRequest payload = new DbAnalyzeReportRequest();
      payload.setType(CloudMigrateDataLoaderFactory.MIGRATION_TYPE.ONLINE_TTS.toString());
      payload.setSrcDatabaseInfo(srcDatabaseInfo);
      payload.setDestDatabaseInfo(destDatabaseInfo);

      /* Get the list of migrated tablespaces */
      List<String> migratedTablespaces = new ArrayList<>();
      // The list always holds exactly one entry, the variable's whole string value, which is not
      // split into separate tablespace names.
      migratedTablespaces.add(getVariableValueAsString(data, "MIGRATED_TABLESPACES"));
      payload.setTablespaces(migratedTablespaces);

      /* Get the execution id */
      String execId = this.ctx.getExecutionGUID();
      payload.setExecutionId(execId);

      writeDebugMsgToJobLog(this.ctx, "About to perform post-migration analysis ...");
      logTTSInputData(payload);
      writeNewLineToJobLog(this.ctx);

      // Create a migration analyzer
      PostMigrationAnalyzer analyzer = new PostMigrationAnalyzer();
      // The analyzer's report comes back as a JSON string, and it is parsed below. Text that is
      // not a JSON object makes the JSONObject constructor throw, which ends the step through the
      // catch block.
      String postMigrationJsonReport = analyzer.analyze(payload);

      writeDebugMsgToJobLog(this.ctx, "Post-Migration analysis completed successfully.");
      writeNewLineToJobLog(this.ctx);

      writeDebugMsgToJobLog(this.ctx, LINE_START + "Post-Migration Analysis Report" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      JSONObject postMigrationJson = new JSONObject(postMigrationJsonReport);

      // getString throws if the report has no "result" key.
      String analysisResult = postMigrationJson.getString("result");

      Map<String, String> resultMap = new HashMap<>();
      resultMap.put("FATAL",   "FAILED");
      resultMap.put("BLOCKER", "ACTION REQUIRED");
      resultMap.put("WARNING", "REVIEW REQUIRED");
      resultMap.put("INFORMATIONAL", "REVIEW SUGGESTED");
      resultMap.put("PASS", "PASSED");

      // The map lookup is exact, so a result value not among the five keys yields null, and the
      // log line below prints "null".
      String displayResult = resultMap.get(analysisResult);

      writeDebugMsgToJobLog(this.ctx, "Post-Migration Analysis Result: " + displayResult);
      writeNewLineToJobLog(this.ctx);

      // The report is re-serialized with an indent of 4 only for readability; the unparsed string
      // is what gets stored.
      writeDebugMsgToJobLog(this.ctx, postMigrationJson.toString(4)+"\n");
      writeNewLineToJobLog(this.ctx);

      writeDebugMsgToJobLog(this.ctx, LINE_START + "Saving the Post-Migration Analysis Report" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      String jobID         = this.ctx.getJobId();
      String jobExecID     = this.ctx.getExecutionId();
      // For example, job id "J1" and execution id "E7" give "J1:E7". The same string is saved in
      // the variable and used as the storage key, so a later step can find the report through the
      // variable.
      String migrationAccessors = jobID + ":" + jobExecID;

      // Generate the persistedId/Accessor for the post-migration report
      setVariableValue("POSTMIG_REPORT_LARGE_PARAM_ACCESSORS", migrationAccessors, this.ctx.getExecutionData());
      // Set large param content
      CPATUtil.setLargeParam(this.ctx.getContextConnection(), this.ctx, migrationAccessors, "POSTMIG_REPORT_LARGE_PARAM", postMigrationJsonReport);

      writeDebugMsgToJobLog(this.ctx, "Post-Migration Report Accessor: "+migrationAccessors);
      writeNewLineToJobLog(this.ctx);
      writeDebugMsgToJobLog(this.ctx, "Report saved successfully in the OEM Repository.");

      // FATAL and BLOCKER results are only logged as errors. The method still returns normally and
      // does not throw, so the step does not fail on them.
      if ("FATAL".equalsIgnoreCase(analysisResult) || "BLOCKER".equalsIgnoreCase(analysisResult)) {
        String message = "Post-migration analysis completed with '" + displayResult +
                         "' checks and discovered something that would typically require some action by database administrators.";
        writeErrMsgToJobLog(this.ctx, message);
        s_logger.severe(message, (Exception)null);
      }
      else if ("WARNING".equalsIgnoreCase(analysisResult) || "INFORMATIONAL".equalsIgnoreCase(analysisResult)) {
        String message = "Post-migration analysis completed with '" + displayResult +
                         "' checks but database administrators should evaluate the report for any unforeseen consequences.";
        writeDebugMsgToJobLog(this.ctx, message);
        s_logger.info(message);
      }
      else if ("PASS".equalsIgnoreCase(analysisResult)) {
        String message = "The post-migration analysis indicates that the migration has succeeded";
        writeDebugMsgToJobLog(this.ctx, message);
        s_logger.info(message);
      }
    }
    catch (Exception e) {
      s_logger.severe("Error occured while running post-migration analysis:" + e.getMessage(), e);
      // Only the localized message is carried into the ProcedureException; the full cause is kept
      // in the severe log entry above.
      throw new ProcedureException(e.getLocalizedMessage());
    }
    return null;
  }

  /**
   * Writes the source and destination target names and types to the job log, using the ctx field
   * set by execute.
   */
  private void logTTSInputData(DbAnalyzeReportRequest payload)
  {
    String srcTargetName = payload.getSrcDatabaseInfo().getTargetName();
    String srcTargetType = payload.getSrcDatabaseInfo().getTargetType();
    writeDebugMsgToJobLog(ctx, "\nSource Database Target: " + srcTargetName + " (" + srcTargetType + ")");

    String destTargetName = payload.getDestDatabaseInfo().getTargetName();
    String destTargetType = payload.getDestDatabaseInfo().getTargetType();
    writeDebugMsgToJobLog(ctx, "\nDestination Database Target: " + destTargetName + " (" + destTargetType + ")");
  }
}
