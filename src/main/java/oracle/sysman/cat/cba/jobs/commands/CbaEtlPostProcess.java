/*
 * Runs at the end of an ETL job and turns the errors the job logged into ADR diagnostic incidents.
 * executeCommand takes the context connection and job identifiers from the CommandManager and
 * reads the step name, ETL type and status from the parameters. If the status is Failed, it
 * captures one incident for the whole execution. It then captures one incident per error code
 * logged in emct_error_log that maps to an ADR code, with table dumps built from templates in
 * emct_data_dump_sqls, and writes each returned problem key back to the log rows. All helpers read
 * the conn and jobExecId fields, so they depend on executeCommand having set them first.
 */
package oracle.sysman.cat.cba.jobs.commands;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import oracle.dfw.dump.DiagnosticDump;
import oracle.sysman.cat.rsc.CatADRMsg;
import oracle.sysman.emSDK.core.diag.dump.RepositoryTableDump;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.diag.EMDiag;
import oracle.sysman.emSDK.diag.EMDiagFactory;
import oracle.sysman.emSDK.diag.EMDiagResult;
import oracle.sysman.emSDK.diag.healthCheck.HealthCheck;
import oracle.sysman.emSDK.job.CommandExecutor;
import oracle.sysman.emSDK.job.CommandManager;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Java command for handling the end of the ETL job.
 *
 */
public class CbaEtlPostProcess implements CommandExecutor {
  private static final Logger s_log = Logger.getLogger(CbaEtlPostProcess.class);

  private static final String MODULE_NAME = "Chargeback";

  //Allowable parameters to be substituted into ETL dump SQLs.
  private static final String[] DUMP_SQL_PARAMS =
    new String[] { "CAT_TARGET_GUID", "LINE_ITEM_VERSION_ID", "CONSUMER_ASSOC_ID", "ITEM_ID" };

  //cba.chargeback parameters
  private static final String JOB_NAME = "jobName";
  private static final String JOB_OWNER = "jobOwner";
  private static final String JOB_TYPE = "jobType";
  private static final String JOB_ID = "jobId";
  private static final String JOB_EXEC_ID = "jobExecId";
  private static final String JOB_STEP_ID = "jobStepId";
  private static final String JOB_STEP_NAME = "jobStepName";
  private static final String ETL_TYPE = "etlType";
  private static final String ETL_STATUS = "etlStatus";

  //static values
  private static final String ETL_FAILED = "Failed";

  /**
   * The context connection for the current run, shared by every helper and closed in
   * executeCommand's finally block, so it cannot be used after a run ends.
   */
  private Connection conn;
  private String jobName;
  private String jobOwner;
  private String jobType;
  private String jobId;
  private String jobExecId;
  private long jobStepId;
  private String jobStepName;
  private String etlType;
  private String etlStatus;

  /**
   * The diagnostic capture handle for the Chargeback module, built with CatADRMsg messages; both
   * incident paths in this class go through it.
   */
  private EMDiag emDiag = EMDiagFactory.getInstance("EMOMS").getEMDiagObject(MODULE_NAME, CatADRMsg.class.getName());


  /* (non-Javadoc)
   * @see oracle.sysman.emSDK.job.CommandExecutor#executeCommand(java.lang.String, java.util.HashMap, oracle.sysman.emSDK.job.CommandManager)
   */
  @SuppressWarnings("unchecked")
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    s_log.entering("CbaEtlPostProcess", "executeCommand");

