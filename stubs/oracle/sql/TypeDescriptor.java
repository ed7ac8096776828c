/*
 * Stand-in for the database driver's oracle.sql.TypeDescriptor: describes a SQL type by
 * its name. Written from the callers.
 */
package oracle.sql;

import java.sql.SQLException;
import java.sql.Types;

public class TypeDescriptor
{
  private final SQLName m_name;

  public TypeDescriptor(SQLName name)
  {
    m_name = name;
  }

  public SQLName getSQLName() throws SQLException
  {
    return m_name;
  }

  /** The java.sql.Types code of the type; OTHER unless a collection or object type. */
  public int getTypeCode() throws SQLException
  {
    return Types.OTHER;
  }

  public String getTypeName() throws SQLException
  {
    return m_name.toString();
  }
}
