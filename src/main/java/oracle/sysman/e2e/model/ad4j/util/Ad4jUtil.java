package oracle.sysman.e2e.model.ad4j.util;

import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;

/**
 * Lookups of the JVM diagnostics data in the repository.
 */
public class Ad4jUtil
{
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(Ad4jUtil.class);

  private static final String JVM_NAME_OF_TRACE_SQL =
    "select jvm_name from jam_jvm_history where trace_id = ?";

  /** The JVM target that a trace was taken of, or null when the trace is not known. */
  public static String getJvmTargetNameFromTraceID(String traceId)
  {
    Vector data = new Vector();
    try
    {
      DbDAL.getDBData("adminDB", JVM_NAME_OF_TRACE_SQL, data, new String[] { traceId }, new String[] { "L" });
    }
    catch (Exception e)
    {
      s_logger.warn("Could not read the JVM of trace " + traceId, e);
    }
    return (data.isEmpty() || data.elementAt(0) == null) ? null : data.elementAt(0).toString();
  }
}
