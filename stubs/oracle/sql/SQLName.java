/*
 * Stand-in for the database driver's oracle.sql.SQLName: the name of a SQL type, as
 * SCHEMA.NAME or NAME. Written from the callers.
 */
package oracle.sql;

import java.sql.SQLException;

public class SQLName
{
  private final String m_name;

  public SQLName(String name)
  {
    m_name = name;
  }

  /** The name without its schema. */
  public String getSimpleName() throws SQLException
  {
    return m_name.substring(m_name.lastIndexOf('.') + 1);
  }

  @Override
  public String toString()
  {
    return m_name;
  }
}
