/*
 * Stand-in for the database driver's oracle.sql.TIMESTAMP: a timestamp value, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class TIMESTAMP extends Datum
{
  private final java.sql.Timestamp m_value;

  public TIMESTAMP(java.sql.Timestamp value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
