/*
 * Stand-in for the database driver's oracle.sql.TIMESTAMPLTZ: a timestamp with local time zone, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class TIMESTAMPLTZ extends Datum
{
  private final Object m_value;

  public TIMESTAMPLTZ(Object value)
  {
    m_value = value;
  }

  /** The timestamp, in the connection's session time zone (JDBC's own). */
  public java.sql.Timestamp timestampValue(java.sql.Connection conn) throws java.sql.SQLException
  {
    return timestampValue();
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
