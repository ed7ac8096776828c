package oracle.sysman.emdrep.jobs;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;

import oracle.jdbc.OracleCallableStatement;
import oracle.sysman.core.common.util.AboutApplicationUtil;
import oracle.sysman.emSDK.core.util.jdbc.JDBCUtil;
import oracle.sysman.emdrep.jobs.framework.conn.StatementCache;

/**
 * A simple class that captures and logs dispatcher metrics to the repository.
 *
 */
class DispatcherMetrics {
  private static final String LOG_PERF_SQL = "EM_JOB_METRIC.log_dispatcher_metrics(?,?,?,?,?,?,?,?,?);";
  private static final long ONE_SEC_MILLSECS = 1000L;
  private static final long ONE_MIN_MILLISECS = 60 * ONE_SEC_MILLSECS;

  // owning dispatcher
  private final BaseDispatcher m_dispatcher;

  // Metrics counters:
  private static final int CMD_TYPE_SIZE = CommandType.values().length;

  /**
   * Indexed by CommandType.getType(), so every type value must lie between 0 and CMD_TYPE_SIZE -
   * 1.
   */
  private int[] m_nStepsRequested = new int[CMD_TYPE_SIZE];// number of steps requested on getNextSteps, all command types
  private int[] m_nStepsReceived = new int[CMD_TYPE_SIZE]; // number of steps we got back, all command types
  private int m_nCycles;   // number of getNextSteps calls
  private int m_nTotalStepsReceived;  // number of steps received on getNextSteps, all command types
  private long m_lastLogTime;   // the last time that we logged dispatcher metrics to the database
  private long m_processingDurationMillis; // total duration of steps received; current time - time before calling get_next_steps
  /**
   * Sum of ready minus start times in milliseconds; converted to seconds only when logged.
   */
  private long[] m_latencies = new long[CMD_TYPE_SIZE];  // time ready - time started in jobSteps, in MS

  private final StatementCache m_stmtCache;

  public DispatcherMetrics(BaseDispatcher dispatcher, StatementCache stmtCache) {
    m_dispatcher = dispatcher;
    m_stmtCache = stmtCache;

    clearMetrics(BaseDispatcher.now());
  }

  public void addDispatcherCall(int[] nStepsRequested) {
    ++m_nCycles;

    if (BaseDispatcher.s_svLog.isFineEnabled()) {
      // Index 3 is Internal (WAIT) and 4 is System Normal (LONG_SYSTEM), following the CommandType
      // type numbers.
      BaseDispatcher.s_svLog.finest(
          "Requested Steps: " + "User Short: " + nStepsRequested[0]
            + ", User Long: " + nStepsRequested[1]
            + ", System Critical: " + nStepsRequested[2]
            + ", System Normal: " + nStepsRequested[4]
            + ", Internal: " + nStepsRequested[3]);
    }

    // Requests are ignored unless the array has exactly one entry per command type.
    increment(m_nStepsRequested, nStepsRequested);
  }

  public void addStep(JobStep step) {
    int commandType = step.commandType.getType();

    // increment the number of steps received (by command type)
    ++m_nStepsReceived[commandType];

    // sum up the latencies (receiving of steps has to be incremental otherwise we can't compute the average later on)
    if ((step.m_startTime != null) && (step.m_readyTime != null)) {
      // Skipped when either timestamp is null, so such steps count as received but add no latency.
      m_latencies[commandType] += ((step.m_readyTime.getTime() - step.m_startTime.getTime())); // accumulated in MS
    }
  }

  private void clearMetrics(long curTime) {
    // clear the steps requested and received
    Arrays.fill(m_nStepsRequested, 0);
    Arrays.fill(m_nStepsReceived, 0);
    Arrays.fill(m_latencies, 0L);

    // clear the number of cycles
    m_nCycles = 0;

    m_nTotalStepsReceived = 0;
    // reset processing duration;
    m_processingDurationMillis = 0;

    // update the time when we logged to the database
    m_lastLogTime = curTime;
  }

  private void increment(int[] accumulator, int[] values) {
    if ((values == null) || (values.length != accumulator.length)) {
      return;
    }

    for (int i = 0; i < CMD_TYPE_SIZE; i++) {
      accumulator[i] += values[i];
    }
  }

