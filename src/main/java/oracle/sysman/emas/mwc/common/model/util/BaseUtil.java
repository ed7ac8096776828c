package oracle.sysman.emas.mwc.common.model.util;

import java.io.IOException;
import java.io.Writer;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.sysman.emInternalSDK.cfw.core.CfwContext;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestManagerFactory;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.configuration.ScalarValue;
import oracle.sysman.emSDK.core.job.procedure.configuration.Variable;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.oii.oiii.OiiiVersion;

/**
 * The Class BaseUtil.
 */
public class BaseUtil {


  private  ExecutionContext executionContext;

  private ConfigData configData;

  
  
  public static final String LOCK_THREAD = "LOCK_THREAD";

  private static final String MIN_NEXT_GEN_MW_HOME = "12.1.2.0.0";

  private static final Logger logger =
                                       Logger.getLogger(BaseUtil.class);
  /**
   * The Constant DEFAULT_CPU_USAGE_PER_SERVER.
   */
  public static final String DEFAULT_CPU_USAGE_PER_SERVER = "10";

  /**
   * The Constant DEFAULT_MEMORY_USAGE_PER_SERVER.
   */
  public static final String DEFAULT_MEMORY_USAGE_PER_SERVER =
                                                               "0.25";

  /**
   * The cpu usage.
   */
  private String computedCpuUsagePerServer;

  /**
   * The memory usage.
   */
  private String computedMemoryUsagePerServer;

  /**
   * Instantiates a new base util.
   * 
   * @param executionContext
   * @param configData
   * @throws ProcedureException
   */
  BaseUtil(ExecutionContext executionContext, ConfigData configData) throws ProcedureException {
    this.executionContext = executionContext;
    this.configData = configData;
    populateMemoryAndCPUUsage();
  }



  /**
   * Throw exception.
   * 
   * @param message
   *          the message
   * @param e
   *          the e
   * @throws ProcedureException
   *           the procedure exception
   */
  void throwException(String message, Exception e) throws ProcedureException {
    // Logs the cause with its stack trace, but only the plain message reaches the job log and the
    // thrown ProcedureException, so the original exception is not chained.
    logger.severe(message + "\n" + e.getMessage(), e);
    writeErrMsgToJobLog(message);
    throw new ProcedureException(message);
  }

  /**
   * Gets the variable value as string.
   * 
   * @param paramName
   *          the param name
   * @return the variable value as string
   */
  String getVariableValueAsString(String paramName) {
    if (null != configData) {
      Variable v = configData.getVar(paramName);
      if (null != v) {
        // Assumes every configured variable holds a ScalarValue; any other value type fails the
        // cast with a ClassCastException rather than returning null.
        return ((ScalarValue) v.getValue()).getActualValue();
      }
    }
    return null;
  }

  /**
   * Gets the conn.
   * 
   * @return the conn
   * @throws SQLException
   *           the sQL exception
   */
  Connection getConn() throws SQLException {
    return executionContext.getContextConnection();
  }

  /**
   * Checks if is null or empty.
   * 
   * @param str
   *          the str
   * @return true, if is null or empty
   */
  boolean isNullOrEmpty(String str) {
    // Whitespace-only input counts as empty, so a value of "  " falls back to the defaults, the
    // same as a missing value.
    return str == null || "".equals(str.trim());
  }

  /**
   * Write err msg to job log.
   * 
   * @param errorMessage
   *          the error message
   */
  void writeErrMsgToJobLog(String errorMessage) {
    writeToJobLog(errorMessage, true);
  }

  /**
   * Write debug msg to job log.
   * 
   * @param debugMessage
   *          the debug message
   */
  void writeDebugMsgToJobLog(String debugMessage) {
    writeToJobLog(debugMessage, false);
  }

  void writelnDebugMsgToJobLog(String debugMessage) {
    // The caller supplies no newline; this appends exactly one.
    writeToJobLog(debugMessage + "\n", false);
  }

