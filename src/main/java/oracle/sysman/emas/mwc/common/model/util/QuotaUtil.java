/*
 * Checks whether a self-service request fits within the requesting user's server and memory
 * quotas, and offers static lookups of a user's allowed and used quota. An instance is built from
 * a job execution context and config data. performQuotaCheck first validates the request id and
 * user variables, then deletes stale host reservations of failed or cleaned-up requests, then
 * compares allowed quota against current usage, pending requests and the new request. A shortfall
 * marks the request NO_QUOTA_ERROR and throws ProcedureException. The static methods read through
 * the execution context's connection and return three-slot arrays ordered memory, instance count,
 * JVM count.
 */
package oracle.sysman.emas.mwc.common.model.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.sql.NUMBER;
import oracle.sysman.emInternalSDK.cfw.core.CfwException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestException;
import oracle.sysman.emInternalSDK.cfw.core.request.RequestStatus;
import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.core.job.procedure.configuration.ConfigData;
import oracle.sysman.emSDK.core.job.procedure.exception.ProcedureException;
import oracle.sysman.emSDK.core.job.procedure.execution.ExecutionContext;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emSDK.util.logging.Logger;
import oracle.sysman.emas.mwc.common.model.QuotaInfo;
import oracle.sysman.emas.mwc.common.pojo.exception.InvalidParameterException;

public class QuotaUtil
{

  private static Logger  s_log = Logger.getLogger(QuotaUtil.class);

  /**
   * Takes the largest value of each limit across all roles the user holds, with the user name
   * matched case-insensitively, so each column independently uses the most generous role. With no
   * GROUP BY the aggregate yields one row even when the user has no roles, with every column NULL.
   */
  private static final String AVAIL_QUOTA_QUERY = 
    "SELECT max(q.memory), MAX(q.num_of_instances),MAX(num_of_non_oracle_jvm) FROM MWC_QUOTA q " +
    "WHERE q.role_name IN (SELECT role_name FROM GC_USER_ROLES WHERE UPPER(user_name) = UPPER(?))";

  /**
   * Lists WebLogic server targets that are members of composite application instances created by
   * the user, each joined to its maxheap setting. Admin servers are excluded, but servers with no
   * isAdminServer property are kept. Because the maxheap join is an outer join, a server without a
   * maxheap row still yields a row with a NULL heap.
   */
  private static final String USED_QUOTA_QUERY = 
    "SELECT maxHeap FROM "+
        "(SELECT s.target_guid AS serverGuid "+
          "FROM gp_cfw_svc_instances i, "+
          "mgmt_targets s, "+
          "mgmt_flat_target_assoc assocs "+
            "WHERE assocs.source_target_guid = i.instance_guid "+
            "AND i.instance_type = 'composite_application_system' "+
            "AND assocs.is_membership = 1 "+
            "AND upper(i.create_req_owner) = upper(?) "+
            "AND s.target_guid = assocs.assoc_target_guid " +
            "AND s.target_type = 'weblogic_j2eeserver'"+
        ") servers "+
    "LEFT OUTER JOIN "+

        "(SELECT p.property_value AS isAdminServer, p.target_guid AS pGuidToJoin "+
          "FROM mgmt_target_properties p "+
            "WHERE p.property_name = 'isAdminServer'"+
        ") props "+
          "ON (servers.serverGuid = props.pGuidToJoin) "+
    "LEFT OUTER JOIN "+
        "(SELECT c.maxheap AS maxHeap, c.cm_target_guid AS snGuidToJoin "+
          "FROM mgmt$weblogic_resourceconfig c"+
        ") maxheap "+
          "ON (servers.serverGuid = maxheap.snGuidToJoin) "+
    "WHERE (isAdminServer IS NULL OR NOT isAdminServer = 'YES')";

