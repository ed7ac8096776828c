/*
 * Stand-in for the database driver's oracle.sql.StructDescriptor: names the SQL object
 * type of a STRUCT. Written from the callers.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

public class StructDescriptor extends TypeDescriptor
{
  private final String m_name;
  /** The attribute values of the struct this descriptor was taken from, or null. */
  private final Object[] m_attributes;

  public StructDescriptor(String name, Connection conn) throws SQLException
  {
    super(new SQLName(name));
    m_name = name;
    m_attributes = null;
  }

  StructDescriptor(String name, Object[] attributes)
  {
    super(new SQLName(name));
    m_name = name;
    m_attributes = attributes;
  }

  /**
   * The attributes' column types, taken from the Java types of the values of the struct this
   * descriptor came from (none for a descriptor made by name).
   */
  public java.sql.ResultSetMetaData getMetaData() throws SQLException
  {
    Object[] attrs = m_attributes == null ? new Object[0] : m_attributes;
    javax.sql.rowset.RowSetMetaDataImpl md = new javax.sql.rowset.RowSetMetaDataImpl();
    md.setColumnCount(attrs.length);
    for (int i = 0; i < attrs.length; i++)
    {
      Object a = attrs[i] instanceof Datum ? ((Datum)attrs[i]).toJdbc() : attrs[i];
      int type = java.sql.Types.VARCHAR;
      if (a instanceof Integer || a instanceof Long || a instanceof Short)
        type = java.sql.Types.INTEGER;
      else if (a instanceof java.math.BigDecimal)
        type = java.sql.Types.NUMERIC;
      else if (a instanceof Double)
        type = java.sql.Types.DOUBLE;
      else if (a instanceof Float)
        type = java.sql.Types.FLOAT;
      else if (a instanceof java.sql.Timestamp)
        type = java.sql.Types.TIMESTAMP;
      else if (a instanceof java.sql.Time)
        type = java.sql.Types.TIME;
      else if (a instanceof java.sql.Date)
        type = java.sql.Types.DATE;
      md.setColumnType(i + 1, type);
      md.setColumnTypeName(i + 1, m_name);
    }
    return md;
  }

  @Override
  public int getTypeCode()
  {
    return Types.STRUCT;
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
