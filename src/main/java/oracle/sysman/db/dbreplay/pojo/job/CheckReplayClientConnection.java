/*
 * Checks how many replay clients are connected to a target database during a job execution and, in
 * the repository, counts one more monitoring round or fails the job. The parameters are validated
 * first. The connected-client count is read over a target connection, and then a PL/SQL block runs
 * over the repository connection. That block compares the count with the round limit and the
 * minimum and total client numbers, using the rounds already stored for this execution. The result
 * goes back to the job framework as a two-element int array.
 */
package oracle.sysman.db.dbreplay.pojo.job;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.db.dbreplay.pojo.utility.CaptureReplayUtil;
import oracle.sysman.db.dbreplay.pojo.utility.DbreplayPojoUtil;
import oracle.sysman.emSDK.core.sec.credstore.EMCredentialException;
import oracle.sysman.emSDK.core.util.jdbc.EMConnection;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.job.CommandManager;

public class CheckReplayClientConnection extends DbreplayCommandExecutor {
  
  /**
   * The rounds done so far live in a vector job parameter, and the vector's length is the count. A
   * missing row leaves the variable null, so an empty vector is used instead. Below the limit, a
   * round is appended and committed only while fewer than the total clients are connected. At the
   * limit, error -20101 is raised only if fewer than the minimum are connected. Example: limit 3,
   * stored count 3, min 4, connected 2 raises the error.
   */
  private static final String UPDATE_RCH_MONITOR_LOOP_PARAMS =
    "DECLARE\n" +
    "  l_param_list MGMT_JOB_PARAM_LIST := MGMT_JOB_PARAM_LIST(); \n" +
    "  l_monitor_loop_control MGMT_JOB_VECTOR_PARAMS; \n" +
    "  l_job_id VARCHAR2(100) := ?; \n" +
    "  l_job_execution_id VARCHAR2(100) := ?; \n" +
    "  l_monitor_loop_param_name VARCHAR2(100) := ?;\n" +
    "  l_total_clients NUMBER := ?;\n" +
    "  l_max_loop_count NUMBER := ?;\n" +
    "  l_min_clients NUMBER := ?;\n" +
    "  l_clients_connected NUMBER := ?;\n" +
    "BEGIN\n" +
    "  BEGIN\n" +
    "     SELECT vector_value\n" +
    "     INTO l_monitor_loop_control\n" +
    "     FROM gc$job_execution_parameters\n" +
    "     WHERE job_id = HEXTORAW(l_job_id)\n" +
    "     AND execution_id = HEXTORAW(l_job_execution_id)\n" +
    "     AND parameter_name = l_monitor_loop_param_name;\n" +
    "  EXCEPTION\n" +
    "    WHEN NO_DATA_FOUND THEN\n" +
    "      NULL;\n" +
    "  END;\n" +
    "  IF l_monitor_loop_control IS NULL THEN\n" +
    "     l_monitor_loop_control := MGMT_JOB_VECTOR_PARAMS();\n" +
    "  END IF;\n" +
    "  IF (l_monitor_loop_control.COUNT < l_max_loop_count) THEN\n" +
    "     IF ((l_clients_connected < l_min_clients) OR\n" +
    "         (l_clients_connected >= l_min_clients AND\n" +
    "           l_clients_connected < l_total_clients)) THEN\n" +
    "         l_monitor_loop_control.extend(1);\n" +
    "         l_monitor_loop_control(l_monitor_loop_control.COUNT) :=\n" +
    "             l_monitor_loop_control.COUNT;\n" +
    "         l_param_list.extend(1);\n" + 
    "         l_param_list(l_param_list.COUNT) :=\n" +
    "            MGMT_JOB_PARAM_RECORD(l_monitor_loop_param_name,\n" +
    "                                  MGMT_JOBS.PARAM_TYPE_VECTOR,\n" +
    "                                  NULL, l_monitor_loop_control);\n" +
    "         MGMT_JOBS.ADD_JOB_PARAMETERS(l_job_id, l_job_execution_id,\n" +
    "                                      l_param_list);\n" + 
    "         COMMIT;\n" +
    "     END IF;\n" +
    "  ELSE\n" +
    "     IF (l_clients_connected < l_min_clients) THEN\n" +
    "         RAISE_APPLICATION_ERROR(-20101, 'Exceeded the maximum timeout but not yet connect the minimum number of clients');\n" +
    "     END IF;\n" +
    "  END IF;\n" +
    "END; ";

