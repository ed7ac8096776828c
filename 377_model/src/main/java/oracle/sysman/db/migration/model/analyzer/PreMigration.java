/*
 * Runs pre-migration readiness analysis as a job procedure step. execute reads a JSON request from
 * the PAYLOAD variable, deserializes it into DbAnalyzeReportRequest with Jackson and passes it to
 * AnalyzerChecks.collectDbInfo. The resulting JSON report is pretty-printed to the job log and
 * then handed to saveReportInEMRepository. That method looks up the source and destination target
 * GUIDs and this execution's repository record, then stores the report as a large parameter under
 * a "jobId:executionId" accessor that is also written to a variable. Failures are logged and
 * rethrown as ProcedureException.
 */
package oracle.sysman.db.migration.model.analyzer;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;

import oracle.sysman.db.migration.model.cpat.CPATUtil;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionData;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emo.config.dbconfig.DBConfigDpFunction;
import oracle.sysman.emo.config.util.ConfigUtil;
import oracle.sysman.emo.db.migration.analyzer.AnalyzerChecks;
import oracle.sysman.emo.db.migration.analyzer.beans.DbAnalyzeReportRequest;
import oracle.sysman.emo.db.migration.clouddb.activity.MigrationActivityCommonUtil;

import org.codehaus.jettison.json.JSONObject;

/**
 *
 * Compute Step Class to run Pre Migration Analysis
 **/
public class PreMigration extends DBConfigDpFunction
{
  private static final Logger s_logger = Logger.getLogger(PreMigration.class);

  private ExecutionContext ctx;
  private static final String PAYLOAD = "PAYLOAD";
  
  private static final String LINE_START = "\n\t===========   ";
  private static final String LINE_END = "   ===========\n";

  /**
   * The LEFT OUTER JOIN returns the execution row even when it has no matching state row. Because
   * the NVL(S.STATE_TYPE, 0) = 0 test sits in the ON clause, only state rows of type 0 or null are
   * joined. hextoraw turns the bound hex GUID string into a raw value for the comparison.
   */
  private static final String ACTIVITY_DP_INFO_QUERY = 
    "SELECT  PAF.EXECUTION_NAME   AS instance_name,     \n" +
    "        PAF.CREATED_BY       AS owner,             \n" +
    "        PAF.STARTED AS started,                    \n" +
    "        PAF.COMPLETED AS completed,                \n" +
    "        S.STATUS AS status                         \n" +
    "FROM    GC$PAF_ALL_EXECUTIONS PAF LEFT OUTER JOIN EM_PAF_STATES S ON (PAF.EXECUTION_GUID = S.EXECUTION_GUID AND NVL(S.STATE_TYPE, 0) = 0) \n" +
    "WHERE   PAF.EXECUTION_GUID  =  hextoraw(?)";