  public void closeStatement() {
    // close cached statements.
    m_stmtCache.closeAll();
  }

  public boolean logDispatcherPass(int numStepsProcessed, long startTime) {
    long curTime = BaseDispatcher.now();
    m_processingDurationMillis += curTime - startTime;

    m_nTotalStepsReceived += numStepsProcessed;

    if (BaseDispatcher.s_svLog.isFineEnabled()) {
      BaseDispatcher.s_svLog.finest("Steps Processed: " + numStepsProcessed
          + ", Processing time: " + m_processingDurationMillis + "ms");
    }

    // Writes to the repository at most about every two minutes. Counters keep growing between
    // writes.
    if (curTime - m_lastLogTime > 2 * ONE_MIN_MILLISECS) {
      logPerformance(curTime);

      m_dispatcher.pingHealthMonitor();

      return true;
    }

    return false;
  }// end logDispatcherPass

  /**
   * Log the performance of this dispatcher to the database
   * @param curTime the current time
   * @return true if the metrics were logged
   */
  private boolean logPerformance(long curTime) {
    BaseDispatcher.s_svLog.finest("Logging performance data for dispatcher");
    boolean done = false;
    Connection conn = null;

    try {
      conn = m_dispatcher.getConnection();

      OracleCallableStatement stmt = m_stmtCache.getStatement(conn,
          LOG_PERF_SQL);

      // bindIndex is pre-incremented, so the first value binds to position 2 and the statement's
      // first parameter is never set here.
      int bindIndex = 1;
      stmt.setLong(++bindIndex, m_dispatcher.getDispatcherId());
      stmt.setLong(++bindIndex, m_processingDurationMillis);
      stmt.setString(++bindIndex, Long.toString(m_nTotalStepsReceived));
      stmt.setString(++bindIndex, m_dispatcher.getHostUrl());
      stmt.setInt(++bindIndex, AboutApplicationUtil.getApplicationTypeInt());

      if (BaseDispatcher.s_svLog.isFineEnabled()) {
    	  BaseDispatcher.s_svLog.finest("Loggig dispatcher metrics: " + m_processingDurationMillis + "ms, totalSteps: "
            + m_nTotalStepsReceived + ", requested: " + toString(m_nStepsRequested) + ", received: "
            + toString(m_nStepsReceived) + ", cycles: " + m_nCycles);
      }

      JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_INTEGER_ARRAY",
          RepositorySerializer.packageInts(m_nStepsRequested));

      JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_INTEGER_ARRAY",
          RepositorySerializer.packageInts(m_nStepsReceived));

      // convert the accumulated latencies by dividing by 1000
      long[] latencies_ms = new long[m_latencies.length];
      for (int i=0;i<m_latencies.length;i++) {
        // Integer division to seconds; for example 2500 ms accumulated is logged as 2.
        latencies_ms[i] = m_latencies[i]/ONE_SEC_MILLSECS;
      }

      JDBCUtil.setArray(conn, stmt, ++bindIndex, "SMP_EMD_INTEGER_ARRAY",
          RepositorySerializer.packageInts(latencies_ms));

      stmt.setInt(++bindIndex, m_nCycles);

      stmt.execute();
      conn.commit();

      done = true;

      // Counters are reset only after a successful commit and keep accumulating after a failure.
      clearMetrics(curTime);
    } catch (SQLException e) {
      // since this is just information. If doesn't work, reset
      BaseDispatcher.s_svLog.warning("Unable to update the job dispatcher metrics", e);
      // A failed write still moves the log time forward, so the next try waits another two minutes
      // instead of running on every pass.
      m_lastLogTime = curTime;
    } finally {
      if (!done) {
        // Failed to log in database; rollback this transaction
        // since some parts of the transaction may have been
        // completed.
        JDBCUtil.forceTransactionRollback(conn);
      }
    }// end try-catch-finally

    return done;
  }// end logPerformance

  private String toString(int[] arr) {

    StringBuilder sb = new StringBuilder();
    sb = sb.append("[");
    for (int i : arr)
      sb = sb.append(i).append(",");
    sb = sb.append("]");

    return sb.toString();
  }
}// end of class
