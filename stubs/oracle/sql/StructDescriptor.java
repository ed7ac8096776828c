/*
 * Stand-in for the database driver's oracle.sql.StructDescriptor: names the SQL object
 * type of a STRUCT. Written from the callers.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class StructDescriptor
{
  private final String m_name;

  public StructDescriptor(String name, Connection conn) throws SQLException
  {
    m_name = name;
  }

  public static StructDescriptor createDescriptor(String name, Connection conn) throws SQLException
  {
    return new StructDescriptor(name, conn);
  }

  public String getName()
  {
    return m_name;
  }
}