  /**
   * Write to joblog.
   * 
   * @param message
   *          the message
   */
  private void writeToJobLog(String message, boolean isErr) {

    // A fresh writer is taken for every message and is flushed and closed in the finally block, so
    // each call is self-contained. Failures are only logged and never propagate, so logging cannot
    // abort the job.
    Writer writer = null;
    Connection conn ;
    // Without an execution context, messages are silently dropped.
    if (executionContext != null) {
      try {
        conn = getConn();
        if(isErr){
          writer = this.executionContext.getErrorWriter(conn) ;
        }else{
          writer = this.executionContext.getOutputWriter(conn) ;
        }
        if (writer != null) {
          writer.write(message);
        }
      } catch (IOException e) {
        logger.severe("Error occured while logging data", e);
      } catch (SQLException e) {
        logger.severe("Error occured while logging data", e);
      } finally {
        if (writer != null) {
          try {
            writer.flush();
            writer.close();
          } catch (IOException e) {
            logger.severe(
                           "Unable to close writer", e);
          }
        }
      }
    }
  }

  /**
   * Gets the cpu and memory usage per instance.
   * 
   * @return the cpu and memory usage per instance
   */
  float[] getProjectedUsagePerInstance() {
    // Index 0 holds CPU and index 1 holds memory. A value that cannot be parsed falls back to its
    // default on its own. For example, a CPU value of "abc" with memory "0.5" yields {10.0, 0.5}.
    float[] retValue = new float[2];
    try {
      retValue[0] =
                    Float.valueOf(this.computedCpuUsagePerServer);
    } catch (Exception e) {
      retValue[0] =
                    Float.valueOf(DEFAULT_CPU_USAGE_PER_SERVER);
    }
    try {
      retValue[1] =
                    Float.valueOf(this.computedMemoryUsagePerServer);
    } catch (Exception e) {
      retValue[1] =
                    Float.valueOf(DEFAULT_MEMORY_USAGE_PER_SERVER);
    }
    return retValue;
  }

  /**
   * Gets the number of servers.
   * 
   * @return the number of servers
   */
  int getNumberOfServers() {
    int numberOfServers;
    String initialNumberOfManagedServers =
                                           getVariableValueAsString("initialNumberOfManagedServers");
    // A missing or blank count means one server. A non-numeric value throws NumberFormatException,
    // because there is no fallback here.
    if (!isNullOrEmpty(initialNumberOfManagedServers)) {
      numberOfServers = Integer.parseInt(initialNumberOfManagedServers);
    } else {
      numberOfServers = 1;
    }
    return numberOfServers;
  }

  /**
   * Populate memory and cpu usage.
   */
  void populateMemoryAndCPUUsage() {
    // The defaults are applied at construction, so both fields are never null or blank afterwards.
    // A non-numeric value is still kept as given.
    this.computedMemoryUsagePerServer =
                                        getVariableValueAsString("computedMemoryUsagePerServer");
    if (isNullOrEmpty(this.computedMemoryUsagePerServer)) {
      this.computedMemoryUsagePerServer =
                                          DEFAULT_MEMORY_USAGE_PER_SERVER;
    }

    this.computedCpuUsagePerServer =
                                     getVariableValueAsString("computedCpuUsagePerServer");
    if (isNullOrEmpty(this.computedCpuUsagePerServer)) {
      this.computedCpuUsagePerServer =
                                       DEFAULT_CPU_USAGE_PER_SERVER;
    }
  }
/**
 * Get the name of the owner of the weblogic instance
 * @return
 * @throws SQLException
 */
  public String getInstanceOwner() throws SQLException {
    final String query =
                         "SELECT CREATE_REQ_OWNER FROM GP_CFW_SVC_INSTANCES WHERE INSTANCE_NAME = ? " +
                                "AND INSTANCE_TYPE = 'composite_application_system'";
    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    String ownerName = null;
    try {
      String instanceName = getVariableValueAsString("ssaTargetName");
      pStmt = getConn().prepareStatement(query);
      pStmt.setString(1, instanceName);
      rSet = pStmt.executeQuery();
      // Only the first matching row is used. The result is null when no instance matches the
      // ssaTargetName variable.
      if (rSet.next()) {
        ownerName = rSet.getString(1);
      }
    } finally {
      JDBCUtil.close(pStmt, rSet);
    }
    return ownerName;
  }

