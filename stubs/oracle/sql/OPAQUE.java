/*
 * Stand-in for the database driver's oracle.sql.OPAQUE: an opaque value, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class OPAQUE extends Datum
{
  private final Object m_value;

  public OPAQUE(Object value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
