package oracle.sysman.e2e.view.ad4j;

import java.util.Arrays;
import java.util.Vector;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;

/**
 * Reads the JVM diagnostics samples' data of the repository, of the live tables or, for an
 * imported trace, of its history tables.
 */
public class JvmSampleAnalysis
{
  /**
   * Runs the query with its bind values (typed as DbDAL's desc codes) and adds the values of its
   * rows to data. For a trace (traceID given), the query's tables named with
   * "_HISTORY_TABLE_SUFFIX" become their "_HISTORY" tables and "AND_INSERT_TRACE_ID" becomes the
   * condition on the trace; else both are removed. Returns 0 when the query ran, 1 when it failed.
   */
  public static int getDataFromDB(String query, Vector data, String[] bindVars, String[] desc, String traceID)
  {
    boolean trace = traceID != null && traceID.length() > 0;
    String sql = query.replace("_HISTORY_TABLE_SUFFIX", trace ? "_HISTORY" : "")
                      .replace("AND_INSERT_TRACE_ID", trace ? " and trace_id = ? " : "");
    String[] binds = bindVars;
    String[] types = desc;
    if (trace)
    {
      binds = Arrays.copyOf(bindVars, bindVars.length + 1);
      binds[bindVars.length] = traceID;
      types = Arrays.copyOf(desc, desc.length + 1);
      types[desc.length] = "S";
    }
    try
    {
      return DbDAL.getDBData("dict", sql, data, binds, types) == DbDAL.DAL_SUCCESS ? 0 : 1;
    }
    catch (Exception e)
    {
      return 1;
    }
  }
}