  /**
   * Counts service instances of type 'jvm' created by the user, with the owner matched
   * case-insensitively.
   */
  private static final String JVM_USED_QUOTA = 
    "select count(*) from gp_cfw_svc_instances where instance_type='jvm' and UPPER(create_req_owner)=UPPER(?)";

  
  
  /**
   * Supplies config variables, the database connection, job log output and request status updates
   * to every instance method.
   */
  private BaseUtil baseUtil;
  
  
  /**
   * Any ProcedureException raised while building the BaseUtil propagates to the caller.
   */
  public QuotaUtil(ExecutionContext  executionContext, ConfigData configData) throws ProcedureException{
    
      baseUtil = new BaseUtil(executionContext,configData);
  }
  
  /**
   * Validation runs before any database work, so an invalid request id or user fails with
   * InvalidParameterException before any reservations are touched. Request, framework and SQL
   * exceptions from the check go to baseUtil.throwException with a message naming their kind. A
   * ProcedureException from a quota shortfall passes through unchanged.
   */
  public void performQuotaCheck()
      throws ProcedureException, InvalidParameterException
    {
      validateConfigData();
      try{
        doQuotaCheck();
      }
      catch (RequestException e)
      {
        baseUtil.throwException("Request Exception while doing quota check", e);
      }
      catch (CfwException e)
      {
        baseUtil.throwException("Cfw Exception while doing quota check", e);
      }
      catch (SQLException e)
      {
        baseUtil.throwException("SQL Exception while doing quota check", e);
      }
    }

    private void validateConfigData() throws InvalidParameterException
    {

      String requestId = baseUtil.getVariableValueAsString("ssaRequestId");
      if (baseUtil.isNullOrEmpty(requestId))
      {
        throw new InvalidParameterException("Config data parameter 'ssaRequestId' is not valid.");
      }
      try
      {
        // The parsed value is discarded, so this step only rejects ids that are not valid ints,
        // such as "12a" or "3000000000".
        Integer.parseInt(requestId);
      }
      catch (Exception e)
      {
        throw new InvalidParameterException("Config data parameter 'ssaRequestId' is not valid.");
      }
      String ssaUser = baseUtil.getVariableValueAsString("ssaUser");
      if (baseUtil.isNullOrEmpty(ssaUser))
      {
        throw new InvalidParameterException("Config data parameter 'ssaUser' is not valid.");
      }

    }

