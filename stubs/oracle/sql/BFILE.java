/*
 * Stand-in for the database driver's oracle.sql.BFILE: a locator of an external file, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class BFILE extends Datum
{
  private final Object m_value;

  public BFILE(Object value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