  /*
   * Updates the request with the given id to the given status type.
   * @param requestId
   * @param status
   * @throws SQLException 
   */
  void updateRequestStatus(String requestId,
                                   RequestStatus status)
                                                        throws RequestException,
                                                        CfwException, SQLException {
    try {
      EMExecutionContext emExecContext =
                                         EMExecutionContext.getExecutionContext();
      /*
       * Set the context as CFW needs it
       */
      CfwContext.setContext(emExecContext.getConnection(),
                            emExecContext.getLocale(),
                            emExecContext.getEMUser());
      /*
       * Get handle to the RequestManager interface
       */
      RequestManagerFactory.getInstance()
                           .getRequestManager()
                           .updateRequestStatus(Integer.parseInt(requestId),
                                                status);
    } finally {
      // Remove the context once the caller is done.
      CfwContext.removeContext();
    }
  }

  /**
   * Gets the memory usage for quota check.
   * 
   * @param numberOfServers
   *          the number of servers
   * @return the memory usage for quota check
   */
  float getMemoryUsageForQuotaCheck(int numberOfServers) {
    // Unlike getProjectedUsagePerInstance, this call has no fallback, so a non-numeric configured
    // value throws here. For example, "0.25" with 4 servers gives 1.0.
    return Float.valueOf(this.computedMemoryUsagePerServer) *
           numberOfServers;
  }

  /**
   * Checks if is next gen home.
   * 
   * @param currentWlsVersion
   *          the current wls version
   * @return true, if is next gen home
   */
  boolean isNextGenHome(String currentWlsVersion) {

    OiiiVersion curVersion = new OiiiVersion(currentWlsVersion);
    OiiiVersion minVersion = new OiiiVersion(MIN_NEXT_GEN_MW_HOME);

    // to check that the current version is same as or later than 12.1.2.0.0
    return (curVersion.equals(minVersion) ||
            curVersion.laterThan(minVersion));

  }

  enum FilterBy {
    USER, HOST;
    private static final long serialVersionUID = 1L;
  }

  /**
   * 
   * @param filterBy
   * @param filterValue
   * @return float[] <br>
   *         float[0] - number of instances<br>
   *         float[1] - cpu usage<br>
   *         float[2] - memory usage.
   * @throws ProcedureException 
   * @throws SQLException 
   */
  float[] getPendingRequestUsageSummary(FilterBy filterBy,
                                        String filterValue) throws ProcedureException, SQLException {
    String query;
    int instanceCount = 0;
    float memoryCount = new Integer(0).floatValue();
    int cpuCount = 0;
    // Any value other than HOST, including USER, filters by user name.
    if (filterBy.equals(FilterBy.HOST)) {
      query =
              "SELECT NUM_OF_INSTANCES, MEMORY, CPU FROM MWC_HOST_RESERVATIONS WHERE "
                  + "STATUS = 'Pending' AND HOST_NAME = ?";
    } else {
      query =
              "SELECT NUM_OF_INSTANCES, MEMORY, CPU FROM MWC_HOST_RESERVATIONS WHERE "
                  + "STATUS = 'Pending' AND USER_NAME = ?";

    }

    PreparedStatement pStmt = null;
    ResultSet rSet = null;
    try {

      pStmt = getConn().prepareStatement(query);
      pStmt.setString(1, filterValue);
      rSet = pStmt.executeQuery();
      // Totals are summed across all pending reservations. With no rows, all three totals are
      // zero.
      while (rSet.next()) {
        instanceCount += rSet.getInt(1);
        memoryCount += rSet.getFloat(2);
        cpuCount += rSet.getInt(3);
      }

    } finally {
      JDBCUtil.close(pStmt, rSet);
    }

    // The order here is count, cpu, memory, which differs from the column order of the query.
    // Callers rely on this index order.
    return new float[] { instanceCount, cpuCount, memoryCount };
  }



  public ExecutionContext getExecutionContext() {
    return executionContext;
  }



  public ConfigData getConfigData() {
    return configData;
  }



}
