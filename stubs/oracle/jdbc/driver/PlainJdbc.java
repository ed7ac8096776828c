/*
 * Part of the stand-in for the database driver (oracle.jdbc): hands the driver's extension
 * interfaces (OracleConnection, OraclePreparedStatement, OracleCallableStatement,
 * OracleResultSet, OracleResultSetMetaData) on to plain JDBC objects. The java.sql members go straight through;
 * the extensions map onto them: binds by :name become positional ? binds, the oracle.sql
 * types are set and read through their plain JDBC values, and batches sent by count
 * collect through addBatch. Written from the callers.
 */
package oracle.jdbc.driver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.*;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import oracle.jdbc.OracleCallableStatement;
import oracle.jdbc.OracleConnection;
import oracle.jdbc.OraclePreparedStatement;
import oracle.jdbc.OracleResultSet;
import oracle.jdbc.OracleStatement;
import oracle.sql.*;

public class PlainJdbc implements InvocationHandler
{
  /** Called when a connection is closed, in place of closing it, as a cache hands it back. */
  public interface CloseHook
  {
    void closed(Connection physical, boolean invalid, Properties attributes) throws SQLException;
  }

  private final Object m_target;
  private final OracleConnection m_conn;
  private final Properties m_props;
  private final CloseHook m_hook;
  /** The positions of each :name bind of a statement. */
  private final Map<String, List<Integer>> m_binds;
  private int m_executeBatch = 1;
  /** For a connection: the batch of its new statements. */
  private int m_defaultExecuteBatch = 1;
  private int m_pending;
  private boolean m_closed;

  private PlainJdbc(Object target, OracleConnection conn, Properties props, CloseHook hook, Map<String, List<Integer>> binds)
  {
    m_target = target;
    m_conn = conn;
    m_props = props;
    m_hook = hook;
    m_binds = binds;
  }

  /** The connection of the driver's type that hands on to a plain one. */
  public static OracleConnection connection(Connection physical, Properties props, CloseHook hook)
  {
    return (OracleConnection)Proxy.newProxyInstance(PlainJdbc.class.getClassLoader(),
      new Class<?>[] { OracleConnection.class }, new PlainJdbc(physical, null, props, hook, null));
  }

  /** The plain JDBC object behind this one: for a connection, its physical connection. */
  public Object getUnderlyingObject()
  {
    return m_target;
  }

  private Object wrap(Object o, Class<?> type, OracleConnection conn, Map<String, List<Integer>> binds)
  {
    if (o == null)
      return null;
    PlainJdbc h = new PlainJdbc(o, conn, m_props, null, binds);
    h.m_executeBatch = m_defaultExecuteBatch;
    return Proxy.newProxyInstance(PlainJdbc.class.getClassLoader(), new Class<?>[] { type }, h);
  }

  /** Replaces each :name or :n bind outside quotes and comments with ?, noting its position. */
  static String positional(String sql, Map<String, List<Integer>> binds)
  {
    StringBuilder out = new StringBuilder(sql.length());
    int pos = 0;
    for (int i = 0; i < sql.length(); i++)
    {
      char c = sql.charAt(i);
      if (c == '\'' || c == '"')
      {
        int end = sql.indexOf(c, i + 1);
        end = end < 0 ? sql.length() - 1 : end;
        out.append(sql, i, end + 1);
        i = end;
      }
      else if (c == '-' && sql.startsWith("--", i) || c == '/' && sql.startsWith("/*", i))
      {
        int end = c == '-' ? sql.indexOf('\n', i) : sql.indexOf("*/", i + 2) + 1;
        end = end <= 0 ? sql.length() - 1 : end;
        out.append(sql, i, end + 1);
        i = end;
      }
      else if (c == '?')
      {
        pos++;
        out.append(c);
      }
      else if (c == ':' && i + 1 < sql.length() && Character.isJavaIdentifierPart(sql.charAt(i + 1))
               && (i == 0 || !Character.isJavaIdentifierPart(sql.charAt(i - 1))))
      {
        int end = i + 1;
        while (end < sql.length() && Character.isJavaIdentifierPart(sql.charAt(end)))
          end++;
        // Binds are numbered together with plain ? marks, and names are upper-cased. In "a = :x or
        // b = ? or c = :X", X gets positions 1 and 3, so one setXxxAtName call sets both.
        binds.computeIfAbsent(sql.substring(i + 1, end).toUpperCase(), k -> new ArrayList<>()).add(++pos);
        out.append('?');
        i = end - 1;
      }
      else
        out.append(c);
    }
    return out.toString();
  }

