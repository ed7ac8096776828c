/*
 * Counts apply-history rows per status with one grouped query and keeps the counts as doubles in
 * an enum map keyed by OperationState, along with their sum. initializeData must run before the
 * getters carry data; until then the map is empty and the total is zero. The connection comes from
 * the current execution context, and the statement and result set are released in a finally block
 * whether the query succeeds or not.
 */
package oracle.sysman.core.pie;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.EnumMap;
import java.util.TimeZone;

import oracle.sysman.emSDK.app.EMExecutionContext;
import oracle.sysman.emSDK.app.exception.EMSystemException;
import oracle.sysman.util.jdbc.JDBCUtil;
import oracle.sysman.util.logging.log4j.Log4jLogger;

public class PieModelBean  {
   
  /**
   * Yields one row per distinct status string: column 1 is the status text and column 2 is its row
   * count, read by position in initializeData.
   */
  private static  String OPERATION_STATUS_COUNT   = 
      "SELECT status,Count(*) as count FROM  MGMT$MS_APPLY_HISTORY \n"+ 
      "     GROUP BY  status";

  private static final Log4jLogger s_log = 
    Log4jLogger.getLogger(PieModelBean.class);

  private String dummy = "";
  private String refreshTime = ""; 
  /**
   * After initializeData it holds an entry for every OperationState; before that it is empty.
   */
  private EnumMap<OperationState, Double> operStausSumry = 
    new EnumMap<OperationState, Double>(OperationState.class);
  
  /**
   * Sum of the seven counts from the last initializeData call, or 0 before any call.
   */
  double totalCount = 0;

  public PieModelBean() {
        
    }

    public void initializeData() {
        s_log.debug(" initializeData - start fetch");
        // Counters start at 0, so a status with no rows still gets a 0.0 entry in the map.
        int totalPendingCount = 0;
        int totalfailedCount = 0;
        int totalAbortedCount = 0;
        int totalPassedCount = 0;
        int totalExecutingCount = 0;
        int totalStoppedCount = 0;
        int totalSuspendedCount = 0;
        

      // getConnection throws EMSystemException when the lookup fails, after logging the cause.
      Connection conn = getConnection();
      Statement stmt = null;
      ResultSet rset = null;
      String sTimeZoneVal;
      sTimeZoneVal = TimeZone.getDefault().getID(); 
        try {
            stmt = conn.createStatement();
            rset = stmt.executeQuery(OPERATION_STATUS_COUNT);
            // A status string that matches no enum name is skipped, so its rows count toward
            // neither the map nor the total.
            while (rset.next()) {
                String operationStatus = rset.getString(1);              
                // String equality is exact and case-sensitive; database text "Complete" maps to
                // PASSED.
                if (operationStatus.equals(OperationState.PASSED.getName())) {
                    totalPassedCount = rset.getInt(2);
                } else if (operationStatus.equals(OperationState.PENDING.getName())) {
                    totalPendingCount = rset.getInt(2);
                } else if (operationStatus.equals(OperationState.FAILED.getName())) {
                     totalfailedCount = rset.getInt(2);
                } else if (operationStatus.equals(OperationState.ABORTED.getName())) {
                    totalAbortedCount = rset.getInt(2);
                } else if (operationStatus.equals(OperationState.STOPPED.getName())) {
                    totalStoppedCount = rset.getInt(2);
                } else if (operationStatus.equals(OperationState.SUSPENDED.getName())) {
                    totalSuspendedCount = rset.getInt(2);
                } else if (operationStatus.equals(OperationState.EXECUTING.getName())) {
                    totalExecutingCount = rset.getInt(2);
                }
            }
          // The map is written only after the loop finishes, so a failure while reading rows
          // leaves the previous contents untouched.
          operStausSumry.put(OperationState.FAILED, new Double(totalfailedCount));
          operStausSumry.put(OperationState.PENDING, new Double(totalPendingCount));
          operStausSumry.put(OperationState.ABORTED, new Double(totalAbortedCount));
          operStausSumry.put(OperationState.PASSED, new Double(totalPassedCount));
          operStausSumry.put(OperationState.EXECUTING, new Double(totalExecutingCount));
          operStausSumry.put(OperationState.STOPPED, new Double(totalStoppedCount));
          operStausSumry.put(OperationState.SUSPENDED, new Double(totalSuspendedCount));
            
          
          // Example: rows Failed 2, Pending 3 and Complete 5, with no others, give a total of
          // 10.0.
          totalCount = totalfailedCount + totalPendingCount +  totalAbortedCount + totalPassedCount + totalExecutingCount + totalStoppedCount + totalSuspendedCount;
        } catch (SQLException e) {

            // The checked SQLException is logged with its cause and replaced by an unchecked
            // EMSystemException.
            s_log.error("Error occured while retrieving data of standards", e);
            throw new EMSystemException();
        } finally {
            JDBCUtil.close(stmt, rset);
        }

        s_log.debug(" initializeData - END fetch");
    }

    /**
     * This function is used to get Connection of EMDB for performing database
     * related operation
     * @return connection
     */
    private Connection getConnection() {
        Connection conn = null;
        try {
            // Any exception from the context lookup, runtime ones included, is logged and reaches
            // the caller as EMSystemException.
            EMExecutionContext execContext =
                EMExecutionContext.getExecutionContext();
            conn = execContext.getConnection();
        } catch (Exception ex) {
            s_log.error("Exception happened while getting Connection", ex);
            throw new EMSystemException();
        }
        return conn;
    }


  /**
   * Replaces the whole map; a later initializeData call writes its counts into the map given here.
   */
  public void setOperStausSumry(EnumMap<OperationState, Double> operStausSumry) {
    this.operStausSumry = operStausSumry;
  }

  public EnumMap<OperationState, Double> getOperStausSumry() {
    return operStausSumry;
  }

  /**
   * Overwritten by the next initializeData call.
   */
  public void setTotalCount(double totalCount) {
    this.totalCount = totalCount;
  }

  public double getTotalCount() {
    return totalCount;
  }

  /**
   * Plain bean properties; nothing else in this class reads or writes them.
   */
  public void setDummy(String dummy) {
    this.dummy = dummy;
  }

  public String getDummy() {
    return dummy;
  }

  public void setRefreshTime(String refreshTime) {
    this.refreshTime = refreshTime;
  }

  public String getRefreshTime() {
    return refreshTime;
  }
}