    /**
     * Servers fail only when quotaLeft is strictly less than the number requested, so an exact fit
     * passes. Memory subtracts this request's usage first and fails only when the result is below
     * zero. Example: allowed 10 servers, used 6 and pending 2.7, which truncates to 2, leave
     * quotaLeft 2, so a request for 3 servers fails. Allowed memory 16, used 10, pending 2.5 and
     * current 4 give -0.5, which also fails.
     */
    private void doQuotaCheck() throws SQLException, ProcedureException, RequestException, CfwException
    {

      //clean up reservations of requests that have failed
      cleanUpFailedRequests();
      int numberOfServers = baseUtil.getNumberOfServers();
      baseUtil.writelnDebugMsgToJobLog("Number of java servers requested: " + numberOfServers);

      float currentMemoryUsage = baseUtil.getMemoryUsageForQuotaCheck(numberOfServers);
      String ssaUser = baseUtil.getVariableValueAsString("ssaUser");
      // override user for scaleup
      String action = baseUtil.getVariableValueAsString("action");
      // For a scale-up, quota is charged to the existing instance's owner instead of the ssaUser
      // variable.
      if ("SCALEUP".equals(action))
      {
        ssaUser = baseUtil.getInstanceOwner();
      }
      QuotaInfo util = new QuotaInfo(baseUtil.getConn(), ssaUser);
      // Only slot 0, the pending server count, and slot 2, the pending memory, are read below.
      float[] pendingUsage = baseUtil.getPendingRequestUsageSummary(BaseUtil.FilterBy.USER, ssaUser);

      baseUtil.writelnDebugMsgToJobLog("User: " + ssaUser);

      baseUtil.writelnDebugMsgToJobLog("Checking Server Quota");
      baseUtil.writelnDebugMsgToJobLog("Allowed Quota: " + util.getServersQuotaForUser());
      baseUtil.writelnDebugMsgToJobLog("Current Usage: " + util.getServersQuotaUsedForUser());
      baseUtil.writelnDebugMsgToJobLog("Pending Requests: " + pendingUsage[0]);

      String requestId = baseUtil.getVariableValueAsString("ssaRequestId");
      // The cast truncates the float pending server figure toward zero, so a fractional part is
      // dropped before subtracting.
      int quotaLeft = util.getServersQuotaForUser() - util.getServersQuotaUsedForUser() - (int)pendingUsage[0] ;
      
      baseUtil.writelnDebugMsgToJobLog("Quota Left: " + quotaLeft);
      
      if (quotaLeft < numberOfServers)
      {
        // The status is set before throwing so the request record shows the quota failure as well
        // as the job.
        baseUtil.updateRequestStatus(requestId, RequestStatus.NO_QUOTA_ERROR);
        throw new ProcedureException("Service creation failed because quota left for user:" +
                                                   ssaUser + " is : " + quotaLeft);
      }

      baseUtil.writelnDebugMsgToJobLog("Checking Memory Quota");
      baseUtil.writelnDebugMsgToJobLog("Allowed Quota: " + util.getMemoryQuotaForUser());
      baseUtil.writelnDebugMsgToJobLog("Current Usage: " + util.getMemoryQuotaUsedForUser());
      baseUtil.writelnDebugMsgToJobLog("Pending Requests: " + pendingUsage[2]);
      baseUtil.writelnDebugMsgToJobLog("Current Requests: " + currentMemoryUsage);

      // currentMemoryUsage is the memory for the numberOfServers servers of this request, computed
      // earlier in this method.
      float memoryQuotaLeft = util.getMemoryQuotaForUser() - util.getMemoryQuotaUsedForUser() - pendingUsage[2] - currentMemoryUsage;
      baseUtil.writelnDebugMsgToJobLog("Quota Left: " + memoryQuotaLeft);
      if (memoryQuotaLeft < 0)
      {
        baseUtil.updateRequestStatus(requestId, RequestStatus.NO_QUOTA_ERROR);
        throw new ProcedureException("Service creation failed because the memory usage quota left for user:"+
                                                   ssaUser + " is :" + memoryQuotaLeft);
      }

    }

  private void cleanUpFailedRequests()
  {
    baseUtil.writelnDebugMsgToJobLog("Deleting failed requests from 'MWC_HOST_RESERVATIONS'");
    // Removes only reservations not yet 'Completed' whose request ended in an error, cancelled or
    // cleanup state, releasing the capacity they held before usage is counted.
    String deleteQuery = "DELETE FROM MWC_HOST_RESERVATIONS WHERE STATUS <> 'Completed' AND REQUEST_ID IN (SELECT REQUEST_ID FROM GP_CFW_REQUESTS WHERE REQUEST_STATUS IN ('EXECUTION_ERROR', 'CANCELLED', 'CLEANUP_ERROR', 'CLEANUP_FAILED', 'CLEANUP_SCHEDULED', 'CLEANED', 'CLEANING_UP'))";
    PreparedStatement pStmt = null;

    try
    {
      pStmt = baseUtil.getConn().prepareStatement(deleteQuery);
      pStmt.executeUpdate();
      baseUtil.writelnDebugMsgToJobLog("Deleted failed requests from 'MWC_HOST_RESERVATIONS' successfully");
    }
    catch (Exception e)
    {
      baseUtil.writeErrMsgToJobLog("Could not Delete failed request's reservations");
    }
    finally
    {
      JDBCUtil.close(pStmt);
    }
  }

