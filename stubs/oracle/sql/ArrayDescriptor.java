// Stand-in for the database driver's ArrayDescriptor (driver not available here): names the SQL
// collection type of an array out-parameter.
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;

public class ArrayDescriptor
{
  private final String typeName;

  private ArrayDescriptor(String typeName)
  {
    this.typeName = typeName;
  }

  public static ArrayDescriptor createDescriptor(String typeName, Connection conn) throws SQLException
  {
    if (typeName == null || typeName.trim().isEmpty())
      throw new SQLException("Invalid name pattern: " + typeName);
    return new ArrayDescriptor(typeName);
  }
}
