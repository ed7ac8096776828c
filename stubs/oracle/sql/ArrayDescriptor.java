/*
 * Stand-in for the database driver's oracle.sql.ArrayDescriptor: names the SQL collection
 * type of an ARRAY. Written from the callers.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class ArrayDescriptor extends TypeDescriptor
{
  private final String m_name;
  private final Connection m_conn;

  public ArrayDescriptor(String name, Connection conn) throws SQLException
  {
    super(new SQLName(name));
    m_name = name;
    m_conn = conn;
  }

  @Override
  public int getTypeCode()
  {
    return Types.ARRAY;
  }

  /**
   * The name of the collection's element type, as the database's dictionary of collection types
   * gives it.
   */
  public String getBaseName() throws SQLException
  {
    try (PreparedStatement stmt = m_conn.prepareStatement(
           "SELECT elem_type_name FROM all_coll_types WHERE type_name = ?"))
    {
      stmt.setString(1, getSQLName().getSimpleName().toUpperCase());
      try (ResultSet rs = stmt.executeQuery())
      {
        if (!rs.next())
          throw new SQLException("no collection type " + m_name);
        return rs.getString(1);
      }
    }
  }

  public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException
  {
    return new ArrayDescriptor(name, conn);
  }

  public String getName()
  {
    return m_name;
  }
}
