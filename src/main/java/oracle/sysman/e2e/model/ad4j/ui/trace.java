package oracle.sysman.e2e.model.ad4j.ui;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import oracle.sysman.e2e.model.ad4j.common.DbDAL;

/**
 * A stored trace (snapshot) of JVM diagnostics data, jam_trace.
 */
public class trace
{
  private static final String START_END_DATE_SQL = "select start_date, end_date from jam_trace where trace_id = ?";

  /**
   * The trace's start and end, one row, each as the string of its epoch milliseconds; no row for
   * an unknown trace.
   */
  public static List<Object[]> getStartEndDate(Connection conn, String traceId) throws SQLException
  {
    List<Object[]> rows = DbDAL.executeQuery(conn, START_END_DATE_SQL, new Object[] { traceId });
    for (Object[] row : rows)
      for (int i = 0; i < row.length; i++)
        if (row[i] instanceof Date)
          row[i] = String.valueOf(((Date) row[i]).getTime());
    return rows;
  }
}
