package oracle.sysman.e2e.model.ad4j.util;

import java.sql.Connection;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;

/**
 * Lookups of the JVM diagnostics data in the repository.
 */
public class Ad4jUtil
{
  private static Ad4jLogger s_logger = Ad4jLogger.getInstance(Ad4jUtil.class);

  private static final String POOL_OF_JVM_SQL = "select pool from jam_jvm where jam_jvm_id = ?";

  /** scheme://host:port, then anything (such as " (OMS)"). */
  private static final Pattern ENGINE_DETAILS = Pattern.compile("^\\s*([A-Za-z]+://)([^:/\\s]+):(\\d+).*$");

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

  /**
   * The scheme (with its "://"), host and port of an engine's address as a domain lists it
   * ("https://host:port (OMS)"); null when it has no such form.
   */
  public static String[] parseJvmdEngineDetails(String engineDetails)
  {
    if (engineDetails == null)
      return null;
    Matcher m = ENGINE_DETAILS.matcher(engineDetails);
    return m.matches() ? new String[] { m.group(1), m.group(2), m.group(3) } : null;
  }

  /** The pool of a JVM, or null when the JVM is not known. */
  public static String getPoolTarget(Connection conn, int jvmId)
  {
    List<Object[]> rows = DbDAL.executeQuery(conn, POOL_OF_JVM_SQL, new Object[] { Integer.valueOf(jvmId) });
    return rows.isEmpty() ? null : (String) rows.get(0)[0];
  }
}
