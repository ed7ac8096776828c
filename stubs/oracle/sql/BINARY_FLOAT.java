/*
 * Stand-in for the database driver's oracle.sql.BINARY_FLOAT: a binary float, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class BINARY_FLOAT extends Datum
{
  private final Float m_value;

  public BINARY_FLOAT(Float value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