  public Object execute(ExecutionContext ctx, Object[] arg) throws ProcedureException
  {
    this.ctx = ctx;
    ExecutionData data   = this.ctx.getExecutionData();

    try {
      // Get the payload from DP Variable
      writeDebugMsgToJobLog(this.ctx, LINE_START + "Checking Migration Readiness" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      String strPayload = getVariableValueAsString(data, PAYLOAD);

      // Create objects from JSON
      ObjectMapper oMapper = new ObjectMapper();
      // With this setting, payload fields the bean does not declare are ignored instead of failing
      // deserialization; fields the payload omits keep whatever value the bean starts with.
      oMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
      // A payload that is not valid JSON for the bean throws here and ends the step through the
      // catch block.
      DbAnalyzeReportRequest payload = oMapper.readValue(strPayload, DbAnalyzeReportRequest.class);

      writeDebugMsgToJobLog(this.ctx, "About to perform Pre-Migration Analysis ...");
      writeNewLineToJobLog(this.ctx);

      // Create a database analyzer
      AnalyzerChecks analyzer = new AnalyzerChecks();

      String jsonReport = analyzer.collectDbInfo(payload);

      writeDebugMsgToJobLog(this.ctx, "Pre-Migration Analysis completed successfully.");
      writeNewLineToJobLog(this.ctx);

      writeDebugMsgToJobLog(this.ctx, LINE_START + "Migration Readiness Report:" + LINE_END);
      writeNewLineToJobLog(this.ctx);

      // The report is parsed only to pretty-print it with an indent of 4; the original string is
      // what gets saved.
      JSONObject json      = new JSONObject(jsonReport);
      writeDebugMsgToJobLog(this.ctx, json.toString(4)+"\n");

      writeDebugMsgToJobLog(this.ctx, LINE_START + "Saving the Migration Readiness Report" + LINE_END);
      writeNewLineToJobLog(this.ctx);
      // Saving runs after the report is logged, so the report appears in the job log even if
      // saving fails.
      saveReportInEMRepository(this.ctx, jsonReport, payload);

      writeDebugMsgToJobLog(this.ctx, "Report saved successfully in the OEM Repository");
      writeNewLineToJobLog(this.ctx);
    }
    catch(Exception e) {
      s_logger.severe("Error occured while running pre-migration analysis: "+e.getMessage(), e);
      throw new ProcedureException(e.getLocalizedMessage());
    }
    return null;
  }

  /**
   * The two GUID lookups and the execution lookup each must succeed before anything is stored; an
   * exception in any of them is logged as a warning, rethrown, and leaves no accessor variable or
   * large parameter.
   */
  private void saveReportInEMRepository(ExecutionContext ctx, String jsonReport, DbAnalyzeReportRequest payload) throws Exception, SQLException
  {
    String executionGuid = ctx.getExecutionGUID();

    /* Get the source database guid */
    String srcTargetName = payload.getSrcDatabaseInfo().getTargetName();
    String srcTargetType = payload.getSrcDatabaseInfo().getTargetType();
    String srcTargetGuid = null;
    try {
      srcTargetGuid = ConfigUtil.getTargetGuid(ctx.getContextConnection(), srcTargetName, srcTargetType);
    }
    catch (SQLException se) {
      s_logger.warning("Exception occurred while getting Source Target GUID: ", se);
      throw se;
    }

    /* Get the destination database guid */
    String destTargetName = payload.getDestDatabaseInfo().getTargetName();
    String destTargetType = payload.getDestDatabaseInfo().getTargetType();
    String destTargetGuid = null;
    JSONObject result;
    try {
      destTargetGuid = ConfigUtil.getTargetGuid(ctx.getContextConnection(), destTargetName, destTargetType);
    }
    catch (SQLException se) {
      s_logger.warning("Exception occurred while getting Destination Target GUID: ", se);
      throw se;
    }

    //
    // Get details of this migration activity
    //
    try {
      result = getActivityDPInfoByExecutionGuid(ctx.getContextConnection(), executionGuid);
    }
    catch(Exception e) {
      s_logger.warning("Exception occurred while getting DP Info: ", e);
      throw e;
    }

    String jobID            = ctx.getJobId();
    String jobExecID        = ctx.getExecutionId();
    // For example, job id "J1" and execution id "E7" give "J1:E7". This value is written to the
    // variable and used as the large-parameter key.
    String accessors        = jobID + ":" + jobExecID;

    /* Store the report in the DP Context */

    // Generate the persistedId/Accessor for the premigration report
    setVariableValue("SOURCE_CPAT_REPORT_FILE_LARGE_PARAM_ACCESSORS", accessors, ctx.getExecutionData());

    // Set large param content
    CPATUtil.setLargeParam(ctx.getContextConnection(), ctx, accessors, "SOURCE_CPAT_REPORT_FILE_LARGE_PARAM", jsonReport);
  }

  /**
   * Returns the name, owner, start time and status of the given DP execution from repository
   */
  private static JSONObject getActivityDPInfoByExecutionGuid(Connection conn, String executionId) throws Exception
  {
    // Returns an empty JSONObject when no execution matches the GUID, and otherwise fills it from
    // the single row read.
    PreparedStatement stmt = null;
    ResultSet set = null;

    try {
      stmt = conn.prepareStatement(ACTIVITY_DP_INFO_QUERY);
      stmt.setString(1, executionId);

      set = stmt.executeQuery();

      JSONObject result = new JSONObject();
      if (set.next()) {
        result.put("instanceName", set.getString("instance_name"));
        result.put("owner", set.getString("owner"));
        Date started = set.getTimestamp("started", MigrationActivityCommonUtil.UTC);
        // getTimestamp returns null for a SQL NULL, so a row with no STARTED value makes getTime
        // throw a NullPointerException to the caller.
        result.put("started", started.getTime());
        // getInt returns 0 when STATUS is null, which happens when the outer join found no state
        // row.
        result.put("instanceStatus", set.getInt("status"));
      }
      return result;
    }
    catch(Exception e) {
      s_logger.warning("Exception occurred while getting DP Info: ", e);
      throw e;
    }
    finally {
      // Runs on both success and failure, so the statement and result set are closed either way.
      JDBCUtil.close(stmt, set);
    }
  }
}
