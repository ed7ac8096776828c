/*
 * Stand-in for the database driver's oracle.sql.BINARY_DOUBLE: a binary double, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class BINARY_DOUBLE extends Datum
{
  private final Double m_value;

  public BINARY_DOUBLE(Double value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