  public Object invoke(Object proxy, Method m, Object[] args) throws Throwable
  {
    String name = m.getName();
    Class<?>[] types = m.getParameterTypes();
    int n = args == null ? 0 : args.length;
    switch (name)
    {
      case "equals": return n == 1 && proxy == args[0];
      case "hashCode": return System.identityHashCode(proxy);
      case "toString": return m_target.toString();
      case "unwrap": return ((Class<?>)args[0]).isInstance(proxy) ? proxy : call(m, args);
      case "isWrapperFor": return ((Class<?>)args[0]).isInstance(proxy) || (Boolean)call(m, args);
    }
    if (m_target instanceof Connection)
      return connection(proxy, m, name, args, n);
    if (name.endsWith("AtName"))
    {
      List<Integer> at = m_binds == null ? null : m_binds.get(((String)args[0]).toUpperCase());
      if (at == null)
        throw new SQLException("No bind named " + args[0]);
      String plain = name.substring(0, name.length() - 6);
      Method pm = proxy.getClass().getMethod(plain, withIndex(types));
      Object[] a = args.clone();
      Object r = null;
      for (int p : at)
      {
        a[0] = p;
        r = pm.invoke(proxy, a);
      }
      return r;
    }
    if (name.startsWith("set") && n >= 2 && types[0] == int.class && Datum.class.isAssignableFrom(types[1]))
    {
      Object v = Datum.jdbcValue(args[1]);
      if (v == null)
        ((PreparedStatement)m_target).setNull((Integer)args[0], Types.NULL);
      else
        ((PreparedStatement)m_target).setObject((Integer)args[0], v);
      return null;
    }
    if (name.startsWith("get") && n == 1 && Datum.class.isAssignableFrom(m.getReturnType()))
      return datum(m.getReturnType(), plainGet(name.substring(3), "getObject", args[0], types[0]));
    switch (name)
    {
      case "setStringForClob": case "setFixedCHAR":
        return plainSet("setString", String.class, args);
      case "setBytesForBlob":
        return plainSet("setBytes", byte[].class, args);
      case "setBinaryFloat":
        return plainSet("setFloat", float.class, args);
      case "setBinaryDouble":
        return plainSet("setDouble", double.class, args);
      case "getCursor":
        return wrap(plainGet("", "getObject", args[0], types[0]), OracleResultSet.class, m_conn, null);
      case "setExecuteBatch":
        m_executeBatch = (Integer)args[0];
        return null;
      case "getExecuteBatch":
        return m_executeBatch;
      case "sendBatch":
        return sendBatch();
      case "executeUpdate":
        if (n == 0 && m_executeBatch > 1)
        {
          ((PreparedStatement)m_target).addBatch();
          if (++m_pending >= m_executeBatch)
            sendBatch();
          return 0;
        }
        break;
      case "close":
        if (m_pending > 0)
          sendBatch();
        break;
      case "defineColumnType": case "defineColumnTypeBytes": case "defineColumnTypeChars": case "clearDefines":
      case "setDisableStmtCaching": case "setCheckBindTypes": case "setFormOfUse":
        // hints on how the driver fetches and caches; a plain driver fetches as it likes
        return null;
      case "setRowPrefetch":
        ((Statement)m_target).setFetchSize((Integer)args[0]);
        return null;
      case "getRowPrefetch":
        return ((Statement)m_target).getFetchSize();
      case "getConnection":
        if (!(m_target instanceof ResultSet))
          return m_conn;
        break;
    }
    if (!m.getDeclaringClass().getName().startsWith("java."))
      throw new SQLFeatureNotSupportedException(name + " is not handed on to plain JDBC");
    if (name.startsWith("set") || name.startsWith("update"))
      for (int i = 0; i < n; i++)
        if (args[i] instanceof Datum)
          args[i] = Datum.jdbcValue(args[i]);
    Object r = call(m, args);
    if (r instanceof ResultSet && !(r instanceof OracleResultSet))
      return wrap(r, OracleResultSet.class, m_conn, null);
    if (r instanceof ResultSetMetaData && !(r instanceof oracle.jdbc.OracleResultSetMetaData))
      return wrap(r, oracle.jdbc.OracleResultSetMetaData.class, m_conn, null);
    if (name.equals("getObject") || name.equals("getArray"))
      return r instanceof Array ? new ARRAY((Array)r) : r instanceof Struct ? new STRUCT((Struct)r) : r;
    return r;
  }

