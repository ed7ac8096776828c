/*
 * Returns the database's current SYSTIMESTAMP, optionally interpreted through a Calendar.
 */
package oracle.sysman.emdrep.jobs.procedure.dal;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * This class reads the current timestamp from the database.
 */
public class GetSysDate extends DataAccessObject
{
  public Timestamp getSysDate(Connection c) throws SQLException
  {
    // Null calendar means the driver's default conversion through getTimestamp(1).
    return getSysDate(c, null);
  }

  public Timestamp getSysDate(Connection c, Calendar cal) throws SQLException
  {
    PreparedStatement stmt = null;
    ResultSet rs = null;

    try
    {
      stmt = c.prepareStatement("select SYSTIMESTAMP from dual");
      rs = stmt.executeQuery();

      if (rs.next())
      {
        if (cal == null)
          return rs.getTimestamp(1);

        // The calendar supplies the time zone the driver uses to build the Timestamp.
        return rs.getTimestamp(1, cal);
      }

      // Falls back to the JVM clock when the query returns no row.
      return new Timestamp(System.currentTimeMillis());
    }
    catch(SQLException sqe)
    {
      throw sqe;
    }
    finally
    {
      closeResultSet(rs);
      closeStatement(stmt);
    }
  }
}
