/*
 * Stand-in for the database driver's oracle.sql.TIMESTAMPTZ: a timestamp with time zone, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class TIMESTAMPTZ extends Datum
{
  private final Object m_value;

  public TIMESTAMPTZ(Object value)
  {
    m_value = value;
  }

  /** The timestamp, read in the connection's session time zone (JDBC's own). */
  public TIMESTAMPTZ(java.sql.Connection conn, java.sql.Timestamp value)
  {
    m_value = value;
  }

  public java.sql.Timestamp timestampValue(java.sql.Connection conn)
  {
    return (java.sql.Timestamp) m_value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
