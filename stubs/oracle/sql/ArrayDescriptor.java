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
  /** Kinds of collection type, as getArrayType gives them. */
  public static final int TYPE_NESTED_TABLE = 2;
  public static final int TYPE_VARRAY = 3;

  private final String m_name;
  private final Connection m_conn;
  private String m_collType;
  private String m_elemTypeName;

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

  /** Reads the collection type's kind and element type from the data dictionary, once. */
  private void describe() throws SQLException
  {
    if (m_elemTypeName != null)
      return;
    PreparedStatement stmt = m_conn.prepareStatement(
      "SELECT coll_type, elem_type_name FROM all_coll_types WHERE type_name = ?");
    try
    {
      stmt.setString(1, m_name.toUpperCase());
      ResultSet rs = stmt.executeQuery();
      if (!rs.next())
        throw new SQLException("collection type " + m_name + " does not exist");
      m_collType = rs.getString(1);
      m_elemTypeName = rs.getString(2);
    }
    finally
    {
      stmt.close();
    }
  }

  /** The name of the element type. */
  public String getBaseName() throws SQLException
  {
    describe();
    return m_elemTypeName;
  }

  /** The java.sql.Types code of the elements: scalar types by name, any other as a STRUCT. */
  public int getBaseType() throws SQLException
  {
    String elem = getBaseName();
    if (elem.startsWith("VARCHAR") || elem.equals("CHAR"))
      return Types.VARCHAR;
    if (elem.equals("NUMBER") || elem.equals("INTEGER"))
      return Types.NUMERIC;
    if (elem.equals("DATE"))
      return Types.DATE;
    if (elem.equals("RAW"))
      return Types.VARBINARY;
    if (elem.startsWith("TIMESTAMP"))
      return Types.TIMESTAMP;
    return Types.STRUCT;
  }

  /** TYPE_VARRAY or TYPE_NESTED_TABLE. */
  public int getArrayType() throws SQLException
  {
    describe();
    return "TABLE".equals(m_collType) ? TYPE_NESTED_TABLE : TYPE_VARRAY;
  }

  public static ArrayDescriptor createDescriptor(String name, Connection conn) throws SQLException
  {
    return new ArrayDescriptor(name, conn);
  }

  /** The same descriptor; the driver's descriptor cache and type fetch flags have no effect here. */
  public static ArrayDescriptor createDescriptor(String name, Connection conn, boolean recursive, boolean isFetchTypeInfo)
    throws SQLException
  {
    return new ArrayDescriptor(name, conn);
  }

  public String getName()
  {
    return m_name;
  }
}
