/*
 * Stand-in for the database driver's oracle.sql.ROWID: a row address, holding the plain JDBC
 * value that a statement sets or returns. Written from the callers.
 */
package oracle.sql;

public class ROWID extends Datum
{
  private final java.sql.RowId m_value;

  public ROWID(java.sql.RowId value)
  {
    m_value = value;
  }

  public Object toJdbc()
  {
    return m_value;
  }
}