  //Job Parameter List
  public static final String PARAM_TARGET_NAME = "targetName";
  public static final String PARAM_TARGET_TYPE = "targetType";
  public static final String PARAM_DB_CRED_REF_GUID = "dbCredRefGUID";
  public static final String PARAM_MAX_WAIT_SECONDS = "maxWaitSeconds";
  public static final String PARAM_MIN_CLIENT_CONNECTION = "minClientConnection";
  public static final String PARAM_TOTAL_REPLAY_CLIENTS = "totalReplayClients";
  /**
   * Names the execution parameter row that holds the vector of rounds counted so far.
   */
  public static final String PARAM_RCH_MONITOR_LOOP_PARAM_NAME = "rchMonitorLoopParamName";
  /**
   * The job and execution ids are passed to the block as hex strings, which it converts with
   * HEXTORAW.
   */
  public static final String PARAM_JOB_ID = "job_id";
  public static final String PARAM_JOB_EXECUTION_ID = "job_execution_id";

  /**
   * Counts the replay clients connected to the target database and, while not
   * all clients are connected, records another monitor loop iteration in
   * gc$job_execution_parameters. Once the maximum loop count is reached, an
   * error is raised if the minimum number of clients is still not connected.
   */
  public int[] executeCommand(String commandName, HashMap commandParameters, CommandManager manager) {
    // Every parameter value is cast to String, so the job must pass all of these entries as
    // strings.
    String dbTargetName = (String)commandParameters.get(PARAM_TARGET_NAME);
    String dbTargetType = (String)commandParameters.get(PARAM_TARGET_TYPE);
    String dbCredRefGuid = (String)commandParameters.get(PARAM_DB_CRED_REF_GUID);
    String maxWaitSeconds = (String)commandParameters.get(PARAM_MAX_WAIT_SECONDS);
    String minClientConnection = (String)commandParameters.get(PARAM_MIN_CLIENT_CONNECTION);
    String clientCounts = (String)commandParameters.get(PARAM_TOTAL_REPLAY_CLIENTS);
    String rchMonitorLoopParamName = (String)commandParameters.get(PARAM_RCH_MONITOR_LOOP_PARAM_NAME);
    String jobId = (String)commandParameters.get(PARAM_JOB_ID);
    String jobExecutionId = (String)commandParameters.get(PARAM_JOB_EXECUTION_ID);
    EMConnection targetConnection = null;
    EMConnection repositoryConnection = null;
        
    try{
      // Validation runs before any connection is opened, so a missing parameter returns an error
      // without touching either database.
      validateParameters(dbTargetName, dbTargetType, dbCredRefGuid, 
                        maxWaitSeconds, minClientConnection, clientCounts, 
                        jobId, jobExecutionId, rchMonitorLoopParamName);
      // one monitor loop per 10 seconds of the maximum wait time
      int maxLoopCount = (int) Math.ceil(convertStringToPositiveInt(maxWaitSeconds) / 10.0);
      int minConnections = convertStringToPositiveInt(minClientConnection);
      // Opening the target connection can throw EMCredentialException, which is handled below with
      // its own result.
      targetConnection = (EMConnection)DbreplayPojoUtil.createTargetConnection(dbTargetName, dbTargetType, dbCredRefGuid);
      int totalClientConnections = 0;
      if (targetConnection != null) {
        // The client count comes from the target before the repository is touched, so the block
        // compares against a count read in this same run.
        totalClientConnections = CaptureReplayUtil.getTotalClientConnections(targetConnection);
      } else {
        String msg = String.format("Invalid connection to target %s (%s)", dbTargetName, dbTargetType);
        throw new CommandException(2, msg);
      }
      repositoryConnection = (EMConnection)DbreplayPojoUtil.getConnection();
      if (repositoryConnection != null) {
        // The total client count is parsed here, not earlier, and goes to the block as the upper
        // bound that ends the counting of rounds.
        updateMonitorLoopParam(repositoryConnection, convertStringToInt(clientCounts, 0),
                               maxLoopCount, minConnections, totalClientConnections, 
                               jobId, jobExecutionId, rchMonitorLoopParamName);
      } else {
        throw new CommandException(2, "Invalid connection to EM repository");
      }
    } catch (SQLException e) {
      logError(null, e, manager);
      // Errors from the PL/SQL block do not reach this handler, because updateMonitorLoopParam
      // rethrows them as CommandException. Only SQL errors from the connection or count steps land
      // here.
      return new int[] { 4, 7 };
    } catch (CommandException e) {
      logError(null, e, manager);
      // command error is treated as job error
      return new int[] { 4, e.getErrorCode() };
    } catch (EMCredentialException e) {
      logError(null, e, manager);
      // cannot get credentials, a generic connection error is reported
      return new int[] { 4, 2 };
    } finally {
      // Both connections are closed on every path, including the early returns from the catch
      // blocks.
      JDBCUtil.close(repositoryConnection);
      JDBCUtil.close(targetConnection);
    }
    // This result is reached only when no exception was thrown. Reaching the round limit with at
    // least the minimum clients connected also ends here.
    return new int[] { 5, 0 };
  }
  
