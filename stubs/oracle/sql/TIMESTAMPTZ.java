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

  public Object toJdbc()
  {
    return m_value;
  }
}
