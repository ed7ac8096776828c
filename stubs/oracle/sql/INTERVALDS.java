/*
 * Stand-in for the database driver's oracle.sql.INTERVALDS: a day-to-second interval, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class INTERVALDS extends Datum
{
  private final Object m_value;

  public INTERVALDS(Object value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
