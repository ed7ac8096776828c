// Stand-in for the database driver's structured-object value (oracle.sql.STRUCT): a java.sql.Struct
// holding its SQL type name and attribute values.
package oracle.sql;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class STRUCT implements Struct
{
  private final String sqlTypeName;
  private final Object[] attributes;

  public STRUCT(String sqlTypeName, Object[] attributes)
  {
    this.sqlTypeName = sqlTypeName;
    this.attributes = attributes;
  }

  public String getSQLTypeName() throws SQLException
  {
    return sqlTypeName;
  }

  public Object[] getAttributes() throws SQLException
  {
    return attributes;
  }

  public Object[] getAttributes(Map<String, Class<?>> map) throws SQLException
  {
    return attributes;
  }
}