    try {
      conn = manager.getContextConnection();
      // With auto-commit off, the problem-key updates for all error codes are committed together
      // below, or discarded by the rollback in the catch block.
      conn.setAutoCommit(false);

      jobName = manager.getJobName();
      jobOwner = manager.getJobOwner();
      jobType = manager.getJobType();
      jobId = manager.getJobId();
      // Uppercased once here, then used as the hex string given to hextoraw in every query of this
      // class, both bound and concatenated.
      jobExecId = manager.getExecutionId().toUpperCase();
      jobStepId = manager.getStepId();

      // With null parameters the step name, ETL type and status keep their current values, which
      // are null on a fresh instance, so no job-level incident is created.
      if (commandParameters != null) {
        jobStepName = (String)commandParameters.get(JOB_STEP_NAME);
        etlType = (String)commandParameters.get(ETL_TYPE);
        etlStatus = (String)commandParameters.get(ETL_STATUS);
      }

      s_log.info("jobName=" + jobName);
      s_log.info("jobOwner=" + jobOwner);
      s_log.info("jobType=" + jobType);
      s_log.info("jobId=" + jobId);
      s_log.info("jobExecId=" + jobExecId);
      s_log.info("jobStepId=" + jobStepId);
      s_log.info("jobStepName=" + jobStepName);
      s_log.info("etlType=" + etlType);
      s_log.info("etlStatus=" + etlStatus);

      // The match ignores case, so "failed" or "FAILED" also triggers the job-level incident; any
      // other status, including null, skips it.
      if ((etlStatus != null) && etlStatus.equalsIgnoreCase(ETL_FAILED)) {
        createAdrIncidentForJob();
      }

      // Runs whatever the status is, because per-code incidents depend only on what the error log
      // holds for this execution.
      createAdrIncidentsForErrorCodes();

      conn.commit();

      // Also reached when an incident step fails, because both steps catch their own exceptions;
      // only errors outside them, such as in the connection setup or commit, lead to {3, 7}.
      return (new int[] { 5, 0 });
    } catch (Exception ex) {
      s_log.severe("Error in CbaEtlPostProcess", ex);
      // Undoes any uncommitted problem-key updates before the finally block closes the connection.
      JDBCUtil.forceTransactionRollback(conn);
      return (new int[] { 3, 7 });
    } finally {
      JDBCUtil.close(conn);
    }
  }


  /**
   * Creates an ADR incident for the job
   */
  private void createAdrIncidentForJob() {
    // Captures incident CAT-20001 with one dump of every error-log row of this execution; a
    // failure is only logged, so the per-code step still runs.
    try {
      String adrErrorCode = "CAT-20001";
      List<DiagnosticDump> dataDumps = new ArrayList<DiagnosticDump>();
      dataDumps.add(new RepositoryTableDump((EMConnection)conn,
                                            new String[] { "SELECT * FROM emct_error_log WHERE job_execution_id = hextoraw('" +
                                                           jobExecId + "') " }));
      List<HealthCheck> healthChecks = new ArrayList<HealthCheck>();
      // Passes an empty argument array and no health checks; the new Exception only carries the
      // failure text into the incident.
      emDiag.captureDiagData(adrErrorCode, new Object[] { }, new Exception("Data Collection Job Failed"), dataDumps,
                             healthChecks);
    } catch (Exception ex) {
      s_log.severe("Error while creating the ADR incident", ex);
    }
  }


  /**
   * Creates an ADR incidents for every distinct error code encountered during the data collection
   */
  private void createAdrIncidentsForErrorCodes() {
    // ps2 is prepared once and rebound for each result row; all three resources are closed in the
    // finally block.
    PreparedStatement ps1 = null;
    ResultSet rs1 = null;
    PreparedStatement ps2 = null;

    try {
      // Returns one row per distinct combination of error code, message and ADR code; codes whose
      // adr_error_code is null yield no incident.
      ps1 =
          conn.prepareStatement("SELECT DISTINCT a.error_code, b.error_message, b.adr_error_code " +
                                "FROM emct_error_log a, emct_error_messages b " +
                                "WHERE a.job_execution_id = hextoraw(?) AND a.error_code = b.error_code AND b.adr_error_code IS NOT NULL ");
      ps1.setString(1, jobExecId);
      rs1 = ps1.executeQuery();

      ps2 =
          conn.prepareStatement("UPDATE emct_error_log SET adr_problem_key = ? " +
                                "WHERE job_execution_id = hextoraw(?) AND error_code = ? ");

      // Each row yields one incident and one UPDATE. An exception on any row ends the loop and is
      // only logged, so later codes get no incident and no key.
      while (rs1.next()) {
        String errorCode = rs1.getString(1);
        String errorMsg = rs1.getString(2);
        String adrErrorCode = rs1.getString(3);
        s_log.info("Processing error code: " + errorCode);

        List<DiagnosticDump> dataDumps = getDataDumps(errorCode);
        List<HealthCheck> healthChecks = new ArrayList<HealthCheck>();

        EMDiagResult emDiagResult =
          emDiag.captureDiagData(adrErrorCode, new Object[] { }, new Exception(adrErrorCode + ": " + errorMsg), dataDumps,
                                 healthChecks);

        // If capture returns no result or no problem key, the column is set to NULL rather than
        // left unchanged.
        if ((emDiagResult != null) && (emDiagResult.getProblemKey() != null)) {
          ps2.setString(1, emDiagResult.getProblemKey());
        } else {
          ps2.setNull(1, Types.VARCHAR);
        }

        ps2.setString(2, jobExecId);
        ps2.setString(3, errorCode);
        // Updates every log row of this execution with this error code, so all of them get the
        // same key.
        ps2.executeUpdate();
      }
    } catch (Exception ex) {
      s_log.severe("Error while creating the ADR incident", ex);
    } finally {
      JDBCUtil.close(rs1);
      JDBCUtil.close(ps1);
      JDBCUtil.close(ps2);
    }
  }


  /**
   * Gets the list of diagnostic dump objects for a given error code
   *
   * @param errorCode
   * @return
   * @throws SQLException
   */
  private List<DiagnosticDump> getDataDumps(String errorCode) throws SQLException {
    // The first dump always holds this execution's error-log rows for the code; dumps built from
    // templates follow in template order.
    List<DiagnosticDump> dumps = new ArrayList<DiagnosticDump>();

    dumps.add(new RepositoryTableDump((EMConnection)conn, new String[] {"SELECT * FROM emct_error_log WHERE job_execution_id = hextoraw('" + jobExecId + "') AND error_code = '" + errorCode + "'"}));

    //Find and create a dump for every dump SQL template defined for the given error code.
    String[] dumpSqls = getDataDumpSqls(errorCode);

    if (dumpSqls != null) {
      for (String dumpSql : dumpSqls) {
        // Null and blank templates are skipped.
        if ((dumpSql != null) && !dumpSql.trim().equals("")) {
          String selDumpSqlParam = null;

          //If a parameter was specified in the SQL (e.g. %CAT_TARGET_GUID%), substitute in all of the values
          // for that parameter from the error_log (up to 10 values).
          for (String dumpSqlParam : DUMP_SQL_PARAMS) {
            // Only the first placeholder found in DUMP_SQL_PARAMS order is substituted. For
            // example, a template holding both %CAT_TARGET_GUID% and %ITEM_ID% has only
            // %CAT_TARGET_GUID% replaced, and %ITEM_ID% stays as literal text.
            if (dumpSql.contains("%" + dumpSqlParam + "%")) {
              selDumpSqlParam = dumpSqlParam;
              break;
            }
          }

          // A template with no placeholder is dumped once, exactly as written.
          if (selDumpSqlParam == null) {
            s_log.severe("Data Dump SQL=" + dumpSql);
            dumps.add(new RepositoryTableDump((EMConnection)conn, new String[] { dumpSql }));
          } else {
            //A parameter was specified, so substitute in all of its values (up to 10).
            Set<String> columnValues = getColumnValuesFromErrorLog(errorCode, selDumpSqlParam);

            // Counts the dumps made from this template. With 15 distinct values the loop stops
            // after the 10th, and which 10 are used depends on HashSet iteration order. If the
            // column has no non-null values, the template produces no dump at all.
            int count = 0;

            // Each value replaces every occurrence of the placeholder; replaceAll reads the
            // placeholder as a regex, which here matches literally because it holds only letters,
            // underscores and percent signs.
            for (String columnValue : columnValues) {
              // Substitute the found value into the dump SQL
              String substitutedSql = dumpSql.replaceAll("%" + selDumpSqlParam + "%", columnValue);
              s_log.severe("Data Dump SQL=" + substitutedSql);
              dumps.add(new RepositoryTableDump((EMConnection)conn, new String[] { substitutedSql }));

              //Only substitute up to 10 values
              if (++count >= 10) {
                break;
              }
            }
          }
        }
      }
    }

    return dumps;
  }


  /**
   * Gets the list of SQL templates to use to collect diagnostic dump data for a given error code
   *
   * @param errorCode
   * @return
   * @throws SQLException
   */
  private String[] getDataDumpSqls(String errorCode) throws SQLException {
    // Returns the active templates for the code in line_item_seq_num order, or an empty array
    // rather than null when there are none.
    List<String> dataDumpSqls = new LinkedList<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      ps =
          conn.prepareStatement("SELECT data_dump_sql " + "FROM emct_data_dump_sqls " +
                                "WHERE error_code = ? AND inactive = 0 " + "ORDER By line_item_seq_num ");
      ps.setString(1, errorCode);
      rs = ps.executeQuery();

      while (rs.next()) {
        dataDumpSqls.add(rs.getString(1));
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }

    return dataDumpSqls.toArray(new String[] { });

  }


  /**
   * Gets a list of values for a given column for a given error code from the error_log
   *
   * @param errorCode
   * @param columnName
   * @return
   * @throws SQLException
   */

  private Set<String> getColumnValuesFromErrorLog(String errorCode, String columnName) throws SQLException {
    // Values are returned as strings, with nulls dropped and duplicates removed; the set has no
    // defined order.
    Set<String> columnValues = new HashSet<String>();
    PreparedStatement ps = null;
    ResultSet rs = null;

    try {
      // columnName is placed in the SQL text because a bind variable cannot name a column; its
      // only caller passes an entry of DUMP_SQL_PARAMS.
      ps =
          conn.prepareStatement("SELECT DISTINCT " + columnName + " " + "FROM emct_error_log " +
                                "WHERE job_execution_id = hextoraw(?) AND error_code = ? ");
      ps.setString(1, jobExecId);
      ps.setString(2, errorCode);
      rs = ps.executeQuery();

      while (rs.next()) {
        String str = rs.getString(1);

        if (str != null) {
          columnValues.add(str);
        }
      }
    } finally {
      JDBCUtil.close(rs);
      JDBCUtil.close(ps);
    }

    return columnValues;
  }
}
