/*
 * Stand-in for the database driver's oracle.sql.INTERVALYM: a year-to-month interval, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class INTERVALYM extends Datum
{
  private final Object m_value;

  public INTERVALYM(Object value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