  private Object connection(Object proxy, java.lang.reflect.Method m, String name, Object[] args, int n) throws Throwable
  {
    Connection c = (Connection)m_target;
    OracleConnection self = (OracleConnection)proxy;
    switch (name)
    {
      case "_getPC": return c;
      case "getProperties": return m_props;
      case "getUsername": case "getUserName": return c.getMetaData().getUserName();
      case "getSessionTimeZone": return java.util.TimeZone.getDefault().getID();
      case "createOracleArray":
        return new oracle.sql.ARRAY(oracle.sql.ArrayDescriptor.createDescriptor((String)args[0], self), self, args[1]);
      case "prepareStatementWithKey": case "prepareCallWithKey":
        // no statement is cached under a key
        return null;
      case "setDefaultExecuteBatch":
        m_defaultExecuteBatch = (Integer)args[0];
        return null;
      case "getDefaultExecuteBatch":
        return m_defaultExecuteBatch;
      case "isLogicalConnection":
        return m_hook != null;
      case "setStatementCacheSize": case "setImplicitCachingEnabled":
        // statement caching hints; statements here are not cached
        return null;
      case "close":
        if (m_closed)
          return null;
        m_closed = true;
        // Only the INVALID_CONNECTION code marks the connection invalid; any other int passed to
        // close(int) closes it as a plain close would.
        boolean invalid = n == 1 && Integer.valueOf(OracleConnection.INVALID_CONNECTION).equals(args[0]);
        if (m_hook != null)
          m_hook.closed(c, invalid, n == 1 && args[0] instanceof Properties ? (Properties)args[0] : null);
        else
          c.close();
        return null;
      case "isClosed":
        return m_closed || c.isClosed();
      case "prepareStatement": case "prepareCall":
      {
        Map<String, List<Integer>> binds = new HashMap<>();
        Object[] a = args.clone();
        a[0] = positional((String)args[0], binds);
        return wrap(call(m, a), name.equals("prepareCall") ? OracleCallableStatement.class : OraclePreparedStatement.class, self, binds);
      }
      case "createStatement":
        return wrap(call(m, args), OracleStatement.class, self, null);
    }
    if (!m.getDeclaringClass().getName().startsWith("java."))
      throw new SQLFeatureNotSupportedException(name + " is not handed on to plain JDBC");
    return call(m, args);
  }

  private Object call(Method m, Object[] args) throws Throwable
  {
    try {
      return m.getDeclaringClass().getName().startsWith("java.")
        ? m.invoke(m_target, args) : m_target.getClass().getMethod(m.getName(), m.getParameterTypes()).invoke(m_target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  private static Class<?>[] withIndex(Class<?>[] types)
  {
    Class<?>[] t = types.clone();
    t[0] = int.class;
    return t;
  }

  private Object plainSet(String name, Class<?> type, Object[] args) throws Throwable
  {
    try {
      return PreparedStatement.class.getMethod(name, int.class, type).invoke(m_target, args);
    }
    catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  /** Reads a column or parameter through the plain getter of the type's name, else getObject. */
  private Object plainGet(String typeName, String fallback, Object column, Class<?> columnType) throws Throwable
  {
    String getter;
    switch (typeName)
    {
      case "RAW": getter = "getBytes"; break;
      case "NUMBER": getter = "getBigDecimal"; break;
      case "CHAR": getter = "getString"; break;
      case "DATE": case "TIMESTAMP": getter = "getTimestamp"; break;
      case "CLOB": getter = "getClob"; break;
      case "NCLOB": getter = "getNClob"; break;
      case "BLOB": getter = "getBlob"; break;
      case "ARRAY": getter = "getArray"; break;
      case "ROWID": getter = "getRowId"; break;
      case "REF": getter = "getRef"; break;
      default: getter = fallback;
    }
    Class<?> api = m_target instanceof ResultSet ? ResultSet.class : CallableStatement.class;
    try {
      return api.getMethod(getter, columnType).invoke(m_target, column);
    }
    catch (InvocationTargetException e) {
      throw e.getCause();
    }
  }

  private static Object datum(Class<?> type, Object v) throws SQLException
  {
    if (v == null || type.isInstance(v))
      return v;
    if (type == RAW.class) return new RAW((byte[])v);
    if (type == NUMBER.class) return new NUMBER((java.math.BigDecimal)v);
    if (type == CHAR.class) return new CHAR((String)v);
    if (type == DATE.class) return new DATE((Timestamp)v);
    if (type == TIMESTAMP.class) return new TIMESTAMP((Timestamp)v);
    if (type == NCLOB.class) return new NCLOB((NClob)v);
    if (type == CLOB.class) return new CLOB((Clob)v);
    if (type == BLOB.class) return new BLOB((Blob)v);
    if (type == ARRAY.class) return new ARRAY((Array)v);
    if (type == STRUCT.class) return new STRUCT((Struct)v);
    if (type == ROWID.class) return new ROWID((RowId)v);
    if (type == REF.class) return new REF((Ref)v);
    Datum d = Datum.of(v);
    if (!type.isInstance(d))
      throw new SQLException("A " + v.getClass().getName() + " is no " + type.getSimpleName());
    return d;
  }

  private int sendBatch() throws SQLException
  {
    if (m_pending == 0)
      return 0;
    m_pending = 0;
    int sum = 0;
    for (int c : ((Statement)m_target).executeBatch())
      sum += Math.max(c, 0);
    return sum;
  }
}
