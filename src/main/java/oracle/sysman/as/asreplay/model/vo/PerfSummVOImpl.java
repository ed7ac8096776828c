package oracle.sysman.as.asreplay.model.vo;

import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jbo.JboException;
import oracle.jbo.server.DBTransaction;
import oracle.jbo.server.ViewRowImpl;
import oracle.jbo.server.ViewRowSetImpl;
import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleTypes;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticResultSet;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticResultSetImpl;
import oracle.sysman.as.asreplay.model.vo.common.ProgrammaticViewObject;
import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Builds a one-row performance summary from a stored procedure instead of a SQL query.
 */
public class PerfSummVOImpl extends ProgrammaticViewObject {

  private final String TOTAL_TIME = "TotalTime";

  private final String THINK_TIME = "ThinkTime";

  private final String REQUEST_RATE = "RequestRate";

  private final String TOTAL_REQUESTS = "TotalRequests";
  
  private final String ERROR_REQUESTS = "ErrorRequests";
  
  private final String TOTAL_SESSIONS = "TotalSessions";
  
  private final String CAPTURE_DURATION = "CaptureDuration";
  
  private final String TOTAL_PAGEVIEWS = "TotalPageviews";

  /**
   * Parameters 1 and 2 are the trial id and workload flag; 3 returns a ref cursor.
   */
  private final String GET_LATEST_STATS =
    "BEGIN EM_ASREPLAY_STATS.GET_LATEST_STATS(?,?,?); END;";

  /**
   * Logger for this class
   */
  private final Logger s_log = Logger.getLogger(getClass().getName());

  public PerfSummVOImpl() {
    super();

  }


  @Override
  public ProgrammaticResultSet getProgrammaticResultSet(Object[] params) {
    ProgrammaticResultSet prs = new ProgrammaticResultSetImpl();

    // Without both bind values there is nothing to fetch
    if (getTrialId() == null || getIsWorkload() == null)
      return prs;

    // The programmatic result set hands over all its rows at once,
    // so rows are not managed by key.
    this.setManageRowsByKey(false);

    // Minus one marks a figure that the cursor never supplied, for example when it returns no
    // rows.
    double totalTime = -1;
    double thinkTime = -1;
    double requestRate = -1;
    int totalRequests = -1;
    int totalPageViews = -1;
    int captureDuration = -1;
    int errorRequests = -1;
    int totalSessions = -1;

    OracleCallableStatement st = null;
    ResultSet rs = null;

    try {
      st =
          (OracleCallableStatement)getDBTransaction().createCallableStatement(GET_LATEST_STATS,
                                                                              0);

      st.setInt(1, getTrialId()); // trial id
      st.setInt(2, getIsWorkload()); // isWorkload
      st.registerOutParameter(3, OracleTypes.CURSOR); // refcursor

      st.execute();

      rs = (ResultSet)st.getCursor(3);

      // If the cursor holds several rows, each one overwrites the previous values, so only the
      // last row is kept.
      while (rs != null && rs.next()) {
        totalRequests = rs.getInt("total_requests");
        // convert total request time to seconds
        totalTime = (rs.getDouble("total_req_time") / 1000);
        // convert total think time to seconds
        thinkTime = (rs.getDouble("total_think_time") / 1000);
        // convert time_stamp to minutes
        double durationMin = (rs.getDouble("time_stamp") / 60);
        // Requests per minute; a zero duration gives a rate of 0 instead of dividing by zero. For
        // example 120 requests over 300 seconds (5 minutes) gives 24.
        requestRate = ((durationMin == 0) ? 0 : (totalRequests / durationMin));

        totalPageViews = rs.getInt("total_pageviews");
    	  
        // total_errors, total_sessions columns should be populated only for workloads
        if (getIsWorkload() == 1) {
          // Taken from the same column as durationMin, but as an integer without converting to
          // minutes.
          captureDuration = rs.getInt("time_stamp");
          totalSessions = rs.getInt("total_sessions");
          errorRequests = rs.getInt("total_errors");
        }
      }

      // All values go into row 0, so the result always holds exactly one row.
      prs.put(0, TOTAL_TIME, totalTime);
      prs.put(0, THINK_TIME, thinkTime);
      prs.put(0, REQUEST_RATE, requestRate);
      prs.put(0, TOTAL_REQUESTS, totalRequests);
      prs.put(0, TOTAL_PAGEVIEWS, totalPageViews);
      // total_errors, total_sessions columns should be populated only for workloads
      if (getIsWorkload() == 1) {
        prs.put(0, TOTAL_SESSIONS, totalSessions);
        prs.put(0, ERROR_REQUESTS, errorRequests);
        prs.put(0, CAPTURE_DURATION, captureDuration);
      }
    } catch (SQLException e) {
      throw new JboException(e);
    } catch (Exception e) {
      // Every failure, checked or not, reaches the caller as a JboException.
      throw new JboException(e);
    } finally {
      // Each close is guarded on its own so a failure closing the cursor still lets the statement
      // close.
      if (rs != null) {
        try {
          rs.close();
        } catch (SQLException e) {
          s_log.warning("Could not close the result set", e);
        }
      }
      if (st != null) {
        try {
          st.close();
        } catch (SQLException e) {
          s_log.warning("Could not close the callable statement", e);
        }
      }
    }


    return prs;
  }

  /**
   * Execute against the resultset represented by the collectionModel query cursor.
   * @param qc
   * @param params
   * @param noUserParams
   */
  protected void executeQueryForCollection(Object qc, Object[] params, int noUserParams) {
    super.executeQueryForCollection(qc, params, noUserParams);
  }

  /**
   * See if there is a next row in the iterator and return true, else return false.
   * @param qc
   * @return true if there is a next row; false otherwise
   */
  protected boolean hasNextForCollection(Object qc) {
    boolean bRet = super.hasNextForCollection(qc);
    return bRet;
  }

  /**
   * Return the current row from the iterator as a ViewRowImpl instance.
   * @return ViewRowImpl instance as a ViewRow
   * @param qc
   * @param resultSet is the iterator for the result set.
   */
  protected ViewRowImpl createRowFromResultSet(Object qc, ResultSet resultSet) {
    ViewRowImpl value = super.createRowFromResultSet(qc, resultSet);
    return value;
  }

  @Override
  public long getQueryHitCount(ViewRowSetImpl viewRowSet) {
    long value = super.getQueryHitCount(viewRowSet);
    return value;
  }


  /**
   * Returns the variable value for IsWorkload.
   * @return variable value for IsWorkload
   */
  public Integer getIsWorkload() {
    return (Integer)getNamedWhereClauseParam("IsWorkload");
  }

  /**
   * Sets <code>value</code> for IsWorkload.
   * @param value value to bind as IsWorkload
   */
  public void setIsWorkload(Integer value) {
    setNamedWhereClauseParam("IsWorkload", value);
  }

  /**
   * Returns the variable value for TrialId.
   * @return variable value for TrialId
   */
  public Integer getTrialId() {
    return (Integer)getNamedWhereClauseParam("TrialId");
  }

  /**
   * Sets <code>value</code> for TrialId.
   * @param value value to bind as TrialId
   */
  public void setTrialId(Integer value) {
    setNamedWhereClauseParam("TrialId", value);
  }
}
