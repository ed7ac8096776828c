/*
 * Takes the readiness-check result for a parent migration execution. execute finds the child
 * execution registered as MIGRATION_READINESS_CHECK_DP, reads that child's
 * SOURCE_CPAT_REPORT_FILE_LARGE_PARAM_ACCESSORS variable and loads the report stored under it. It
 * maps the report's "result" field to the REVIEW_MIGRATION_READINESS flag, and a FATAL result
 * stops the step. It then copies the same report text into this execution as
 * PREMIG_REPORT_LARGE_PARAM under a new "jobId:executionId" accessor. The readiness child, as
 * PreMigration does, must have stored its report before this step runs.
 */
package oracle.sysman.db.migration.model.analyzer;

import java.util.HashMap;
import java.util.Map;

import oracle.sysman.db.migration.model.cpat.CPATUtil;
import oracle.sysman.db.migration.model.util.MigrationUtil;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.pafutil.PAFUtil;
import oracle.sysman.emo.util.common.configdata.ConfigDataUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 * Compute Step Class to record premigration results
 **/
public class ProcessMigrationReadinessComputeStep extends DBConfigDpFunction
{
  private final static Logger s_logger = Logger.getLogger(ProcessMigrationReadinessComputeStep.class);

  private ExecutionContext ctx;

  private static final String LINE_START = "\n\t===========   ";
  private static final String LINE_END = "   ===========\n";

  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    this.ctx = ctx;

    try {
      writeDebugMsgToJobLog(this.ctx, LINE_START + "Processing Migration Readiness Result" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      writeDebugMsgToJobLog(this.ctx, "Retrieving Migration Readiness Report from Migration Readiness DP Context");
      writeNewLineToJobLog(this.ctx);

      String migrationExecutionGuid =  this.ctx.getExecutionGUID();
      Map<String, String> childExecGUIDs = MigrationUtil.getChildExecGuids(migrationExecutionGuid);
      String migrationReadinessCheckDPExecGUID = childExecGUIDs.get("MIGRATION_READINESS_CHECK_DP");

      Map<String, Object> dataMap = ConfigDataUtil.getExecutionDataMap(migrationReadinessCheckDPExecGUID);
      String preMigrationAccessors = PAFUtil.getScalarValue(dataMap, "SOURCE_CPAT_REPORT_FILE_LARGE_PARAM_ACCESSORS");
      // The report is read with the connection from EMExecutionContext, while the copy below is
      // written with this context's connection.
      String preMigrationReport = CPATUtil.getLargeParam(EMExecutionContext.getExecutionContext().getConnection(), preMigrationAccessors, "SOURCE_CPAT_REPORT_FILE_LARGE_PARAM");
      JSONObject json = new JSONObject(preMigrationReport);
      String migrationReadinessResult = json.getString("result");

      Map<String, String> resultMap = new HashMap<>();
      resultMap.put("FATAL",   "FAILED");
      resultMap.put("BLOCKER", "ACTION REQUIRED");
      resultMap.put("WARNING", "REVIEW REQUIRED");
      resultMap.put("INFORMATIONAL", "REVIEW SUGGESTED");
      resultMap.put("PASS", "PASSED");
      // The lookup is exact-case, so a result outside the five keys logs "null".
      writeDebugMsgToJobLog(this.ctx, "Migration Readiness Result: " + resultMap.get(migrationReadinessResult));
      writeNewLineToJobLog(this.ctx);

      // The flag starts at "N", so WARNING, INFORMATIONAL, PASS and unknown results all continue
      // with "N". Only BLOCKER switches it to "Y".
      setVariableValue("REVIEW_MIGRATION_READINESS", "N", this.ctx.getExecutionData());
      if("BLOCKER".equalsIgnoreCase(migrationReadinessResult)) {
        setVariableValue("REVIEW_MIGRATION_READINESS", "Y", this.ctx.getExecutionData());
      } else if("FATAL".equalsIgnoreCase(migrationReadinessResult)) {
        // This exception is thrown inside the try, so the catch below logs it and wraps it in a
        // new ProcedureException with the same message. The report is then never copied into this
        // execution.
        throw new ProcedureException("Migration Readiness Check has resulted in failed checks. Cannot proceed with migration");
      }

      writeDebugMsgToJobLog(this.ctx, "REVIEW_MIGRATION_READINESS: " + getVariableValueAsString(this.ctx.getExecutionData(), "REVIEW_MIGRATION_READINESS"));
      writeNewLineToJobLog(this.ctx);

      writeDebugMsgToJobLog(this.ctx, LINE_START + "Saving the Migration Readiness Report in Migration DP Context" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      // Build the accessor from the job id and execution id
      String jobID         = this.ctx.getJobId();
      String jobExecID     = this.ctx.getExecutionId();
      // For example, job id "J1" and execution id "E7" give "J1:E7". The same value becomes both
      // the variable and the storage key.
      String migrationAccessors = jobID + ":" + jobExecID;

      // Generate the persistedId/Accessor for the premigration report
      setVariableValue("PREMIG_REPORT_LARGE_PARAM_ACCESSORS", migrationAccessors, this.ctx.getExecutionData());

      // Set large param content
      CPATUtil.setLargeParam(this.ctx.getContextConnection(), this.ctx, migrationAccessors, "PREMIG_REPORT_LARGE_PARAM",preMigrationReport);

      writeDebugMsgToJobLog(this.ctx, "Report saved successfully in the OEM Repository");
      writeNewLineToJobLog(this.ctx);

      writeDebugMsgToJobLog(this.ctx, "Pre-Migration Report Accessor: "+migrationAccessors);
      writeNewLineToJobLog(this.ctx);
    }
    catch (Exception e) {
      s_logger.severe("Error occured while process Migration Readiness result: " + e.getMessage(), e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
    return null;
  }

}
