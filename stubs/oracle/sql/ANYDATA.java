/*
 * Stand-in for the database driver's oracle.sql.ANYDATA: a self-describing value that
 * holds a datum and the descriptor of its SQL type. Written from the callers.
 */
package oracle.sql;

import java.sql.SQLException;

public class ANYDATA extends Datum
{
  private final Datum m_datum;
  private final TypeDescriptor m_type;

  public ANYDATA(TypeDescriptor type, Datum datum)
  {
    m_type = type;
    m_datum = datum;
  }

  public TypeDescriptor getTypeDescriptor()
  {
    return m_type;
  }

  public Datum accessDatum() throws SQLException
  {
    return m_datum;
  }

  public Object toJdbc() throws SQLException
  {
    return m_datum == null ? null : m_datum.toJdbc();
  }
}
