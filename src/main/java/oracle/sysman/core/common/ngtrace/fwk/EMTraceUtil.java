package oracle.sysman.core.common.ngtrace.fwk;

import java.sql.Connection;

import oracle.sysman.emSDK.util.logging.Logger;

/**
 * Helpers of the EM tracing framework for its clients.
 */
public class EMTraceUtil
{
  private static final Logger s_log = Logger.getLogger(EMTraceUtil.class);

  private EMTraceUtil()
  {
  }

  /**
   * Writes the trace data that the management servers hold in memory to the repository, so that a
   * report sees all of it. The tracers of this build (EMTracer) hand the events on as they come
   * and hold none back, so there is nothing to write.
   */
  public static void flushTraceDataAcrossOMS(Connection conn)
  {
    s_log.fine("No trace data is held back by the management servers; nothing to flush");
  }
}
