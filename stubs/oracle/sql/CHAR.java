/*
 * Stand-in for the database driver's oracle.sql.CHAR: a character value, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class CHAR extends Datum
{
  private final String m_value;

  public CHAR(String value)
  {
    m_value = value;
  }

  public String getString()
  {
    return m_value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
