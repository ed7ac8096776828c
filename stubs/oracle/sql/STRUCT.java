/*
 * Stand-in for the database driver's oracle.sql.STRUCT: a value of a SQL object type,
 * holding its attributes; it is a java.sql.Struct, so plain JDBC statements take it as is.
 * Written from the callers.
 */
package oracle.sql;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class STRUCT extends Datum implements Struct
{
  private final StructDescriptor m_descriptor;
  private final Object[] m_attributes;

  public STRUCT(StructDescriptor descriptor, Connection conn, Object[] attributes) throws SQLException
  {
    m_descriptor = descriptor;
    m_attributes = attributes == null ? new Object[0] : attributes;
  }

  /** A struct that a plain JDBC driver returned. */
  public STRUCT(Struct struct) throws SQLException
  {
    this(new StructDescriptor(struct.getSQLTypeName(), (Connection)null), null, struct.getAttributes());
  }

  /** The descriptor of this struct's type, describing its attributes. */
  public StructDescriptor getDescriptor()
  {
    return new StructDescriptor(m_descriptor.getName(), m_attributes);
  }

  public String getSQLTypeName()
  {
    return m_descriptor.getName();
  }

  /** The attributes as Java values: strings, BigDecimal numbers, byte arrays, STRUCT and ARRAY. */
  public Object[] getAttributes() throws SQLException
  {
    Object[] a = new Object[m_attributes.length];
    for (int i = 0; i < a.length; i++)
      a[i] = ARRAY.javaValue(m_attributes[i]);
    return a;
  }

  public Object[] getAttributes(Map<String, Class<?>> map) throws SQLException
  {
    return getAttributes();
  }

  public Datum[] getOracleAttributes() throws SQLException
  {
    Datum[] d = new Datum[m_attributes.length];
    for (int i = 0; i < d.length; i++)
      d[i] = Datum.of(m_attributes[i]);
    return d;
  }

  public Object toJdbc()
  {
    return this;
  }
}