    /**
     * This method will return EM quota for a user.
     * @param userName
     * @return double[0] - Mem quota for the user. 
     *         double[1] - VM quota for the user.
     *         double[2] - JVM quota for the user.
     */
  public static double[] getAvailableQuota(String userName)
  {

    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    // All three slots stay zero if the query returns no row or fails. SQL errors are logged only
    // at fine level, so a caller cannot tell a failure from zero quota.
    double[] availQuota = new double[3];
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(AVAIL_QUOTA_QUERY);
      stmt.clearParameters();
      stmt.setString(1, userName);
      result = (OracleResultSet) stmt.executeQuery();
      if (result.next())
      {
        // getDouble returns 0 for SQL NULL, so a user with no roles gets 0 in every slot.
        availQuota[0] = result.getDouble(1);           // memory quota 
        availQuota[1] = result.getDouble(2);           // Vm quota 
        availQuota[2] = result.getDouble(3);           //jvm quota 
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Error getting quota available for user " + userName);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
    return availQuota;
  }

  /**
     * This method will return used quota for a user.
     * @param userName
     * @return double[0] - Mem quota for the user. 
     *         double[1] - VM quota for the user.
     *         double[2] - JVM quota for the user.
     */
  public static double[] getUsedQuota(String userName)
  {
    // Slot 0 sums server heap, slot 1 counts servers and slot 2 holds the JVM instance count.
    double[] usedQuota = new double[3];
    
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    try
    {
      Connection conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(USED_QUOTA_QUERY);
      stmt.setFetchSize(100);
      stmt.clearParameters();
      stmt.setString(1, userName);
      
      result = (OracleResultSet) stmt.executeQuery();
      // Every row adds to both totals, so a server with a NULL heap still counts as one instance
      // but adds no memory.
      while (result.next())
      {
        NUMBER heap  = result.getNUMBER(1);
        Double heapUsage = heap == null ? new Double(0).doubleValue(): heap.doubleValue();  //guard against null
    
        // For example, a maxheap of 2048 adds 2.0 to slot 0.
        usedQuota[0] += heapUsage / 1024;   //convert to GB
        usedQuota[1] += 1;
      }
      // The JVM count comes from a separate query on instances of type 'jvm'. A failure of that
      // query is thrown as well.
      usedQuota[2] = getJVMUsedQuota(userName);     
      
    }
    catch (SQLException ex)
    {
      if (s_log.isFineEnabled())
        s_log.fine("Error getting quota used for user " + userName);
      // Unlike getAvailableQuota, this method rethrows failures as an unchecked
      // IllegalStateException that carries the SQL cause.
      throw new IllegalStateException("Error getting quota used for user " + userName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
    }
      
    return usedQuota;
  }

  /**
   * Returns 0 when the count query yields no row and turns SQL failures into
   * IllegalStateException. Besides the statement and result set, it also closes the connection it
   * obtained.
   */
  private static int getJVMUsedQuota(String userName)
  {
    int jvmUsedQuota=0;
    
    OraclePreparedStatement stmt = null;
    OracleResultSet result = null;
    Connection conn=null;
    try
    {
      conn = EMExecutionContext.getExecutionContext().getConnection();
      stmt = (OraclePreparedStatement) conn.prepareStatement(JVM_USED_QUOTA);
      stmt.clearParameters();
      stmt.setString(1, userName);
      result = (OracleResultSet) stmt.executeQuery();
      if (result.next())
      {
        jvmUsedQuota = result.getInt(1);
      }
    }
    catch (SQLException ex)
    {
      if (s_log.isFineEnabled())
        s_log.severe("Error getting jvm quota used for user " + userName);
      throw new IllegalStateException("Error getting jvm quota used for user " + userName, ex);
    }
    finally
    {
      JDBCUtil.close(stmt, result);
      JDBCUtil.close(conn);
    }
    return jvmUsedQuota;
  }



}
