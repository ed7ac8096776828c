/*
 * Stand-in for the database driver's oracle.sql.ARRAY: a value of a SQL collection type,
 * holding its elements; it is a java.sql.Array, so plain JDBC statements take it as is.
 * Written from the callers.
 */
package oracle.sql;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Struct;
import java.sql.Types;
import java.util.Map;

import javax.sql.RowSetMetaData;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetMetaDataImpl;
import javax.sql.rowset.RowSetProvider;

public class ARRAY extends Datum implements Array
{
  private final ArrayDescriptor m_descriptor;
  /** The elements as given: a Java array of values or of datums. */
  private Object m_elements;

  public ARRAY(ArrayDescriptor descriptor, Connection conn, Object elements) throws SQLException
  {
    if (elements != null && !elements.getClass().isArray())
      throw new SQLException("Not an array: " + elements.getClass().getName());
    m_descriptor = descriptor;
    m_elements = elements == null ? new Object[0] : elements;
  }

  /**
   * Sets the elements: a Java array of values or of datums; any other value (such as a nested
   * collection) becomes the single element.
   */
  public void setObjArray(Object elements) throws SQLException
  {
    m_elements = elements == null ? new Object[0] : elements.getClass().isArray() ? elements : new Object[] { elements };
  }

  /** An array that a plain JDBC driver returned; its elements are typed by its base type. */
  public ARRAY(Array array) throws SQLException
  {
    this(new ArrayDescriptor(array.getBaseTypeName(), null), null, typed(array.getBaseType(), (Object[])array.getArray()));
  }

  private static Object typed(int baseType, Object[] values) throws SQLException
  {
    Class<?> c;
    switch (baseType)
    {
      case Types.CHAR: case Types.VARCHAR: case Types.NCHAR: case Types.NVARCHAR: case Types.LONGVARCHAR:
        c = String.class; break;
      case Types.NUMERIC: case Types.DECIMAL: case Types.INTEGER: case Types.BIGINT: case Types.SMALLINT:
      case Types.TINYINT: case Types.DOUBLE: case Types.FLOAT: case Types.REAL:
        c = BigDecimal.class; break;
      case Types.STRUCT:
        c = STRUCT.class; break;
      case Types.BINARY: case Types.VARBINARY:
        c = byte[].class; break;
      default:
        c = Object.class;
    }
    Object[] a = (Object[])java.lang.reflect.Array.newInstance(c, values.length);
    for (int i = 0; i < a.length; i++)
      a[i] = javaValue(values[i]);
    return a;
  }

  /** The Java value that the callers read for an element or attribute. */
  static Object javaValue(Object v) throws SQLException
  {
    if (v instanceof STRUCT || v instanceof ARRAY)
      return v;
    if (v instanceof Datum)
      v = ((Datum)v).toJdbc();
    if (v instanceof Number && !(v instanceof BigDecimal))
      return new BigDecimal(v.toString());
    if (v instanceof Struct)
      return new STRUCT((Struct)v);
    if (v instanceof Array)
      return new ARRAY((Array)v);
    return v;
  }

  public ArrayDescriptor getDescriptor()
  {
    return m_descriptor;
  }

  public String getSQLTypeName()
  {
    return m_descriptor.getName();
  }

  /** The array as text: its type's name, then each element's Java value on a line of its own. */
  public String dump() throws SQLException
  {
    StringBuilder sb = new StringBuilder("name = ").append(getSQLTypeName()).append('\n');
    sb.append("length = ").append(length()).append('\n');
    Object[] values = (Object[])getArray();
    for (int i = 0; i < values.length; i++)
      sb.append("element[").append(i).append("] = ").append(values[i]).append('\n');
    return sb.toString();
  }

  public int length()
  {
    return java.lang.reflect.Array.getLength(m_elements);
  }

  /**
   * The elements as Java values, in an array of their own type where they share one
   * (String[], BigDecimal[], STRUCT[], byte[][]), else in an Object[].
   */
  public Object getArray() throws SQLException
  {
    int n = length();
    Object[] values = new Object[n];
    Class<?> common = null;
    for (int i = 0; i < n; i++)
    {
      values[i] = javaValue(java.lang.reflect.Array.get(m_elements, i));
      if (values[i] != null)
        common = common == null || common == values[i].getClass() ? values[i].getClass() : Object.class;
    }
    Class<?> given = m_elements.getClass().getComponentType();
    Class<?> c = !given.isPrimitive() && given != Object.class && !Datum.class.isAssignableFrom(given) ? given
      : given.isPrimitive() ? BigDecimal.class : common == null ? Object.class : common;
    Object[] a = (Object[])java.lang.reflect.Array.newInstance(c, n);
    System.arraycopy(values, 0, a, 0, n);
    return a;
  }

  public Object getArray(Map<String, Class<?>> map) throws SQLException
  {
    return getArray();
  }

  public Object getArray(long index, int count) throws SQLException
  {
    Object[] all = (Object[])getArray();
    return java.util.Arrays.copyOfRange(all, (int)index - 1, (int)index - 1 + count);
  }

  public Object getArray(long index, int count, Map<String, Class<?>> map) throws SQLException
  {
    return getArray(index, count);
  }

  public Datum[] getOracleArray() throws SQLException
  {
    Datum[] d = new Datum[length()];
    for (int i = 0; i < d.length; i++)
      d[i] = Datum.of(java.lang.reflect.Array.get(m_elements, i));
    return d;
  }

  public int[] getIntArray() throws SQLException
  {
    int[] a = new int[length()];
    for (int i = 0; i < a.length; i++)
      a[i] = ((BigDecimal)javaValue(java.lang.reflect.Array.get(m_elements, i))).intValue();
    return a;
  }

  public int getBaseType() throws SQLException
  {
    Class<?> c = getArray().getClass().getComponentType();
    return c == String.class ? Types.VARCHAR : c == BigDecimal.class ? Types.NUMERIC
      : c == STRUCT.class ? Types.STRUCT : c == byte[].class ? Types.VARBINARY : Types.JAVA_OBJECT;
  }

  public String getBaseTypeName()
  {
    return m_descriptor.getName();
  }

  /** One row per element: column 1 its index from 1, column 2 its value. */
  public ResultSet getResultSet() throws SQLException
  {
    return getResultSet(1, length());
  }

  public ResultSet getResultSet(long index, int count) throws SQLException
  {
    Object[] values = (Object[])getArray(index, count);
    RowSetMetaData md = new RowSetMetaDataImpl();
    md.setColumnCount(2);
    md.setColumnName(1, "INDEX");
    md.setColumnType(1, Types.NUMERIC);
    md.setColumnName(2, "VALUE");
    md.setColumnType(2, Types.JAVA_OBJECT);
    CachedRowSet rs = RowSetProvider.newFactory().createCachedRowSet();
    rs.setMetaData(md);
    for (int i = 0; i < values.length; i++)
    {
      rs.moveToInsertRow();
      rs.updateObject(1, BigDecimal.valueOf(index + i));
      rs.updateObject(2, values[i]);
      rs.insertRow();
    }
    rs.moveToCurrentRow();
    rs.beforeFirst();
    return rs;
  }

  public ResultSet getResultSet(Map<String, Class<?>> map) throws SQLException
  {
    return getResultSet();
  }

  public ResultSet getResultSet(long index, int count, Map<String, Class<?>> map) throws SQLException
  {
    return getResultSet(index, count);
  }

  public void free()
  {
  }

  public Object toJdbc()
  {
    return this;
  }
}
