/*
 * Stand-in for the database driver's oracle.sql.REF: a reference to an object row, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class REF extends Datum
{
  private final java.sql.Ref m_value;

  public REF(java.sql.Ref value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