   /**
    * Runs the monitor-loop block once with the given counts. Any SQL failure, including the
    * block's own -20101 timeout error, becomes a CommandException with code 2.
    */
   private void updateMonitorLoopParam(Connection repositoryConnection, 
                                      int totalNumberOfClients,
                                      int maxLoopCount,
                                      int minConnections,
                                      int clientsConnected,
                                      String jobId,
                                      String jobExecutionId,
                                      String rchMonitorLoopParamName)
    throws CommandException {
    
    OracleCallableStatement  stmt = null;
    try {
      // Each call prepares a new statement, and the finally block closes it whether execution
      // succeeds or fails.
      stmt = (OracleCallableStatement)repositoryConnection.prepareCall(UPDATE_RCH_MONITOR_LOOP_PARAMS);
      if (stmt != null) {
        // The bind indices follow the order of the seven placeholders in the DECLARE section: job
        // id, execution id, parameter name, total clients, loop limit, minimum, and connected
        // count.
        stmt.setString(1, jobId);
        stmt.setString(2, jobExecutionId);
        stmt.setString(3, rchMonitorLoopParamName);
        stmt.setInt(4, totalNumberOfClients);
        stmt.setInt(5, maxLoopCount);
        stmt.setInt(6, minConnections);
        stmt.setInt(7, clientsConnected);
        // The block commits its own insert, so the caller's connection needs no further commit.
        stmt.execute();
      }
    } catch (SQLException ex) {
      // Example: when the block raises -20101, the exception is thrown from here, and
      // executeCommand then returns {4, 2}.
      throw new CommandException(2, ex.getMessage(), ex);
    } finally {
      JDBCUtil.close(stmt);
    }
   }
   
    /**
     * Accepts the raw strings and checks only that each is present. The numeric strings are parsed
     * later by the caller.
     */
    private void validateParameters(String dbTargetName, String dbTargetType, String dbCredRefGuid, 
                                    String maxWaitSeconds, String minClientConnections, String totalClients,
                                    String jobId, String jobExecutionId,
                                    String rchMonitorLoopParamName) throws CommandException {
      String msg = null;
      // One check covers all nine values, so the error message does not say which parameter was
      // missing.
      if (DbreplayPojoUtil.isEmpty(dbTargetName) ||      
        DbreplayPojoUtil.isEmpty(dbTargetType) || 
        DbreplayPojoUtil.isEmpty(dbCredRefGuid) || 
        DbreplayPojoUtil.isEmpty(maxWaitSeconds) ||  
        DbreplayPojoUtil.isEmpty(minClientConnections) ||
        DbreplayPojoUtil.isEmpty(totalClients) || 
        DbreplayPojoUtil.isEmpty(jobId) || 
        DbreplayPojoUtil.isEmpty(jobExecutionId) || 
        DbreplayPojoUtil.isEmpty(rchMonitorLoopParamName) ) {
        msg = "A required job parameter is null or empty.";
        throw new CommandException(1, msg);
      }
    }
}
